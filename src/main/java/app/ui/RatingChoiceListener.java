/*
 * Rating dialog button: dismisses the dialog and saves the chosen value, the current visit count
 * and the current time in milliseconds to preferences.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.teltezo.text.editor.MainActivity;

import java.util.Calendar;

public class RatingChoiceListener implements View.OnClickListener {
	public final MainActivity activity;
	public final Dialog dialog;
	public final int choice;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// Only choice 3 marks the review as done; for example, choice 3 stores app_review true and
		// review_dialog_count 3, while choice 1 stores the count but leaves app_review untouched.
		if (this.choice == 3) {

			this.activity.preferences.editor.putBoolean("app_review", true);
			this.activity.preferences.editor.commit();
		}
		this.activity.preferences.editor.putInt("review_dialog_count", this.choice);
		this.activity.preferences.editor.commit();
		this.activity.preferences.editor.putInt("last_review_pos", activity.visitCount);
		this.activity.preferences.editor.commit();
		this.activity.preferences.editor.putLong("last_review_time", Calendar.getInstance().getTimeInMillis());
		this.activity.preferences.editor.commit();
	}

	public RatingChoiceListener(MainActivity activity, Dialog dialog, int choice) {
		this.activity = activity;
		this.dialog = dialog;
		this.choice = choice;
	}

}
