package app.ui;

import android.content.Context;

/**
 * Process-wide mutable state reached through the static instance.
 */
public class SessionState {

	public Context context;
	public int count = 0;
	public long timestamp;
	public static SessionState instance = new SessionState();

}
