/*
 * Demonstrates an emoji keyboard: an emoji-capable edit field whose text is mirrored into an emoji
 * text view, with the keyboard fragment hosted in the emojicons container. Emoji and backspace
 * events reach the two listener methods and are applied to the edit field through
 * EmojiconsFragment's static helpers. The checkbox passes its state as useSystemDefault to both
 * views and to a newly built keyboard fragment.
 */
package priraTor;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import priraTor.whatsApp_Fake.EmojiconEditText;
import priraTor.whatsApp_Fake.EmojiconGridFragment;
import priraTor.whatsApp_Fake.EmojiconTextView;
import priraTor.whatsApp_Fake.EmojiconsFragment;
import priraTor.whatsApp_Fake.R;
import priraTor.whatsApp_Fake.emoji.Emojicon;

public class EmojiKeyboardExample extends android.support.v7.app.AppCompatActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    EmojiconEditText emojiEditText;
    EmojiconTextView emojiTextView;
    CheckBox useSystemDefaultCheckBox;

    /**
     * replace swaps out any previous keyboard fragment, so only one sits in the container.
     */
    private void showEmojiKeyboard(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault)).commit();
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(emojiEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emoji) {
        EmojiconsFragment.input(emojiEditText, emoji);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emoji_keyboard_example);
        emojiEditText = findViewById(R.id.editEmojicon);
        emojiTextView = findViewById(R.id.txtEmojicon);
        emojiEditText.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emojiTextView.setText(s);
            }
        });
        useSystemDefaultCheckBox = findViewById(R.id.use_system_default);
        useSystemDefaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean choice) {
                emojiEditText.setUseSystemDefault(choice);
                emojiTextView.setUseSystemDefault(choice);
                showEmojiKeyboard(choice);
            }
        });
        // The first keyboard matches the unchecked box, with useSystemDefault false.
        showEmojiKeyboard(false);
    }
}
