/*
 * Delete button of the confirmation dialog: removes the saved message's row by id from the
 * messages table, then has the activity reload its list.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.teltezo.text.editor.ActivityMessages;

import database.DatabaseHelper;
import model.SavedMessage;

public class DeleteMessageListener implements DialogInterface.OnClickListener {
	public final ActivityMessages activity;
	public final SavedMessage message;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatabaseHelper database = activity.database;
		try {
			SQLiteDatabase db = database.getWritableDatabase();
			// The id is bound as a parameter to the "id=?" clause; if no row matches, nothing is
			// deleted.
			db.delete("table_messages", "id=?", new String[]{message.id});
			db.close();
		} catch (Exception e) {
			Log.e("EDIT", e.getLocalizedMessage());
		}
		// Runs after the try block, so the list reloads even when the delete threw.
		activity.reloadMessages();
	}

	public DeleteMessageListener(ActivityMessages activity, SavedMessage message) {
		this.activity = activity;
		this.message = message;
	}

}
