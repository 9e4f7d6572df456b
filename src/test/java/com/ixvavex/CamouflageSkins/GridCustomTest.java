/*
 * Checks the grid search. A query keeps the skins whose names contain it, whatever the case, and
 * an empty query restores all 150. Tapping a cell in a filtered grid opens the skin shown in that
 * cell, not the one at that position in the full grid. findSearchView walks the window's views to
 * reach the menu's SearchView.
 */
package com.ixvavex.CamouflageSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridCustomTest {
    @Test
    public void searchFiltersByNameWhateverTheCase() {
        MainActivity activity = App.start();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        SearchView search = findSearchView(activity.getWindow().getDecorView());

        // Of Skin 1 to Skin 150, only Skin 15 and Skin 150 contain "skin 15", giving 2.
        search.setQuery("skin 15", false);
        App.idle();
        assertEquals(2, grid.getAdapter().getCount());
        search.setQuery("skin 7", false);
        int lower = grid.getAdapter().getCount();
        search.setQuery("SKIN 7", false);
        assertEquals(lower, grid.getAdapter().getCount());
        // The exact count is not asserted, only that the query narrows the grid without emptying
        // it and that case does not change the result.
        assertTrue(lower > 1 && lower < 150);
        search.setQuery("", false);
        assertEquals(150, grid.getAdapter().getCount());

        search.setQuery("skin 15", false);
        App.idle();
        // Filtered position 1 is Skin 150, whereas position 1 of the full grid would be Skin 2.
        App.tapCell(activity, 1);
        assertEquals("Skin 150", ((TextView) activity.findViewById(R.id.skinname)).getText().toString());
    }

    /**
     * Depth-first, it returns the first SearchView found, or null if the tree has none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
