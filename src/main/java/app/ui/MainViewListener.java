package app.ui;

import android.view.View;

import com.teltezo.text.editor.MainActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;

/**
 * Makes the given view visible when the ad is loaded; the activity argument is not kept.
 */
public class MainViewListener extends AdListener {
	public final BaseAdView view;

	public MainViewListener(MainActivity activity, BaseAdView view)
	{
		this.view = view;
	}

	@Override
	public void onAdLoaded() {
		// onAdOpened does nothing, so the view stays in its current state.
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdOpened() {

	}
}
