package app.ui;

import android.view.View;

import com.teltezo.text.editor.ActivityMessages;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;

/**
 * Reveals the given view when the ad is loaded; the activity argument is not kept.
 */
public class MessagesViewListener extends AdListener {
	public final BaseAdView view;

	public MessagesViewListener(ActivityMessages activity, BaseAdView view)
	{
		this.view = view;
	}

	@Override
	public void onAdLoaded() {
		// Only onAdLoaded changes visibility; onAdOpened leaves the view as it is.
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdOpened() {

	}
}
