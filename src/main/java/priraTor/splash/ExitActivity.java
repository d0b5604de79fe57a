/*
 * A leaving screen that lists the AppItems saved in AppStorage in a vertical RecyclerView through
 * ExitAdapter. Pressing back opens a dialog. Yes runs the normal back handling and returns to the
 * previous screen. No calls finishAffinity, which closes this activity and those below it in the
 * task that share its affinity.
 */
package priraTor.splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import priraTor.whatsApp_Fake.R;

public class ExitActivity extends Activity {
    ExitAdapter exitAdapter;

    RecyclerView recyclerView;
    AppStorage appStorage;
    /**
     * A raw ArrayList holding a copy of the stored apps, handed to ExitAdapter.
     */
    private ArrayList apps;

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)

                .setTitle(R.string.app_name)
                .setMessage("Do you want to continue on this app..?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Calls Activity's own back handling and skips this override, so the
                        // dialog does not open again.
                        ExitActivity.super.onBackPressed();

                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();


            }
        }).show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        appStorage=new AppStorage(this);
        recyclerView = findViewById(R.id.exitRecycler);

        // Copies the stored apps into a new list, so the adapter holds its own list object.
        apps=new ArrayList(appStorage.getApps());

        exitAdapter=new ExitAdapter(this,apps);


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(exitAdapter);

    }
}
