/*
 * Rate button of the rating dialog: closes the dialog, records app_review as done, and opens the
 * store listing for this package, falling back to the web listing.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltezo.text.editor.MainActivity;

public class RateAppListener implements View.OnClickListener {
	public final MainActivity activity;
	public final Dialog dialog;

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			PreferencesHolder prefs = activity.preferences;
			// The flag is committed before the launch, so it stays set even if no store app opens.
			prefs.editor.putBoolean("app_review", true);
			prefs.editor.commit();
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(
							"market://details?id="
									+ activity.getPackageName()
					)
			);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=".concat(activity.getPackageName()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			}
		}
	}

	public RateAppListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

}
