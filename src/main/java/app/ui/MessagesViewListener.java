package app.ui;

import android.view.View;

import com.teltezo.text.editor.ActivityMessages;

import u2.b_2;
import u2.f_2;

/**
 * Reveals the given view when callback e fires; the activity argument is not kept.
 */
public class MessagesViewListener extends b_2 {
	public final f_2 view;

	public MessagesViewListener(ActivityMessages activity, f_2 view)
	{
		this.view = view;
	}

	@Override
	public void e() {
		// Only e changes visibility; f leaves the view as it is.
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void f() {

	}
}
