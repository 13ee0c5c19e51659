// Stand-in for the ads SDK's base banner view (the SDK is not served): a plain view group.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

	public BaseAdView(Context context) {
		super(context);
	}
}
