/*
 * Shows one list row per Conversation, with its contact name, the last message text and a square
 * avatar. getView reuses the row view it is given when there is one. Otherwise it inflates the row
 * layout, then fills the two text views and the image view. The avatar is decoded from the
 * conversation's stored file path when that file exists and decodes as a picture. Otherwise the
 * bundled avatar drawable is used. A decoded file that is not square is center-cropped to a square
 * before ImageUtils.fitBitmap is applied.
 */
package priraTor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import priraTor.whatsApp_Fake.R;

public class ConversationAdapter extends ArrayAdapter{

    /**
     * The same list object given to the superclass, so getConversation and ArrayAdapter's own
     * count read the same items.
     */
    ArrayList<Conversation> conversations;

    public ConversationAdapter(Context context, ArrayList<Conversation> conversations){
        // Resource id 0 is passed because getView inflates and fills its own row layout instead of
        // using ArrayAdapter's default text binding.
        super(context, 0, conversations);
        this.conversations = conversations;
    }

    public Conversation getConversation(int position){
        return conversations.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Returns the typed Conversation at the position, so callers can cast the result to
        // Conversation.
        return getConversation(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android passes a recycled row when one is available. Only when none exists is the layout
        // inflated, with attachToRoot false because the list attaches the row itself.
        if (convertView == null)
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_row, parent, false);
        Conversation conversation = getConversation(position);

        TextView contactName = convertView.findViewById(R.id.textView);
        contactName.setText(conversation.getContactName());

        TextView lastMessageText = convertView.findViewById(R.id.textView2);
        lastMessageText.setText(conversation.getLastMessageText());

        ImageView imageView = convertView.findViewById(R.id.imageView);
        // The bundled avatar is set first. setImageBitmap at the end replaces it in every case.
        imageView.setImageResource(R.drawable.avatar);
        Bitmap bmp;
        if(conversation.getAvatarPath() != null){
            File file = new File(conversation.getAvatarPath());
            if(file.exists()){
                bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that is no picture falls back to the bundled avatar too.
                if(bmp == null){
                    bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.avatar);
                }
                // Crops a wide picture to a centered square. A 300x200 bitmap gives diff 100, so
                // the crop starts at x=50 and keeps 200x200. With an odd diff such as 101, x is 50
                // and the extra column is lost on the right.
                if(bmp.getWidth() > bmp.getHeight()){
                    int diff = bmp.getWidth()-bmp.getHeight();
                    bmp = Bitmap.createBitmap(bmp, diff/2, 0, bmp.getHeight(), bmp.getHeight());
                }
                else if(bmp.getWidth() < bmp.getHeight()){
                    // Crops a tall picture the same way. A 200x300 bitmap gives diff 100, so the
                    // crop starts at y=50 and keeps 200x200. A square bitmap skips both branches.
                    int diff = bmp.getHeight()-bmp.getWidth();
                    bmp = Bitmap.createBitmap(bmp, 0, diff/2, bmp.getWidth(), bmp.getWidth());
                }
            }else{
                bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.avatar);
            }
        }else{
            bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.avatar);
        }
        // The bitmap's own width is passed as the size. For a decoded and cropped file this equals
        // its height.
        imageView.setImageBitmap(ImageUtils.fitBitmap(bmp, bmp.getWidth()));

        return convertView;
    }

}
