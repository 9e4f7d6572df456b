/*
 * Hosts every screen in the one frame R.id.frame, adding GridCustom on first creation and letting
 * the Favourites menu item replace the frame's content with Favourite on the back stack. Screens
 * pushed on the stack call show_back_btn to show the up arrow. The back-stack listener hides the
 * arrow again once the stack is empty. The up arrow itself runs onBackPressed, so up and back pop
 * the same entry.
 */
package com.ixvavex.CamouflageSkins.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvavex.CamouflageSkins.R;

/**
 * The launcher: holds the grid, the favourites list and the skin screen in one frame, with the
 * search and Favourites menu, and the up arrow while a screen is stacked over the grid.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Being static, it holds the ad of the most recently created activity, and each onCreate
     * replaces it and starts a new load.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The listener only ever turns the arrow off, so every transaction that adds to the back
        // stack must call show_back_btn itself.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        });
        // A non-null bundle means recreation, where the fragment manager restores the frame
        // itself, and adding again would put a second grid over it.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.frame, new GridCustom()).commit();
        }
    }

    public static void show_back_btn(AppCompatActivity activity) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled as back: the top entry is popped, and at zero entries the listener clears the
        // arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_favourites) {
            show_back_btn(this);
            // addToBackStack lets back or up bring the replaced screen back.
            getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame, new Favourite()).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
