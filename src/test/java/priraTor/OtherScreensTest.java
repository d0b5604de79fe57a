/*
 * Robolectric checks of the help screen and the emoji keyboard example, using AppTest's lookup and
 * looper helpers; the emoji test types two keys, expects field and preview to show them as image
 * spans, then ticks the system-default box and expects every span gone, on the key too.
 */
package priraTor;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import priraTor.whatsApp_Fake.R;

import static org.junit.Assert.*;

public class OtherScreensTest extends AppTest {

    @Test
    public void theHelpScreenTellsHowToUseTheApp() {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        assertTrue(withText(activity.getWindow().getDecorView(), "add a conversation") instanceof TextView);
    }

    /**
     * Counts image spans across the whole text; the cast assumes the view holds styled text, so a
     * plain String would throw ClassCastException.
     */
    private static int pictures(TextView view) {
        return ((Spanned) view.getText()).getSpans(0, view.getText().length(), ImageSpan.class).length;
    }

    @Test
    public void typedEmojiShowInThePreviewAsPicturesOrAsTheSystemDraws() {
        EmojiKeyboardExample activity = Robolectric.buildActivity(EmojiKeyboardExample.class).setup().get();
        idle();
        TextView field = activity.findViewById(R.id.editEmojicon);
        TextView preview = activity.findViewById(R.id.txtEmojicon);
        ViewGroup keys = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.emojicons)).getChildAt(0);
        // Keys 1 and 4 of the first page give the two emoji asserted next, in click order.
        keys.getChildAt(1).performClick();
        keys.getChildAt(4).performClick();
        assertEquals("\uD83D\uDE02\uD83D\uDC4D", preview.getText().toString());
        assertEquals(2, pictures(preview));
        assertEquals(2, pictures(field));
        ((CheckBox) activity.findViewById(R.id.use_system_default)).setChecked(true);
        idle();
        assertEquals(0, pictures(preview));
        assertEquals(0, pictures(field));
        // Looked up again after the toggle so the check reads the key views shown now, not the
        // earlier reference.
        keys = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.emojicons)).getChildAt(0);
        assertEquals(0, pictures((TextView) keys.getChildAt(0)));
    }
}
