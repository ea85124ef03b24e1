package com.google.android.gms.ads;

/** Stand-in for the ad service's listener; no ad is ever served, so nothing calls it. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
