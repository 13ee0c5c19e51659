// Stand-in for the ads SDK's banner (the SDK is not served): a plain grey bar of the size asked,
// hidden until loadAd reports it loaded to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class AdView extends BaseAdView {
	public String adUnitId;
	public AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Calls onAdLoaded at once; the SDK loads asynchronously.
		listener.onAdLoaded();
	}
}
