/*
 * Shows the rows of table_messages in a RecyclerView, newest first, with an adaptive banner ad in
 * ad_container. onCreate builds the adapter around the messages list before it calls
 * reloadMessages, because reloadMessages ends by notifying that adapter. reloadMessages refills
 * the same list object rather than replacing it. The activity passes itself to the adapter both as
 * its context and as its MessageCallback.
 */
package com.teltezo.text.editor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ui.MessageAdapter;
import app.ui.MessagesViewListener;
import callback.MessageCallback;
import database.DatabaseHelper;
import model.SavedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved messages, newest first; tapping one returns it to the editor.
 */
public class ActivityMessages extends AppCompatActivity implements MessageCallback {
    /**
     * Null until onCreate runs; reloadMessages opens its readable database.
     */
    public DatabaseHelper database;
    /**
     * The same list instance goes to the adapter, so reloadMessages clears and fills it in place.
     */
    public List<SavedMessage> messages = new ArrayList<>();
    public MessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // Must exist before reloadMessages, which reads through it.
        database = new DatabaseHelper(this);

        // Created before reloadMessages runs, since reloadMessages calls notifyDataSetChanged on
        // it.
        adapter = new MessageAdapter(this, messages, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        reloadMessages();

        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        FrameLayout adContainer = findViewById(R.id.ad_container);
        adContainer.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Banner width in dp is the width in pixels divided by the density, cast down: 1080 px at
        // density 2.625 gives 411.4, so 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new MessagesViewListener(this, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Reads every stored message again and shows them.
    public void reloadMessages() {
        messages.clear();
        SQLiteDatabase db = database.getReadableDatabase();
        // Null columns select every column. "date DESC" puts the largest date first; the dates are
        // millisecond counts stored as text, so text order matches time order while the counts
        // have the same number of digits.
        Cursor cursor = db.query("table_messages", null, null, null, null, null, "date DESC");
        while (cursor.moveToNext()) {
            SavedMessage message = new SavedMessage();
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column instead
            // of returning -1.
            message.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            message.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
            message.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            message.image = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
            messages.add(message);
        }
        cursor.close();
        // Redraws the list now that it has been refilled.
        adapter.notifyDataSetChanged();
    }
}
