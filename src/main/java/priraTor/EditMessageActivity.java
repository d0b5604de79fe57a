/*
 * Edits one chat message, meaning its text, time, sender and read status, and returns it or a
 * delete request to the caller. onCreate reads the "msg" and "position" extras, fills the fields,
 * sets the sender switch from the message type and highlights the stored read status among three
 * tappable options. Tapping an option sets the read status on the message at once, but it reaches
 * the caller only through a save. Save rewrites type and text from the fields; delete returns only
 * the position.
 */
package priraTor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import priraTor.splash.AdEligibility;
import priraTor.whatsApp_Fake.R;

public class EditMessageActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    EditText messageEditText;
    EditText timeEditText;
    Switch authorSwitch;
    Button saveButton;
    Button deleteButton;
    View messageFieldLayout;

    Message message;
    int position;

    private AdView bannerAd;

    LinearLayout readStatus0Layout;
    LinearLayout readStatus1Layout;
    LinearLayout readStatus2Layout;

    /**
     * Clears all three option highlights; View.setBackground needs API 16, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void clearReadStatusBackgrounds() {

        readStatus0Layout.setBackground(null);
        readStatus1Layout.setBackground(null);
        readStatus2Layout.setBackground(null);

    }

    /**
     * Shared handler of the three read-status options: after it runs only the tapped option is
     * highlighted.
     */
    @Override
    public void onClick(View view) {
        clearReadStatusBackgrounds();

        view.setBackgroundColor(getResources().getColor(R.color.primaryColor));

        // The options are tagged "0", "1" and "2", the read status that each stores.
        message.setReadStatus(Integer.parseInt(view.getTag().toString()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);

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

        messageEditText = findViewById(R.id.msgEditText);
        timeEditText = findViewById(R.id.timeEditText);
        authorSwitch = findViewById(R.id.authorSwitch);
        saveButton = findViewById(R.id.saveChangesButton);
        deleteButton = findViewById(R.id.deleteMessageButton);
        messageFieldLayout = findViewById(R.id.messageFieldLayout);

        readStatus0Layout = findViewById(R.id.readStatus0);
        readStatus1Layout = findViewById(R.id.readStatus1);
        readStatus2Layout = findViewById(R.id.readStatus2);

        // Start with no option highlighted; the switch further down lights the stored one.
        clearReadStatusBackgrounds();
        readStatus0Layout.setOnClickListener(this);
        readStatus1Layout.setOnClickListener(this);
        readStatus2Layout.setOnClickListener(this);

        Intent previousIntent = getIntent();
        // "msg" must be present since its fields are read directly; a missing position becomes 0.
        message = (Message) previousIntent.getSerializableExtra("msg");
        position = previousIntent.getIntExtra("position", 0);

        messageEditText.setText(message.getMessage());
        timeEditText.setText(message.getTime());

        // An empty text marks a picture message, so the text field is hidden but keeps its space
        // (INVISIBLE, not GONE).
        if (message.getMessage().length() == 0) {
            messageFieldLayout.setVisibility(View.INVISIBLE);
        }

        // Types 0 and 2 are sent by the user
        if (message.getType() == 0 || message.getType() == 2) {
            authorSwitch.setChecked(true);
        }

        // Lights the option of the stored read status (0, 1 or 2, as MessageAdapter shows them).
        switch (message.getReadStatus()) {
            // A read status outside 0 to 2 matches no case and leaves all three options unlit.
            case 0:
                readStatus0Layout.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                break;
            case 2:
                readStatus2Layout.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                break;
            case 1:
                readStatus1Layout.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                break;
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text messages are types 0/1, picture messages types 2/3
                if (messageEditText.getText().toString().length() > 0) {
                    // Example: text "hi" with the switch on gives type 0; an empty field with the
                    // switch off gives type 3 and stores an empty text.
                    message.setMessage(messageEditText.getText().toString());
                    message.setType(authorSwitch.isChecked() ? 0 : 1);
                } else {
                    message.setMessage("");
                    message.setType(authorSwitch.isChecked() ? 2 : 3);
                }
                // The time is saved for both kinds exactly as typed, with no format check.
                message.setTime(timeEditText.getText().toString());

                Intent returnedData = new Intent();
                returnedData.putExtra("msg", message);
                returnedData.putExtra("position", position);

                setResult(RESULT_OK, returnedData);

                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete result carries only the position, so it differs from a save's result
                // by the missing "msg" extra; both use RESULT_OK.
                Intent returnedData = new Intent();
                returnedData.putExtra("position", position);

                setResult(RESULT_OK, returnedData);

                finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_message, menu);
        return true;
    }

    /**
     * The settings item is consumed and does nothing; other items go to the default handling.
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
