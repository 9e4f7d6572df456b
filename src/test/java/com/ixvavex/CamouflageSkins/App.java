package com.ixvavex.CamouflageSkins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts the app and taps through it as a user does; shared by the tests. */
final class App {
    private App() {
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the thumbnail of the grid cell at position, which opens that skin. */
    static void tapCell(MainActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        grid.getChildAt(position).findViewById(R.id.grid_image).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until every cell on screen shows its thumbnail, at most 20 s. */
    static void idleUntilThumbnailsShow(GridView grid) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean all = grid.getChildCount() > 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                all &= ((ImageView) grid.getChildAt(i).findViewById(R.id.grid_image)).getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
