/*
 * Tests the rating prompt that the editor may show at start, which is driven by five preference
 * values: app_visit, last_review_pos, review_dialog_count, last_review_time and app_review. start
 * seeds those values and launches the editor; the tests then read the sheet title, press its
 * buttons and check what was written back. Depending on the stored values, the editor shows the
 * sheet, shows nothing, or takes an in-app path that marks app_review once the main looper idles.
 */
package com.teltezo.text.editor;

import static com.teltezo.text.editor.MainActivityTest.preferences;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ActivityHolder;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    // Starts the editor after the given visits, last prompt (visit, hours ago) and showings.
    private static MainActivity start(int visits, int lastPromptVisit, long hoursAgo, int showings) {
        // Written with commit before the activity starts, so onCreate reads these values; a
        // negative hoursAgo leaves last_review_time unset.
        SharedPreferences.Editor stored = preferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("app_visit", visits).putInt("last_review_pos", lastPromptVisit)
                .putInt("review_dialog_count", showings);
        if (hoursAgo >= 0) {
            stored.putLong("last_review_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo));
        }
        stored.commit();
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static Dialog reviewSheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when nothing was shown or when the latest dialog is no longer showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String title(Dialog sheet) {
        // The title changes with the number of earlier showings, which the tests use to tell the
        // showings apart.
        return ((TextView) sheet.findViewById(R.id.text_ratings_title)).getText().toString();
    }

    @Test
    public void reviewSheetContinueOpensStoreAndMarksReviewGiven() {
        // Two visits and no earlier showing open the sheet with the title for zero showings.
        MainActivity activity = start(2, 0, -1, 0);
        Dialog sheet = reviewSheet();
        assertEquals("Hey...would you rate this app?", title(sheet));

        sheet.findViewById(R.id.text_ratings_continue).performClick();
        // Continue dismisses the sheet, marks app_review and opens the store page for the app's
        // package.
        assertFalse(sheet.isShowing());
        assertTrue(preferences(activity).getBoolean("app_review", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.teltezo.text.editor", store.getDataString());
    }

    @Test
    public void reviewSheetFollowsTheSchedule() {
        // Too few visits since the last prompt, then enough visits but under 24 hours.
        MainActivity activity = start(0, 0, -1, 0);
        // With 0 visits nothing shows, and after idling no in-app path has marked app_review
        // either.
        assertNull(reviewSheet());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences(activity).getBoolean("app_review", false));
        // The last prompt was at visit 3, but only an hour ago, so no sheet appears.
        start(5, 3, 1, 1);
        assertNull(reviewSheet());
        // A review already given stops every prompt.
        preferences(activity).edit().putBoolean("app_review", true).commit();
        // Even with six visits and 48 hours since the last prompt, nothing shows once app_review
        // is true.
        start(9, 3, 48, 1);
        assertNull(reviewSheet());
    }

    @Test
    public void cancelRecordsShowingAndThirdCancelEnds() {
        // One earlier showing gives the second title.
        MainActivity activity = start(5, 2, 30, 1);
        Dialog sheet = reviewSheet();
        assertEquals("Hey...how was your experience?", title(sheet));
        sheet.findViewById(R.id.text_ratings_cancel).performClick();
        SharedPreferences stored = preferences(activity);
        assertFalse(stored.getBoolean("app_review", false));
        // Cancel raises the count from 1 to 2 and records the current visit: the stored 5 becomes
        // 6 after this start's increment. It also stamps the current time.
        assertEquals(2, stored.getInt("review_dialog_count", 0));
        assertEquals(6, stored.getInt("last_review_pos", 0));
        assertTrue(System.currentTimeMillis() - stored.getLong("last_review_time", 0) < 60_000);

        // Two earlier showings, three visits and 25 hours later give the third title.
        start(8, 6, 25, 2);
        sheet = reviewSheet();
        assertEquals("Hey...loving this app?", title(sheet));
        sheet.findViewById(R.id.text_ratings_cancel).performClick();
        // The cancel that brings the count to 3 marks app_review, which ends the prompts.
        assertTrue(stored.getBoolean("app_review", false));
        assertEquals(3, stored.getInt("review_dialog_count", 0));
    }

    @Test
    public void secondVisitRequestsInAppReview() {
        MainActivity activity = start(1, 0, -1, 0);
        // At the stored visit 1, which becomes 2 after this start, no sheet shows, and the in-app
        // path marks app_review once the looper idles.
        assertNull(reviewSheet());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences(activity).getBoolean("app_review", false));
    }

    @Test
    public void keyboardHidesBannerWhileOpen() {
        MainActivity activity = start(0, 0, -1, 0);
        // ActivityHolder is driven directly as the keyboard listener, where true means the
        // keyboard opened.
        ActivityHolder keyboardListener = new ActivityHolder(activity);
        keyboardListener.onVisibilityChanged(true);
        // The banner container is hidden while the keyboard is open and shown again when it
        // closes.
        assertEquals(View.GONE, activity.binding.adContainer.getVisibility());
        keyboardListener.onVisibilityChanged(false);
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
    }
}
