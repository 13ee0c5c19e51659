/*
 * After every change, converts the editor's text and its style spans to HTML and stores it in the
 * activity's preferences under last_message; the other two callbacks do nothing.
 */
package ui;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.teltezo.text.editor.MainActivity;

/**
 * Keeps the editor text as the draft ("last_message") after every change.
 */
public class EditorTextWatcher implements TextWatcher {
	public final MainActivity activity;

	public EditorTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stored as HTML so that bold and italic spans survive into the next start.
		activity.preferences.editor.putString("last_message", Html.toHtml(s));
		// commit writes synchronously, so a screen started right after this reads the new draft.
		activity.preferences.editor.commit();
	}
}
