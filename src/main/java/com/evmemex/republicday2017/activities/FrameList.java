/*
 * Shows a grid of twenty frame thumbnails and opens the image editor with the full frame that
 * matches the tapped thumbnail. onCreate fills frames first and then hands that same list to
 * FrameAdapter, which draws each pair's first drawable. The grid's click listener reads the second
 * drawable of the pair at the tapped position, so the list order must match what the grid shows.
 * The back button finishes this screen and the home button restarts the start activity in a
 * cleared task. A banner ad loads only when a network is active; otherwise its container is
 * hidden.
 */
package com.evmemex.republicday2017.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.adapters.FrameAdapter;
import com.evmemex.republicday2017.model.IntPair;
import com.evmemex.republicday2017.helpaers.Lisa_StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FrameList extends AppCompatActivity {

	private FrameAdapter frameAdapter;
	private GridView frameGrid;
	private AdView adView;
	/**
	 * Each pair holds a thumbnail drawable id first and the full frame drawable id second; for
	 * example, index 0 is t1 with frame_1 and index 19 is t20 with frame_20. The list is shared by
	 * reference with frameAdapter, so it must be filled before the adapter is built.
	 */
	ArrayList<IntPair> frames;

	/**
	 * Called from onCreate only when isNetworkAvailable returns true.
	 */
	private void loadAd() {
		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Assigns a fresh list on every call, so an adapter built earlier would keep the previous
	 * list.
	 */
	private void loadFrames() {
		frames = new ArrayList<IntPair>();

		frames.add(new IntPair(R.drawable.t1, R.drawable.frame_1));
		frames.add(new IntPair(R.drawable.t2, R.drawable.frame_2));
		frames.add(new IntPair(R.drawable.t3, R.drawable.frame_3));
		frames.add(new IntPair(R.drawable.t4, R.drawable.frame_4));
		frames.add(new IntPair(R.drawable.t5, R.drawable.frame_5));
		frames.add(new IntPair(R.drawable.t6, R.drawable.frame_6));
		frames.add(new IntPair(R.drawable.t7, R.drawable.frame_7));
		frames.add(new IntPair(R.drawable.t8, R.drawable.frame_8));
		frames.add(new IntPair(R.drawable.t9, R.drawable.frame_9));
		frames.add(new IntPair(R.drawable.t10, R.drawable.frame_10));
		frames.add(new IntPair(R.drawable.t11, R.drawable.frame_11));
		frames.add(new IntPair(R.drawable.t12, R.drawable.frame_12));
		frames.add(new IntPair(R.drawable.t13, R.drawable.frame_13));
		frames.add(new IntPair(R.drawable.t14, R.drawable.frame_14));
		frames.add(new IntPair(R.drawable.t15, R.drawable.frame_15));
		frames.add(new IntPair(R.drawable.t16, R.drawable.frame_16));
		frames.add(new IntPair(R.drawable.t17, R.drawable.frame_17));
		frames.add(new IntPair(R.drawable.t18, R.drawable.frame_18));
		frames.add(new IntPair(R.drawable.t19, R.drawable.frame_19));
		frames.add(new IntPair(R.drawable.t20, R.drawable.frame_20));
	}

	/**
	 * Returns false when getActiveNetworkInfo gives null, which means no active network, and true
	 * while that network is connected or still connecting.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * NEW_TASK together with CLEAR_TASK starts Lisa_StartActivity as the only activity in a new
	 * task and passes ToHome=true; finish() then closes this screen as well.
	 */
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is hidden before the layout is set.
		getSupportActionBar().hide();
		setContentView(R.layout.activity_frame_list);
		// Looked up before the network check so the whole ad strip can be set to GONE when
		// offline.
		LinearLayout lnrAd = (LinearLayout) findViewById(R.id.ll_Ad_Crop);
		loadFrames();

		setupBackButton();
		setupHomeButton();

		adView = (AdView) findViewById(R.id.adView);

		frameGrid = (GridView) findViewById(R.id.grid_Frame);
		// The adapter and FrameItemClickListener read the same frames list, so grid position n
		// always maps to frames.get(n).
		frameAdapter = new FrameAdapter(this, frames);
		frameGrid.setAdapter(frameAdapter);

		if (isNetworkAvailable()) {
			loadAd();
		} else {
			lnrAd.setVisibility(View.GONE);
		}

		frameGrid.setOnItemClickListener(new FrameItemClickListener());
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class FrameItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Sends the tapped pair's full frame id as the FrmID extra; tapping the third cell,
			// for example, sends R.drawable.frame_3.
			Intent intent = new Intent(FrameList.this,
					ImageEditingActivity.class);
			intent.putExtra("FrmID", frames.get(position).getSecond());
			startActivity(intent);
		}
	}
}
