/*
 * Keeps messages in the SQLite table messages_v2 inside the file "prankMessages.db". Each row is
 * tagged with a conversationId that matches a row id in ConversationDatabase's separate file.
 * ConversationDatabase calls insertMessage when saving and getMessages when loading. Because the
 * two files are separate, no foreign key ties them. A conversation's messages are removed only
 * through deleteConversationMessages with the same id. getInstance shares a single helper created
 * on first use.
 */
package priraTor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MessageDatabase extends SQLiteOpenHelper {

    private static MessageDatabase instance = null;

    public MessageDatabase(Context context){
        super(context, "prankMessages.db", null, 1);
    }

    public static MessageDatabase getInstance(Context context){
        if(instance == null)
            instance = new MessageDatabase(context);
        return instance;
    }

    /**
     * Returns the new row id, or -1 on failure. Message has no id field, so loaded messages carry
     * no row id.
     */
    public long insertMessage(int cId, Message message){
        ContentValues values = new ContentValues();
        values.put("conversationId", cId);
        values.put("message", message.getMessage());
        values.put("picture", message.getPicture());
        values.put("time", message.getTime());
        values.put("type", message.getType());
        values.put("readStatus", message.getReadStatus());
        return this.getWritableDatabase().insert("messages_v2", null, values);
    }

    public boolean deleteMessage(int id){
        int i = this.getReadableDatabase().delete("messages_v2","`id`='"+id+"'", null);
        return i>0;
    }

    /**
     * Returns true if at least one message had that conversation id, and false for a conversation
     * with no messages.
     */
    public boolean deleteConversationMessages(int id){
        int i = this.getReadableDatabase().delete("messages_v2","`conversationId`='"+id+"'", null);
        return i>0;
    }

    public ArrayList<Message> getMessages(int cId){
        ArrayList<Message> messages = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY is given, so the list follows SQLite's scan order of the table.
        Cursor cursor = db.rawQuery("SELECT * FROM `messages_v2` WHERE `conversationId`="+cId, null);
        if(cursor.moveToFirst()) {
            do {
                String msg = cursor.getString(cursor.getColumnIndex("message"));
                String pic = cursor.getString(cursor.getColumnIndex("picture"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int readStatus = cursor.getInt(cursor.getColumnIndex("readStatus"));

                // The constructor stamps the current time, and setTime below replaces it with the
                // stored value.
                Message message = new Message();
                message.setMessage(msg);
                message.setPicture(pic);
                message.setTime(time);
                message.setType(type);
                message.setReadStatus(readStatus);
                messages.add(message);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return messages;
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages_v2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversationId` INTEGER, `message` VARCHAR, `picture` VARCHAR, `time` VARCHAR, `type` INTEGER, `readStatus` INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
