/*
 * Robolectric tests of a single conversation screen and the editors it opens. open stores a
 * conversation with the given messages and reaches it through the list as a user would, so every
 * test starts from a real intent; row, resource and type read a list row, name the drawable
 * resource an image view was loaded from, and fill the message field. Pictures come from png files
 * and are answered through pick with the request code each screen must use, and editor results
 * come back through giveBack.
 */
package priraTor;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import priraTor.whatsApp_Fake.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ConversationTest extends AppTest {

    /**
     * Kept so a test can reopen the list later and call next on it.
     */
    private MainActivity main;

    /** Opens the conversation from the list, as the app does; messages are (type, text, picture). */
    private ConversationActivity open(String lastSeen, Object... messages) throws Exception {
        // The first activity sets up the static databases before the insert; the one built after
        // the insert loads a list whose row 0 is this conversation.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Conversation conversation = new Conversation();
        conversation.setLastSeen(lastSeen);
        conversation.setMessages(new ArrayList<Message>());
        // messages is read in triples, so (0, "mine", null) becomes a type 0 text message with no
        // picture.
        for (int i = 0; i < messages.length; i += 3) {
            Message message = new Message();
            message.setType((Integer) messages[i]);
            message.setMessage((String) messages[i + 1]);
            message.setPicture((String) messages[i + 2]);
            // Read status 2 for all, which the first test expects to be drawn with
            // R.drawable.v_2_blues.
            message.setReadStatus(2);
            conversation.getMessages().add(message);
        }
        MainActivity.conversationDatabase.insertConversation(conversation);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        return next(main);
    }

    private static View row(ConversationActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static int resource(View view) {
        // Robolectric's drawable shadow records the resource id the drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void type(ConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.messageEditText)).setText(text);
    }

    @Test
    public void theScreenShowsTheContactRoundAvatarBackgroundAndFourRowKinds() throws Exception {
        String picture = png(30, 20).getPath();
        // Rows of types 0, 2, 1 and 3, where 2 and 3 carry the 30 x 20 picture and no text; the
        // unset contact name shows as Contact and the empty last seen hides its view.
        ConversationActivity activity = open("", 0, "mine", null, 2, "", picture, 1, "theirs", null, 3, "", picture);
        assertEquals("Contact", ((TextView) activity.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lastSeenTextView).getVisibility());
        Bitmap avatar = bitmap(activity, R.id.userPicture);
        // Shifting a pixel right by 24 keeps its alpha: 0 at the corner and 255 at the centre show
        // the avatar is clipped to a circle.
        assertEquals(0, avatar.getPixel(0, 0) >>> 24);
        assertEquals(255, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) >>> 24);
        View mine = row(activity, 0);
        assertEquals("mine", ((TextView) mine.findViewById(R.id.msgTextView)).getText().toString());
        assertEquals(R.drawable.v_2_blues, resource(mine.findViewById(R.id.readStatus)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.corner).getVisibility());
        // The type 2 picture row has no corner shape and keeps the picture's 30 pixel width.
        View hidden = row(activity, 1);
        assertEquals(View.GONE, hidden.findViewById(R.id.corner).getVisibility());
        assertEquals(30, bitmap(hidden, R.id.msgPicture).getWidth());
        // Measured at exactly 600 wide and laid out, the picture's container must end at the row's
        // right edge, 600.
        hidden.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        hidden.layout(0, 0, 600, hidden.getMeasuredHeight());
        assertEquals(600, ((View) hidden.findViewById(R.id.msgPicture).getParent()).getRight());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.corner).getVisibility());
        // The type 1 row has no read status view at all, not merely a hidden one.
        assertNull(row(activity, 2).findViewById(R.id.readStatus));
        assertEquals(View.GONE, row(activity, 3).findViewById(R.id.corner).getVisibility());
        assertNotNull(row(activity, 3).findViewById(R.id.msgPicture));
    }

    @Test
    public void sendGoesOutFromTheChosenSideAndStaysAfterReopening() throws Exception {
        // A non-empty last seen keeps its view visible.
        ConversationActivity activity = open("online");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lastSeenTextView).getVisibility());
        type(activity, "hi");
        // With text in the field the button shows the send icon and the camera is hidden; after
        // sending, the mic and the camera come back.
        assertEquals(R.drawable.send, resource(activity.findViewById(R.id.sendButton)));
        assertEquals(View.GONE, activity.findViewById(R.id.cameraImageView).getVisibility());
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(R.drawable.mic, resource(activity.findViewById(R.id.sendButton)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cameraImageView).getVisibility());
        type(activity, "me");
        // The author bubble switches the side for the next message; the second click on the
        // button, with the field empty, must add nothing, so two messages remain.
        activity.findViewById(R.id.msgAuthorBubble).performClick();
        activity.findViewById(R.id.sendButton).performClick();
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(2, activity.messages.size());
        // The default side gives type 1 and the switched one type 0.
        assertEquals(1, activity.messages.get(0).getType());
        assertEquals(0, activity.messages.get(1).getType());
        activity.onBackPressed();
        // The screen is paused after back so that a freshly built list can reopen the conversation
        // and find the second message stored.
        new android.app.Instrumentation().callActivityOnPause(activity);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ConversationActivity reopened = next(main);
        assertEquals("me", ((TextView) row(reopened, 1).findViewById(R.id.msgTextView)).getText().toString());
    }

    @Test
    public void theEmojiKeyboardTogglesTypesAtTheCursorDeletesAndClosesOnBackFirst() throws Exception {
        ConversationActivity activity = open("");
        FrameLayout keyboard = activity.findViewById(R.id.emojicons);
        activity.findViewById(R.id.emojiToggleImageView).performClick();
        // idle runs the pending main-looper work, such as the fragment transaction that fills the
        // keyboard frame.
        idle();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        EditText field = activity.findViewById(R.id.messageEditText);
        field.setText("ab");
        // The cursor sits between a and b, so the emoji goes there.
        field.setSelection(1);
        // The frame's first child is the fragment's row, whose cell 0 holds the first emoji and
        // whose last child is Del.
        ViewGroup keys = (ViewGroup) keyboard.getChildAt(0);
        keys.getChildAt(0).performClick();
        assertEquals("a\uD83D\uDE00b", field.getText().toString());
        // Del removes the whole two-char emoji before the cursor, leaving "ab".
        keys.getChildAt(keys.getChildCount() - 1).performClick();
        assertEquals("ab", field.getText().toString());
        // The first back press only closes the keyboard; the second finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingAMessageSavesItsChangesOrDeletesIt() throws Exception {
        String picture = png(10, 10).getPath();
        // Three messages: "old" of type 1, a type 3 picture with no text, and "gone" of type 1.
        ConversationActivity activity = open("", 1, "old", null, 3, "", picture, 1, "gone", null);
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        EditMessageActivity edit = next(activity);
        ((EditText) edit.findViewById(R.id.msgEditText)).setText("new");
        ((EditText) edit.findViewById(R.id.timeEditText)).setText("09:41");
        ((Switch) edit.findViewById(R.id.authorSwitch)).setChecked(true);
        // Checking the author switch turns type 1 into 0 and readStatus1 picks status 1, as the
        // joined string "new 09:41 0 1" below shows.
        edit.findViewById(R.id.readStatus1).performClick();
        edit.findViewById(R.id.saveChangesButton).performClick();
        giveBack(activity, edit);
        Message saved = activity.messages.get(0);
        assertEquals("new 09:41 0 1", saved.getMessage() + " " + saved.getTime() + " " + saved.getType() + " " + saved.getReadStatus());
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        edit = next(activity);
        // For a picture message the text field is invisible, and saving without edits keeps the
        // picture path and type 3.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.messageFieldLayout).getVisibility());
        edit.findViewById(R.id.saveChangesButton).performClick();
        giveBack(activity, edit);
        assertEquals(picture, activity.messages.get(1).getPicture());
        assertEquals(3, activity.messages.get(1).getType());
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        edit = next(activity);
        // Deleting the third message leaves two.
        edit.findViewById(R.id.deleteMessageButton).performClick();
        giveBack(activity, edit);
        assertEquals(2, activity.messages.size());
    }

    @Test
    public void eachReadStatusOptionStoresItsValueAndTheStoredOneIsLit() throws Exception {
        // Indexed by status value, so options[s] is the choice for status s.
        int[] options = {R.id.readStatus0, R.id.readStatus1, R.id.readStatus2};
        for (int status = 0; status < 3; status++) {
            Message message = new Message();
            message.setMessage("m");
            message.setReadStatus(status);
            EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class,
                    new android.content.Intent().putExtra("msg", message)).setup().get();
            // Only the stored status's option has a background.
            for (int option = 0; option < 3; option++)
                assertEquals(option == status, edit.findViewById(options[option]).getBackground() != null);
            // Clicking the next option, wrapping from 2 to 0, changes the read status of the
            // activity's message before any save.
            edit.findViewById(options[(status + 1) % 3]).performClick();
            assertEquals((status + 1) % 3, edit.message.getReadStatus());
        }
    }

    @Test
    public void editingTheContactShowsAndStoresTheNameAndLastSeen() throws Exception {
        ConversationActivity activity = open("x");
        // Tapping the title opens the contact editor.
        activity.findViewById(R.id.titleLayout).performClick();
        EditConversationActivity edit = next(activity);
        ((EditText) edit.findViewById(R.id.contactNameEditText)).setText("Dana");
        ((EditText) edit.findViewById(R.id.lastSeenEditText)).setText("online");
        edit.findViewById(R.id.saveChangesButton).performClick();
        giveBack(activity, edit);
        assertEquals("Dana", ((TextView) activity.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("online", ((TextView) activity.findViewById(R.id.lastSeenTextView)).getText().toString());
        // The name is stored, not only shown.
        assertEquals("Dana", MainActivity.conversationDatabase.getConversations().get(0).getContactName());
    }

    @Test
    public void aPickedAvatarIsCroppedSavedStoredAndShownRoundAndInTheList() throws Exception {
        ConversationActivity activity = open("");
        activity.findViewById(R.id.userPicture).performClick();
        // Pictures saved in an earlier run, named by the bitmap ids that a new run hands out again.
        File folder = new File(Environment.getExternalStorageDirectory(), "PrankApp");
        folder.mkdirs();
        // A new bitmap's generation id tells where the counter stands, and the next 500 ids get
        // files.
        int id = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).getGenerationId();
        // Afterwards, 501 files show the saved avatar got a new name instead of overwriting one of
        // these.
        for (int i = id; i < id + 500; i++)
            new File(folder, "prankapp_" + i + ".png").createNewFile();
        // Request code 200 is answered with a 300 x 200 picture.
        pick(activity, 200, 300, 200);
        String path = MainActivity.conversationDatabase.getConversations().get(0).getAvatarPath();
        assertTrue(new File(path).exists());
        assertEquals(501, folder.list().length);
        Bitmap round = bitmap(activity, R.id.userPicture);
        // The shown avatar is 500 wide, not 300, and its corner is transparent.
        assertEquals(500, round.getWidth());
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        // The list row shows the stored avatar at 500 pixels high.
        assertEquals(500, bitmap(row, R.id.imageView).getHeight());
    }

    @Test
    public void aPickedBackgroundIsScaledSavedStoredAndShown() throws Exception {
        ConversationActivity activity = open("");
        shadowOf(activity).clickMenuItem(R.id.setTheBackground);
        // A 500 x 250 picture under request code 400 is shown at 1000 x 500, twice the size with
        // the ratio kept, and its saved path is stored.
        pick(activity, 400, 500, 250);
        assertEquals(1000, bitmap(activity, R.id.bg).getWidth());
        assertEquals(500, bitmap(activity, R.id.bg).getHeight());
        assertTrue(new File(MainActivity.conversationDatabase.getConversations().get(0).getBackgroundPath()).exists());
    }

    @Test
    public void aPickedPictureGoesOutAsAPictureMessageFromTheChosenSide() throws Exception {
        ConversationActivity activity = open("");
        activity.findViewById(R.id.cameraImageView).performClick();
        // The camera icon's pick, request code 500, becomes a type 3 picture message.
        pick(activity, 500, 100, 100);
        // After setNextMessageAuthor(null), the attachment menu's picture comes out as type 2,
        // saved to a file whose path the message keeps.
        activity.setNextMessageAuthor(null);
        shadowOf(activity).clickMenuItem(R.id.menuAttachment);
        pick(activity, 500, 100, 100);
        assertEquals(3, activity.messages.get(0).getType());
        assertEquals(2, activity.messages.get(1).getType());
        assertTrue(new File(activity.messages.get(1).getPicture()).exists());
    }

    @Test
    public void theCallIconSaysItIsUnderConstruction() throws Exception {
        ConversationActivity activity = open("");
        // The call action is found by its text or content description.
        withText(activity.getWindow().getDecorView(), "Call").performClick();
        assertEquals("Calling is under construction", ShadowToast.getTextOfLatestToast());
    }
}
