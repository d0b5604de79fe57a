/*
 * Re-applies emoji picture spans to its own text after every change and whenever the
 * system-default choice changes, sizing each picture to the current text size.
 */
package priraTor.whatsApp_Fake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import priraTor.whatsApp_Fake.emoji.Emojicon;

/**
 * An EditText that shows typed emoji as the app's own pictures unless told to use the system's.
 */
public class EmojiconEditText extends EditText {

    /**
     * False by default, so the app's pictures are used until setUseSystemDefault(true).
     */
    private boolean useSystemDefault;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Emojicon.addEmojis(getContext(), getText(), (int) getTextSize(), useSystemDefault);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        // Reapplied at once, so text already in the field switches mode without waiting for an
        // edit.
        Emojicon.addEmojis(getContext(), getText(), (int) getTextSize(), useSystemDefault);
    }
}
