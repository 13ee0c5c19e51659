package app.ui;

import android.content.DialogInterface;

import com.teltezo.text.editor.MainActivity;

/**
 * Saves the current message without logging an analytics event.
 */
public class MainActivityClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public MainActivityClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Save the message
		MainActivity.saveMessage(activity);
	}

}
