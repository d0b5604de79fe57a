/*
 * Edits a conversation's contact name and last-seen text and hands the changed conversation back
 * to the caller. onCreate reads the "conversation" and "position" extras, fills the two fields and
 * wires the save button. Saving writes the fields into the conversation and returns it with its
 * unchanged position under RESULT_OK. When an interstitial is loaded, the save is deferred: the
 * click sets pendingSave and shows the ad, and the ad's close callback performs the same save. A
 * banner is added only when AdEligibility.shouldShowAds allows it.
 */
package priraTor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import priraTor.splash.AdEligibility;
import priraTor.whatsApp_Fake.R;

public class EditConversationActivity extends android.support.v7.app.AppCompatActivity {

    EditText contactNameEditText;
    EditText lastSeenEditText;
    Button saveButton;

    Conversation conversation;
    int position;
    /**
     * Set to 1 when a save waits behind the interstitial; onAdClosed saves only in that case, so
     * closing the ad otherwise changes nothing.
     */
    private int pendingSave = 0;

    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conversation);

        // The ad object is built once per activity instance, and every close reloads it so a later
        // save can show it again.
        if(interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.google_Interstitial));
            interstitialAd.setAdListener(new AdListener() {
                // Reload the interstitial and complete a save that was waiting for it.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if(pendingSave == 1) {
                        conversation.setContactName(contactNameEditText.getText().toString());
                        conversation.setLastSeen(lastSeenEditText.getText().toString());

                        Intent returnedData = new Intent();
                        returnedData.putExtra("conversation", conversation);
                        returnedData.putExtra("position", position);

                        setResult(RESULT_OK, returnedData);

                        finish();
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

        Intent previousIntent = getIntent();
        // The "conversation" extra is required because the fields below read from it directly; a
        // missing "position" falls back to 0.
        conversation = (Conversation) previousIntent.getSerializableExtra("conversation");
        position = previousIntent.getIntExtra("position", 0);

        contactNameEditText = findViewById(R.id.contactNameEditText);
        lastSeenEditText = findViewById(R.id.lastSeenEditText);
        saveButton = findViewById(R.id.saveChangesButton);

        contactNameEditText.setText(conversation.getContactName());
        lastSeenEditText.setText(conversation.getLastSeen());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Show the interstitial first if one is loaded; the save finishes once it is closed.
                if(interstitialAd.isLoaded()){
                    pendingSave = 1;
                    interstitialAd.show();
                }else {

                    // Both fields are written back before the result is built, so the returned
                    // conversation carries the new text.
                    conversation.setContactName(contactNameEditText.getText().toString());
                    conversation.setLastSeen(lastSeenEditText.getText().toString());

                    Intent returnedData = new Intent();
                    returnedData.putExtra("conversation", conversation);
                    returnedData.putExtra("position", position);

                    setResult(RESULT_OK, returnedData);

                    finish();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_conversation, menu);
        return true;
    }

    /**
     * The settings item is consumed without any action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
