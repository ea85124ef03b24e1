/*
 * Final screen after editing: it previews the saved result and shares the saved file to Instagram,
 * WhatsApp or Twitter, with back and home buttons. It reads two static fields of
 * ImageEditingActivity: savedBitmap for the preview and savedImagePath for the shared file. Both
 * must be set before this screen starts. Every click builds the same share intent first, and each
 * app button then targets it at one package and shows a toast if that app cannot receive it.
 * onCreate requests an interstitial, and setupViews loads a native ad before wiring the buttons.
 */
package com.evmemex.republicday2017.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.helpaers.Lisa_StartActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class ImageSaveFinalActivity extends BaseAppActivity implements
		View.OnClickListener {

	private LinearLayout backButton, homeButton, instagramButton,
			whatsappButton, twitterButton;
	private Bitmap bitmap;
	private ImageView imageView, previewImage;
	private String imagePath = null;
	private boolean adLoaded = false;
	private InterstitialAd interstitialAd;
	private int sessionCount = 0;

	private void setupInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequestInterstitial);
		interstitialAd.setAdListener(new AdClosedListener());
	}

	/**
	 * Reached only from onAdClosed; it is skipped while the ad has not finished loading.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		setupInterstitial();
		setupViews();

	}

	private void setupViews() {
		((NativeExpressAdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder()
				.build());

		imageView = (ImageView) findViewById(R.id.iv_Show_Image);
		backButton = (LinearLayout) findViewById(R.id.iv_Back_Save);
		backButton.setOnClickListener(this);

		homeButton = (LinearLayout) findViewById(R.id.iv_Home);
		homeButton.setOnClickListener(this);

		instagramButton = (LinearLayout) findViewById(R.id.iv_instagram);
		instagramButton.setOnClickListener(this);
		whatsappButton = (LinearLayout) findViewById(R.id.iv_whatsapp);
		whatsappButton.setOnClickListener(this);
		twitterButton = (LinearLayout) findViewById(R.id.iv_Twitter);
		twitterButton.setOnClickListener(this);

		showPreview();
	}

	/**
	 * Uses ImageEditingActivity's bitmap by reference; FIT_XY stretches it to the view bounds
	 * without keeping the aspect ratio.
	 */
	void showPreview() {
		previewImage = (ImageView) findViewById(R.id.iv_Show_Image);
		bitmap = ImageEditingActivity.savedBitmap;
		previewImage.setImageBitmap(bitmap);
		previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onClick(View v) {
		// The share intent is built before the switch so the three app branches can reuse it; the
		// back and home branches ignore it.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(
				Intent.EXTRA_TEXT,
				"I Create this Owesome Republicday Photo Frame using 26 January Photo Frame App and Fill Proud and Enjoy with All Friends... Install Now...\n\n"
						+ getString(R.string.share_link));
		share.setType("text/plain");
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(ImageEditingActivity.savedImagePath)));

		switch (v.getId()) {
		case R.id.iv_Back_Save:
			finish();
			break;
		case R.id.iv_Home:
			Intent myIntent = new Intent(getApplicationContext(),
					Lisa_StartActivity.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			myIntent.putExtra("ToHome", true);
			startActivity(myIntent);
			finish();
			break;
		case R.id.iv_instagram:
			// setPackage limits the intent to one app; if that app is missing, startActivity
			// throws, and the catch shows a toast instead of crashing.
			try {
				share.setPackage("com.instagram.android");
				startActivity(share);
			} catch (Exception empty) {
				Toast.makeText(this, "Instagram doesn't installed",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.iv_whatsapp:
			try {
				share.setPackage("com.whatsapp");
				startActivity(share);
			} catch (Exception empty) {
				Toast.makeText(this, "WhatsApp doesn't installed",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.iv_Twitter:
			try {
				share.setPackage("com.twitter.android");
				startActivity(share);
			} catch (Exception empty) {
				Toast.makeText(this, "Twitter doesn't installed",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
