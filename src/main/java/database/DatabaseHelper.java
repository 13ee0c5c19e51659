/*
 * Opens the database at version 1; SQLiteOpenHelper calls onCreate once, when the database file
 * does not yet exist, to create the message table.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the message database and creates table_messages on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "textor_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is a TEXT primary key, so two rows cannot share an id.
		db.execSQL("CREATE TABLE table_messages (id TEXT PRIMARY KEY, message TEXT, date TEXT, image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
