package priraTor.whatsApp_Fake;

/**
 * The emoji grid's listener under the name that EmojiKeyboardExample uses.
 */
public class EmojiconGridFragment {

    /**
     * Adds no methods. An activity implementing it is also an
     * EmojiconListeners.OnEmojiconClickedListener, which is the type EmojiconsFragment checks for.
     */
    public interface OnEmojiconClickedListener extends EmojiconListeners.OnEmojiconClickedListener {
    }
}
