/*
 * Runs the editor screen: the user styles text with bold and italic spans, saves it as HTML in a
 * SQLite table, and sends or copies it as plain text with markers. The shared holders for
 * preferences, the message store, analytics and back presses get their fields in onCreate, so that
 * must run before anything reads them; onResume points them back at this activity. Three things
 * decide what saveMessage and sendMessage do: currentMessage with isEditingSavedMessage,
 * attachedImageUri, and whether the image card is visible. onClick and onActivityResult change
 * them. getFormattedMessage turns the spans into markers before every send and copy.
 */
package com.teltezo.text.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import database.DatabaseHelper;

import databinding.ActivityMainBinding;

import helpers.AnalyticsHelper;
import helpers.MessageStore;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import model.SavedMessage;
import model.StyleRange;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import app.ui.ActivityHolder;
import ui.EditorTextWatcher;
import app.ui.MainActivityClickListener;
import app.ui.MainViewListener;
import app.ui.PreferencesHolder;
import app.ui.RateAppListener;
import app.ui.RatingChoiceListener;
import app.ui.ReviewCompleteListener;
import app.ui.SaveMessageListener;
import ui.SelectionActionCallback;
import app.ui.SessionState;

import util.StreamUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * View binding for the main layout, set in onCreate; all view access below goes through it.
     */
    public ActivityMainBinding binding;
    public ReviewManager reviewManager;
    public BottomSheetDialog redirectDialog;

    /**
     * Shared holder; its preferences and editor fields stay empty until onCreate fills them.
     */
    public PreferencesHolder preferences = PreferencesHolder.instance;

    /**
     * Shared holder for the database helper; onCreate and onResume give it this activity as its
     * context.
     */
    public MessageStore messageStore = MessageStore.instance;

    public AnalyticsHelper analytics = AnalyticsHelper.instance;

    /**
     * The saved message now open. It is null for a new, unsaved text; its image bytes are the
     * saved image.
     */
    public SavedMessage currentMessage = null;
    /**
     * When true, saveMessage updates the row of currentMessage instead of inserting a new one.
     */
    public boolean isEditingSavedMessage;

    /**
     * Visit number for this launch, one more than the stored app_visit count.
     */
    public int visitCount = 0;

    public SessionState backPressTracker = SessionState.instance;

    /**
     * Set when an image is attached, cleared when it is removed; nothing in this class reads it.
     */
    public boolean hasAttachment = false;
    /**
     * Content Uri of an image picked in this session. A saved message's image is held as bytes in
     * currentMessage, not here.
     */
    public Uri attachedImageUri = null;

    /**
     * Country names seen so far, used only to skip locales that repeat a country.
     */
    public List<String> countryNames = new ArrayList<>();
    public List<String> dialCodeLabels = new ArrayList<>();
    /**
     * Backs the dial code spinner, so a spinner position indexes this list directly, as
     * sendMessage does. Each code appears only once.
     */
    public List<String> dialCodes = new ArrayList<>();
    /**
     * Read by the send button of the redirect dialog: only "WA" and "WAB" pick a target app.
     */
    public String selectedApp = "";

    /**
     * Flags value passed to getPackageInfo in the install checks; zero asks for no extra package
     * data.
     */
    public static final int defaultFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Every setting read in this class comes from this private preferences file.
        preferences.preferences =
                getSharedPreferences("textor_db", Context.MODE_PRIVATE);
        preferences.editor = preferences.preferences.edit();

        messageStore.context = this;
        messageStore.databaseHelper = new DatabaseHelper(messageStore.context);

        reviewManager = ReviewManagerFactory.create(this);

        // The count is committed at once, with commit rather than apply, so the review test below
        // reads the same number that is stored.
        visitCount = preferences.preferences.getInt("app_visit", 0) + 1;
        preferences.editor.putInt("app_visit", visitCount);
        preferences.editor.commit();

        redirectDialog = new BottomSheetDialog(this);
        // requestFeature must come before setContentView, or the platform rejects it once content
        // is set.
        redirectDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        redirectDialog.setContentView(R.layout.dialog_redirect);
        final AppCompatSpinner spinnerDialCode =
                redirectDialog.findViewById(R.id.spinner_dial_code);
        final EditText editNumber = redirectDialog.findViewById(R.id.edit_number);
        AppCompatImageView sendMessage = redirectDialog.findViewById(R.id.image_send);

        // This activity is the single click listener; onClick tells the views apart by id.
        sendMessage.setOnClickListener(this);
        binding.imageBold.setOnClickListener(this);
        binding.imageCopy.setOnClickListener(this);
        binding.imageItalic.setOnClickListener(this);
        binding.imageUnderline.setOnClickListener(this);
        binding.imageList.setOnClickListener(this);
        binding.imageSave.setOnClickListener(this);
        binding.imageAdd.setOnClickListener(this);
        binding.imagePick.setOnClickListener(this);
        binding.imageClose.setOnClickListener(this);
        binding.layoutWa.setOnClickListener(this);
        binding.layoutWab.setOnClickListener(this);

        // The draft of the last visit is put back before the watcher starts keeping it.
        String draft = preferences.preferences.getString("last_message", "");
        if (!draft.isEmpty()) {
            binding.editMessage.setText(Html.fromHtml(draft));
        }
        // The watcher is added after the draft is restored, so restoring the draft does not run
        // through it.
        binding.editMessage.addTextChangedListener(new EditorTextWatcher(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Custom insertion action mode callbacks exist only from API 23, hence the version
            // guard.
            binding.editMessage.setCustomInsertionActionModeCallback(new SelectionActionCallback(this));
        }

        AdView adView = new AdView(MainActivity.this);
        adView.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner needs its width in dp, so pixels are divided by density; for example
        // 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.setAdListener(new MainViewListener(MainActivity.this, adView));
        adView.loadAd(adRequest);

        // Every few visits either show the own rating dialog or ask for the in-app review flow.
        Calendar calendar = Calendar.getInstance();
        boolean canShowReviewDialog = false;
        // Once app_review is true, neither prompt is offered again.
        if (!preferences.preferences.getBoolean("app_review", false)) {
            long lastReviewTime = calendar.getTimeInMillis() -
                    preferences.preferences.getLong("last_review_time", 0);
            long hours = TimeUnit.MILLISECONDS.toHours(lastReviewTime);
            // Visits since the last prompt. With last_review_pos 5, visit 7 asks for the review
            // flow; visit 8 or later shows the dialog if at least 24 hours have passed or no time
            // is stored yet.
            int visitAfterReview = visitCount - preferences.preferences.getInt("last_review_pos", 0);
            if (visitAfterReview >= 3) {
                if (hours >= 24 || preferences.preferences.getLong("last_review_time", 0) == 0) {
                    canShowReviewDialog = true;
                }
            } else if (visitAfterReview == 2) {
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this));
            }
            if (canShowReviewDialog) {
                // The title changes only on the 2nd and 3rd showing.
                int reviewDialogCount = preferences.preferences.getInt("review_dialog_count", 0) + 1;
                final BottomSheetDialog appRatingShareDialog =
                        new BottomSheetDialog(this);
                appRatingShareDialog.setContentView(R.layout.dialog_review);
                appRatingShareDialog.setCancelable(false);
                // Showing a dialog on a finishing activity fails, so the show is skipped then; the
                // views below are still looked up.
                if (!isFinishing()) {
                    appRatingShareDialog.show();
                }
                final TextView buttonContinue = appRatingShareDialog.findViewById
                        (R.id.text_ratings_continue);
                final TextView title = appRatingShareDialog.findViewById(R.id.text_ratings_title);
                final TextView buttonCancel =
                        appRatingShareDialog.findViewById(R.id.text_ratings_cancel);
                if (reviewDialogCount == 2) {
                    title.setText("Hey...how was your experience?");
                } else if (reviewDialogCount == 3) {
                    title.setText("Hey...loving this app?");
                }

                buttonContinue.setOnClickListener(new RateAppListener(this, appRatingShareDialog));
                buttonCancel.setOnClickListener(new RatingChoiceListener
                        (this, appRatingShareDialog, reviewDialogCount));
            }
        }

        KeyboardVisibilityEvent.setEventListener(this, new ActivityHolder(this));

        // Builds the dial code list from the device locales, one entry per country name. A country
        // whose region has no known code is given code 0 by the phone number utility.
        Locale[] list_locale = Locale.getAvailableLocales();
        int defaultSelection = 0;
        int countryCode;

        PhoneNumberUtil util = PhoneNumberUtil.createInstance(this);

        for (Locale locale : list_locale) {
            String name = locale.getDisplayCountry();
            String country = locale.getCountry();
            if (name.trim().length() > 0 && !countryNames.contains(name)) {

                countryNames.add(name);
                countryCode = util.getCountryCodeForRegion(country);
                if (countryCode == 91) {
                    // Taken as the list size before the code is added, which is the index the code
                    // gets when it is appended just below.
                    defaultSelection = this.dialCodes.size();
                }

                // Countries that share a code add it only once, so dialCodes can be shorter than
                // dialCodeLabels.
                if (!this.dialCodes.contains("+" + countryCode)) {
                    this.dialCodes.add("+" + countryCode);
                }

                this.dialCodeLabels.add(name + "(+" + countryCode + ")");
            }
        }

        ArrayAdapter<String> spinnerDialAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_text, this.dialCodes);
        spinnerDialAdapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);

        binding.spinnerDialCode.setAdapter(spinnerDialAdapter);
        // Starts the spinner at the first country found with code 91; if none is found it stays at
        // index 0.
        binding.spinnerDialCode.setSelection(defaultSelection);
    }

    // Inserts a new message or updates the one being edited.
    public static void saveMessage(final MainActivity activity) {
        // Static, with the activity passed in, so a dialog listener can call it; it reads and
        // changes the activity's fields directly.
        String message;
        if (activity.isEditingSavedMessage) {
            message = "Message Updated!";
            // The text is stored as HTML so the spans survive; onActivityResult reads it back with
            // Html.fromHtml.
            activity.currentMessage.message = Html.toHtml(activity.binding.editMessage.getText());
            activity.currentMessage.date =
                    String.valueOf(Calendar.getInstance().getTimeInMillis());
            // A newly picked image replaces the stored bytes. With no picked image, a hidden card
            // means the user removed the image, so it is cleared; a visible card keeps the old
            // bytes.
            if (activity.attachedImageUri != null) {
                try {
                    activity.currentMessage.image =
                            StreamUtils.readBytes(activity.getContentResolver().openInputStream(activity.attachedImageUri));
                } catch (Exception e) {
                    // A failed read only logs; the save goes on with whatever image field is
                    // already set.
                    Log.e("IMAGE", e.getLocalizedMessage());
                }
            } else if (activity.binding.cardImage.getVisibility() == View.GONE) {
                activity.currentMessage.image = null;
            }
            try {
                ContentValues values = new ContentValues();
                SQLiteDatabase database = activity.messageStore.databaseHelper.getWritableDatabase();
                values.put("message", activity.currentMessage.message);
                values.put("date", activity.currentMessage.date);
                values.put("image", activity.currentMessage.image);
                // The row is matched by the message's id; nothing here checks how many rows were
                // changed.
                database.update("table_messages", values, "id=?",
                        new String[]{activity.currentMessage.id});
                database.close();
            } catch (Exception e) {
                Log.e("EDIT", e.getLocalizedMessage());
            }
        } else {
            message = "Message Saved!";
            SavedMessage m = new SavedMessage();

            // New ids are 10 characters drawn at random. The index runs from 0 to 60, which covers
            // the 61-character alphabet below.
            StringBuilder sb = new StringBuilder(10);
            for (int i = 0; i < 10; i++) {
                int index
                        = (int) (61 * Math.random());
                sb.append(("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                        + "abcdefghijklmnopqrstuvxyz")
                        .charAt(index));
            }
            Log.e("deviceId", sb.toString());

            m.id = sb.toString();
            m.message = Html.toHtml(activity.binding.editMessage.getText());
            m.date = String.valueOf(Calendar.getInstance().getTimeInMillis());
            if (activity.attachedImageUri != null) {
                try {
                    m.image =
                            StreamUtils.readBytes(activity.getContentResolver().openInputStream(activity.attachedImageUri));
                } catch (Exception e) {
                    Log.e("IMAGE", e.getLocalizedMessage());
                }
            }
            SQLiteDatabase database = activity.messageStore.databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", m.id);
            values.put("message", m.message);
            values.put("date", m.date);
            values.put("image", m.image);
            database.insert("table_messages", null, values);
            values.clear();
            database.close();
            // Empties the stored draft, since the text now lives in a saved row.
            activity.preferences.editor.putString("last_message", "");
            activity.preferences.editor.commit();
            // The activity switches to edit mode, so a second save updates this row rather than
            // inserting it again.
            activity.currentMessage = m;
            activity.isEditingSavedMessage = true;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // Converts the editor's bold and italic spans into WhatsApp markup (*bold*, _italic_).
    public final String getFormattedMessage() {
        // Returns an empty string for an empty editor; the callers treat that as nothing to send
        // or copy.
        String messageText = "";
        if (!binding.editMessage.getText().toString().equals("")) {
            Editable spannable = new Editable.Factory().newEditable
                    (binding.editMessage.getText());
            StyleSpan[] styleSpans = spannable.getSpans(0,
                    spannable.length(), StyleSpan.class);
            messageText = binding.editMessage.getText().toString();

            // Merges the raw spans into ranges, one per distinct start and end, before any text is
            // changed.
            List<StyleRange> spanGroupList = new ArrayList<StyleRange>();
            for (int i = 0; i < styleSpans.length; i++) {
                StyleSpan span = styleSpans[i];
                StyleRange spanGroup = new StyleRange();
                spanGroup.style = span.getStyle();
                spanGroup.start = spannable.getSpanStart(span);
                spanGroup.end = spannable.getSpanEnd(span);

                boolean hasSameStyle = false;
                for (int j = 0; j < spanGroupList.size(); j++) {
                    StyleRange spanGroup2 = spanGroupList.get(j);
                    // A span over exactly the same range as a kept one is not added again; the
                    // else branch below may merge its style instead.
                    if (spanGroup2.start == spanGroup.start && spanGroup2.end == spanGroup.end) {
                        hasSameStyle = true;
                        break;
                    }
                }
                if (!hasSameStyle) {
                    boolean isAdjacentSpan = false;

                    int groupIndex = -1;
                    for (int j = 0; j < spanGroupList.size(); j++) {
                        StyleRange spanGroup2 = spanGroupList.get(j);
                        // A span that begins where a kept range of the same style ends extends that
                        // range instead of adding a new one.
                        if (spanGroup.start == spanGroup2.end && spanGroup.style == spanGroup2.style) {
                            isAdjacentSpan = true;
                            groupIndex = j;
                            break;
                        }
                    }

                    if (groupIndex != -1) {
                        spanGroupList.get(groupIndex).end = spanGroup.end;
                    }
                    if (!isAdjacentSpan) {
                        spanGroupList.add(spanGroup);
                    }

                } else {

                    int groupIndex = -1;
                    for (int j = 0; j < spanGroupList.size(); j++) {
                        StyleRange spanGroup2 = spanGroupList.get(j);
                        // With BOLD 1 and ITALIC 2, a product of 2 means one of each over the same
                        // range, which becomes BOLD_ITALIC. For example, bold and italic both on 0
                        // to 2 in "hi" give "*_hi_*".
                        if (spanGroup2.start == spanGroup.start && spanGroup2.end == spanGroup.end &&
                                (spanGroup2.style * spanGroup.style) == 2) {
                            groupIndex = j;
                            break;
                        }
                    }
                    if (groupIndex != -1) {
                        spanGroupList.get(groupIndex).style = Typeface.BOLD_ITALIC;
                    }

                }
            }


            // Inserting markers from left to right is what makes the running shift below correct,
            // so the ranges must be sorted by start.
            Collections.sort(spanGroupList, new Comparator<StyleRange>() {
                @Override
                public int compare(StyleRange o1, StyleRange o2) {
                    return o1.start - o2.start;
                }
            });

            // prevLength and sizeDifference follow the growth of messageText, so ranges taken from
            // the unchanged editor text can index into the marked-up text.
            int previousEnd = 0;
            int prevLength = messageText.length();
            int sizeDifference = 0;
            String startPart, endPart, middlePart;

            for (int i = 0; i < spanGroupList.size(); i++) {
                StyleRange spanGroup = spanGroupList.get(i);
                int spanStart = spanGroup.start;
                int startIndex = spanStart;
                int endIndex = spanGroup.end;

                // Shift the span by the markup added so far.
                sizeDifference += messageText.length() - prevLength;
                prevLength = messageText.length();

                startIndex = startIndex + sizeDifference;
                endIndex = endIndex + sizeDifference;
                // Spaces at either end of the span stay outside the markers.
                while (startIndex < endIndex && messageText.charAt(startIndex) <= ' ')
                    startIndex++;
                while (endIndex > startIndex && messageText.charAt(endIndex - 1) <= ' ')
                    endIndex--;

                // Each branch splits the text into the part before, the range, and the part after,
                // then joins them again with the markers around the range.
                if (spanGroup.style == Typeface.BOLD_ITALIC) {

                    startPart = "";
                    endPart = "";
                    if (startIndex > 0) {
                        startPart = messageText.substring(0, startIndex);
                    }
                    // The markers must touch the text: "* word *" is not read as formatting, but
                    // "*word*" is. The ends were moved past spaces above.
                    middlePart = messageText.substring(startIndex, 
                            endIndex);
                    if (endIndex < messageText.length()) {
                        endPart = messageText.substring(endIndex);
                    }
                    if ((spanStart - previousEnd) <= 1)
                        middlePart = "*_" + middlePart + "_*";
                    else
                        middlePart = "*_" + middlePart + "_*";
                    messageText = startPart + middlePart + endPart;

                } else if (spanGroup.style == Typeface.BOLD) {

                    startPart = "";
                    endPart = "";
                    if (startIndex > 0) {
                        startPart = messageText.substring(0, startIndex);
                    }
                    middlePart = messageText.substring(startIndex, endIndex);
                    if (endIndex < messageText.length()) {
                        endPart = messageText.substring(endIndex);
                    }
                    if ((spanStart - previousEnd) == 1)
                        middlePart = "*" + middlePart + "*";
                    else
                        middlePart = "*" + middlePart + "*";
                    messageText = startPart + middlePart + endPart;

                } else if (spanGroup.style == Typeface.ITALIC) {

                    startPart = "";
                    endPart = "";
                    if (startIndex > 0) {
                        startPart = messageText.substring(0, startIndex);
                    }
                    middlePart = messageText.substring(startIndex, endIndex);
                    if (endIndex < messageText.length()) {
                        endPart = messageText.substring(endIndex);
                    }
                    // Italic adds spaces as well: a trailing one always, and a leading one when
                    // the gap to the previous range end is more than one character. For "*ab* cd"
                    // the gap is 3 minus 2, so the result is "*ab* _cd_ ". These spaces count
                    // toward the next shift.
                    if ((spanStart - previousEnd) <= 1)
                        middlePart = "_" + middlePart + "_ ";
                    else
                        middlePart = " _" + middlePart + "_ ";
                    messageText = startPart + middlePart + endPart;
                }
                // Kept unshifted, as spanStart is, for the gap test in the next iteration.
                previousEnd = spanGroup.end;
            }
        } else {
            Toast.makeText(MainActivity.this, "Enter message!", Toast.LENGTH_SHORT).show();
        }
        return messageText;
    }

    public void sendMessage(Context context, String message, String packageName) {
        // An empty number field shares through the chosen app's send screen; a typed number opens
        // a chat link for that number instead.
        if (binding.editNumber.getText().toString().equals("")) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.setType("text/plain");
            // A picked image is sent as a stream, and the flag lets the target app read the
            // content Uri.
            if (attachedImageUri != null) {
                analytics.logEvent("Send_With_Media", "Send_With_Media");
                share.putExtra(Intent.EXTRA_STREAM, attachedImageUri);
                share.setType("image/jpeg");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // A saved message holds its image as bytes, which are written to the media store
                // so they can be shared as a content Uri. As in saveMessage, a hidden image card
                // means the image was removed.
                if (currentMessage != null && currentMessage.image != null
                        && binding.cardImage.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(currentMessage.image, 0, currentMessage.image.length);
                    share.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                                    "IMG_" + Calendar.getInstance().getTimeInMillis(), null)));
                    share.setType("image/jpeg");
                }
            }
            // Restricting the intent to one package skips the chooser and targets that app only.
            share.setPackage(packageName);
            startActivity(share);
        } else {
            // The full number is the selected dial code plus the digits typed, for example "+44"
            // and "1234" give phone=+441234. The text is URL-encoded, and no image goes with this
            // path.
            String contact =
                    this.dialCodes.get(binding.spinnerDialCode.getSelectedItemPosition()) +
                            binding.editNumber.getText().toString();
            String url = "https://api.whatsapp.com/send?phone=" + contact + "&text=" + Uri.encode(message);

            analytics.logEvent("Send_With_Number", "Send_With_Number");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(packageName);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 is the message list started from image_list. Any other successful
            // result is taken as the image picker returning a file.
            if (requestCode == 2 && data != null) {
                // The list returns the chosen message, which becomes the row that saving now
                // updates.
                currentMessage = (SavedMessage) data.getSerializableExtra("message");
                isEditingSavedMessage = true;
                binding.editMessage.setText(Html.fromHtml(currentMessage.message));
                if (currentMessage.image == null) {
                    // Returning early leaves the image card and hasAttachment as they were.
                    return;
                }
                // The message's own image replaces an image picked before, which is no longer
                // sent or saved.
                attachedImageUri = null;
                Bitmap bitmap = BitmapFactory.decodeByteArray(currentMessage.image,
                        0, currentMessage.image.length);
                binding.imageAttach.setVisibility(View.VISIBLE);
                binding.imageAttach.setImageBitmap(bitmap);
            } else {
                attachedImageUri =
                        FileProvider.getUriForFile(this, "com.teltezo.text.editor.provider",
                                new File(data.getData().getPath()));
                binding.imageAttach.setImageURI(attachedImageUri);
            }
            binding.cardImage.setVisibility(View.VISIBLE);
            hasAttachment = true;
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_wa:
                String formattedMsg = getFormattedMessage();
                if (!formattedMsg.equals("")) {
                    boolean isWhatsappInstalled;
                    // getPackageInfo throws NameNotFoundException when the package is missing,
                    // which is how installation is tested.
                    try {
                        getPackageManager().getPackageInfo("com.whatsapp", defaultFlag);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        sendMessage(MainActivity.this, formattedMsg, "com.whatsapp");
                    } else {
                        Toast.makeText(MainActivity.this, "Whatsapp Not Installed!",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.layout_wab:
                formattedMsg = getFormattedMessage();
                if (!formattedMsg.equals("")) {
                    boolean isWhatsappInstalled;
                    try {
                        getPackageManager().getPackageInfo("com.whatsapp.w4b", defaultFlag);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        sendMessage(MainActivity.this, formattedMsg, "com.whatsapp.w4b");
                    } else {
                        Toast.makeText(MainActivity.this, "Whatsapp Business Not Installed!",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.image_send:
                formattedMsg = getFormattedMessage();
                if (!formattedMsg.equals("")) {
                    if (selectedApp.equals("WA")) {
                        analytics.logEvent("Send_WA", "Send_WA");
                        sendMessage(MainActivity.this, formattedMsg, "com.whatsapp");
                    } else if (selectedApp.equals("WAB")) {
                        analytics.logEvent("Send_WAB", "Send_WAB");
                        sendMessage(MainActivity.this, formattedMsg, "com.whatsapp.w4b");
                    }
                    // The dialog is closed whenever the text is not empty, even when selectedApp
                    // names neither app and nothing is sent.
                    redirectDialog.dismiss();
                }
                break;
            case R.id.image_pick:
                ImagePicker.Builder imagePicker = new ImagePicker.Builder(MainActivity.this);
                imagePicker.crop = true;
                imagePicker.start();
                break;
            case R.id.image_save:
                if (!binding.editMessage.getText().toString().equals("")) {
                    String alertTitle, alertAction;
                    // The confirm dialog reads as update or save to match what saveMessage will
                    // do.
                    if (isEditingSavedMessage) {
                        alertTitle = "Update Message";
                        alertAction = "Update";
                    } else {
                        alertTitle = "Save Message";
                        alertAction = "Save";
                    }
                    new AlertDialog.Builder(this)
                            .setTitle(alertTitle)
                            .setPositiveButton(alertAction, new SaveMessageListener(this))
                            .setNegativeButton("Cancel", new MainActivityClickListener(this))
                            .show();
                } else {
                    Toast.makeText(MainActivity.this, "Enter Message!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_list:
                analytics.logEvent("List_Messages", "List_Messages");
                Intent i = new Intent(MainActivity.this, ActivityMessages.class);
                // The request code must stay 2 to match the branch in onActivityResult.
                startActivityForResult(i, 2);
                break;
            case R.id.image_close:
                // Hiding the card matters beyond the view: saveMessage then clears the stored
                // image bytes, and sendMessage no longer shares them.
                attachedImageUri = null;
                hasAttachment = false;
                binding.cardImage.setVisibility(View.GONE);
                break;
            case R.id.image_add:
                new AlertDialog.Builder(this)
                        .setTitle("Create New Message")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets everything saveMessage and sendMessage read, so the next
                                // save inserts a fresh row.
                                MainActivity.this.currentMessage = null;
                                MainActivity.this.isEditingSavedMessage = false;
                                MainActivity.this.binding.editMessage.setText("");
                                MainActivity.this.attachedImageUri = null;
                                MainActivity.this.hasAttachment = false;
                                MainActivity.this.binding.cardImage.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            case R.id.image_italic:
                analytics.logEvent("Select_Italic", "Select_Italic");
                // The span covers the current selection. An empty selection gives a zero-length
                // span, and setText then replaces the whole content with the copy that carries the
                // new span.
                SpannableStringBuilder spannableStringBuilder
                        = new SpannableStringBuilder(binding.editMessage.getText());
                StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);

                spannableStringBuilder.setSpan(italicStyle,
                        binding.editMessage.getSelectionStart(), binding.editMessage.getSelectionEnd(), 0);
                binding.editMessage.setText(spannableStringBuilder);
                break;
            case R.id.image_bold:
                analytics.logEvent("Select_Bold", "Select_Bold");
                // The same steps as italic, with a bold span.
                spannableStringBuilder
                        = new SpannableStringBuilder(binding.editMessage.getText());
                StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);

                spannableStringBuilder.setSpan(boldStyle,
                        binding.editMessage.getSelectionStart(), binding.editMessage.getSelectionEnd(), 0);
                binding.editMessage.setText(spannableStringBuilder);
                break;
            case R.id.image_copy:
                formattedMsg = getFormattedMessage();
                if (!formattedMsg.equals("")) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    // The clipboard gets the marked-up plain text, not the styled spans.
                    ClipData clip = ClipData.newPlainText("message", formattedMsg);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(MainActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The press count and time live in the shared tracker, so they are read and kept
            // across calls. For example, presses at 0 s and 4 s finish the activity; presses at 0
            // s and 12 s only reset the count, and the next press starts over with the toast.
            backPressTracker.context = MainActivity.this;
            if (backPressTracker.pressCount == 1) {
                long currentTime = System.currentTimeMillis();
                long startedTime = backPressTracker.lastPressTime;
                long difference = currentTime - startedTime;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);
                if (seconds < 10) {
                    ((Activity) backPressTracker.context).finish();
                }
                // Reset after the second press whether or not the activity finished.
                backPressTracker.pressCount = 0;
            } else if (backPressTracker.pressCount == 0) {
                backPressTracker.lastPressTime = System.currentTimeMillis();

                Toast.makeText(backPressTracker.context, "Press again to exit!", Toast.LENGTH_LONG).show();

                backPressTracker.pressCount++;
            }
            // Back is always consumed here; every other key goes on to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked: a grant in the first result starts the picker with
        // cropping, and anything else only shows the warning.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.Builder imagePicker = new ImagePicker.Builder(MainActivity.this);
            imagePicker.crop = true;
            imagePicker.start();
        } else {
            Toast.makeText(MainActivity.this, "Storage permission is required to use this app!"
                    , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared holders are pointed back at this activity, with a new database helper, each
        // time it comes to the front.
        messageStore.context = MainActivity.this;
        messageStore.databaseHelper = new DatabaseHelper(messageStore.context);
        backPressTracker.context = MainActivity.this;
    }
}
