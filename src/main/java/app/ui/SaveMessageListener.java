/*
 * Save button of the save dialog: logs a Save_Message analytics event, then passes the activity to
 * the static save routine.
 */
package app.ui;

import android.content.DialogInterface;

import com.teltezo.text.editor.MainActivity;

public class SaveMessageListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public SaveMessageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Save the message
		activity.analytics.logEvent("Save_Message", "Save_Message");
		MainActivity.saveMessage(activity);
	}

}
