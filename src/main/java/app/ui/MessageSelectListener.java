package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltezo.text.editor.ActivityMessages;

import callback.MessageCallback;
import model.SavedMessage;

/**
 * Returns the tapped message to the caller with RESULT_OK and closes the list.
 */
public class MessageSelectListener implements View.OnClickListener {
	public final MessageAdapter adapter;
	public final int position;

	@Override
	public void onClick(View v) {

		MessageCallback callback = this.adapter.listener;
		SavedMessage message = this.adapter.messages.get(position);
		// Assumes the adapter's callback is the ActivityMessages instance; anything else throws
		// ClassCastException.
		ActivityMessages activity = (ActivityMessages) callback;
		Intent data = new Intent();
		// SavedMessage must be Serializable or Parcelable to go into the extra.
		data.putExtra("message", message);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	public MessageSelectListener(MessageAdapter adapter,  int position) {
		this.adapter = adapter;
		this.position = position;
	}

}
