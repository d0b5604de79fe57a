/*
 * Keeps conversations in the SQLite table conversations_v2 inside the file "prank.db". Each row
 * holds a contact name, a last-seen text, an avatar path and a background path. Messages live in
 * MainActivity.messageDatabase, not here. insertConversation hands each of a conversation's
 * messages to it under the new conversation's id, and getConversations loads them back per row, so
 * that field must be set before either call. getInstance shares a single helper that is created on
 * first use.
 */
package priraTor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ConversationDatabase extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ConversationDatabase instance = null;

    public ConversationDatabase(Context context){
        super(context, "prank.db", null, 1);
    }

    /**
     * Only the first call's context builds the helper. Later calls return that same helper
     * whatever context they pass.
     */
    public static ConversationDatabase getInstance(Context context){
        if(instance == null)
            instance = new ConversationDatabase(context);
        return instance;
    }

    public long insertConversation(Conversation conversation){
        ContentValues values = new ContentValues();
        values.put("friendName", conversation.getContactName());
        values.put("lastSeen", conversation.getLastSeen());
        values.put("userPictureUrl", conversation.getAvatarPath());
        values.put("backgroundImageUrl", conversation.getBackgroundPath());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails. This value is
        // what the method returns.
        long id = this.getWritableDatabase().insert("conversations_v2", null, values);
        // Messages are linked to the highest id now in the table. With AUTOINCREMENT that is the
        // row just inserted.
        int cId = getLastConversationId();
        // A null message list means only the conversation row is written.
        if(conversation.getMessages() != null){
            ArrayList<Message> messages = conversation.getMessages();
            for(int i=0;i<messages.size();i++){
                Message message = messages.get(i);
                MainActivity.messageDatabase.insertMessage(cId, message);
            }
        }
        return id;
    }

    public ArrayList<Conversation> getConversations(){
        ArrayList<Conversation> conversations = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // WHERE 1 matches every row, so every stored conversation is returned along with its
        // messages.
        Cursor cursor = db.rawQuery("SELECT * FROM `conversations_v2` WHERE 1", null);
        if(cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String friendName = cursor.getString(cursor.getColumnIndex("friendName"));
                String lastSeen = cursor.getString(cursor.getColumnIndex("lastSeen"));
                String userPictureUrl = cursor.getString(cursor.getColumnIndex("userPictureUrl"));
                String backgroundImageUrl = cursor.getString(cursor.getColumnIndex("backgroundImageUrl"));
                // Issues one query against the message database for each conversation row.
                ArrayList<Message> messages = MainActivity.messageDatabase.getMessages(id);

                Conversation conversation = new Conversation();
                // The id is assigned to the field directly. updateConversation and callers of
                // deleteConversation depend on it to find this row.
                conversation.id = id;
                conversation.setContactName(friendName);
                conversation.setLastSeen(lastSeen);
                conversation.setAvatarPath(userPictureUrl);
                conversation.setMessages(messages);
                conversation.setBackgroundPath(backgroundImageUrl);
                conversations.add(conversation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return conversations;
    }

    /**
     * Returns true only if a row with that id was removed. Messages with that conversation id stay
     * in the message database until deleteConversationMessages is called.
     */
    public boolean deleteConversation(int id){
        int i = this.getReadableDatabase().delete("conversations_v2","`id`='"+id+"'", null);
        return i>0;
    }

    /**
     * Returns 0 when the table is empty. AUTOINCREMENT ids start at 1, so 0 never names a stored
     * row. LIMIT 1 means the loop runs at most once.
     */
    public int getLastConversationId(){
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM `conversations_v2` ORDER BY `id` DESC LIMIT 1", null);
        if(cursor.moveToFirst()) {
            do {
                id = cursor.getInt(cursor.getColumnIndex("id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Rewrites the four columns of the row whose id equals conversation.id. The conversation's
     * messages are not touched.
     */
    public void updateConversation(Conversation conversation){
        ContentValues values = new ContentValues();
        values.put("friendName", conversation.getContactName());
        values.put("lastSeen", conversation.getLastSeen());
        values.put("userPictureUrl", conversation.getAvatarPath());
        values.put("backgroundImageUrl", conversation.getBackgroundPath());
        this.getWritableDatabase().update("conversations_v2", values, "`id`="+conversation.id, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Runs only when the database file is first created. Version 1 is passed to the
        // constructor, so this schema is the one every install gets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversations_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `friendName` INTEGER, `lastSeen` VARCHAR, `userPictureUrl` VARCHAR, `backgroundImageUrl` VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
