/*
 * Holds typed references to the views of activity_main. inflate builds the layout without a
 * parent, and the constructor looks up each view by id under that root once. The caller shows the
 * layout by passing getRoot() to setContentView and then uses the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teltezo.text.editor.R;

/**
 * View binding of layout activity_main, as Android's view binding generates it.
 */
public final class ActivityMainBinding {
    /**
     * The root of activity_main must be a LinearLayout, or the cast in inflate throws
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final EditText editMessage;
    public final TextView imageBold;
    public final TextView imageItalic;
    public final TextView imageUnderline;
    public final TextView imageCopy;
    public final TextView imageList;
    public final TextView imageSave;
    public final TextView imageAdd;
    public final TextView imagePick;
    public final TextView imageClose;
    /**
     * In the tests, layoutWa and layoutWab are the two send buttons, one for each messaging
     * package.
     */
    public final LinearLayout layoutWa;
    public final LinearLayout layoutWab;
    public final FrameLayout adContainer;
    public final CardView cardImage;
    public final ImageView imageAttach;
    public final Spinner spinnerDialCode;
    public final EditText editNumber;

    /**
     * findViewById returns null for an id that the inflated layout lacks, so a field is null
     * whenever the layout and these ids no longer match.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        editMessage = rootView.findViewById(R.id.edit_message);
        imageBold = rootView.findViewById(R.id.image_bold);
        imageItalic = rootView.findViewById(R.id.image_italic);
        imageUnderline = rootView.findViewById(R.id.image_underline);
        imageCopy = rootView.findViewById(R.id.image_copy);
        imageList = rootView.findViewById(R.id.image_list);
        imageSave = rootView.findViewById(R.id.image_save);
        imageAdd = rootView.findViewById(R.id.image_add);
        imagePick = rootView.findViewById(R.id.image_pick);
        imageClose = rootView.findViewById(R.id.image_close);
        layoutWa = rootView.findViewById(R.id.layout_wa);
        layoutWab = rootView.findViewById(R.id.layout_wab);
        adContainer = rootView.findViewById(R.id.ad_container);
        cardImage = rootView.findViewById(R.id.card_image);
        imageAttach = rootView.findViewById(R.id.image_attach);
        spinnerDialCode = rootView.findViewById(R.id.spinner_dial_code);
        editNumber = rootView.findViewById(R.id.edit_number);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root view, unattached and
        // ready for setContentView.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
