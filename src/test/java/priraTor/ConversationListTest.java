/*
 * Robolectric tests of the conversation list screen, run against stores emptied before each test.
 * Conversations are written straight through the static MainActivity.conversationDatabase, so each
 * test sets up a MainActivity before storing and builds another one afterwards to get a list
 * loaded with what was stored. Screens opened from the list are set up with next, and their
 * results are returned with giveBack.
 */
package priraTor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import priraTor.splash.AdEligibility;
import priraTor.whatsApp_Fake.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ConversationListTest extends AppTest {

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Messages are attached before the insert; the id is read back afterwards so later
     * updateConversation calls and message lookups address the stored row.
     */
    private static Conversation stored(String name, String... texts) {
        Conversation conversation = new Conversation();
        conversation.setContactName(name);
        ArrayList<Message> messages = new ArrayList<>();
        for (String text : texts) {
            Message message = new Message();
            message.setMessage(text);
            messages.add(message);
        }
        conversation.setMessages(messages);
        MainActivity.conversationDatabase.insertConversation(conversation);
        conversation.id = MainActivity.conversationDatabase.getLastConversationId();
        return conversation;
    }

    /**
     * A null convertView makes the adapter build a fresh row, so the text reflects the adapter's
     * current data.
     */
    private static String row(MainActivity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.listView);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsStoredConversationsUnderItsTitleAndTheBannerUntilAdsAreRemoved() throws Exception {
        MainActivity first = main();
        RelativeLayout banner = first.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // The title is found by its text and must sit directly in a Toolbar.
        assertTrue(withText(first.getWindow().getDecorView(), "Fake Chat").getParent() instanceof Toolbar);
        Conversation ann = stored("Ann", "hello", "bye");
        // An empty file named like a picture gives an avatar path that exists but cannot be
        // decoded.
        File notAPicture = File.createTempFile("picture", ".png");
        notAPicture.deleteOnExit();
        ann.setAvatarPath(notAPicture.getPath());
        MainActivity.conversationDatabase.updateConversation(ann);
        MainActivity again = main();
        assertEquals(View.GONE, again.findViewById(R.id.adView).getVisibility());
        assertEquals("Ann", row(again, 0, R.id.textView));
        assertEquals("bye", row(again, 0, R.id.textView2));
        // A stored picture that can't be read shows the bundled avatar, in the list and the conversation.
        ListView list = again.findViewById(R.id.listView);
        assertEquals(96, bitmap(list.getAdapter().getView(0, null, list), R.id.imageView).getWidth());
        // A null view at position 0 still fires the item listener, which starts the conversation
        // screen that next then sets up.
        list.performItemClick(null, 0, 0);
        assertEquals(96, bitmap(next(again), R.id.userPicture).getWidth());
    }

    @Test
    public void adsNeedBothNoRemoveAdsAndTheNetwork() {
        MainActivity activity = main();
        // Set explicitly and with commit, which writes synchronously, so the first check does not
        // depend on what earlier steps stored.
        context.getSharedPreferences("prank", Context.MODE_PRIVATE).edit().putInt("advs", 1).commit();
        assertTrue(AdEligibility.shouldShowAds(context));
        // After Remove ads is clicked, the same network no longer qualifies, so the preference
        // alone turns ads off.
        withText(activity.getWindow().getDecorView(), "Remove ads").performClick();
        assertFalse(AdEligibility.shouldShowAds(context));
        context.getSharedPreferences("prank", Context.MODE_PRIVATE).edit().putInt("advs", 1).commit();
        // With no active network isOnline is false, so ads stay off even with advs back at 1.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AdEligibility.shouldShowAds(context));
    }

    @Test
    public void theAddButtonStoresADefaultConversationAndOpensIt() throws Exception {
        MainActivity activity = main();
        // The button both stores a conversation with the default name and last seen and opens it;
        // the opened screen's conversation id matches the stored one.
        activity.findViewById(R.id.addconversion).performClick();
        Conversation conversation = MainActivity.conversationDatabase.getConversations().get(0);
        assertEquals("Contact", conversation.getContactName());
        assertEquals("last seen today at 12:00", conversation.getLastSeen());
        ConversationActivity opened = next(activity);
        assertEquals(conversation.id, opened.conversation.id);
        assertEquals("Contact", ((TextView) opened.findViewById(R.id.userNameTextView)).getText().toString());
    }

    @Test
    public void comingBackFromAConversationShowsItsNewLastMessage() throws Exception {
        // This first activity makes the static database available before stored writes to it.
        main();
        stored("Ann", "hello");
        MainActivity activity = main();
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        ConversationActivity conversation = next(activity);
        ((EditText) conversation.findViewById(R.id.messageEditText)).setText("new news");
        conversation.findViewById(R.id.sendButton).performClick();
        // Back returns to the list through a result that giveBack delivers; the row then shows the
        // newly sent text without a new list activity being built.
        conversation.onBackPressed();
        giveBack(activity, conversation);
        assertEquals("new news", row(activity, 0, R.id.textView2));
    }

    @Test
    public void deletingAsksAndRemovesOnlyThatConversationWithItsMessagesAndPicture() throws Exception {
        MainActivity activity = main();
        Conversation ann = stored("Ann", "a1", "a2");
        File picture = png(40, 40);
        ann.setAvatarPath(picture.getPath());
        MainActivity.conversationDatabase.updateConversation(ann);
        Conversation bob = stored("Bob", "b1", "b2", "b3");
        activity = main();
        ListView list = activity.findViewById(R.id.listView);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The negative button cancels, leaving both conversations.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, MainActivity.conversationDatabase.getConversations().size());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The positive button deletes the row at position 0, Ann, stored first; Bob's three
        // messages must survive while Ann's messages and avatar file are removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The count comes from the existing adapter, so the list is refreshed in place.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", MainActivity.conversationDatabase.getConversations().get(0).getContactName());
        assertTrue(MainActivity.messageDatabase.getMessages(ann.id).isEmpty());
        assertEquals(3, MainActivity.messageDatabase.getMessages(bob.id).size());
        assertFalse(picture.exists());
    }
}
