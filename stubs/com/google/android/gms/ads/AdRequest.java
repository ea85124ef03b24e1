package com.google.android.gms.ads;

/** Stand-in for the ad service's request (the service is not rebuilt). */
public class AdRequest {
	/** The id that marks the emulator as a test device. */
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		/** Adds a test device; no ad is ever served, so it changes nothing. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
