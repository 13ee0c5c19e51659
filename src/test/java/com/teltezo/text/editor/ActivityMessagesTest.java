/*
 * Robolectric tests of the saved-messages list. openList uses the editor helpers from
 * MainActivityTest to store two messages, then opens the list through the editor's own request and
 * keeps that request intent. The tests check row order and images, check that a tapped row goes
 * back to the editor for editing and sending, and check that deletion follows a confirmation. They
 * read the table directly to confirm what was stored.
 */
package com.teltezo.text.editor;

import static com.teltezo.text.editor.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ActivityMessagesTest {

    // Saves "with image" and then "plain" through the editor, and opens the list from image_list.
    private MainActivity editor;
    /**
     * Kept so that the editor can be handed the list's result under the same request it started.
     */
    private Intent listRequest;

    private ActivityMessages openList() throws Exception {
        editor = Robolectric.setupActivity(MainActivity.class);
        editor.binding.editMessage.setText("with image");
        attach(editor, image(1));
        save(editor);
        // Starting a new message before the second save makes that save insert a second row;
        // otherwise it would update the first, as saveInsertsThenUpdatesTheSameRow shows.
        editor.binding.imageAdd.performClick();
        answerDialog(Dialog.BUTTON_POSITIVE);
        // Keeps the two saved millisecond dates apart, so the newest-first order is fixed.
        Thread.sleep(2);
        editor.binding.editMessage.setText("plain");
        save(editor);

        editor.binding.imageList.performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The list is expected to be started for a result with request code 2.
        assertEquals(2, started.requestCode);
        listRequest = started.intent;
        // The list is built from the editor's own intent; idling the main looper runs work posted
        // during setup before any rows are looked up.
        ActivityMessages list = Robolectric.buildActivity(ActivityMessages.class, listRequest).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(ActivityMessages list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recycler_messages);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // fails here with NullPointerException; both rows are expected to be laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    // The stored HTML parsed in compact mode: one paragraph, one line break.
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.text_message)).getText().toString();
    }

    @Test
    public void listShowsSavedMessagesNewestFirst() throws Exception {
        ActivityMessages list = openList();
        assertEquals(2, list.adapter.getItemCount());
        // "plain" was saved second, so it is row 0, and having no image its image view is gone.
        assertEquals("plain\n", text(row(list, 0)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_message).getVisibility());
        assertEquals("with image\n", text(row(list, 1)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image_message).getVisibility());
        ViewGroup adContainer = list.findViewById(R.id.ad_container);
        // The banner added in onCreate is the container's first child.
        assertEquals(View.VISIBLE, adContainer.getChildAt(0).getVisibility());
    }

    @Test
    public void openingMessageEditsItInTheEditor() throws Exception {
        ActivityMessages list = openList();
        // Row 1 holds "with image"; tapping it is expected to finish the list with RESULT_OK.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());

        // An image picked before opening gives way to the message's own.
        attach(editor, image(2));
        // The result is delivered against the request intent the editor started.
        shadowOf(editor).receiveResult(listRequest, Activity.RESULT_OK, shadowList.getResultIntent());
        // trim drops the line break that parsing the stored HTML adds.
        assertEquals("with image", editor.binding.editMessage.getText().toString().trim());
        assertEquals(View.VISIBLE, editor.binding.cardImage.getVisibility());

        editor.binding.editMessage.setText("edited");
        save(editor);
        List<Object[]> rows = rows(editor);
        // Still two rows after the save, so the opened message was updated in place rather than
        // inserted again.
        assertEquals(2, rows.size());
        byte[] own = image(1);
        // The updated row keeps its own image bytes; image(1) is generated again and is expected
        // to encode to the same bytes.
        assertTrue(rows.stream().anyMatch(row -> ((String) row[0]).contains("edited") && Arrays.equals(own, (byte[]) row[1])));

        // A closed image card is not sent.
        editor.binding.imageClose.performClick();
        install(editor, "com.whatsapp");
        editor.binding.layoutWa.performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // With the card closed, the share carries text only and no stream.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndRemovesOnlyThatRow() throws Exception {
        ActivityMessages list = openList();
        row(list, 0).findViewById(R.id.image_delete).performClick();
        // The title is read from the AppCompat alert title view.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Delete Message", title.getText().toString());
        answerDialog(Dialog.BUTTON_NEGATIVE);
        // rows reads the table directly, so the negative answer left both rows stored.
        assertEquals(2, rows(list).size());

        row(list, 0).findViewById(R.id.image_delete).performClick();
        answerDialog(Dialog.BUTTON_POSITIVE);
        // The positive answer removes "plain" from both the adapter and the table, leaving "with
        // image" as row 0.
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("with image\n", text(row(list, 0)));
        assertEquals(1, rows(list).size());
    }
}
