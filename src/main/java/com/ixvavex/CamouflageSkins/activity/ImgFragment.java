/*
 * Shows a single camouflage skin picked by an index passed in the fragment arguments and offers
 * four actions on it. The index selects the caption, the preview drawable and the full drawable
 * from three parallel arrays, and the same index is what gets stored in the favourites table. The
 * download button decodes the full drawable, writes it as a PNG under external storage and asks
 * the media scanner to index the new file. The favourite button adds a row holding the index
 * through MySQLiteOpenHelper, and the share button sends a plain-text store link through a
 * chooser. Creating the view also loads a banner ad and asks for write permission when it has not
 * yet been granted.
 */
package com.ixvavex.CamouflageSkins.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvavex.CamouflageSkins.R;
import com.ixvavex.CamouflageSkins.basedb.MySQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Fragment for one skin; it is built with an arguments bundle whose "imageIndex" entry is read
 * once in onCreateView and then used by every button handler.
 */
public class ImgFragment extends Fragment {
	/**
	 * Zero-based position into skinNames, imageId and downloadImageId; it must lie in 0..149, or
	 * the first array read in onCreateView throws ArrayIndexOutOfBoundsException.
	 */
	private int imageIndex;
	/**
	 * Banner view found in the inflated layout; an ad request is sent to it each time the view is
	 * created.
	 */
	private AdView mAdView;

	/**
	 * Captions shown above the preview; they are also the start of the saved file name, so the
	 * space inside each entry ends up in that name.
	 */
	public static final String[] skinNames = { "Skin 1", "Skin 2", "Skin 3",
			"Skin 4", "Skin 5", "Skin 6", "Skin 7", "Skin 8", "Skin 9",
			"Skin 10", "Skin 11", "Skin 12", "Skin 13", "Skin 14", "Skin 15",
			"Skin 16", "Skin 17", "Skin 18", "Skin 19", "Skin 20", "Skin 21",
			"Skin 22", "Skin 23", "Skin 24", "Skin 25", "Skin 26", "Skin 27",
			"Skin 28", "Skin 29", "Skin 30", "Skin 31", "Skin 32", "Skin 33",
			"Skin 34", "Skin 35", "Skin 36", "Skin 37", "Skin 38", "Skin 39",
			"Skin 40", "Skin 41", "Skin 42", "Skin 43", "Skin 44", "Skin 45",
			"Skin 46", "Skin 47", "Skin 48", "Skin 49", "Skin 50", "Skin 51",
			"Skin 52", "Skin 53", "Skin 54", "Skin 55", "Skin 56", "Skin 57",
			"Skin 58", "Skin 59", "Skin 60", "Skin 61", "Skin 62", "Skin 63",
			"Skin 64", "Skin 65", "Skin 66", "Skin 67", "Skin 68", "Skin 69",
			"Skin 70", "Skin 71", "Skin 72", "Skin 73", "Skin 74", "Skin 75",
			"Skin 76", "Skin 77", "Skin 78", "Skin 79", "Skin 80", "Skin 81",
			"Skin 82", "Skin 83", "Skin 84", "Skin 85", "Skin 86", "Skin 87",
			"Skin 88", "Skin 89", "Skin 90", "Skin 91", "Skin 92", "Skin 93",
			"Skin 94", "Skin 95", "Skin 96", "Skin 97", "Skin 98", "Skin 99",
			"Skin 100" ,"Skin 101", "Skin 102", "Skin 103",
			"Skin 104", "Skin 105", "Skin 106", "Skin 107", "Skin 108", "Skin 109",
			"Skin 110", "Skin 111", "Skin 112", "Skin 113", "Skin 114", "Skin 115",
			"Skin 116", "Skin 117", "Skin 118", "Skin 119", "Skin 120", "Skin 121",
			"Skin 122", "Skin 123", "Skin 124", "Skin 125", "Skin 126", "Skin 127",
			"Skin 128", "Skin 129", "Skin 130", "Skin 131", "Skin 132", "Skin 133",
			"Skin 134", "Skin 135", "Skin 136", "Skin 137", "Skin 138", "Skin 139",
			"Skin 140", "Skin 141", "Skin 142", "Skin 143", "Skin 144", "Skin 145",
			"Skin 146", "Skin 147", "Skin 148", "Skin 149", "Skin 150"};

	/**
	 * The three arrays are parallel. imageIndex picks the name, the displayed drawable and the
	 * saved drawable at the same position, so all three must keep 150 entries in the same order.
	 * Index 0 is "Skin 1".
	 */
	final int[] imageId = { R.drawable.skin1a, R.drawable.skin2a,
			R.drawable.skin3a, R.drawable.skin4a, R.drawable.skin5a,
			R.drawable.skin6a, R.drawable.skin7a, R.drawable.skin8a,
			R.drawable.skin9a, R.drawable.skin10a, R.drawable.skin11a,
			R.drawable.skin12a, R.drawable.skin13a, R.drawable.skin14a,
			R.drawable.skin15a, R.drawable.skin16a, R.drawable.skin17a,
			R.drawable.skin18a, R.drawable.skin19a, R.drawable.skin20a,
			R.drawable.skin21a, R.drawable.skin22a, R.drawable.skin23a,
			R.drawable.skin24a, R.drawable.skin25a, R.drawable.skin26a,
			R.drawable.skin27a, R.drawable.skin28a, R.drawable.skin29a,
			R.drawable.skin30a, R.drawable.skin31a, R.drawable.skin32a,
			R.drawable.skin33a, R.drawable.skin34a, R.drawable.skin35a,
			R.drawable.skin36a, R.drawable.skin37a, R.drawable.skin38a,
			R.drawable.skin39a, R.drawable.skin40a, R.drawable.skin41a,
			R.drawable.skin42a, R.drawable.skin43a, R.drawable.skin44a,
			R.drawable.skin45a, R.drawable.skin46a, R.drawable.skin47a,
			R.drawable.skin48a, R.drawable.skin49a, R.drawable.skin50a,
			R.drawable.skin51a, R.drawable.skin52a, R.drawable.skin53a,
			R.drawable.skin54a, R.drawable.skin55a, R.drawable.skin56a,
			R.drawable.skin57a, R.drawable.skin58a, R.drawable.skin59a,
			R.drawable.skin60a, R.drawable.skin61a, R.drawable.skin62a,
			R.drawable.skin63a, R.drawable.skin64a, R.drawable.skin65a,
			R.drawable.skin66a, R.drawable.skin67a, R.drawable.skin68a,
			R.drawable.skin69a, R.drawable.skin70a, R.drawable.skin71a,
			R.drawable.skin72a, R.drawable.skin73a, R.drawable.skin74a,
			R.drawable.skin75a, R.drawable.skin76a, R.drawable.skin77a,
			R.drawable.skin78a, R.drawable.skin79a, R.drawable.skin80a,
			R.drawable.skin81a, R.drawable.skin82a, R.drawable.skin83a,
			R.drawable.skin84a, R.drawable.skin85a, R.drawable.skin86a,
			R.drawable.skin87a, R.drawable.skin88a, R.drawable.skin89a,
			R.drawable.skin90a, R.drawable.skin91a, R.drawable.skin92a,
			R.drawable.skin93a, R.drawable.skin94a, R.drawable.skin95a,
			R.drawable.skin96a, R.drawable.skin97a, R.drawable.skin98a,
			R.drawable.skin99a, R.drawable.skin100a, R.drawable.skin101a,
            R.drawable.skin102a,
            R.drawable.skin103a, R.drawable.skin104a, R.drawable.skin105a,
            R.drawable.skin106a, R.drawable.skin107a, R.drawable.skin108a,
            R.drawable.skin109a, R.drawable.skin110a, R.drawable.skin111a,
            R.drawable.skin112a, R.drawable.skin113a, R.drawable.skin114a,
            R.drawable.skin115a, R.drawable.skin116a, R.drawable.skin117a,
            R.drawable.skin118a, R.drawable.skin119a, R.drawable.skin120a,
            R.drawable.skin121a, R.drawable.skin122a, R.drawable.skin123a,
            R.drawable.skin124a, R.drawable.skin125a, R.drawable.skin126a,
            R.drawable.skin127a, R.drawable.skin128a, R.drawable.skin129a,
            R.drawable.skin130a, R.drawable.skin131a, R.drawable.skin132a,
            R.drawable.skin133a, R.drawable.skin134a, R.drawable.skin135a,
            R.drawable.skin136a, R.drawable.skin137a, R.drawable.skin138a,
            R.drawable.skin139a, R.drawable.skin140a, R.drawable.skin141a,
            R.drawable.skin142a, R.drawable.skin143a, R.drawable.skin144a,
            R.drawable.skin145a, R.drawable.skin146a, R.drawable.skin147a,
            R.drawable.skin148a, R.drawable.skin149a, R.drawable.skin150a};

	/**
	 * Drawables decoded and written to storage by the download button, as opposed to the imageId
	 * entries, which are only handed to Glide for display.
	 */
	final int[] downloadImageId = { R.drawable.skin1aa, R.drawable.skin2aa,
			R.drawable.skin3aa, R.drawable.skin4aa, R.drawable.skin5aa,
			R.drawable.skin6aa, R.drawable.skin7aa, R.drawable.skin8aa,
			R.drawable.skin9aa, R.drawable.skin10aa, R.drawable.skin11aa,
			R.drawable.skin12aa, R.drawable.skin13aa, R.drawable.skin14aa,
			R.drawable.skin15aa, R.drawable.skin16aa, R.drawable.skin17aa,
			R.drawable.skin18aa, R.drawable.skin19aa, R.drawable.skin20aa,
			R.drawable.skin21aa, R.drawable.skin22aa, R.drawable.skin23aa,
			R.drawable.skin24aa, R.drawable.skin25aa, R.drawable.skin26aa,
			R.drawable.skin27aa, R.drawable.skin28aa, R.drawable.skin29aa,
			R.drawable.skin30aa, R.drawable.skin31aa, R.drawable.skin32aa,
			R.drawable.skin33aa, R.drawable.skin34aa, R.drawable.skin35aa,
			R.drawable.skin36aa, R.drawable.skin37aa, R.drawable.skin38aa,
			R.drawable.skin39aa, R.drawable.skin40aa, R.drawable.skin41aa,
			R.drawable.skin42aa, R.drawable.skin43aa, R.drawable.skin44aa,
			R.drawable.skin45aa, R.drawable.skin46aa, R.drawable.skin47aa,
			R.drawable.skin48aa, R.drawable.skin49aa, R.drawable.skin50aa,
			R.drawable.skin51aa, R.drawable.skin52aa, R.drawable.skin53aa,
			R.drawable.skin54aa, R.drawable.skin55aa, R.drawable.skin56aa,
			R.drawable.skin57aa, R.drawable.skin58aa, R.drawable.skin59aa,
			R.drawable.skin60aa, R.drawable.skin61aa, R.drawable.skin62aa,
			R.drawable.skin63aa, R.drawable.skin64aa, R.drawable.skin65aa,
			R.drawable.skin66aa, R.drawable.skin67aa, R.drawable.skin68aa,
			R.drawable.skin69aa, R.drawable.skin70aa, R.drawable.skin71aa,
			R.drawable.skin72aa, R.drawable.skin73aa, R.drawable.skin74aa,
			R.drawable.skin75aa, R.drawable.skin76aa, R.drawable.skin77aa,
			R.drawable.skin78aa, R.drawable.skin79aa, R.drawable.skin80aa,
			R.drawable.skin81aa, R.drawable.skin82aa, R.drawable.skin83aa,
			R.drawable.skin84aa, R.drawable.skin85aa, R.drawable.skin86aa,
			R.drawable.skin87aa, R.drawable.skin88aa, R.drawable.skin89aa,
			R.drawable.skin90aa, R.drawable.skin91aa, R.drawable.skin92aa,
			R.drawable.skin93aa, R.drawable.skin94aa, R.drawable.skin95aa,
			R.drawable.skin96aa, R.drawable.skin97aa, R.drawable.skin98aa,
			R.drawable.skin99aa, R.drawable.skin100aa, R.drawable.skin101aa,
            R.drawable.skin102aa,
            R.drawable.skin103aa, R.drawable.skin104aa, R.drawable.skin105aa,
            R.drawable.skin106aa, R.drawable.skin107aa, R.drawable.skin108aa,
            R.drawable.skin109aa, R.drawable.skin110aa, R.drawable.skin111aa,
            R.drawable.skin112aa, R.drawable.skin113aa, R.drawable.skin114aa,
            R.drawable.skin115aa, R.drawable.skin116aa, R.drawable.skin117aa,
            R.drawable.skin118aa, R.drawable.skin119aa, R.drawable.skin120aa,
            R.drawable.skin121aa, R.drawable.skin122aa, R.drawable.skin123aa,
            R.drawable.skin124aa, R.drawable.skin125aa, R.drawable.skin126aa,
            R.drawable.skin127aa, R.drawable.skin128aa, R.drawable.skin129aa,
            R.drawable.skin130aa, R.drawable.skin131aa, R.drawable.skin132aa,
            R.drawable.skin133aa, R.drawable.skin134aa, R.drawable.skin135aa,
            R.drawable.skin136aa, R.drawable.skin137aa, R.drawable.skin138aa,
            R.drawable.skin139aa, R.drawable.skin140aa, R.drawable.skin141aa,
            R.drawable.skin142aa, R.drawable.skin143aa, R.drawable.skin144aa,
            R.drawable.skin145aa, R.drawable.skin146aa, R.drawable.skin147aa,
            R.drawable.skin148aa, R.drawable.skin149aa, R.drawable.skin150aa};

	/**
	 * Counter that starts at zero for each fragment instance and is raised by one on each insert
	 * call.
	 */
	int id = 0;
	/**
	 * Holds the database opened by the last insert call; insert closes it before returning.
	 */
	SQLiteDatabase db;

	/**
	 * Android recreates fragments through a public no-argument constructor, so the index has to
	 * arrive through getArguments rather than through a constructor parameter.
	 */
	public ImgFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.ski_vi, container, false);
		this.mAdView = (AdView) rootView.findViewById(R.id.adView5);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);
		// The code does not check for a missing bundle; it relies on the creator always setting
		// arguments with the "imageIndex" key, and getInt returns 0, that is "Skin 1", if only the
		// key is absent.
		Bundle bundle = this.getArguments();
		this.imageIndex = bundle.getInt("imageIndex");
		ImageView img = (ImageView) rootView.findViewById(R.id.imageView);
		TextView skinName = (TextView) rootView.findViewById(R.id.skinname);
		Button download = (Button) rootView.findViewById(R.id.download);
		skinName.setText(skinNames[imageIndex]);
		// Glide decodes and scales the preview off the main thread and binds the load to the
		// activity, so a large drawable does not block the view from appearing.
		Glide.with(getActivity()).load(imageId[imageIndex]).into(img);

		download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Decodes the full-size drawable into memory each time the button is pressed;
				// nothing is cached between presses.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						downloadImageId[imageIndex]);

				// Builds a fixed subfolder under the external storage root; mkdirs also creates
				// any missing parents, and its result is not checked.
				String root = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(root + "/Minecraft PE");
				if (!myDir.exists()) {
					myDir.mkdirs();
				}

				// Appends a random number from 0 to 9999 to the caption, so repeated presses
				// usually produce separate files; for example imageIndex 4 with n equal to 812
				// gives "Skin 5812.png".
				Random generator = new Random();
				int n = generator.nextInt(10000);
				String fname = skinNames[imageIndex] + n + ".png";
				// The leading slash in the child name does not escape myDir, because the
				// File(parent, child) constructor resolves the child under the parent.
				File file = new File(myDir, "/" + fname);
				Log.i("File", " " + file);
				// A file with the same random name is removed first, so the new PNG replaces it
				// rather than sitting beside an old copy.
				if (file.exists())
					file.delete();
				try {
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so Android ignores the quality value of 100 for this
					// format; flush and close then push the bytes to disk before the scan runs.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, such as missing write permission or storage that is not
					// mounted, ends the handler here, so no scan request is made and no success
					// toast is shown.
					return;
				}

				Log.e("path", file.getPath());
				// Asks the media scanner to index the new file so that gallery and other apps can
				// see it without a rescan; the completion callback does nothing with the path or
				// URI.
				MediaScannerConnection.scanFile(getActivity(),
						new String[] { file.getPath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});

				Toast.makeText(getActivity(), R.string.info_downlod_skin,
						Toast.LENGTH_LONG).show();

			}
		});

        // The favourite button only delegates to insert, which does the database work and shows
        // its own toast.
        Button fav = (Button) rootView.findViewById(R.id.fav);
        fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                insert();
            }
        });

        // The share button sends a fixed plain-text link through ACTION_SEND; createChooser makes
        // the system show an app picker on every press instead of a saved default.
        Button shar = (Button) rootView.findViewById(R.id.shar);
        shar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.ixvavex.CamouflageSkins";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });

		// The check runs every time the view is created, and the system delivers the outcome of
		// the request to onRequestPermissionsResult below under REQUEST_WRITE_STORAGE.
		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_WRITE_STORAGE);
		}
		return rootView;
	}

    /**
     * Opens a new helper and writable database on each call, puts the current imageIndex into the
     * imageindex column of Favourites, then closes the database. The toast is shown after the call
     * whatever db.insert returns, including -1.
     */
    public void insert() {

        id++;
        MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(getActivity());
        db = dbHelper.getWritableDatabase();

        // Adding a record
        ContentValues values = new ContentValues();
        values.put("imageindex", imageIndex);

        db.insert("Favourites", null, values);
        db.close();
        Toast.makeText(getActivity(), R.string.item_added, Toast.LENGTH_LONG)
                .show();
    }
	/**
	 * The code of the write permission request made in onCreateView, matched against the incoming
	 * request code below.
	 */
	private static final int REQUEST_WRITE_STORAGE = 112;


	/**
	 * Handles the answer to the storage request made in onCreateView; the super call passes the
	 * result on to the base Fragment before the request code is checked.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQUEST_WRITE_STORAGE: {
			// grantResults is empty when the request is interrupted, so the length check comes
			// before reading index 0; only index 0 is read because just one permission was
			// requested. When the permission is granted nothing happens, and when it is refused or
			// cancelled the user only sees the long toast.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
		}
		}

	}
}
