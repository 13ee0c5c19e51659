package app.ui;

import com.teltezo.text.editor.MainActivity;

import n8.d_2;

/**
 * Keeps a reference to the main activity for the d_2 callback.
 */
public class ActivityHolder implements d_2 {
	public final MainActivity activity;

	public ActivityHolder(MainActivity activity)
	{
		this.activity = activity;
	}
}
