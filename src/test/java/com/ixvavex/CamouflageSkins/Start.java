package com.ixvavex.CamouflageSkins;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (README: `mvn test -Dtest=Start`): launches
 * MainActivity, waits for the thumbnails, writes the window to target/screen.png and prints what
 * the screen shows. Its name is outside surefire's test patterns, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        idleUntilThumbnailsShow(grid);
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Grid cells: " + grid.getAdapter().getCount() + " (" + grid.getChildCount() + " on screen)");
        System.out.println("Screen written to target/screen.png");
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
