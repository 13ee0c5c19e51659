package model;

import java.io.Serializable;

/**
 * A stored message: its HTML text, the date in milliseconds as text and the optional image bytes.
 */
public class SavedMessage implements Serializable {
	/**
	 * Primary key of table_messages. Saving a message with the same id updates that row instead of
	 * adding one.
	 */
	public String id;
	public String message;
	public String date;
	public byte[] image;

}
