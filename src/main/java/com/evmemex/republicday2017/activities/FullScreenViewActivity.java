/*
 * Shows one saved image full screen and lets the user set it as wallpaper, share it or delete it.
 * The image is picked by the static MyCreation.selectedPosition, used as an index into the static
 * list SavedImages.savedPaths. All three button handlers and onCreate read that same pair, so the
 * index must be valid for the list before this activity starts. Delete removes both the file and
 * the list entry and returns RESULT_OK to the caller. The banner ad loads only when NetworkChecker
 * reports a connection and follows the activity's pause, resume and destroy calls, while an
 * interstitial is requested on every create.
 */
package com.evmemex.republicday2017.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.adapters.FullScreenPagerAdapter;
import com.evmemex.republicday2017.helpaers.Lisa_StartActivity;
import com.evmemex.republicday2017.helpaers.NetworkChecker;
import com.evmemex.republicday2017.utility.SavedImages;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class FullScreenViewActivity extends Activity implements
		View.OnClickListener {
	private ImageView imageView;
	private FullScreenPagerAdapter pagerAdapter;
	private LinearLayout deleteButton, wallpaperButton;
	LinearLayout shareButton;
	private AdView adView;
	InterstitialAd interstitialAd;
	NetworkChecker connectionChecker;

	/**
	 * Called only after NetworkChecker reports a connection; the request carries test device
	 * entries.
	 */
	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	/**
	 * The interstitial is requested here but is shown only from AdClosedListener.onAdClosed.
	 */
	private void setupInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequestInterstitial);
		interstitialAd.setAdListener(new AdClosedListener());
	}

	/**
	 * Does nothing while the ad is still loading, so calling it too early has no effect.
	 */
	private void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	class AdClosedListener extends AdListener {
		@Override
		public void onAdClosed() {
			showInterstitial();
		}
	}

	public void setupHomeButton() {
		LinearLayout homeButton = (LinearLayout) findViewById(R.id.iv_Home);
		homeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent myIntent = new Intent(getApplicationContext(),
						Lisa_StartActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				myIntent.putExtra("ToHome", true);
				startActivity(myIntent);
				finish();
			}
		});
	}

	public void setupBackButton() {
		LinearLayout backButton = (LinearLayout) findViewById(R.id.iv_Back_Save);
		backButton.setOnClickListener(new BackClickListener());
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles the share, delete and wallpaper buttons registered in onCreate; every branch indexes
	 * savedPaths with MyCreation.selectedPosition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSetWallpaper:

			WallpaperManager wpm = WallpaperManager
					.getInstance(getApplicationContext());
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// decodeFile returns null when the file is missing or cannot be decoded; then
				// nothing is set.
				Bitmap bitmapImage = BitmapFactory.decodeFile(
						SavedImages.savedPaths
								.get(MyCreation.selectedPosition), options);
				if (bitmapImage == null) {
					// Throwing here sends an unreadable file to the same catch as a failing
					// setBitmap, which only logs the error, so no toast is shown.
					throw new IOException("Image cannot be read");
				}
				wpm.setBitmap(bitmapImage);
				// Suggests half the screen size; a 1080x1920 display, for example, suggests
				// 540x960.
				wpm.suggestDesiredDimensions(width / 2, height / 2);
				Toast.makeText(this, "Wallpaper Set Successfully...",
						Toast.LENGTH_LONG).show();

			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		case R.id.btnDelete:
			File file = new File(SavedImages.savedPaths
					.get(MyCreation.selectedPosition));
			// The file is deleted only if it exists, but the list entry below is removed either
			// way, so a path whose file has vanished is still dropped.
			if (file.exists()) {
				file.delete();
			}
			// Because selectedPosition is an int, this calls remove(int) and removes by index;
			// every later entry shifts down by one.
			SavedImages.savedPaths.remove(MyCreation.selectedPosition);
			// RESULT_OK tells the calling activity that savedPaths has changed.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.btnShare:

			Intent share = new Intent(Intent.ACTION_SEND);

			Uri imageUri = Uri.fromFile(new File(SavedImages.savedPaths
					.get(MyCreation.selectedPosition)));

			System.out.println("Posi 2---" + MyCreation.selectedPosition);
			share.putExtra(
					Intent.EXTRA_TEXT,
					"I Create this Owesome Uttrayan Selfi Photo Frame using Uttrayan Selfi Photo Frame App and Enjoy with All Friends... Install Now...\n\n"
							+ getString(R.string.share_link));
			share.setType("text/plain");
			share.setType("image/*");
			// The stored path goes out as a file Uri.
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(share, "Share Image using"));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_view);

		// The banner is shown and loaded only when connected; otherwise it is set to GONE and
		// never loaded.
		adView = (AdView) findViewById(R.id.adView);
		connectionChecker = new NetworkChecker(this);

		if (connectionChecker.isConnected()) {
			loadBannerAd();
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.GONE);
		}

		setupInterstitial();
		setupBackButton();
		setupHomeButton();

		imageView = (ImageView) findViewById(R.id.iv_image);
		imageView
				.setImageURI(Uri.parse(SavedImages.savedPaths
						.get(MyCreation.selectedPosition)));

		shareButton = (LinearLayout) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);
		deleteButton = (LinearLayout) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		wallpaperButton = (LinearLayout) findViewById(R.id.btnSetWallpaper);
		wallpaperButton.setOnClickListener(this);

		Intent i = getIntent();

		// selected image
		int position = i.getIntExtra("position", 0);
		pagerAdapter = new FullScreenPagerAdapter(this, SavedImages.savedPaths);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The banner is paused before super.onPause and resumed after super.onResume; adView is null
	 * only if the layout has no R.id.adView.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
