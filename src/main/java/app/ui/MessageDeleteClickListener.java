/*
 * Delete icon of a message row: looks up the message at its stored position and shows a
 * confirmation dialog. The dialog's Delete button removes that message, and its Cancel button does
 * nothing.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.teltezo.text.editor.ActivityMessages;

import callback.MessageCallback;
import model.SavedMessage;

public class MessageDeleteClickListener implements View.OnClickListener {
	public final MessageAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {
		MessageCallback callback = adapter.listener;
		SavedMessage message = adapter.messages.get(position);
		// The adapter's callback must be an ActivityMessages, otherwise this cast throws
		// ClassCastException.
		ActivityMessages activity = (ActivityMessages) callback;
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle("Delete Message");
		DialogInterface.OnClickListener onSave = new DeleteMessageListener(activity, message);
		alertBuilder.setPositiveButton("Delete", onSave);
		DialogInterface.OnClickListener onCancel = new CancelListener(activity);
		alertBuilder.setNegativeButton("Cancel", onCancel);
		alertBuilder.show();
	}

	public MessageDeleteClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
