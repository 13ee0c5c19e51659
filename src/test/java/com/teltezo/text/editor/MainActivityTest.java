/*
 * Robolectric tests of the editor screen. They drive it through the views in its binding and check
 * toasts, dialogs, started intents, the clipboard, shared preferences and the message table. The
 * static helpers are shared: ActivityMessagesTest imports all of them and ReviewTest uses
 * preferences. Dialog answers go through answerDialog so the main looper runs the click, and
 * attach goes through the picker's request and result the way a user pick would.
 */
package com.teltezo.text.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

// Native graphics, so that the image card decodes the picked image from its content uri.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the same name as the database, but as a separate private preferences file, which the
     * tests expect the activity to write.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("textor_db", Context.MODE_PRIVATE);
    }

    // Clicks a button of the latest dialog and lets the main looper run its work.
    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // AlertDialog buttons deliver the click listener and the dismissal as messages on the main
        // looper, and Robolectric's paused looper runs them only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the save dialog; its positive button reads "Update" while a saved message is open.
     */
    static void save(MainActivity activity) {
        activity.binding.imageSave.performClick();
        answerDialog(Dialog.BUTTON_POSITIVE);
    }

    // A PNG image of the given size.
    static byte[] image(int size) throws IOException {
        // A size by size black RGB image; sizes 1 and 2 give different bytes, which lets tests
        // tell the first image from the second.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    // Picks a file with the given bytes through image_pick, as the picker returns it.
    static void attach(MainActivity activity, byte[] bytes) throws Exception {
        // FileProvider keeps its roots across tests, whose data folders differ.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection needs setAccessible, and get(null) reads
        // it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The byte count is part of the file name, so image(1) and image(2) are written to
        // different files.
        File file = new File(activity.getCacheDir(), "picked" + bytes.length + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        activity.binding.imagePick.performClick();
        // Takes the picker request that image_pick started and requires it to be
        // ACTION_GET_CONTENT.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Answers with a file uri; attachShowsImageAndCloseRemovesIt expects the activity to end
        // up with a uri under its own provider authority.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    // Each stored row as {message, image bytes}.
    static List<Object[]> rows(Context context) {
        // Reads through a separate helper. With no ORDER BY the row order is not fixed, so the
        // tests use only the size, a single row or anyMatch.
        List<Object[]> rows = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase()
                .rawQuery("SELECT message, image FROM table_messages", null)) {
            while (cursor.moveToNext()) {
                rows.add(new Object[]{cursor.getString(0), cursor.getBlob(1)});
            }
        } finally {
            // The helper is closed even if the query throws; try-with-resources closes the cursor
            // before this runs.
            helper.close();
        }
        return rows;
    }

    static void install(MainActivity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering a PackageInfo with the shadow package manager makes the package count as
        // installed for the activity's lookups.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Each span is {style, start, end} and is set with flags 0 on the editor text; the returned
     * string is what getFormattedMessage builds from those spans.
     */
    static String format(MainActivity activity, String text, int[]... spans) {
        activity.binding.editMessage.setText(text);
        for (int[] span : spans) {
            activity.binding.editMessage.getText().setSpan(new StyleSpan(span[0]), span[1], span[2], 0);
        }
        return activity.getFormattedMessage();
    }

    @Test
    public void startCountsVisitShowsBannerAndDialCodes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // One start from fresh preferences raises app_visit from 0 to 1.
        assertEquals(1, preferences(activity).getInt("app_visit", 0));
        assertEquals("+91", activity.binding.spinnerDialCode.getSelectedItem());
        // indexOf equals lastIndexOf only when "+91" occurs once in dialCodes.
        assertEquals(activity.dialCodes.indexOf("+91"), activity.dialCodes.lastIndexOf("+91"));
        // The banner view is the first child of ad_container.
        assertEquals(View.VISIBLE, activity.binding.adContainer.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
    }

    @Test
    public void boldAndItalicStyleTheSelection() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.binding.editMessage.setText("hello world");
        // Selection 0 to 5 covers "hello" and 6 to 11 covers "world", so the bold span ends at 5
        // and the italic span starts at 6.
        activity.binding.editMessage.setSelection(0, 5);
        activity.binding.imageBold.performClick();
        activity.binding.editMessage.setSelection(6, 11);
        activity.binding.imageItalic.performClick();

        Spannable text = activity.binding.editMessage.getText();
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(Typeface.ITALIC, spans[1].getStyle());
        assertEquals(6, text.getSpanStart(spans[1]));
        // The bold click is expected to log a Select_Bold analytics event, seen here through the
        // FirebaseAnalytics log tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("Select_Bold"));
    }

    @Test
    public void copyPutsMarkupOnClipboard() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With an empty editor, copy is refused with a toast.
        activity.binding.imageCopy.performClick();
        assertEquals("Enter message!", ShadowToast.getTextOfLatestToast());

        activity.binding.editMessage.setText("hello world");
        activity.binding.editMessage.setSelection(0, 5);
        activity.binding.imageBold.performClick();
        activity.binding.imageCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The bold span over "hello" becomes asterisks around it in the copied text.
        assertEquals("*hello* world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formattingRules() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int bold = Typeface.BOLD, italic = Typeface.ITALIC;
        // Bold and italic on the same character nest with the asterisks outside the underscores,
        // so "x" becomes "*_x_*".
        assertEquals("*_x_* y", format(activity, "x y", new int[]{bold, 0, 1}, new int[]{italic, 0, 1}));
        // An adjacent span joins the earlier range only when it has the same style.
        assertEquals("*ab*_c_ ", format(activity, "abc", new int[]{bold, 0, 1}, new int[]{bold, 1, 2}, new int[]{italic, 2, 3}));
        // Italic gets a leading space only when more than one character follows the previous span.
        assertEquals("_a_  b", format(activity, "a b", new int[]{italic, 0, 1}));
        // The italic span starts two characters in, and the output is "a " followed by a space,
        // "_b_" and a closing space.
        assertEquals("a  _b_ ", format(activity, "a b", new int[]{italic, 2, 3}));
        // The bold "a" and bold "b" are split by a space, so they stay two ranges; the italic "e"
        // follows " cd", three characters after the last bold range, so it gets a leading space
        // and, as in the other italic cases, a trailing one.
        assertEquals("*a* *b* cd _e_ ",
                format(activity, "a b cde", new int[]{bold, 0, 1}, new int[]{bold, 2, 3}, new int[]{italic, 6, 7}));
    }

    @Test
    public void sendSharesOrOpensNumberLink() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.binding.editMessage.setText("hi there");
        // With neither package installed, both send buttons only show a toast and start no
        // activity.
        activity.binding.layoutWa.performClick();
        assertEquals("Whatsapp Not Installed!", ShadowToast.getTextOfLatestToast());
        activity.binding.layoutWab.performClick();
        assertEquals("Whatsapp Business Not Installed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(activity, "com.whatsapp");
        activity.binding.layoutWa.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("text/plain", share.getType());
        // A text-only share carries the editor text unchanged.
        assertEquals("hi there", share.getStringExtra(Intent.EXTRA_TEXT));

        attach(activity, image(1));
        activity.binding.layoutWa.performClick();
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/jpeg", share.getType());
        // With an image attached, the share switches to image/jpeg and streams the attached uri.
        assertEquals(activity.attachedImageUri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        install(activity, "com.whatsapp.w4b");
        activity.binding.editNumber.setText("98765");
        activity.binding.layoutWab.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.whatsapp.w4b", link.getPackage());
        // The link joins the selected dial code and the number, "+91" and "98765" giving
        // "+9198765", and encodes the space in the text as %20.
        assertEquals("https://api.whatsapp.com/send?phone=+9198765&text=hi%20there", link.getDataString());
    }

    @Test
    public void attachShowsImageAndCloseRemovesIt() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        attach(activity, image(1));
        // The picked file uri is replaced by a content uri under the app's provider authority.
        assertEquals("com.teltezo.text.editor.provider", activity.attachedImageUri.getAuthority());
        assertEquals(View.VISIBLE, activity.binding.cardImage.getVisibility());

        activity.binding.imageClose.performClick();
        // Close clears the uri and hides the card.
        assertNull(activity.attachedImageUri);
        assertEquals(View.GONE, activity.binding.cardImage.getVisibility());
    }

    @Test
    public void saveInsertsThenUpdatesTheSameRow() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.binding.imageSave.performClick();
        // An empty editor is refused with a toast.
        assertEquals("Enter Message!", ShadowToast.getTextOfLatestToast());

        activity.binding.editMessage.setText("first");
        activity.binding.imageSave.performClick();
        // Answering No stores nothing.
        answerDialog(Dialog.BUTTON_NEGATIVE);
        assertTrue(rows(activity).isEmpty());

        byte[] first = image(1), second = image(2);
        attach(activity, first);
        save(activity);
        assertEquals("Message Saved!", ShadowToast.getTextOfLatestToast());
        // The stored blob equals the picked file's bytes.
        assertArrayEquals(first, (byte[]) rows(activity).get(0)[1]);

        activity.binding.editMessage.setText("second");
        attach(activity, second);
        activity.binding.imageSave.performClick();
        // Once saved, the open message is being edited, so the confirm button reads "Update".
        assertEquals("Update", ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        answerDialog(Dialog.BUTTON_POSITIVE);
        List<Object[]> rows = rows(activity);
        // One row remains, and it now holds the new text and the second image.
        assertEquals(1, rows.size());
        assertTrue(((String) rows.get(0)[0]).contains("second"));
        assertArrayEquals(second, (byte[]) rows.get(0)[1]);
    }

    @Test
    public void newMessageClearsOnlyOnYes() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.binding.editMessage.setText("kept");
        attach(activity, image(1));
        save(activity);

        activity.binding.imageAdd.performClick();
        // No keeps the text and the editing state.
        answerDialog(Dialog.BUTTON_NEGATIVE);
        assertEquals("kept", activity.binding.editMessage.getText().toString());
        assertTrue(activity.isEditingSavedMessage);

        activity.binding.imageAdd.performClick();
        answerDialog(Dialog.BUTTON_POSITIVE);
        // Yes clears the text, the attached image and the editing state, and hides the card.
        assertEquals("", activity.binding.editMessage.getText().toString());
        assertNull(activity.attachedImageUri);
        assertFalse(activity.isEditingSavedMessage);
        assertEquals(View.GONE, activity.binding.cardImage.getVisibility());
    }

    @Test
    public void draftIsKeptShownOnNextStartAndClearedBySave() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.binding.editMessage.setText("draft");
        // The draft is stored as HTML, so the test looks for the text inside it.
        assertTrue(preferences(activity).getString("last_message", "").contains("draft"));

        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        // trim drops the line break that parsing the stored HTML adds.
        assertEquals("draft", next.binding.editMessage.getText().toString().trim());
        save(next);
        // The null default tells an empty stored draft apart from a missing key.
        assertEquals("", preferences(next).getString("last_message", null));
    }

    @Test
    public void backTwiceExitsAndOtherKeysReachSuper() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with a toast and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Press again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press finishes the activity.
        assertTrue(activity.isFinishing());

        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Other keys go to the superclass, which returns false for volume up here.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
    }

    @Test
    public void permissionResultRestartsPickerOrToasts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
        // Request code 1 with the permission granted starts the picker again.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is required to use this app!", ShadowToast.getTextOfLatestToast());
        // After a denial no further picker request is started; the one from the grant was already
        // taken above.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
