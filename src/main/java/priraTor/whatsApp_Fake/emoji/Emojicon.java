package priraTor.whatsApp_Fake.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.Serializable;

import priraTor.whatsApp_Fake.R;

/**
 * One emoji of the keyboard: its text and the app's own picture of it.
 */
public class Emojicon implements Serializable {

    /**
     * The emoji that the keyboard offers.
     */
    public static final Emojicon[] DATA = {
            new Emojicon(R.drawable.emoji_1f600, "\uD83D\uDE00"),
            new Emojicon(R.drawable.emoji_1f602, "\uD83D\uDE02"),
            new Emojicon(R.drawable.emoji_1f60d, "\uD83D\uDE0D"),
            new Emojicon(R.drawable.emoji_1f622, "\uD83D\uDE22"),
            new Emojicon(R.drawable.emoji_1f44d, "\uD83D\uDC4D"),
            new Emojicon(R.drawable.emoji_2764, "\u2764")
    };

    private final int icon;
    private final String emoji;

    public Emojicon(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * Shows each known emoji in the text as its picture of size x size pixels, or, with
     * useSystemDefault, leaves the system to draw them.
     */
    public static void addEmojis(Context context, Spannable text, int size, boolean useSystemDefault) {
        // Removes every ImageSpan, not only ones this method added. Re-running therefore never
        // stacks pictures, and switching to system drawing clears them.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class))
            text.removeSpan(span);
        if (useSystemDefault)
            return;
        // setSpan never changes the characters, so indexes found in this snapshot stay valid.
        String s = text.toString();
        for (Emojicon emojicon : DATA) {
            // Searching again from i + 1 finds every occurrence, not just the first.
            for (int i = s.indexOf(emojicon.emoji); i >= 0; i = s.indexOf(emojicon.emoji, i + 1)) {
                // A fresh Drawable for each occurrence, since each span gets its own bounds.
                Drawable d = context.getDrawable(emojicon.icon);
                // A square of the given size. With 42px text the pictures are 42x42.
                d.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(d), i, i + emojicon.emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
