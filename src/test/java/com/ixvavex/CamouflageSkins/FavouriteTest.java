/*
 * Checks the favourites screen. A skin favourited twice appears in one row, and two different
 * skins give two rows. Tapping a row opens that skin above the list, and back returns to the list.
 * With nothing favourited, the list is empty and a toast says nothing was added.
 */
package com.ixvavex.CamouflageSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    @Test
    public void listsDistinctFavouritesAndOpensOne() {
        MainActivity activity = App.start();
        // Grid positions are zero-based, so position 5 opens Skin 6.
        App.tapCell(activity, 5);
        activity.findViewById(R.id.fav).performClick();
        // The second tap on the same skin must not add a second row, which the count of 2 below
        // confirms.
        activity.findViewById(R.id.fav).performClick();
        // Up returns to the grid so that a second skin can be opened.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        App.idle();
        App.tapCell(activity, 11);
        activity.findViewById(R.id.fav).performClick();

        shadowOf(activity).clickMenuItem(R.id.action_favourites);
        App.idle();
        ListView list = (ListView) activity.findViewById(R.id.fav_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Skin 6", rowText(list, 0));
        assertEquals("Skin 12", rowText(list, 1));

        // Row 1 is Skin 12, so the skin screen must show that name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        App.idle();
        assertEquals("Skin 12", ((TextView) activity.findViewById(R.id.skinname)).getText().toString());
        activity.onBackPressed();
        App.idle();
        // The skin screen was stacked over the list, so back removes it and the list shows again.
        assertNull(activity.findViewById(R.id.skinname));
        assertNotNull(activity.findViewById(R.id.fav_list));
    }

    @Test
    public void emptyFavouritesShowNothingAdded() {
        MainActivity activity = App.start();
        shadowOf(activity).clickMenuItem(R.id.action_favourites);
        App.idle();

        assertEquals(0, ((ListView) activity.findViewById(R.id.fav_list)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.nothing_added), ShadowToast.getTextOfLatestToast());
    }

    private static String rowText(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_content)).getText().toString();
    }
}
