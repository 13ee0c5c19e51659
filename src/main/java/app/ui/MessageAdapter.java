/*
 * Binds saved messages to recycler rows: each row shows the message text rendered from HTML and an
 * optional image decoded from stored bytes. Tapping the card returns the message, and the delete
 * icon asks for confirmation. The message list and callback are public and are read by those
 * listeners at click time. The callback must be the messages activity, because the listeners cast
 * it to that type.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.text.editor.R;

import callback.MessageCallback;
import model.SavedMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
	/**
	 * The constructor replaces this with the caller's list; the adapter keeps that same list
	 * object, so later changes to it show up here.
	 */
	public List<SavedMessage> messages = new ArrayList<>();
	public MessageCallback listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MessageViewHolder holder = (MessageViewHolder) viewHolder;
		SavedMessage message = this.messages.get(position);
		// The older overload lacks a flags parameter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			holder.text.setText(Html.fromHtml(message.message, Html.FROM_HTML_MODE_COMPACT));
		} else {
			holder.text.setText(Html.fromHtml(message.message));
		}
		// The listeners capture the position at bind time and look the message up again in
		// messages when clicked, so that index must still be valid then.
		holder.card.setOnClickListener(new MessageSelectListener(this, position));
		holder.deleteButton.setOnClickListener(new MessageDeleteClickListener(this, position));

		if (message.image != null) {
			// Decodes the whole byte array; if the bytes cannot be decoded, the bitmap is null and
			// the image view shows nothing.
			Bitmap bitmap = BitmapFactory.decodeByteArray(message.image, 0, message.image.length);
			// The else branch is needed because recycled holders may still show an old image.
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setVisibility(View.GONE);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false so that the recycler attaches the row itself.
		return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_message, viewGroup, false));
	}


	public MessageAdapter(Context context, List<SavedMessage> messages, MessageCallback listener) {

		this.messages = messages;
		this.listener = listener;
	}


	@Override
	public int getItemCount() {

		return this.messages.size();
	}


	public class MessageViewHolder extends RecyclerView.ViewHolder {
		public TextView text;
		public ImageView deleteButton;
		public ImageView image;
		public CardView card;

		public MessageViewHolder(View itemView) {
			super(itemView);

			text = itemView.findViewById(R.id.text_message);
			deleteButton = itemView.findViewById(R.id.image_delete);
			image = itemView.findViewById(R.id.image_message);
			card = itemView.findViewById(R.id.card_message);

		}


	}


}
