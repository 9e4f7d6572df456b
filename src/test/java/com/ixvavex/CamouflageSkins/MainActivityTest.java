/*
 * Checks the start screen. The grid holds 150 cells, and each cell on screen shows the thumbnail
 * of its own skin. The thumbnails load asynchronously, so the test waits for them before comparing
 * colours within a small tolerance.
 */
package com.ixvavex.CamouflageSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void startShowsAllSkinsInOrder() throws Exception {
        MainActivity activity = App.start();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        App.idleUntilThumbnailsShow(grid);

        assertEquals(150, grid.getAdapter().getCount());
        // Only the cells currently laid out are checked, not all 150.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable shown = ((ImageView) grid.getChildAt(i).findViewById(R.id.grid_image)).getDrawable();
            // Cell i shows resource skin(i+1)a, so cell 0 shows skin1a.
            int skin = activity.getResources().getIdentifier("skin" + (i + 1) + "a", "drawable", activity.getPackageName());
            int expected = BitmapFactory.decodeResource(activity.getResources(), skin).getPixel(0, 0);
            int actual = colourOf(shown);
            // Glide keeps thumbnails as RGB_565, so each channel may be a few steps off.
            for (int shift = 0; shift <= 16; shift += 8) {
                // Shifts 0, 8 and 16 compare blue, green and red, alpha is ignored, and each
                // channel may differ by at most 8.
                assertTrue("cell " + i, Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 8);
            }
        }
    }

    /**
     * Drawing any drawable type into a 4 by 4 ARGB bitmap gives a plain colour int, read at the
     * centre pixel (2, 2).
     */
    private static int colourOf(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
