/*
 * Renders a conversation's messages as chat bubbles in a list. Each message's type picks one of
 * four layouts. The previous message decides whether a bubble gets extra top space and a visible
 * corner that marks a new run from one sender. Text bubbles show emoji-sized text and, for the
 * user's text, a read-status tick; picture bubbles load their image from a file path.
 */
package priraTor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import priraTor.whatsApp_Fake.EmojiconTextView;
import priraTor.whatsApp_Fake.R;

public class MessageAdapter extends ArrayAdapter {

    ArrayList<Message> messages;
    Context context;

    public MessageAdapter(Context context, ArrayList<Message> messages) {
        super(context, 0, messages);
        this.context = context;
        this.messages = messages;
    }

    public Message getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * With four view types the list recycles a row only into a message of the same type, so
     * convertView already has the right layout; each type must lie in 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message msg = getMessage(position);
        int type = getItemViewType(position);
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 0: user text, 1: friend text, 2: user picture, 3: friend picture
            if (type == 0)
                view = inflater.inflate(R.layout.conversation_user, parent, false);
            else if (type == 1)
                view = inflater.inflate(R.layout.conversation_friend, parent, false);
            else if (type == 2)
                view = inflater.inflate(R.layout.conversation_user_picture, parent, false);
            else if (type == 3)
                view = inflater.inflate(R.layout.conversation_friend_picture, parent, false);
        }

        // Padding and corner are reset first because a recycled row may still carry the previous
        // message's settings.
        ImageView cornerIv = view.findViewById(R.id.corner);

        view.setPadding(0, 0, 0, 0);
        cornerIv.setVisibility(View.GONE);

        // Only right-to-left layouts set the corner image here: user text gets the green left
        // corner, every other type the white right one.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            cornerIv.setImageResource(msg.getType() == 0 ? R.drawable.green_corner_left : R.drawable.white_corner_right);

        if (position == 0) {
            view.setPadding(0, 50, 0, 0);
            cornerIv.setVisibility(View.VISIBLE);
        } else {
            int pType = getMessage(position - 1).getType();
            int cType = msg.getType();

            // Treat picture messages like text messages of the same sender
            if (pType == 2) pType = 0;
            if (pType == 3) pType = 1;
            if (cType == 2) cType = 0;
            if (cType == 3) cType = 1;

            // Example: friend text after a user picture compares 1 with 0, so the row gets 10 px
            // top padding and a corner; user text after a user picture keeps neither.
            if (cType != pType) {
                view.setPadding(0, 10, 0, 0);
                cornerIv.setVisibility(View.VISIBLE);
            }
        }

        if (type <= 1) {
            // Example of the emoji scaling below: a 40 px text size gives 60 px emoji.
            EmojiconTextView messageTextView = view.findViewById(R.id.msgTextView);

            // Scale emoji with the text size
            messageTextView.setEmojiconSize((int) (messageTextView.getTextSize() * 1.5));

            messageTextView.setText(msg.getMessage());

            // Only the user's text bubble sets a read-status image; a status outside 0 to 2 keeps
            // whatever image the row already had.
            if (msg.getType() == 0) {
                ImageView readStatus = view.findViewById(R.id.readStatus);
                switch (msg.getReadStatus()) {
                    case 0:
                        readStatus.setImageResource(R.drawable.v_1_gray);
                        break;
                    case 1:
                        readStatus.setImageResource(R.drawable.v_2_gray);
                        break;
                    case 2:
                        readStatus.setImageResource(R.drawable.v_2_blues);
                        break;
                }
            }
        } else {
            ImageView messagePicture = view.findViewById(R.id.msgPicture);
            // The picture is decoded from its file path on each bind; createFromPath returns null
            // for an unreadable file, which leaves the view empty.
            Drawable pic = Drawable.createFromPath(msg.getPicture());
            messagePicture.setImageDrawable(pic);
            messagePicture.setVisibility(View.VISIBLE);
        }

        TextView timeTextView = view.findViewById(R.id.timeTextView);
        timeTextView.setText(msg.getTime());

        return view;
    }
}
