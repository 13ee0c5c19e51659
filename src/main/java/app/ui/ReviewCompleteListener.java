package app.ui;

import com.teltezo.text.editor.MainActivity;

import v5.a_2;
import v5.o;

/**
 * Marks the review as done once the review task callback arrives.
 */
public final class ReviewCompleteListener implements a_2 {
	public final MainActivity activity;

	@Override
	public final void a(o task)
	{
		this.activity.preferences.editor.putBoolean("app_review", true);
		// commit writes synchronously, so the flag is stored before this returns.
		this.activity.preferences.editor.commit();
	}

	public ReviewCompleteListener(MainActivity activity) {
		this.activity = activity;
	}
}
