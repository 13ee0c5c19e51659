/*
 * Marks the in-app review as done once the review-info request completes.
 */
package app.ui;

import com.teltezo.text.editor.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
	public final MainActivity activity;

	@Override
	public final void onComplete(Task<ReviewInfo> task)
	{
		// onComplete also runs for failed tasks, so the flag is set whether or not the request
		// succeeded.
		this.activity.preferences.editor.putBoolean("app_review", true);
		this.activity.preferences.editor.commit();
	}

	public ReviewCompleteListener(MainActivity activity) {
		this.activity = activity;
	}
}
