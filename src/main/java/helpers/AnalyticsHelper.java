package helpers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands each event to analytics with its value in the bundle; set up in onCreate before use.
 */
public class AnalyticsHelper {
	/**
	 * Stays null until assigned. logEvent before then throws NullPointerException.
	 */
	public FirebaseAnalytics firebaseAnalytics;
	public static AnalyticsHelper instance = new AnalyticsHelper();

	public void logEvent(String event, String value) {
		Bundle bundle = new Bundle();
		// Every event carries its detail under the single key "value".
		bundle.putString("value", value);
		firebaseAnalytics.logEvent(event, bundle);
	}
}
