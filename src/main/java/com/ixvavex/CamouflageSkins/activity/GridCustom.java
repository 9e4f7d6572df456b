/*
 * Shows every skin in a searchable grid with a banner ad, and opens a tapped skin full-size.
 * onCreate asks for an options menu, and onCreateOptionsMenu wires the search view in the first
 * menu item to this fragment. onCreateView builds the full model list and the Adapter, which
 * reports taps back through onGridClick. Each text change filters the full list by name and hands
 * the result to the adapter, so the grid shrinks and grows while models stays intact. A tap shows
 * the shared interstitial ad if it is ready, then replaces this fragment with ImgFragment for the
 * tapped index.
 */
package com.ixvavex.CamouflageSkins.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvavex.CamouflageSkins.R;
import com.ixvavex.CamouflageSkins.myadapter.Adapter;

import java.util.ArrayList;
import java.util.List;

public class GridCustom extends Fragment implements SearchView.OnQueryTextListener, Adapter.OnGridItemClickListener {
    private Adapter adapter;
    private AdView mAdView;
    /**
     * Full unfiltered list, built once per view in createList. filter always reads from it, so an
     * earlier search never narrows a later one.
     */
    private List<Adapter.GridModel> models;
    private MenuItem searchItem;
    /**
     * Drawable ids in skin order. Its length sets how many grid models are built.
     */
    final int[] imageId = {R.drawable.skin1a, R.drawable.skin2a, R.drawable.skin3a, R.drawable.skin4a, R.drawable.skin5a, R.drawable.skin6a, R.drawable.skin7a, R.drawable.skin8a, R.drawable.skin9a, R.drawable.skin10a, R.drawable.skin11a, R.drawable.skin12a, R.drawable.skin13a, R.drawable.skin14a, R.drawable.skin15a, R.drawable.skin16a, R.drawable.skin17a, R.drawable.skin18a, R.drawable.skin19a, R.drawable.skin20a, R.drawable.skin21a, R.drawable.skin22a, R.drawable.skin23a, R.drawable.skin24a, R.drawable.skin25a, R.drawable.skin26a, R.drawable.skin27a, R.drawable.skin28a, R.drawable.skin29a, R.drawable.skin30a, R.drawable.skin31a, R.drawable.skin32a, R.drawable.skin33a, R.drawable.skin34a, R.drawable.skin35a, R.drawable.skin36a, R.drawable.skin37a, R.drawable.skin38a, R.drawable.skin39a, R.drawable.skin40a, R.drawable.skin41a, R.drawable.skin42a, R.drawable.skin43a, R.drawable.skin44a, R.drawable.skin45a, R.drawable.skin46a, R.drawable.skin47a, R.drawable.skin48a, R.drawable.skin49a, R.drawable.skin50a, R.drawable.skin51a, R.drawable.skin52a, R.drawable.skin53a, R.drawable.skin54a, R.drawable.skin55a, R.drawable.skin56a, R.drawable.skin57a, R.drawable.skin58a, R.drawable.skin59a, R.drawable.skin60a, R.drawable.skin61a, R.drawable.skin62a, R.drawable.skin63a, R.drawable.skin64a, R.drawable.skin65a, R.drawable.skin66a, R.drawable.skin67a, R.drawable.skin68a, R.drawable.skin69a, R.drawable.skin70a, R.drawable.skin71a, R.drawable.skin72a, R.drawable.skin73a, R.drawable.skin74a, R.drawable.skin75a, R.drawable.skin76a, R.drawable.skin77a, R.drawable.skin78a, R.drawable.skin79a, R.drawable.skin80a, R.drawable.skin81a, R.drawable.skin82a, R.drawable.skin83a, R.drawable.skin84a, R.drawable.skin85a, R.drawable.skin86a, R.drawable.skin87a, R.drawable.skin88a, R.drawable.skin89a, R.drawable.skin90a, R.drawable.skin91a, R.drawable.skin92a, R.drawable.skin93a, R.drawable.skin94a, R.drawable.skin95a, R.drawable.skin96a, R.drawable.skin97a, R.drawable.skin98a, R.drawable.skin99a, R.drawable.skin100a, R.drawable.skin101a, R.drawable.skin102a, R.drawable.skin103a, R.drawable.skin104a, R.drawable.skin105a, R.drawable.skin106a, R.drawable.skin107a, R.drawable.skin108a, R.drawable.skin109a, R.drawable.skin110a, R.drawable.skin111a, R.drawable.skin112a, R.drawable.skin113a, R.drawable.skin114a, R.drawable.skin115a, R.drawable.skin116a, R.drawable.skin117a, R.drawable.skin118a, R.drawable.skin119a, R.drawable.skin120a, R.drawable.skin121a, R.drawable.skin122a, R.drawable.skin123a, R.drawable.skin124a, R.drawable.skin125a, R.drawable.skin126a, R.drawable.skin127a, R.drawable.skin128a, R.drawable.skin129a, R.drawable.skin130a, R.drawable.skin131a, R.drawable.skin132a, R.drawable.skin133a, R.drawable.skin134a, R.drawable.skin135a, R.drawable.skin136a, R.drawable.skin137a, R.drawable.skin138a, R.drawable.skin139a, R.drawable.skin140a, R.drawable.skin141a, R.drawable.skin142a, R.drawable.skin143a, R.drawable.skin144a, R.drawable.skin145a, R.drawable.skin146a, R.drawable.skin147a, R.drawable.skin148a, R.drawable.skin149a, R.drawable.skin150a};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment, and the search
        // listener is never attached.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the first item of the menu carries a SearchView as its action view, since the
        // cast below depends on it.
        this.searchItem = menu.getItem(0);
        SearchView searchView = (SearchView) this.searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView, because filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // adapter is set in onCreateView, so this relies on the view having been created before
        // any query text changes.
        this.adapter.updateList(filter(s));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gr_lay, container, false);
        this.mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
        // createList must run before the Adapter is built, because the Adapter receives models.
        createList();
        // Passing this as the listener routes grid taps to onGridClick.
        this.adapter = new Adapter(getActivity(), this.models, this);
        GridView grid = (GridView) rootView.findViewById(R.id.gridview);
        grid.setAdapter(this.adapter);
        return rootView;
    }

    @Override
    public void onGridClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("imageIndex", index);
        ImgFragment fragobj = new ImgFragment();
        fragobj.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        // The interstitial is shown only when it has already loaded; otherwise navigation goes
        // ahead without it.
        if (MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        }
        MainActivity.show_back_btn((AppCompatActivity) getActivity());
        // replace removes this grid from R.id.frame, and the back-stack entry, named with the
        // app_name string, restores it on Back.
        fragmentManager.beginTransaction().addToBackStack(getResources().getString(R.string.app_name)).replace(R.id.frame, fragobj).commit();
    }

    private void createList() {
        this.models = new ArrayList<>();
        for (int i = 0; i < this.imageId.length; i++) {
            // The first argument is the position i, so each model keeps its index into the full
            // set even after filtering. This requires ImgFragment.skinNames to have at least as
            // many entries as imageId.
            this.models.add(new Adapter.GridModel(i, this.imageId[i], ImgFragment.skinNames[i]));
        }
    }

    private List<Adapter.GridModel> filter(String query) {
        // Both sides are lower-cased, so matching ignores case: the query "KIN 1" matches a name
        // "Skin 12". An empty query matches every model, because any string contains the empty
        // string.
        String s = query.toLowerCase();
        List<Adapter.GridModel> filteredList = new ArrayList<>();
        for (Adapter.GridModel model : this.models) {
            String text = model.getImageName().toLowerCase();
            if (text.contains(s)) {
                filteredList.add(model);
            }
        }
        // A new list is returned on each call, so models itself is never changed.
        return filteredList;
    }
}
