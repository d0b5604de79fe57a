/*
 * Shows one chat conversation passed in by intent and lets the user add text or picture messages
 * as either side, edit messages, and change the contact details, avatar and background. onCreate
 * builds a custom action bar and a list whose adapter is backed by the messages list. Every change
 * is written to the message database through saveMessages, and onPause and onStop write it again.
 * Pickers and editors are started with request codes 100 to 500, and each result is handled in
 * onActivityResult, which rotates, crops or scales the picked image and saves it as a file under
 * external storage. An interstitial ad may be shown first, and pendingAction tells onAdClosed
 * which picker to open afterwards.
 */
package priraTor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import priraTor.whatsApp_Fake.EmojiconListeners;
import priraTor.whatsApp_Fake.EmojiconEditText;
import priraTor.whatsApp_Fake.EmojiconsFragment;
import priraTor.whatsApp_Fake.R;
import priraTor.whatsApp_Fake.emoji.Emojicon;

public class ConversationActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener, EmojiconListeners.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    Conversation conversation;
    int position;
    ArrayList<Message> messages;
    /**
     * setNextMessageAuthor toggles this between 0 and 1. Text messages store the value as their
     * type, and picture messages map it to 2 (friend) or 3 (me).
     */
    int nextMessageAuthor = 1; // 0 = friend, 1 = me

    EmojiconEditText messageEditText;
    ImageView authorBubble;
    ImageView sendButton;
    ImageView cameraImageView;
    TextView userNameTextView;
    TextView lastSeenTextView;
    ImageView emojiToggleImageView;
    FrameLayout emojiContainer;

    ImageView userPictureView;
    LinearLayout titleLayout;

    ListView messageList;
    MessageAdapter adapter;

    boolean enabled = true;

    private InterstitialAd interstitialAd;
    /**
     * The value 1 is set by the attachment menu item and the value 2 by a tap on the avatar.
     * onAdClosed reads it to decide which picker to open once the ad is dismissed.
     */
    int pendingAction = 0;
    Configuration configuration;

    /**
     * Returns the ORIENTATION column for the image URI, which callers treat as degrees of
     * rotation. It returns -1 when the query gives no cursor or the row count is not exactly one.
     * The finally block closes the cursor on both the early return and the normal return.
     */
    public static int getImageOrientation(Context context, Uri fileUri) {
        Cursor cursor = context.getContentResolver().query(
                fileUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                null, null, null);

        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Swaps a new EmojiconsFragment into the emojicons container, passing keyboardShown through to
     * newInstance.
     */
    private void showEmojiPanel(boolean keyboardShown) {

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(keyboardShown))
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        // The field starts null on every new activity instance, so the ad is created and preloaded
        // once for each instance.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.google_Interstitial));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next ad as soon as this one closes, so a later isLoaded() check
                    // can find one ready.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // Opens the picker that was deferred while the ad showed: 1 starts the
                    // picture-message picker (request 500), and 2 starts the avatar picker
                    // (request 200).
                    if (pendingAction == 1) {
                        addPictureMsg(null);
                    }
                    if (pendingAction == 2) {
                        Intent i = new Intent(Intent.ACTION_PICK);

                        i.setType("image/*");
                        startActivityForResult(i, 200);

                    }
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        SharedPreferences settings = getSharedPreferences("prank", MODE_PRIVATE);
        // The "advs" preference defaults to 1, and a value of 1 makes the loader overlay visible.
        // Nothing in this class hides the overlay again.
        int prefSaved = settings.getInt("advs", 1);
        if (prefSaved == 1) {
            RelativeLayout loaderLayout = findViewById(R.id.loader);
            loaderLayout.setVisibility(View.VISIBLE);
        }


        ImageView inputCorner = findViewById(R.id.inputCorner);

        // Kept in a field because setNextMessageAuthor checks the layout direction again each time
        // it runs.
        configuration = getResources().getConfiguration();
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            inputCorner.setImageResource(R.drawable.white_corner_left);

        }

        Intent i = getIntent();
        // The caller must supply a Conversation: it is dereferenced below without a null check.
        // position defaults to 0 and is handed back unchanged in the onBackPressed result.
        conversation = (Conversation) i.getSerializableExtra("conversation");
        position = i.getIntExtra("position", 0);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        View customActionBarView = getLayoutInflater().inflate(R.layout.conversation_action_bar, null);

        customActionBarView.setPadding(0, 0, 0, 0);

        actionBar.setCustomView(customActionBarView, new android.support.v7.app.ActionBar.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT

        ));
        // show the custom view
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);

        // The cast assumes the support action bar hosts the custom view inside a Toolbar. Zero
        // insets let the view reach both edges.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        emojiContainer = findViewById(R.id.emojicons);
        // The emoji fragment is attached once here and stays hidden until toggleEmojiKeyboard
        // shows its container.
        showEmojiPanel(false);
        emojiContainer.setVisibility(View.GONE);

        ImageView backArrowImageView = customActionBarView.findViewById(R.id.backArrow);

        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            backArrowImageView.setImageResource(R.drawable.back_arrow_right);

        }

        messageEditText = findViewById(R.id.messageEditText);
        sendButton = findViewById(R.id.sendButton);
        titleLayout = findViewById(R.id.titleLayout);
        userNameTextView = findViewById(R.id.userNameTextView);
        lastSeenTextView = findViewById(R.id.lastSeenTextView);
        messageList = findViewById(R.id.listView);
        emojiToggleImageView = findViewById(R.id.emojiToggleImageView);
        authorBubble = findViewById(R.id.msgAuthorBubble);
        cameraImageView = findViewById(R.id.cameraImageView);

        // In RTL the starting bubble is white_bubble_right, which matches the image
        // setNextMessageAuthor uses for author 1.
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            authorBubble.setImageResource(R.drawable.white_bubble_right);

        }

        userNameTextView.setText(conversation.getContactName());
        lastSeenTextView.setText(conversation.getLastSeen());
        // An empty last-seen string hides the subtitle line. getLastSeen() must not return null,
        // or length() throws.
        if (conversation.getLastSeen().length() == 0) {
            lastSeenTextView.setVisibility(View.GONE);
        } else {
            lastSeenTextView.setVisibility(View.VISIBLE);
        }

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the emoji panel so it does not stay open alongside
                // the keyboard.
                emojiContainer.setVisibility(View.GONE);
            }
        });

        // Both callbacks switch between send mode (send icon, author bubble shown, camera hidden)
        // and mic mode. beforeTextChanged sees the old text and onTextChanged sees the new text,
        // so the final state follows the new text. For example, deleting the last character shows
        // send briefly and then mic.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    sendButton.setImageResource(R.drawable.send);
                    authorBubble.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.GONE);
                } else {
                    sendButton.setImageResource(R.drawable.mic);
                    authorBubble.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    sendButton.setImageResource(R.drawable.send);
                    authorBubble.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.GONE);
                } else {
                    sendButton.setImageResource(R.drawable.mic);
                    authorBubble.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input is ignored. The message takes the current author as its type, then
                // the list is updated, the adapter refreshed and the data persisted. Clearing the
                // field afterwards makes the text watcher switch back to mic mode.
                if (messageEditText.getText().toString().length() > 0) {
                    Message msg = new Message();
                    msg.setMessage(messageEditText.getText().toString());
                    msg.setType(nextMessageAuthor);
                    messages.add(msg);
                    adapter.notifyDataSetChanged();
                    saveMessages();
                    messageEditText.setText("");
                }
            }
        });

        if (conversation.getBackgroundPath() != null) {

            ImageView bg = findViewById(R.id.bg);

            // The saved background is loaded from its file path every time the screen opens.
            Drawable d = Drawable.createFromPath(conversation.getBackgroundPath());

            bg.setImageDrawable(d);
        } else

        {
            Log.d("Ronenz", "no saved background");
        }


        userPictureView = findViewById(R.id.userPicture);


        // The avatar falls back to the bundled avatar resource when no path is stored, the file is
        // missing, or decoding fails.
        Bitmap pictureBitmap;
        if (conversation.getAvatarPath() != null) {
            File savedFile = new File(conversation.getAvatarPath());
            if (savedFile.exists()) {
                pictureBitmap = BitmapFactory.decodeFile(savedFile.getAbsolutePath());
                if (pictureBitmap == null) {
                    pictureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
                }

                // Center-crops a decoded file to a square. For example, an 800x600 image is cut at
                // x offset (800-600)/2 = 100 to give 600x600. A square image is left as it is.
                if (pictureBitmap.getWidth() > pictureBitmap.getHeight()) {
                    pictureBitmap =
                            Bitmap.createBitmap(pictureBitmap, (pictureBitmap.getWidth() - pictureBitmap.getHeight()) / 2, 0,
                                    pictureBitmap.getHeight(), pictureBitmap.getHeight());
                } else {
                    if (pictureBitmap.getWidth() < pictureBitmap.getHeight()) {
                        pictureBitmap =
                                Bitmap.createBitmap(pictureBitmap, 0, (pictureBitmap.getHeight() - pictureBitmap.getWidth()) / 2,
                                        pictureBitmap.getWidth(), pictureBitmap.getWidth());
                    }
                }

            } else {
                pictureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            }
        } else {
            pictureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
        }

        // The square bitmap's width is passed as the second argument to getRoundBitmap.
        Bitmap roundBitmap = ImageUtils.getRoundBitmap(pictureBitmap, pictureBitmap.getWidth());

        userPictureView.setImageBitmap(roundBitmap);

        userPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready it is shown and the avatar picker is deferred to onAdClosed
                // through pendingAction 2. Otherwise the picker opens straight away.
                if (interstitialAd.isLoaded()) {
                    pendingAction = 2;
                    interstitialAd.show();
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK);

                    i.setType("image/*");
                    startActivityForResult(i, 200);
                }

            }
        });


        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited conversation comes back through request code 300.
                Intent i = new Intent(getApplicationContext(), EditConversationActivity.class);
                i.putExtra("conversation", conversation);
                i.putExtra("position", position);
                startActivityForResult(i, 300);
            }
        });

        messageList.setDivider(null);
        // Taps on list rows go to onItemClick, which opens the message editor.
        messageList.setOnItemClickListener(this);

        // Falls back to an empty list when the conversation has no messages.
        messages = new ArrayList<Message>();
        if (conversation.getMessages() != null) {
            messages = conversation.getMessages();
        }

        // The adapter reads this same list, so every add or remove below must be followed by
        // notifyDataSetChanged.
        adapter = new MessageAdapter(getApplicationContext(), messages);

        messageList.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_conversation, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Follows the same ad gating as the avatar tap, but uses pendingAction 1 so onAdClosed
        // opens the picture-message picker.
        if (id == R.id.menuAttachment) {
            if (interstitialAd.isLoaded()) {
                pendingAction = 1;
                interstitialAd.show();
            } else {
                addPictureMsg(null);
            }
            return true;
        }

        if (id == R.id.setProfilePicture) {
            // This menu path opens the avatar picker directly, without the ad.
            Intent i = new Intent(Intent.ACTION_PICK);

            i.setType("image/*");
            startActivityForResult(i, 200);

            return true;
        }

        if (id == R.id.menuPhone) {
            // Consumed so the menu item does nothing.
            return true;
        }


        if (id == R.id.setTheBackground) {
            pickBackgroundImage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes the bitmap as PNG, where the quality argument of 100 has no effect because PNG is
     * lossless. A false return from compress becomes an IOException. The exception is logged and
     * rethrown, which compiles because the try block can throw only IOException or unchecked
     * exceptions. The stream is closed in finally, and a failure while closing is only logged.
     */
    public void saveBitmap(Bitmap bitmap, File f) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Could not write " + f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The view argument is not read, so onAdClosed can call this with null. The picked image comes
     * back as request code 500.
     */
    public void addPictureMsg(View view) {

        Intent i = new Intent(Intent.ACTION_PICK);

        i.setType("image/*");
        startActivityForResult(i, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result from the message editor: the message at the returned position is always removed
        // and is put back only when a "msg" extra is present. For example, position 2 with no
        // "msg" extra deletes the third message.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // This local variable hides the field of the same name, so the field is left
                // unchanged.
                int position = intent.getIntExtra("position", 0);
                messages.remove(position);
                if (intent.hasExtra("msg")) {
                    messages.add(position, (Message) intent.getSerializableExtra("msg"));
                }

                adapter.notifyDataSetChanged();
                saveMessages();
            }
        }

        // Avatar picture
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {

                Uri selectedImageUri = intent.getData();

                try {
                    InputStream in = getContentResolver().openInputStream(selectedImageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    // Only a positive orientation triggers rotation, so -1 (unknown) and 0 leave
                    // the bitmap as it is.
                    int toRotate = getImageOrientation(getApplicationContext(), selectedImageUri);

                    if (toRotate > 0) {
                        Matrix mat = new Matrix();
                        mat.postRotate(toRotate);
                        bitmap = bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                    }

                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        // Uses the same center crop to a square as onCreate, so the avatar is
                        // square before scaling.
                        bitmap = bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
                    } else {
                        if (bitmap.getWidth() < bitmap.getHeight()) {
                            bitmap = bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
                        }
                    }

                    // A square of any size is scaled to exactly 500x500, with filtering off.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);

                    OutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);

                    File f;
                    // Images go into a PrankApp folder at the root of external storage, and the
                    // folder is created on first use.
                    f = new File(Environment.getExternalStorageDirectory(), "PrankApp");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // createTempFile gives each saved image a unique name, so earlier images are
                    // not overwritten.
                    f = File.createTempFile("prankapp_", ".png", f);

                    saveBitmap(bitmap, f);
                    // The path is stored only after saveBitmap succeeds, so a failed write leaves
                    // the old avatar path in place.
                    conversation.setAvatarPath(f.getPath());
                    MainActivity.conversationDatabase.updateConversation(conversation);
                    Bitmap roundBitmap = ImageUtils.getRoundBitmap(bitmap, bitmap.getWidth());

                    userPictureView.setImageBitmap(roundBitmap);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Any failure, including a URI that cannot be opened, ends with the
                    // picture_failed toast, and the avatar stays unchanged.
                    Toast.makeText(this, R.string.picture_failed, Toast.LENGTH_SHORT).show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(this, R.string.picture_failed, Toast.LENGTH_SHORT).show();
                }
            }

        }

        if (requestCode == 300) {

            if (resultCode == RESULT_OK) {


                // The returned conversation replaces the current one and the header is refreshed.
                // The messages list and the adapter keep the current list, which onPause and
                // onBackPressed then write into the new object.
                Conversation newConversation = (Conversation) intent.getSerializableExtra("conversation");
                userNameTextView.setText(newConversation.getContactName());
                lastSeenTextView.setText(newConversation.getLastSeen());
                if (newConversation.getLastSeen().length() == 0) {
                    lastSeenTextView.setVisibility(View.GONE);
                } else {
                    lastSeenTextView.setVisibility(View.VISIBLE);
                }
                conversation = newConversation;
                saveConversation();
            }
        }

        if (requestCode == 400) { ///  בחירת תמונת רקע

            if (resultCode == RESULT_OK) {

                // Handles the background picker the same way as the avatar, apart from the resize
                // below.
                Uri selectedImageUri = intent.getData();

                try {
                    InputStream in = getContentResolver().openInputStream(selectedImageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();


                    int toRotate = getImageOrientation(getApplicationContext(), selectedImageUri);

                    if (toRotate > 0) {
                        Matrix mat = new Matrix();
                        mat.postRotate(toRotate);
                        bitmap = bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                    }

                    // Resize
                    double scale = (bitmap.getWidth() * 1.0) / 1000.0;
                    // Scales to a width of 1000 pixels and keeps the aspect ratio. For example,
                    // 3000x4000 gives a scale of 3.0 and a size of 1000x1333, while 500x800 is
                    // enlarged to 1000x1600.
                    int nHeight = (int) (bitmap.getHeight() * 1.0 / scale);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1000, nHeight, false);

                    OutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);

                    File f;
                    f = new File(Environment.getExternalStorageDirectory(), "PrankApp");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    f = File.createTempFile("prankapp_", ".png", f);

                    saveBitmap(bitmap, f);
                    // The background path is saved to the conversation and the database before it
                    // is shown.
                    conversation.setBackgroundPath(f.getPath());
                    MainActivity.conversationDatabase.updateConversation(conversation);

                    ImageView bg = findViewById(R.id.bg);

                    Drawable d = Drawable.createFromPath(f.getPath());

                    // The new background appears at once from the file that was just written.
                    bg.setImageDrawable(d);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.picture_failed, Toast.LENGTH_SHORT).show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(this, R.string.picture_failed, Toast.LENGTH_SHORT).show();
                }

            }
        }

        if (requestCode == 500) { /// הוספת הודעת תמונה

            if (resultCode == RESULT_OK) {

                Uri selectedImageUri = intent.getData();

                try {
                    InputStream in = getContentResolver().openInputStream(selectedImageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();


                    // Picture messages are rotated and resized the same way as backgrounds.
                    int toRotate = getImageOrientation(getApplicationContext(), selectedImageUri);

                    if (toRotate > 0) {
                        Matrix mat = new Matrix();
                        mat.postRotate(toRotate);
                        bitmap = bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                    }


                    // Resize
                    double scale = (bitmap.getWidth() * 1.0) / 1000.0;
                    int nHeight = (int) (bitmap.getHeight() * 1.0 / scale);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1000, nHeight, false);

                    OutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);

                    File f;
                    f = new File(Environment.getExternalStorageDirectory(), "PrankApp");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    f = File.createTempFile("prankapp_", ".png", f);

                    saveBitmap(bitmap, f);

                    // A picture message has empty text and the file path as its picture. Its type
                    // is 2 when the current author is the friend (0) and 3 otherwise.
                    Message msg = new Message();
                    msg.setMessage("");
                    msg.setPicture(f.getPath());
                    msg.setType(nextMessageAuthor == 0 ? 2 : 3);
                    messages.add(msg);
                    adapter.notifyDataSetChanged();
                    saveMessages();


                } catch (Throwable throwable) {
                    // Any failure shows a toast and adds no message.
                    throwable.printStackTrace();
                    Toast.makeText(this, R.string.picture_failed, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Called from the background menu item; the result comes back as request code 400.
     */
    public void pickBackgroundImage() {
        Intent i = new Intent(Intent.ACTION_PICK);

        i.setType("image/*");
        startActivityForResult(i, 400);
    }


    /**
     * Opens the editor on the tapped message. The editor's result, request code 100, removes or
     * replaces the message at this position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Message msg = messages.get(position);

        Intent i = new Intent(getApplicationContext(), EditMessageActivity.class);
        i.putExtra("msg", msg);
        i.putExtra("position", position);
        startActivityForResult(i, 100);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the tapped emoji into the message field through the fragment's helper.
        EmojiconsFragment.input(messageEditText, emojicon);
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Removes text from the message field through the fragment's backspace helper.
        EmojiconsFragment.backspace(messageEditText);
    }


    /**
     * Writes the conversation's fields to the conversation database.
     */
    public void saveConversation() {
        MainActivity.conversationDatabase.updateConversation(conversation);
    }

    /**
     * Deletes every stored message for the conversation id, then inserts each message again in
     * list order, so repeated calls leave the same rows. It saves conversation.getMessages()
     * rather than the messages field, which is why onPause and onStop call setMessages(messages)
     * first. With a null list only the delete runs.
     */
    public void saveMessages() {
        // DELETING ALL MESSAGES
        MainActivity.messageDatabase.deleteConversationMessages(conversation.id);

        if (conversation.getMessages() != null) {
            for (int i = 0; i < conversation.getMessages().size(); i++) {
                MainActivity.messageDatabase.insertMessage(conversation.id, conversation.getMessages().get(i));
            }
        }
    }


    /**
     * Flips the author between 0 and 1 and changes the bubble to match. In LTR, author 1 becomes 0
     * and shows green_bubble_right, while 0 becomes 1 and shows white_bubble_left. RTL uses the
     * mirrored images.
     */
    public void setNextMessageAuthor(View view) {

        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (nextMessageAuthor == 0) {
                authorBubble.setImageResource(R.drawable.white_bubble_right);
                nextMessageAuthor = 1;
            } else {
                authorBubble.setImageResource(R.drawable.green_bubble_left);
                nextMessageAuthor = 0;
            }
        } else {
            if (nextMessageAuthor == 0) {
                authorBubble.setImageResource(R.drawable.white_bubble_left);
                nextMessageAuthor = 1;
            } else {
                authorBubble.setImageResource(R.drawable.green_bubble_right);
                nextMessageAuthor = 0;

            }
        }

    }

    public void toggleEmojiKeyboard(View view) {

        // Hiding the panel restores the smiley icon, then focuses the text field and asks for the
        // soft keyboard.
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
            emojiToggleImageView.setImageResource(R.drawable.smiley);

            messageEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.showSoftInput(messageEditText, 0);

        } else {
            this.getCurrentFocus();
            // Showing the panel first hides the keyboard using the clicked view's window token. A
            // null view skips that step, and the panel still opens.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            emojiContainer.setVisibility(View.VISIBLE);
            emojiToggleImageView.setImageResource(R.drawable.keyboard);
        }

    }


    public void showUnderConstruction(View v) {
        // Shows the under_construction toast in place of a feature.
        Toast.makeText(this, R.string.under_construction, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {

        messageEditText.clearFocus();

        // The first back press only closes an open emoji panel. The next one returns the
        // conversation, with its messages and position, as RESULT_OK and finishes the activity.
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
            emojiToggleImageView.setImageResource(R.drawable.smiley);

        } else {

            conversation.setMessages(messages);
            Intent result = new Intent();
            result.putExtra("conversation", conversation);
            result.putExtra("position", position);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Persists on every pause. Calling saveMessages again in onStop stores the same rows,
        // because it replaces them rather than adding to them.
        conversation.setMessages(messages);
        saveMessages();

        super.onPause();
    }

    @Override
    protected void onStop() {
        conversation.setMessages(messages);
        saveMessages();

        super.onStop();
    }

}
