/*
 * Checks the skin screen opened by tapping a grid cell. It replaces the grid, shows the up arrow,
 * and returns to the grid on up. Download writes the full skin as a PNG into a "Minecraft PE"
 * folder on external storage, has the media scanner index it, and shows a toast. A failed write
 * leads to neither the scan nor the toast. Opening the screen requests the storage permission, and
 * a denial is reported in a toast. Favourite stores the skin's zero-based index in the Favourites
 * table. Share starts a chooser around a plain-text send.
 */
package com.ixvavex.CamouflageSkins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.ixvavex.CamouflageSkins.activity.MainActivity;
import com.ixvavex.CamouflageSkins.basedb.MySQLiteOpenHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics gives decoded bitmaps real pixels, which the PNG size and colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgFragmentTest {
    @Before
    public void grantStorage() {
        // Runs before each test, so downloads can write. The denial test revokes the grant again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void tapOpensSkinAndUpReturnsToGrid() {
        MainActivity activity = App.start();
        // Position 4 is Skin 5, the skin every test here uses.
        App.tapCell(activity, 4);

        assertEquals("Skin 5", ((TextView) activity.findViewById(R.id.skinname)).getText().toString());
        // The grid view is gone, so the skin screen replaces the grid in the frame rather than
        // covering it.
        assertNull(activity.findViewById(R.id.gridview));
        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        App.idle();
        assertNotNull(activity.findViewById(R.id.gridview));
        assertNull(activity.findViewById(R.id.skinname));
        // Popping the only back-stack entry leaves zero, and MainActivity's listener clears the up
        // flag.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void downloadSavesSkinAsPng() {
        MainActivity activity = App.start();
        App.tapCell(activity, 4);
        activity.findViewById(R.id.download).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Minecraft PE").listFiles();
        assertEquals(1, saved.length);
        // The name is the skin name, space included, directly followed by one or more digits and
        // then .png.
        assertTrue(saved[0].getName().matches("Skin 5\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // 64 by 32 is the skin texture itself. The colour is compared with resource skin5aa, not
        // the skin5a thumbnail the grid shows.
        assertEquals(64, png.getWidth());
        assertEquals(32, png.getHeight());
        Bitmap skin = BitmapFactory.decodeResource(activity.getResources(), R.drawable.skin5aa);
        assertEquals(skin.getPixel(0, 0), png.getPixel(0, 0));
        // The scanner receives the exact path of the written file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals(activity.getString(R.string.info_downlod_skin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadIsNotReportedAsSaved() throws Exception {
        // A file where the folder should be makes opening the PNG for writing fail.
        new File(Environment.getExternalStorageDirectory(), "Minecraft PE").createNewFile();
        MainActivity activity = App.start();
        App.tapCell(activity, 4);
        activity.findViewById(R.id.download).performClick();

        // Both the scan and the toast follow only a successful write.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionShowsToast() {
        // Runs after the @Before grant and overrides it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = App.start();
        App.tapCell(activity, 4);

        // The request is already made on opening the skin, before any button is tapped.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Nothing answers the request in this test, so the denial is fed to the activity directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Only the opening of the message is fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
    }

    @Test
    public void favouriteStoresSkinIndex() {
        MainActivity activity = App.start();
        App.tapCell(activity, 4);
        activity.findViewById(R.id.fav).performClick();

        // The app's own helper opens the same database, so the row can be read directly.
        SQLiteDatabase db = new MySQLiteOpenHelper(activity).getReadableDatabase();
        Cursor rows = db.rawQuery("SELECT imageindex FROM Favourites", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // The stored value is the zero-based position 4, not the 5 in the skin's name.
        assertEquals(4, rows.getInt(0));
        rows.close();
        db.close();
        assertEquals(activity.getString(R.string.item_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersStoreLink() {
        MainActivity activity = App.start();
        App.tapCell(activity, 4);
        activity.findViewById(R.id.shar).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the store page address built from the package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvavex.CamouflageSkins",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
