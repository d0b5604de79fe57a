/*
 * Builds the emoji keyboard as one horizontal row: a cell for each entry of Emojicon.DATA followed
 * by a Del button, with taps forwarded to the host activity only if it implements the matching
 * listener. Instances need to come from newInstance, since onCreateView reads the system-default
 * flag from the arguments it sets. The static input and backspace edit an EditText's current
 * selection in place.
 */
package priraTor.whatsApp_Fake;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import priraTor.whatsApp_Fake.emoji.Emojicon;

/**
 * The emoji keyboard: one tappable cell per emoji and a backspace, reported to the activity
 * through its listener interfaces.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean("useSystemDefault", useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean useSystemDefault = getArguments().getBoolean("useSystemDefault");
        LinearLayout keyboard = new LinearLayout(getActivity());
        for (final Emojicon emojicon : Emojicon.DATA) {
            EmojiconTextView cell = new EmojiconTextView(getActivity());
            cell.setUseSystemDefault(useSystemDefault);
            // The text size has to be set before setText, because EmojiconTextView sizes the
            // pictures from the text size at the moment the text is set.
            cell.setTextSize(28);
            cell.setGravity(Gravity.CENTER);
            cell.setText(emojicon.getEmoji());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a host that lacks the listener, or when the fragment is detached and
                    // getActivity is null, the tap does nothing.
                    if (getActivity() instanceof EmojiconListeners.OnEmojiconClickedListener)
                        ((EmojiconListeners.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
                }
            });
            // Zero width with weight 1 shares the row's width equally among the cells.
            keyboard.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button backspace = new Button(getActivity());
        backspace.setText("Del");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener)
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
            }
        });
        // Added after every cell, so Del is the row's last child.
        keyboard.addView(backspace);
        return keyboard;
    }

    /**
     * Puts the emoji in place of the selection, or at the cursor.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        // A negative selection, meaning no cursor, is clamped to 0, so the emoji goes at the
        // start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // The selection ends are reversed when text is selected backwards, hence min and max; with
        // "ab" and the cursor at 1 this puts the emoji between a and b.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /**
     * Deletes the selection, or the one character (a whole emoji) before the cursor.
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        // With a bare cursor, start steps back one code point, so a two-char surrogate-pair emoji
        // goes whole: the cursor at 3 in a, emoji, b gives start 1 and delete(1, 3). A cursor at 0
        // deletes nothing.
        if (start == end && end > 0)
            start = Character.offsetByCodePoints(text, end, -1);
        text.delete(start, end);
    }
}
