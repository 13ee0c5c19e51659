package helpers;

import android.content.Context;

import database.DatabaseHelper;

/**
 * The database helper of the current screen, reached through the static instance.
 */
public class MessageStore {
	public Context context;
	public DatabaseHelper databaseHelper;
	/**
	 * One shared instance. Its fields start null and hold whatever was assigned last.
	 */
	public static MessageStore instance = new MessageStore();

}
