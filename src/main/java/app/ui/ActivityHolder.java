package app.ui;

import android.view.View;

import com.teltezo.text.editor.MainActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Hides the banner container while the keyboard is open and shows it again after.
 */
public class ActivityHolder implements KeyboardVisibilityEventListener {
	public final MainActivity activity;

	public ActivityHolder(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(boolean isOpen) {
		activity.binding.adContainer.setVisibility(isOpen ? View.GONE : View.VISIBLE);
	}
}
