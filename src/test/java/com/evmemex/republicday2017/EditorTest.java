/*
 * Robolectric tests that drive the app as a user would: opening the editor from the frame list,
 * picking a gallery or camera photo, panning and pinch-zooming it, brightness, theme overlays,
 * stickers and the text dialog with its colour picker. Helpers build activities, write JPEG files,
 * build multi-pointer MotionEvents and reach child views by index. MediaProvider answers the media
 * authority with one DATA row so content Uris resolve to a file. Results are checked through
 * shadows of started intents, permission requests and dialogs, with the main looper idled after
 * steps that post work.
 */
package com.evmemex.republicday2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmemex.republicday2017.activities.FrameList;
import com.evmemex.republicday2017.activities.ImageEditingActivity;
import com.evmemex.republicday2017.dialog.TextInputDialog;
import com.evmemex.republicday2017.helpaers.Lisa_StartActivity;
import com.evmemex.republicday2017.stickerview.StickerImageView;
import com.evmemex.republicday2017.stickerview.StickerTextView;
import com.evmemex.republicday2017.utility.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the editor as the frame list does, with the tapped frame. */
	static ActivityController<ImageEditingActivity> editorController(int position) {
		// The editor's intent is the one FrameList starts on an item tap, so it carries the same
		// extras the app passes.
		FrameList frameList = Robolectric.buildActivity(FrameList.class).setup().get();
		((GridView) frameList.findViewById(R.id.grid_Frame)).performItemClick(null, position, position);
		Intent intent = shadowOf(frameList).getNextStartedActivity();
		// setup runs create, start and resume; visible attaches the window so views are measured
		// and laid out, which the touch and size checks need.
		ActivityController<ImageEditingActivity> controller = Robolectric.buildActivity(ImageEditingActivity.class, intent)
				.setup().visible();
		// Runs work the editor posted during start-up before the test looks at its views.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static ImageEditingActivity openEditor(int position) {
		return editorController(position).get();
	}

	/**
	 * Writes a solid-colour JPEG of the given size, creating parent folders; tests tell pictures
	 * apart by their width.
	 */
	static File writePhoto(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 60));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Picks a photo through the gallery button, as the user does. */
	static ImageEditingActivity editorWithPhoto() throws Exception {
		// Read permission is granted first so the gallery button starts the pick intent directly
		// instead of asking.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		ImageEditingActivity editor = openEditor(0);
		editor.findViewById(R.id.iv_gallery).performClick();
		File photo = writePhoto(new File(app().getCacheDir(), "photo.jpg"), 200, 150);
		// Answers the pick request with a file Uri, which FileUtils.getPathFromUri turns into a
		// path without a query.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	static int photoWidth(ImageEditingActivity editor) {
		// Width of the bitmap the photo view shows, e.g. 200 for the photo written by
		// editorWithPhoto.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_img)).getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Builds one event with a pointer for each x,y pair, with ids 0, 1 and so on; four floats give
	 * a two-pointer event. A pointer-down action must already carry its pointer index.
	 */
	static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// After coords come meta state 0, button state 0, x and y precision 1, then device id,
		// edge flags, source and flags all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Down then up at one point with no move, so StickerView sees no drag and treats it as a
	 * click.
	 */
	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static View stripItem(ImageEditingActivity editor, int strip, int position) {
		// The strip's first child is the row holding the item views in adapter order, so position
		// picks an item directly.
		return ((ViewGroup) ((ViewGroup) editor.findViewById(strip)).getChildAt(0)).getChildAt(position);
	}

	/**
	 * Home must start the start screen with exactly NEW_TASK and CLEAR_TASK set and finish the
	 * current activity.
	 */
	static void assertGoesHome(Activity activity) {
		activity.findViewById(R.id.iv_Home).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Lisa_StartActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
		assertTrue(activity.isFinishing());
	}

	static void assertShows(ImageView view, int drawable) {
		// Compares pixels with a fresh decode of the resource, since the shown bitmap is a
		// different object.
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable)));
	}

	static boolean handlesShown(View sticker) {
		// Child 1 is the delete handle; it shares visibility with the resize handle, so one check
		// covers both.
		return ((ViewGroup) sticker).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	@Test
	public void frameListOpensEditorWithTappedFrameAndGoesBackOrHome() {
		FrameList frameList = Robolectric.buildActivity(FrameList.class).setup().get();
		// The frame grid holds 20 frames, and the ad row shows with the test's default network.
		assertEquals(20, ((GridView) frameList.findViewById(R.id.grid_Frame)).getAdapter().getCount());
		assertEquals(View.VISIBLE, frameList.findViewById(R.id.ll_Ad_Crop).getVisibility());

		ImageEditingActivity editor = openEditor(3);
		// Position 3 opens frame_4: positions count from 0, frame names from 1.
		assertShows(editor.findViewById(R.id.iv_frm), R.drawable.frame_4);

		// Back only finishes the frame list; a fresh frame list is used to check the home button.
		frameList.findViewById(R.id.iv_Back_Save).performClick();
		assertTrue(frameList.isFinishing());
		assertGoesHome(Robolectric.buildActivity(FrameList.class).setup().get());
	}

	@Test
	public void frameListHidesAdRowOffline() {
		// No active network makes the frame list hide its ad row with GONE.
		shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		FrameList frameList = Robolectric.buildActivity(FrameList.class).setup().get();
		assertEquals(View.GONE, frameList.findViewById(R.id.ll_Ad_Crop).getVisibility());
	}

	@Test
	public void galleryPhotoFromFileOrContentUriShows() throws Exception {
		ImageEditingActivity editor = editorWithPhoto();
		assertEquals(200, photoWidth(editor));

		// The provider's only row points at a 120-wide file, so a width of 120 proves the content
		// Uri was resolved through the DATA column.
		MediaProvider.path = writePhoto(new File(app().getCacheDir(), "media.jpg"), 120, 90).getAbsolutePath();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		editor.findViewById(R.id.iv_gallery).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(120, photoWidth(editor));
	}

	/**
	 * Registered under the media authority: every query returns one DATA row holding path, and the
	 * write methods change nothing.
	 */
	public static class MediaProvider extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The projection is ignored; the cursor always has the single DATA column.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		/** Android scans a camera's file Uri before sending it; this media store hands the file back. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// arg is taken as a file path and handed back as a file Uri under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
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

	@Test
	public void galleryAsksForReadPermissionAndOpensOnGrant() {
		ImageEditingActivity editor = openEditor(0);
		editor.findViewById(R.id.iv_gallery).performClick();
		// Without the grant the gallery button requests READ_EXTERNAL_STORAGE under request code 5
		// and starts the system permission screen.
		ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
		assertEquals(5, request.requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
		// denied with "never ask again": no new request
		editor.onRequestPermissionsResult(5, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertSame(request, shadowOf(editor).getLastRequestedPermission());
		// A grant under request code 5 then starts the ACTION_PICK intent.
		editor.onRequestPermissionsResult(5, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
	}

	@Test
	public void cameraShotIsWrittenToCameraFolderAndShows() throws Exception {
		// Registers an activity that answers ACTION_IMAGE_CAPTURE so the capture intent can
		// resolve.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera.app";
		camera.activityInfo.name = "camera.app.Capture";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		// The media provider is registered before the shot, for the scan its call method answers.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		ActivityController<ImageEditingActivity> controller = editorController(0);
		ImageEditingActivity editor = controller.get();

		editor.findViewById(R.id.iv_camera).performClick();
		// Without CAMERA and WRITE_EXTERNAL_STORAGE the camera button asks for them under request
		// code 4.
		assertEquals(4, shadowOf(editor).getLastRequestedPermission().requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());

		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		editor.findViewById(R.id.iv_camera).performClick();
		Intent capture = shadowOf(editor).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The shot's path comes from the EXTRA_OUTPUT Uri and must lie in the Camera subfolder of
		// the app folder.
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), FileUtils.folderName + "/Camera"), shot.getParentFile());
		// The test writes the shot itself, 160 wide so it differs from the other photos.
		writePhoto(shot, 160, 120);
		// the system may recreate the editor while the camera app is open
		editor = controller.recreate().get();
		// The result carries no data, so the width of 160 can only come from the shot path the
		// editor kept across recreation.
		shadowOf(editor).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		assertEquals(160, photoWidth(editor));
	}

	@Test
	public void dragMovesAndPinchZoomsThePhoto() throws Exception {
		ImageView photo = editorWithPhoto().findViewById(R.id.iv_img);
		float[] before = new float[9];
		new Matrix(photo.getImageMatrix()).getValues(before);

		// A drag from (10,10) to (40,30) must add exactly 30 and 20 to the matrix translation.
		touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
		touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
		touch(photo, MotionEvent.ACTION_UP, 40, 30);
		float[] moved = new float[9];
		photo.getImageMatrix().getValues(moved);
		assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

		touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
		// The second pointer, at index 1, lands 20px from the first, so the pinch starts at
		// spacing 20 around the midpoint (60,50).
		touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 70, 50);
		// Spacing grows to 40, a scale of 40 / 20 = 2, which doubles the x scale left by the
		// earlier drag.
		touch(photo, MotionEvent.ACTION_MOVE, 40, 50, 80, 50);
		float[] zoomed = new float[9];
		photo.getImageMatrix().getValues(zoomed);
		assertEquals(moved[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void brightnessBarTogglesAndFiltersThePhoto() {
		ImageEditingActivity editor = openEditor(0);
		SeekBar bar = editor.findViewById(R.id.seek_brightness);
		ImageView photo = editor.findViewById(R.id.iv_img);
		// The brightness button toggles the bar between VISIBLE and GONE.
		editor.findViewById(R.id.iv_brightness).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		ColorMatrix filter = new ColorMatrix();
		// Progress 0 gives -155 at index 4, the red row's offset; the midpoint gives the identity
		// matrix, so the photo is unchanged there.
		bar.setProgress(0);
		((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(filter);
		assertEquals(-155, filter.getArray()[4], 0);
		bar.setProgress(bar.getMax() / 2);
		((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(filter);
		assertEquals(new ColorMatrix(), filter);

		editor.findViewById(R.id.iv_brightness).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void themeOverlaysPhotoWithOpacityAndNoneClearsIt() {
		ImageEditingActivity editor = openEditor(0);
		ImageView theme = editor.findViewById(R.id.iv_Theme);
		// The effect button shows both the theme strip and its opacity bar.
		editor.findViewById(R.id.iv_effect).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.grid_Theme).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.sb_Theme_Opacity).getVisibility());

		// Item 2 shows drawable e2 at alpha 125, and setting the opacity bar to 100 raises the
		// alpha to 250.
		stripItem(editor, R.id.grid_Theme, 2).performClick();
		assertShows(theme, R.drawable.e2);
		assertEquals(125, theme.getImageAlpha());
		((SeekBar) editor.findViewById(R.id.sb_Theme_Opacity)).setProgress(100);
		assertEquals(250, theme.getImageAlpha());

		// Item 0 clears the overlay drawable.
		stripItem(editor, R.id.grid_Theme, 0).performClick();
		assertNull(theme.getDrawable());
	}

	@Test
	public void stickersMoveResizeShowOwnHandlesAndDelete() {
		ImageEditingActivity editor = openEditor(0);
		ViewGroup frame = editor.findViewById(R.id.main_frm);
		// Two stickers are added; the frame already holds three views, so the stickers become
		// children 3 and 4.
		editor.findViewById(R.id.iv_sticker).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.grid_Sticker).getVisibility());
		stripItem(editor, R.id.grid_Sticker, 0).performClick();
		editor.findViewById(R.id.iv_sticker).performClick();
		stripItem(editor, R.id.grid_Sticker, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StickerImageView first = (StickerImageView) frame.getChildAt(3);
		StickerImageView second = (StickerImageView) frame.getChildAt(4);
		// The newest sticker shows its handles.
		assertTrue(handlesShown(second));

		// Raw and view coordinates match here, so a move from (50,50) to (120,90) shifts the
		// sticker by (70,40) from a start of 0.
		touch(second, MotionEvent.ACTION_DOWN, 50, 50);
		touch(second, MotionEvent.ACTION_MOVE, 120, 90);
		touch(second, MotionEvent.ACTION_UP, 120, 90);
		assertEquals(70, second.getX(), 0.01);
		assertEquals(40, second.getY(), 0.01);
		int width = second.getWidth();
		// Child 2 is the resize handle; dragging it 30px right widens the layout by 30.
		View resize = second.getChildAt(2);
		touch(resize, MotionEvent.ACTION_DOWN, 5, 5);
		touch(resize, MotionEvent.ACTION_MOVE, 35, 5);
		assertEquals(width + 30, second.getLayoutParams().width);

		// A tap on an empty corner of the frame hides every sticker's handles; a tap on one
		// sticker then shows only its own.
		tap(frame, frame.getWidth() - 5, frame.getHeight() - 5);
		assertTrue(!handlesShown(first) && !handlesShown(second));
		tap(first, 50, 50);
		assertTrue(handlesShown(first) && !handlesShown(second));

		// Child 1 is the delete handle; its click takes the sticker out of the frame.
		first.getChildAt(1).performClick();
		assertEquals(-1, frame.indexOfChild(first));
	}

	@Test
	public void textDialogAddsTextStickerAndColourPickerReopensIt() {
		ImageEditingActivity editor = openEditor(0);
		ViewGroup frame = editor.findViewById(R.id.main_frm);
		editor.findViewById(R.id.iv_text).performClick();
		// The text dialog is the most recent one shown.
		TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_text)).setText("Hi");
		((Spinner) dialog.findViewById(R.id.sp_font)).setSelection(1);
		// OK with font position 1 gives a serif sticker in the dialog's default colour 0xff4488cc.
		dialog.findViewById(R.id.btn_ok).performClick();
		TextView text = (TextView) ((StickerTextView) frame.getChildAt(3)).getChildAt(0);
		assertEquals("Hi", text.getText().toString());
		assertEquals(0xff4488cc, text.getCurrentTextColor());
		assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());

		// Colour picked: the dialog comes back with the text, the font and that colour.
		editor.findViewById(R.id.iv_text).performClick();
		dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_text)).setText("Yo");
		((Spinner) dialog.findViewById(R.id.sp_font)).setSelection(2);
		// The colour button closes the text dialog and opens the colour picker, keeping the typed
		// text and font for the dialog that comes back.
		dialog.findViewById(R.id.btn_color).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// Idling lets the picker lay out so the hue bar has a measured height to touch.
		shadowOf(Looper.getMainLooper()).idle();
		// A third of the way down the hue bar is hue 240.
		View hueBar = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		touch(hueBar, MotionEvent.ACTION_DOWN, 1, hueBar.getMeasuredHeight() / 3f);
		// Confirming the picker brings back a new text dialog with the chosen colour.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
		assertEquals("Yo", ((TextView) dialog.findViewById(R.id.et_text)).getText().toString());
		assertEquals(2, ((Spinner) dialog.findViewById(R.id.sp_font)).getSelectedItemPosition());
		dialog.findViewById(R.id.btn_ok).performClick();
		// Only the hue changes; saturation and value stay those of the start colour.
		float[] hsv = new float[3];
		Color.colorToHSV(((TextView) ((ViewGroup) frame.getChildAt(4)).getChildAt(0)).getCurrentTextColor(), hsv);
		float[] start = new float[3];
		Color.colorToHSV(0xff4488cc, start);
		assertEquals(240, hsv[0], 1);
		assertEquals(start[1], hsv[1], 0.01);
		assertEquals(start[2], hsv[2], 0.01);

		// Colour picker cancelled: the dialog comes back with the default colour.
		editor.findViewById(R.id.iv_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_color).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// The third text sticker, child 5, keeps the default colour after the cancel.
		assertEquals(0xff4488cc, ((TextView) ((ViewGroup) frame.getChildAt(5)).getChildAt(0)).getCurrentTextColor());
	}
}
