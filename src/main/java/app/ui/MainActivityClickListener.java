package app.ui;

import android.content.DialogInterface;

import com.teltezo.text.editor.MainActivity;

/**
 * Cancel button of the save dialog: nothing is saved, the dialog dismisses itself.
 */
public class MainActivityClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public MainActivityClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Close the alert
	}

}
