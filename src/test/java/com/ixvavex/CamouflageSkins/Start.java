package com.ixvavex.CamouflageSkins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        MainActivity activity = App.start();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        App.idleUntilThumbnailsShow(grid);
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
}
