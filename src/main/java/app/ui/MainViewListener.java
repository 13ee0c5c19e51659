package app.ui;

import android.view.View;

import com.teltezo.text.editor.MainActivity;

import u2.b_2;
import u2.f_2;

/**
 * Makes the given view visible when e fires; the activity argument is not kept.
 */
public class MainViewListener extends b_2 {
	public final f_2 view;

	public MainViewListener(MainActivity activity, f_2 view)
	{
		this.view = view;
	}

	@Override
	public void e() {
		// f does nothing, so the view stays in its current state.
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public void f() {

	}
}
