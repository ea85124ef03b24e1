/*
 * Asks ConnectivityManager for the active network on each call, using the context kept at
 * construction.
 */
package com.evmemex.republicday2017.helpaers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether there is an active network that is connected or connecting.
 */
public class NetworkChecker {
	private Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}
}
