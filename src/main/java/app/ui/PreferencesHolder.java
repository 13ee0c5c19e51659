/*
 * Process-wide singleton holding shared preferences and their editor, both initially null.
 */
package app.ui;

import android.content.SharedPreferences;

public class PreferencesHolder {
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public static PreferencesHolder instance = new PreferencesHolder();

}
