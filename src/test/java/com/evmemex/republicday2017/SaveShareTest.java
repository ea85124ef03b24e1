/*
 * Tests the save-and-share flow under Robolectric, from the editor's save button through the final
 * sharing screen to the gallery of saved pictures and its full-screen viewer. Helpers imported
 * from EditorTest open the editor, load a photo and write picture files, while folder() gives the
 * directory every assertion expects saved pictures in. After a save, the tests read the static
 * fields ImageEditingActivity.savedImagePath and savedBitmap. Robolectric shadows supply the
 * started intents, toasts, permission requests, package registrations and wallpaper the assertions
 * check.
 */
package com.evmemex.republicday2017;

import static com.evmemex.republicday2017.EditorTest.app;
import static com.evmemex.republicday2017.EditorTest.assertGoesHome;
import static com.evmemex.republicday2017.EditorTest.editorWithPhoto;
import static com.evmemex.republicday2017.EditorTest.openEditor;
import static com.evmemex.republicday2017.EditorTest.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evmemex.republicday2017.activities.FullScreenViewActivity;
import com.evmemex.republicday2017.activities.ImageEditingActivity;
import com.evmemex.republicday2017.activities.ImageSaveFinalActivity;
import com.evmemex.republicday2017.activities.MyCreation;
import com.evmemex.republicday2017.utility.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
	/**
	 * The external storage root joined with FileUtils.folderName; it must match where the app
	 * writes, or the parent-folder and listing checks fail.
	 */
	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), FileUtils.folderName);
	}

	@Test
	public void saveNeedsAPhoto() {
		openEditor(0).findViewById(R.id.ivSave).performClick();
		assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
		// The folder not existing shows the rejected save wrote nothing at all.
		assertFalse(folder().exists());
	}

	@Test
	public void saveAsksForWritePermissionAndGrantWritesTheFramedPhoto() throws Exception {
		ImageEditingActivity editor = editorWithPhoto();
		View frame = editor.findViewById(R.id.main_frm);
		editor.findViewById(R.id.ivSave).performClick();
		// Write permission is not yet granted, so the click must request it with request code 6,
		// and the result delivered below reuses that same code.
		assertEquals(6, shadowOf(editor).getLastRequestedPermission().requestCode);
		// Drains whatever the click started, so the later getNextStartedActivity sees only the
		// activity started after the grant.
		shadowOf(editor).getNextStartedActivity();

		// Robolectric does not answer the request itself: the permission is granted on the shadow
		// application first, then the result is handed to the editor by hand.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		editor.onRequestPermissionsResult(6, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Bitmap saved = BitmapFactory.decodeFile(ImageEditingActivity.savedImagePath);
		assertEquals(folder(), new File(ImageEditingActivity.savedImagePath).getParentFile());
		// The saved size equals the main_frm view's size, so the file is drawn from the framed
		// view rather than being the raw photo.
		assertEquals(frame.getWidth(), saved.getWidth());
		assertEquals(frame.getHeight(), saved.getHeight());
		assertEquals(ImageSaveFinalActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finalScreenShowsSavedPictureAndSharesToInstalledApps() throws Exception {
		// Granting before the click makes save proceed at once and start the final screen without
		// a permission request.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ImageEditingActivity editor = editorWithPhoto();
		editor.findViewById(R.id.ivSave).performClick();
		ImageSaveFinalActivity share = Robolectric.buildActivity(ImageSaveFinalActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		// The final screen must show the very Bitmap object the editor kept in savedBitmap.
		assertEquals(ImageEditingActivity.savedBitmap,
				((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_Show_Image)).getDrawable()).getBitmap());

		ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(whatsapp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
		// With activity checking on, starting an intent that no registered activity handles
		// throws, so the share intent has to match the filter above.
		shadowOf(app()).checkActivities(true);
		share.findViewById(R.id.iv_whatsapp).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("image/*", sent.getType());
		assertEquals(Uri.fromFile(new File(ImageEditingActivity.savedImagePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// The shared text only has to end with the share_link string; any prefix is allowed.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(share.getString(R.string.share_link)));

		share.findViewById(R.id.iv_instagram).performClick();
		// No package for this button is registered, so it must toast instead of starting anything.
		assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.iv_Back_Save).performClick();
		assertTrue(share.isFinishing());
		assertGoesHome(Robolectric.buildActivity(ImageSaveFinalActivity.class).setup().get());
	}

	@Test
	public void savedPicturesOpenFullScreenForWallpaperShareAndDelete() throws Exception {
		// Two pictures sit directly in the folder and one in a Camera subfolder; a count of 2
		// shows the subfolder is not listed, and the widths 60 and 80 tell the two apart.
		File first = writePhoto(new File(folder(), "a.jpeg"), 60, 40);
		File second = writePhoto(new File(folder(), "b.jpeg"), 80, 40);
		writePhoto(new File(folder(), "Camera/c.jpg"), 10, 10);
		MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
		GridView grid = creations.findViewById(R.id.grid_Saved);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 opens the 80-pixel-wide b.jpeg, so the grid lists a.jpeg first.
		grid.performItemClick(null, 1, 1);
		// The viewer is started for a result so that a deletion can be reported back to the
		// gallery.
		Intent open = shadowOf(creations).getNextStartedActivityForResult().intent;
		FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
		assertEquals(80, ((ImageView) full.findViewById(R.id.iv_image)).getDrawable().getIntrinsicWidth());

		full.findViewById(R.id.btnSetWallpaper).performClick();
		assertEquals("Wallpaper Set Successfully...", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));

		full.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps an ACTION_SEND whose stream is the file Uri of the opened picture.
		assertEquals(Uri.fromFile(second), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		full.findViewById(R.id.btnDelete).performClick();
		assertFalse(second.exists());
		assertTrue(first.exists());
		assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
		// Robolectric does not return results by itself, so the OK result is handed to the gallery
		// here, which must then reload its list.
		shadowOf(creations).receiveResult(open, Activity.RESULT_OK, new Intent());
		assertEquals(1, grid.getAdapter().getCount());
		// Both the adapter and the grid report one item, so the view itself was refreshed and not
		// just the data.
		assertEquals(1, grid.getCount());

		grid.performItemClick(null, 0, 0);
		open = shadowOf(creations).getNextStartedActivityForResult().intent;
		full = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
		full.findViewById(R.id.iv_Back_Save).performClick();
		assertTrue(full.isFinishing());
		// A fresh viewer built from the same intent is checked through EditorTest's assertGoesHome
		// helper.
		assertGoesHome(Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get());
	}
}
