/*
 * Holds one fake chat's contact name, last-seen text, avatar and background paths, database id and
 * messages, and is Serializable so a whole conversation can travel between activities as an intent
 * extra. New instances take their default name and last-seen text from string resources through
 * MainActivity.appContext, so that static context must already be set.
 */
package priraTor;

import java.io.Serializable;
import java.util.ArrayList;

import priraTor.whatsApp_Fake.R;

public class Conversation implements Serializable {

    public String contactName, lastSeen, avatarPath, backgroundPath;
    public int id;
    public ArrayList<Message> messages;

    /**
     * Requires MainActivity.appContext to be assigned first; messages stays null until setMessages
     * is called.
     */
    public Conversation() {
        contactName = MainActivity.appContext.getString(R.string.contact_name);
        lastSeen = MainActivity.appContext.getString(R.string.last_seen_default);
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    /**
     * Returns "(empty)" when there is no list, the list is empty or the last text is null; e.g.
     * messages "hi", "bye" give "bye".
     */
    public String getLastMessageText() {
        String result = "(empty)";

        if (messages != null && messages.size() > 0) {
            String tmp = messages.get(messages.size() - 1).getMessage();
            if (tmp != null)
                result = tmp;
        }

        return result;
    }
}
