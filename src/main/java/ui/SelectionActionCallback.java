package ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.teltezo.text.editor.MainActivity;

/**
 * Insertion action mode of the editor: the system's menu is shown as it is.
 */
public class SelectionActionCallback implements ActionMode.Callback {
	/**
	 * The activity argument is not kept.
	 */
	public SelectionActionCallback(MainActivity activity) {}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning true lets the action mode start. False would cancel it.
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// False: the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// False: no item is handled here, so the text view's own handling applies.
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {

	}
}
