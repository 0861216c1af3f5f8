/*
 * Plays the part of the camera, gallery and crop apps for a screen under test. pickPhoto clicks
 * the photo view, picks an item from the chooser dialog the click must show, and answers each
 * for-result request through the activity's shadow. On the camera path it writes the file the
 * capture intent names, while the gallery path returns a content URI instead. MediaProvider is
 * registered for the media authority so the screen's provider calls get an answer.
 */
package com.welvivex.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the camera, gallery and crop apps do for a screen that asks them for a photo. */
public class OtherApps {

	/** Taps the photo view, chooses the camera (or the gallery), and hands back a cropped picture. */
	public static void pickPhoto(Activity activity, View photoView, boolean camera) throws Exception {
		// Registered before the click, so media calls made while the results are handled resolve
		// to MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ShadowActivity screen = shadowOf(activity);
		photoView.performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is taken as the camera and item 1 as the gallery, so this order must match the
		// screen's chooser.
		shadowOf(chooser).clickOnItem(camera ? 0 : 1);
		// The choice starts an activity for result, and this takes that request from the shadow's
		// queue.
		Intent asked = screen.getNextStartedActivityForResult().intent;
		if (camera) {
			// The screen reads the photo from the EXTRA_OUTPUT path, so the file is written before
			// the result is delivered.
			write(asked);
			screen.receiveResult(asked, Activity.RESULT_OK, null);
		} else {
			screen.receiveResult(asked, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
		// Both paths end in a crop request, answered the same way: the output file is written,
		// then an OK result with an empty intent is returned.
		Intent crop = screen.getNextStartedActivityForResult().intent;
		write(crop);
		screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Writes a few fixed bytes to the path in the intent's EXTRA_OUTPUT extra. A missing extra
	 * makes out null and getPath throws, so every request answered here must name an output URI.
	 */
	private static void write(Intent intent) throws Exception {
		Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream f = new FileOutputStream(out.getPath());
		f.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4 });
		f.close();
	}

	/** The media provider: the platform has it scan the camera's output file, which keeps its file address. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle found = new Bundle();
			found.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return found;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
