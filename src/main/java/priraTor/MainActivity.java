/*
 * Lists the stored fake conversations and is where they are created, opened and deleted. onCreate
 * sets up ads, the shared static context and database singletons, a custom action bar and the
 * list, which starts from ConversationDatabase's rows. Opening or creating a conversation starts
 * ConversationActivity with request code 99 and the list position, and onActivityResult writes the
 * returned conversation back into that slot. Deleting removes the list entry, its database rows
 * and its avatar file. A new conversation waits behind the interstitial when one is loaded.
 */
package priraTor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import priraTor.splash.AdEligibility;
import priraTor.whatsApp_Fake.R;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    FloatingActionButton addConversationButton;
    ListView conversationListView;
    ArrayList<Conversation> conversations;
    ConversationAdapter conversationAdapter;

    /**
     * Static and package-visible; assigned in onCreate and null until then.
     */
    static ConversationDatabase conversationDatabase;
    static MessageDatabase messageDatabase;

    /**
     * Application context that Conversation's constructor reads for default strings; it is set in
     * onCreate before the stored conversations are loaded.
     */
    public static Context appContext;

    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    boolean adsRemoved = true;

    /**
     * 1 when a new conversation waits for the interstitial to close; the close callback creates
     * one only in that case.
     */
    private int pendingAction = 0;

    public void startNewConversation() {
        // Show the interstitial first if one is loaded; the conversation is created once it is closed.
        if (interstitialAd.isLoaded()) {
            pendingAction = 1;
            interstitialAd.show();
        } else {
            Conversation conversation = new Conversation();
            // The id is read back as the last inserted one right after the insert, and later
            // deletions use it to find this conversation's rows.
            conversationDatabase.insertConversation(conversation);
            conversation.id = conversationDatabase.getLastConversationId();
            conversations.add(conversation);

            conversationAdapter.notifyDataSetChanged();

            Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
            intent.putExtra("conversation", conversation);
            // The position is size - 1 because the conversation was just appended; e.g. 3 existing
            // ones give position 3.
            intent.putExtra("position", conversations.size() - 1);
            startActivityForResult(intent, 99);
        }
    }

    /**
     * Writes advs = 0 to the private "prank" preferences only while adsRemoved is true; commit
     * writes synchronously.
     */
    public void saveAdsPreference() {
        if (adsRemoved) {
            SharedPreferences settings = getSharedPreferences("prank", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("advs", 0);
            editor.commit();
        }
    }

    /**
     * The conversation handed back by ConversationActivity replaces the list's entry at its
     * position, so the list shows its new name and last message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or cancelled results leave the list unchanged; a missing position
        // extra would replace entry 0.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            conversations.set(data.getIntExtra("position", 0), (Conversation) data.getSerializableExtra("conversation"));
            conversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Built once per instance; closing the ad always reloads it so the next new conversation
        // can show it again.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.google_Interstitial));
            interstitialAd.setAdListener(new AdListener() {
                // Reload the interstitial and start a conversation that was waiting for it.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (pendingAction == 1) {
                        Conversation conversation = new Conversation();
                        conversationDatabase.insertConversation(conversation);
                        conversation.id = conversationDatabase.getLastConversationId();
                        conversations.add(conversation);

                        conversationAdapter.notifyDataSetChanged();

                        Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
                        intent.putExtra("conversation", conversation);
                        intent.putExtra("position", conversations.size() - 1);
                        startActivityForResult(intent, 99);
                    }
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        if (AdEligibility.shouldShowAds(this)) {
            bannerAd = new AdView(this);
            bannerAd.setAdSize(AdSize.g);
            bannerAd.setAdUnitId(getResources().getString(
                    R.string.google_banner));
            RelativeLayout adContainer = findViewById(R.id.adView);
            adContainer.addView(bannerAd);

            AdRequest adRequest = new AdRequest.Builder().build();

            bannerAd.loadAd(adRequest);
        }else{
            RelativeLayout adContainer = findViewById(R.id.adView);
            adContainer.setVisibility(View.GONE);
        }


        adsRemoved = true;
        saveAdsPreference();

        appContext = getApplicationContext();
        addConversationButton = findViewById(R.id.addconversion);

        conversationDatabase = ConversationDatabase.getInstance(getApplicationContext());
        messageDatabase = MessageDatabase.getInstance(getApplicationContext());

        // The custom layout fills the whole bar, and setting DISPLAY_SHOW_CUSTOM as the only
        // display option also drops the title and home icon.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        View view = getLayoutInflater().inflate(R.layout.activity_main_action_bar, null);
        view.setPadding(0, 0, 0, 0);
        actionBar.setCustomView(view, new android.support.v7.app.ActionBar.LayoutParams(
                android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);

        conversations = new ArrayList<>();
        // A null result from the database keeps the empty list, so the adapter never gets null.
        ArrayList<Conversation> storedConversations = conversationDatabase.getConversations();
        if (storedConversations != null)
            conversations = storedConversations;

        conversationAdapter = new ConversationAdapter(getApplicationContext(), conversations);
        conversationListView = findViewById(R.id.listView);
        conversationListView.setAdapter(conversationAdapter);
        conversationListView.setOnItemClickListener(this);
        conversationListView.setOnItemLongClickListener(this);

        addConversationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewConversation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
        // The position travels with the conversation so onActivityResult can put the edited one
        // back in the same slot.
        intent.putExtra("conversation", conversations.get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, 99);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(appContext.getString(R.string.delete_conversation))
                .setMessage(appContext.getString(R.string.delete_conversation_msg))
                .setPositiveButton(appContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The entry is taken before removal because its id selects the message and
                        // conversation rows to delete and its avatar path names the file.
                        Conversation conversation = conversations.get(position);
                        conversations.remove(position);
                        messageDatabase.deleteConversationMessages(conversation.id);
                        conversationDatabase.deleteConversation(conversation.id);
                        if (conversation.getAvatarPath() != null) {
                            File file = new File(conversation.getAvatarPath());
                            if (file.exists())
                                file.delete();
                        }
                        conversationAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton(appContext.getString(R.string.no), null).show();

        // Returning true consumes the long press, so the item's normal click does not also fire.
        return true;
    }

    /**
     * Sets adsRemoved and rewrites the stored preference, the same steps onCreate runs.
     */
    public void removeAdsButtonClick(View view) {
        adsRemoved = true;
        saveAdsPreference();
    }
}
