package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial (the service is not rebuilt): no ad is ever served. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Requests nothing, unlike the real class.
	 */
	public void loadAd(AdRequest request) {
	}

	/** Never, since no ad is served. */
	public boolean isLoaded() {
		return false;
	}

	/** There is nothing to show. */
	public void show() {
	}
}
