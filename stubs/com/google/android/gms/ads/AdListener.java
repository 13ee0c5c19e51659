// Stand-in for the ads SDK's banner listener (the SDK is not served): onAdLoaded when an ad is loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {

	}

	public void onAdOpened() {

	}
}
