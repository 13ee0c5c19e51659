// Stand-in for the ads SDK's banner (the SDK is not served): a plain grey bar of the size asked,
// hidden until loadAd reports it loaded to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

import u2.b_2;
import u2.f_2;

public class AdView extends f_2 {
	public String adUnitId;
	public b_2 listener;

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

	public void setAdListener(b_2 listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.e();
	}
}
