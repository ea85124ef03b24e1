/*
 * Runs the photo editor screen: the user picks a picture from the gallery or camera, then layers a
 * frame, a theme overlay with adjustable opacity, a brightness filter, image stickers and text
 * stickers onto one RelativeLayout, and saves the result. onCreate reads the frame drawable id
 * from the launching intent before initViews wires each toolbar button to the single onClick.
 * onClick toggles the option panels through three Boolean hidden flags and starts the camera,
 * gallery, text and save flows. Picker results return through onActivityResult under request codes
 * 1 and 2, and permission answers return through onRequestPermissionsResult under codes 4, 5 and
 * 6. Every added sticker view gets a random id recorded in addedViewIds, which hideStickerControls
 * walks before a capture; saving draws mainFrame to a bitmap, trims its transparent margins and
 * writes a JPEG.
 */
package com.evmemex.republicday2017.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.a.a.g_2;
import com.evmemex.republicday2017.MyTouch.ImageTouchListener;
import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.adapters.StickerAdapter;
import com.evmemex.republicday2017.adapters.ThemeAdapter;
import com.evmemex.republicday2017.dialog.TextInputDialog;
import com.evmemex.republicday2017.model.IntPair;
import com.evmemex.republicday2017.stickerview.StickerImageView;
import com.evmemex.republicday2017.stickerview.StickerTextView;
import com.evmemex.republicday2017.utility.FileUtils;
import com.evmemex.republicday2017.utility.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements View.OnClickListener so that one onClick can dispatch every toolbar button by its
 * view id.
 */
public class ImageEditingActivity extends BaseAppActivity implements
        View.OnClickListener {

    /**
     * Static, so the path outlives this activity instance; it is assigned in saveBitmap before the
     * write is attempted.
     */
    public static String savedImagePath;
    /**
     * Holds the trimmed capture from saveImage, and is set even when the write that follows fails.
     */
    public static Bitmap savedBitmap;
    /**
     * A 4x5 identity matrix. applyBrightness overwrites only entries 4, 9 and 14, the constant
     * offsets added to R, G and B, and leaves the scales and alpha row unchanged.
     */
    public float[] colorMatrix = {
            1, 0, 0, 0, 0, //R
            0, 1, 0, 0, 0, //G
            0, 0, 1, 0, 0, //B
            0, 0, 0, 1, 0, //A
    };
    /**
     * Sticker drawable ids whose list index equals the sticker grid position passed to
     * StickerItemClickListener.
     */
    ArrayList<Integer> stickerResources;
    /**
     * Theme pairs indexed by grid position. Only the second id of each pair is placed on the
     * overlay.
     */
    ArrayList<IntPair> themeItems;
    /**
     * Ids of every sticker and text view added to mainFrame. Nothing in this class removes
     * entries, so the list grows for the life of the screen.
     */
    ArrayList<Integer> addedViewIds = new ArrayList<>();
    /**
     * A single instance is shared by every TextInputDialog, so finished text always returns to the
     * same addTextSticker.
     */
    TextListener textListener = new TextStickerListener();
    /**
     * Holds the path of the camera target (prefixed "file:/") or of the gallery pick, and survives
     * recreation through the saved instance state.
     */
    private String imagePath;
    private ImageView imageView;
    private ImageView frameView;
    private ImageView themeView;
    private SeekBar brightnessSeekBar;
    private HorizontalListView themeGrid;
    private HorizontalListView stickerGrid;
    private SeekBar opacitySeekBar;
    private int stickerId;
    private int textId;
    /**
     * The frame drawable read from the "FrmID" extra in onCreate. It must be set before initViews,
     * which draws it into frameView.
     */
    private int frameId;
    private Bundle extras;
    private boolean imageSaved;
    private ImageView cameraButton;
    private ImageView galleryButton;
    private ImageView effectButton;
    private ImageView brightnessButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private ImageView saveButton;
    /**
     * Save is refused with a toast until a camera or gallery result has loaded an image.
     */
    private Boolean imageSelected = false;
    private ThemeAdapter themeAdapter;
    private StickerAdapter stickerAdapter;
    private RelativeLayout mainFrame;
    /**
     * True while the theme grid and opacity bar are hidden. Each toolbar branch flips its own
     * flag.
     */
    private Boolean effectPanelHidden = true;
    private Boolean brightnessPanelHidden = true;
    private Boolean stickerPanelHidden = true;
    private int selectedStickerRes;
    private LinearLayout themeSelectLayout;
    private InterstitialAd interstitialAd;
    private StickerImageView lastSticker;

    /**
     * Builds the target file under FileUtils.folderName on external storage, writes the bitmap and
     * broadcasts a media scan, returning true only when the stream work completes. The name has
     * one-second resolution, so two saves within the same second share a name and the later write
     * replaces the earlier file.
     */
    private boolean saveBitmap(Bitmap outputBitmap) {
        imageSaved = true;
        Log.v("TAG", "saveImageInCache is called");

        OutputStream outputStream = null;
        String uri = "";
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root.getAbsolutePath() + "/" + FileUtils.folderName);
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        dir.mkdirs();
        String photoFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        scanMediaFile(photoFileName);
        File imageFile = new File(dir, photoFileName);

        uri = "file://" + root.getAbsolutePath() + "/" + FileUtils.folderName + "/" + photoFileName;
        scanMediaFile(uri);
        savedImagePath = root.getAbsolutePath() + "/" + FileUtils.folderName + "/" + photoFileName;
        scanMediaFile(savedImagePath);
        Log.d("cache uri=", uri);
        try {
            outputStream = new FileOutputStream(imageFile);
            // Written as JPEG at quality 100. A failure in the write is logged and returned as
            // false, so the caller stays on this screen.
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // Asks the media scanner to index the finished file so that gallery apps list it.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile));
            sendBroadcast(scanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Adds brightness - 255 to each colour channel. The seek listener passes progress + 100, so
     * progress 155 gives offset 0 and no change, while progress 0 gives -155 and darkens every
     * channel.
     */
    private void applyBrightness(ImageView view, int brightness) {
        colorMatrix[4] = brightness - 255;
        colorMatrix[9] = brightness - 255;
        colorMatrix[14] = brightness - 255;

        ColorMatrix cm = new ColorMatrix(colorMatrix);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
        // The filter is set on imageView only, so the frame, theme overlay and stickers keep their
        // own brightness.
        view.setColorFilter(cmcf);
    }

    /**
     * The same listener serves both buttons and must tell them apart by its which argument.
     */
    private void showDialog(String label, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(label).setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener).create().show();
    }

    /**
     * A null MIME type lets the scanner infer the type from the file extension. The completion
     * callback is empty, so the scan result is ignored.
     */
    private void scanMediaFile(String photoPath) {
        MediaScannerConnection.scanFile(this,
                new String[]{photoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * After an interstitial closes, showAd runs again and shows one only if one is already loaded.
     * No new loadAd is issued here.
     */
    class InterstitialListener extends AdListener {
        @Override
        public void onAdClosed() {
            showAd();
        }
    }


    /**
     * Requests one interstitial when the screen is created, using the ad unit id from resources.
     */
    private void initAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialListener());
    }

    /**
     * The isLoaded guard keeps show from being called before loading finishes.
     */
    private void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Binds every view and listener. onCreate must set frameId first, because the frame drawable
     * is resolved here.
     */
    private void initViews() {


        themeSelectLayout = (LinearLayout) findViewById(R.id.ll_Select_Theme);
        galleryButton = (ImageView) findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);
        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);
        brightnessButton = (ImageView) findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        themeView = (ImageView) findViewById(R.id.iv_Theme);
        initThemeList();
        opacitySeekBar = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        opacitySeekBar.setVisibility(View.GONE);
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener());
        // This runs after the listener is attached. If the bar's progress was not already 50, the
        // listener fires and sets the theme alpha to 125 (50 * 2.5).
        opacitySeekBar.setProgress(50);
        mainFrame = (RelativeLayout) findViewById(R.id.main_frm);
        // A touch on the frame background hides all sticker handles. The listener returns false,
        // so the touch still reaches the other handlers.
        mainFrame.setOnTouchListener(new TouchHideListener());
        initStickerList();
        imageView = (ImageView) findViewById(R.id.iv_img);
        imageView.setOnClickListener(this);
        imageView.setOnTouchListener(new ImageTouchListener());
        frameView = (ImageView) findViewById(R.id.iv_frm);
        // If the "FrmID" extra was absent, getInt returned 0 and getDrawable throws
        // Resources.NotFoundException.
        frameView.setImageDrawable(getResources().getDrawable(frameId));
        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        brightnessSeekBar = (SeekBar) findViewById(R.id.seek_brightness);
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
    }

    /**
     * The data is loaded before the adapter is built, because the adapter is given themeItems at
     * construction.
     */
    private void initThemeList() {
        loadThemes();
        themeGrid = (HorizontalListView) findViewById(R.id.grid_Theme);
        themeAdapter = new ThemeAdapter(ImageEditingActivity.this, themeItems);
        themeGrid.setAdapter(themeAdapter);
        themeGrid.setOnItemClickListener(new ThemeItemClickListener());
    }

    /**
     * Like initThemeList, it fills stickerResources before handing it to the adapter.
     */
    private void initStickerList() {
        loadStickerIds();
        stickerGrid = (HorizontalListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(ImageEditingActivity.this, stickerResources);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new StickerItemClickListener());
    }

    /**
     * The order of the adds fixes which drawable each grid position yields.
     */
    private void loadStickerIds() {
        stickerResources = new ArrayList<>();

        stickerResources.add(R.drawable.s1);
        stickerResources.add(R.drawable.s2);

        stickerResources.add(R.drawable.s3);
        stickerResources.add(R.drawable.s4);
        stickerResources.add(R.drawable.s5);
        stickerResources.add(R.drawable.s6);
        stickerResources.add(R.drawable.s7);
        stickerResources.add(R.drawable.s8);
        stickerResources.add(R.drawable.s9);
        stickerResources.add(R.drawable.s10);
        stickerResources.add(R.drawable.s11);
        stickerResources.add(R.drawable.s13);
        stickerResources.add(R.drawable.s14);
        stickerResources.add(R.drawable.s15);
        stickerResources.add(R.drawable.s16);
        stickerResources.add(R.drawable.s17);
        stickerResources.add(R.drawable.s18);


    }

    /**
     * Entry 0 is never drawn as an overlay, because ThemeItemClickListener treats position 0 as
     * clearing the theme.
     */
    private void loadThemes() {
        themeItems = new ArrayList<>();
        themeItems.add(new IntPair(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        themeItems.add(new IntPair(R.drawable.e1_thumb, R.drawable.e1));
        themeItems.add(new IntPair(R.drawable.e2_thumb, R.drawable.e2));
        themeItems.add(new IntPair(R.drawable.e3_thumb, R.drawable.e3));
        themeItems.add(new IntPair(R.drawable.e4_thumb, R.drawable.e4));
        themeItems.add(new IntPair(R.drawable.e5_thumb, R.drawable.e5));
        themeItems.add(new IntPair(R.drawable.e6_thumb, R.drawable.e6));
        themeItems.add(new IntPair(R.drawable.e7_thumb, R.drawable.e7));
        themeItems.add(new IntPair(R.drawable.e8_thumb, R.drawable.e8));
        themeItems.add(new IntPair(R.drawable.e9_thumb, R.drawable.e9));
        themeItems.add(new IntPair(R.drawable.e10_thumb, R.drawable.e10));
        themeItems.add(new IntPair(R.drawable.e11_thumb, R.drawable.e11));
        themeItems.add(new IntPair(R.drawable.e12_thumb, R.drawable.e12));
        themeItems.add(new IntPair(R.drawable.e13_thumb, R.drawable.e13));
        themeItems.add(new IntPair(R.drawable.e14_thumb, R.drawable.e14));
        themeItems.add(new IntPair(R.drawable.e15_thumb, R.drawable.e15));


    }

    /**
     * The captured bitmap is kept in the static savedBitmap for the next screen, which is started
     * once the write succeeds.
     */
    private void saveImage() {
        // Capture comes first and the write second. The final screen opens only after saveBitmap
        // reports success, and on failure a toast is shown and the user stays here.
        Log.v("TAG", "saveImageInCache is called");
        savedBitmap = captureTrimmedBitmap();
        if (!saveBitmap(savedBitmap)) {
            Toast.makeText(ImageEditingActivity.this, "Image Not Saved...", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(ImageEditingActivity.this, ImageSaveFinalActivity.class));
        Toast.makeText(ImageEditingActivity.this, "Image Saved Successfully...", Toast.LENGTH_LONG).show();
    }

    /**
     * Copies mainFrame's drawing cache and crops it to the bounding box of pixels whose ARGB value
     * is not exactly 0. For a 100x80 capture with content in columns 10..89 and rows 5..74, left =
     * 10, right = 10, top = 5 and bottom = 5, giving an 80x70 result.
     */
    private Bitmap captureTrimmedBitmap() {
        mainFrame.setDrawingCacheEnabled(true);
        // The copy is taken before the drawing cache is switched off below, so its pixels stay
        // valid.
        Bitmap srcBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());

        // Bitmap.setConfig exists only from KitKat, so older devices keep the config of the cache
        // copy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            srcBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }

        mainFrame.setDrawingCacheEnabled(false);

        int pixelColor;
        int emptyColor = 0; // alpha = 0x00
        // The margins start at the full width and height, so every non-empty pixel can only shrink
        // them toward the minimum distance from each edge.
        int left = srcBitmap.getWidth();
        int right = srcBitmap.getWidth();
        int top = srcBitmap.getHeight();
        int bottom = srcBitmap.getHeight();

        int imageWidth = srcBitmap.getWidth();
        int imageHeight = srcBitmap.getHeight();

        // The scan is column-major with one getPixel call per pixel, so its cost grows with width
        // times height.
        for (int w = 0; w < imageWidth; w++) {
            for (int h = 0; h < imageHeight; h++) {
                pixelColor = srcBitmap.getPixel(w, h);

                if (pixelColor != emptyColor) {
                    if (w < left) {
                        left = w;
                    }
                    // For the rightmost non-empty column w, the right margin becomes imageWidth -
                    // w - 1. For example, width 100 and w = 89 gives 10.
                    if (imageWidth - w - 1 < right) {
                        right = imageWidth - w - 1;
                    }
                    if (h < top) {
                        top = h;
                    }
                    // For the lowest non-empty row h, the bottom margin becomes imageHeight - h - 1.
                    if (imageHeight - h - 1 < bottom) {
                        bottom = imageHeight - h - 1;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, left, top, imageWidth - left - right,
                imageHeight - top - bottom);
        return newBitmap;
    }

    /**
     * Collects whichever of storage and camera are still missing and asks for them in one request
     * under code 4. A false return means the answer arrives later in onRequestPermissionsResult,
     * which opens the camera on a grant.
     */
    private boolean checkCameraPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    4);
            return false;
        }
        return true;
    }


    /**
     * Resolves each recorded id inside mainFrame. An id with no matching view yields null, which
     * fails both instanceof checks and is skipped.
     */
    private void hideStickerControls() {
        for (int i = 0; i < addedViewIds.size(); i++) {
            View view = mainFrame.findViewById(addedViewIds.get(i));
            if (view instanceof StickerImageView)
                ((StickerImageView) view).setControlItemsHidden(true);
            if (view instanceof StickerTextView)
                ((StickerTextView) view).setControlItemsHidden(true);
        }
    }

    /**
     * Request code 2 makes onActivityResult resolve the picked content URI to a file path.
     */
    private void openGallery() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                2);
    }

    /**
     * Does nothing when no app handles the capture intent or when the target file cannot be
     * created. EXTRA_OUTPUT makes the camera write into that file, so case 1 of onActivityResult
     * reads imagePath rather than the result intent.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("ImageEditingActivity", "opencamera: ", ex);
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent,
                        1);
            }

        }
    }

    /**
     * createTempFile inserts random digits between the timestamp prefix and ".jpg", so each
     * capture gets a distinct file in the Camera subfolder.
     */
    private File createImageFile() throws IOException {
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + FileUtils.folderName + "/Camera";
        File storageDirectory = new File(storageDir);
        storageDirectory.mkdirs();
        File image = File.createTempFile(
                timeStamp,
                ".jpg",
                storageDirectory
        );
        imagePath = "file:/" + image.getAbsolutePath();
        return image;
    }

    /**
     * Hands the path to the g_2 call chain, which is given imageView last. It then attaches a new
     * ImageTouchListener in place of the one set in initViews.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void loadImage(String imagePath) {
        g_2.a(this).a(imagePath).h().b().a(imageView);
        imageView.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera, are ignored, so imageSelected
     * stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 20 closes this screen when its result carries ToHome set to true.
                case 20:

                    extras = intent.getExtras();
                    if (extras.getBoolean("ToHome")) {
                        finish();
                    }

                    break;
                case 2:
                    // Resolves the gallery's content URI to a file path. Any "file:/" prefix is
                    // stripped before loading.
                    imagePath = FileUtils.getPathFromUri(this, intent.getData());
                    loadImage(imagePath.replace("file:/", ""));
                    imageSelected = true;
                    break;
                case 1:
                    // Uses the path set by createImageFile, or the one restored by
                    // onRestoreInstanceState if the screen was recreated while the camera was
                    // open.
                    loadImage(imagePath.replace("file:/", ""));
                    imageSelected = true;
                    break;

                default:
                    break;
            }


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.iv_camera):
                hideStickerControls();
                // Below API 23, permissions are granted at install, so runtime checks are made
                // only from API 23 on. checkSelfPermission on the activity is reached only in
                // those branches.
                if (Build.VERSION.SDK_INT < 23) {
                    openCamera();
                } else if (checkCameraPermissions()) {
                    openCamera();
                }

                break;
            case (R.id.iv_gallery):
                if (Build.VERSION.SDK_INT < 23) {
                    openGallery();

                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                break;
            // Closes every panel before the text dialog opens. The dialog starts with empty text
            // and reports back through the shared textListener.
            case R.id.iv_text:
                hideStickerControls();
                stickerGrid.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                themeGrid.setVisibility(View.GONE);
                stickerPanelHidden = true;
                effectPanelHidden = true;

                TextInputDialog textInputDialog = new TextInputDialog(this, "", textListener);
                textInputDialog.show();
                break;
            // Toggles the brightness bar and hides the other panels. Closing it also resets the
            // sticker and effect flags.
            case (R.id.iv_brightness):
                hideStickerControls();
                if (brightnessPanelHidden) {
                    brightnessSeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.GONE);
                    stickerGrid.setVisibility(View.GONE);
                    brightnessPanelHidden = false;
                } else {
                    brightnessSeekBar.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.GONE);
                    stickerGrid.setVisibility(View.GONE);
                    brightnessPanelHidden = true;
                    stickerPanelHidden = true;
                    effectPanelHidden = true;
                }

                break;
            // The effect panel shows the theme grid and the opacity bar together, and the
            // brightness bar is hidden in both branches.
            case (R.id.iv_effect):
                hideStickerControls();
                if (effectPanelHidden) {
                    stickerGrid.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    themeGrid.setVisibility(View.VISIBLE);
                    effectPanelHidden = false;
                } else {
                    stickerGrid.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.GONE);
                    stickerPanelHidden = true;
                    effectPanelHidden = true;
                }
                brightnessSeekBar.setVisibility(View.GONE);
                break;
            // Toggles the sticker grid the same way, always hiding the theme controls and the
            // brightness bar.
            case (R.id.iv_sticker):
                hideStickerControls();
                if (stickerPanelHidden) {
                    stickerGrid.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.GONE);
                    stickerPanelHidden = false;
                } else {
                    stickerGrid.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    themeGrid.setVisibility(View.GONE);
                    stickerPanelHidden = true;
                    effectPanelHidden = true;
                }
                brightnessSeekBar.setVisibility(View.GONE);
                break;
            // The panels and sticker handles are hidden before saveImage, so the drawing cache
            // taken from mainFrame shows stickers without their control items.
            case R.id.ivSave:
                opacitySeekBar.setVisibility(View.GONE);
                stickerGrid.setVisibility(View.GONE);
                themeGrid.setVisibility(View.GONE);
                if (imageSelected) {
                    hideStickerControls();
                    if (Build.VERSION.SDK_INT < 23) {
                        saveImage();

                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveImage();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The save request has its own code 6, whose grant saves.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    }
                } else
                    Toast.makeText(ImageEditingActivity.this, "Image is not selected ", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }


    }

    /**
     * The order matters: the extras are read and frameId is set before initViews uses them. A
     * missing "FrmID" extra gives 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_editing);
        initAd();
        extras = getIntent().getExtras();
        frameId = extras.getInt("FrmID");


        initViews();
    }

    /**
     * Routes each permission answer by the request code used when asking: 4 for camera plus
     * storage, 5 for gallery reads and 6 for saving. An interrupted request arrives with empty
     * grantResults and changes nothing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // The map is prefilled with GRANTED, so a permission left out of the request
                // because it was already granted still counts. If only CAMERA was requested and
                // granted, both entries read GRANTED and the camera opens.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("ImageEditingActivity", "sms & location services permission granted");
                        openCamera();
                    } else {
                        Log.d("ImageEditingActivity", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialog("SMS and Location Services Permission required for this app", new PermissionDialogListener());
                        }
                        //permission is denied (and never ask again is checked): shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
            case 5:
                // an interrupted request delivers no results
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openGallery();

                } else {
                    // Asked again only while the system will still show the request, so a "never
                    // ask again" denial ends the asking.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                break;
            case 6:
                // Only a grant saves. A denial leaves the screen unchanged, with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
                break;
        }
    }

    /** The camera's target path must outlive a recreation while the camera app is open. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    /**
     * This runs after onStart and before onActivityResult is delivered, so case 1 there sees the
     * camera path restored here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("imagePath");
    }

    /**
     * Hides the sticker handles each time the screen returns to the foreground, for example after
     * a picker or the final screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideStickerControls();
    }

    /**
     * Only the positive button asks again. Cancel reaches the default branch and does nothing.
     */
    class PermissionDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {

                case DialogInterface.BUTTON_POSITIVE:
                    ImageEditingActivity.this.checkCameraPermissions();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Maps progress to the int alpha (0..255) by multiplying by 2.5 and truncating: 50 gives 125
     * and 100 gives 250.
     */
    class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            themeView.setAlpha((int) (progress * 2.5));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the events continue to other handlers.
     */
    class TouchHideListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            hideStickerControls();
            return false;
        }
    }

    /**
     * Adds 100 to the progress before applyBrightness, so progress 155 gives neutral brightness.
     * It also keeps the bar visible while it is dragged.
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            applyBrightness(imageView, progress + 100);
            brightnessSeekBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Position 0 clears the overlay and leaves the grid open. Any other position stretches the
     * pair's second drawable over the frame with FIT_XY and closes the grid.
     */
    class ThemeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (position == 0) {
                themeView.setImageDrawable(null);
            } else {
                themeView.setImageDrawable(getResources().getDrawable(themeItems.get(position).getSecond()));
                themeView.setScaleType(ImageView.ScaleType.FIT_XY);
                themeGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tap creates a new StickerImageView, so picking the same sticker twice adds two
     * independent views.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * This listener is attached only to StickerImageView instances, so the cast in onClick
         * holds.
         */
        class StickerTapListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            lastSticker = new StickerImageView(ImageEditingActivity.this);
            selectedStickerRes = stickerResources.get(position);
            lastSticker.setImageResource(selectedStickerRes);
            // A negative random id is negated: for -7, -7 - (-14) gives 7. The id is recorded so
            // that hideStickerControls can find the view later.
            stickerId = new Random().nextInt();
            if (stickerId < 0)
                stickerId = stickerId - stickerId * 2;
            lastSticker.setId(stickerId);
            addedViewIds.add(stickerId);
            lastSticker.setOnClickListener(new StickerTapListener());
            mainFrame.addView(lastSticker);
            stickerGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the finished text from TextInputDialog and places it on mainFrame as a
     * StickerTextView. The view is added before its color and font are set.
     */
    class TextStickerListener implements TextListener {
        @Override
        public void addTextSticker(String text, int color, String font, String type) {
            StickerTextView textView = new StickerTextView(ImageEditingActivity.this);
            textView.setText(text);
            mainFrame.addView(textView);
            textView.setColor(color);
            textView.setFont(font);
            // Uses the same sign flip as sticker ids, and the id is recorded in addedViewIds for
            // hideStickerControls.
            textId = new Random().nextInt();
            if (textId < 0)
                textId = textId - textId * 2;
            textView.setId(textId);
            addedViewIds.add(textId);

        }

        @Override
        public void openColorPicker(final String text, final String font) {
            new AmbilWarnaDialog(ImageEditingActivity.this, 0xff4488cc, new ColorPickerCallback(text, font)).show();
        }

        /**
         * Keeps the text and font that were typed, because the picker's callbacks receive only the
         * dialog and the colour.
         */
        class ColorPickerCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
            final String text;
            final String font;

            ColorPickerCallback(String text, String font) {
                this.text = text;
                this.font = font;
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                TextInputDialog textInputDialog = new TextInputDialog(ImageEditingActivity.this,
                        textListener, color,
                        text, font);
                textInputDialog.show();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                TextInputDialog textInputDialog = new TextInputDialog(ImageEditingActivity.this,
                        textListener, 0xff4488cc,
                        text, font);
                textInputDialog.show();
            }
        }
    }


    /**
     * Links TextInputDialog to this screen. It is implemented by TextStickerListener and passed to
     * every dialog through textListener.
     */
    public interface TextListener {

        void addTextSticker(String text, int color, String font, String type);

        void openColorPicker(String text, String font);

    }
}
