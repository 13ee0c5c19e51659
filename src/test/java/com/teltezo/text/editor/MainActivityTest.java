package com.teltezo.text.editor;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCountsVisitShowsBannerAndDialCodes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, activity.getSharedPreferences("textor_db", Context.MODE_PRIVATE).getInt("app_visit", 0));
        assertEquals("+91", activity.binding.spinnerDialCode.getSelectedItem());
        assertEquals(activity.dialCodes.indexOf("+91"), activity.dialCodes.lastIndexOf("+91"));
        View banner = activity.binding.adContainer.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
    }
}
