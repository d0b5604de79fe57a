package priraTor.whatsApp_Fake;

import priraTor.whatsApp_Fake.emoji.Emojicon;

/**
 * What the emoji keyboard tells its activity.
 */
public class EmojiconListeners {

    public interface OnEmojiconClickedListener {
        /**
         * Called with the tapped cell's Emojicon, and only if the activity implements this
         * interface.
         */
        void onEmojiconClicked(Emojicon emojicon);
    }
}
