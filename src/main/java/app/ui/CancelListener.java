/*
 * Cancel button of the delete dialog: does nothing, so the dialog simply dismisses itself.
 */
package app.ui;

import android.content.DialogInterface;

import com.teltezo.text.editor.ActivityMessages;

public class CancelListener implements DialogInterface.OnClickListener {
	public CancelListener(ActivityMessages activity) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Close the alert
	}

}
