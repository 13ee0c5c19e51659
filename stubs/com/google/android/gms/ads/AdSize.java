// Stand-in for the ads SDK's banner size (the SDK is not served): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public final int width;
	public final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// The adaptive banner size for a width in dp; this stand-in always gives a 50 dp high bar.
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}
}
