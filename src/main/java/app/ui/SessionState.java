/*
 * Process-wide singleton holding a context, a press count and the last press time.
 */
package app.ui;

import android.content.Context;

public class SessionState {

	public Context context;
	public int pressCount = 0;
	public long lastPressTime;
	public static SessionState instance = new SessionState();

}
