/*
 * Routes every setText through a SpannableStringBuilder copy that Emojicon.addEmojis decorates
 * before the TextView stores it. Both setters store their value and then set the current text
 * again, so the spans are rebuilt with the new size or mode.
 */
package priraTor.whatsApp_Fake;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import priraTor.whatsApp_Fake.emoji.Emojicon;

/**
 * A TextView that shows emoji as the app's own pictures unless told to use the system's.
 */
public class EmojiconTextView extends TextView {

    private int emojiconSize;
    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is shown as empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // A size of 0, the default, means the picture follows the text size; setEmojiconSize(48)
        // makes every picture 48 x 48 pixels.
        Emojicon.addEmojis(getContext(), builder, emojiconSize > 0 ? emojiconSize : (int) getTextSize(), useSystemDefault);
        super.setText(builder, type);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        setText(getText());
    }
}
