/*
 * A RecyclerView adapter for a list of AppItem entries. Each row shows a name and a logo inside a
 * clickable card. A click opens the item's link with an ACTION_VIEW intent when
 * AdEligibility.isOnline reports a connection, and shows a toast otherwise. onCreateViewHolder and
 * onBindViewHolder delegate to the public createAppViewHolder and bindAppViewHolder, which can
 * also be called directly.
 */
package priraTor.splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.e_2;

import java.util.ArrayList;

import priraTor.whatsApp_Fake.R;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The list given to the constructor, used as is. getItemCount and bindAppViewHolder both read
     * it.
     */
    private ArrayList<AppItem> apps;
    Context context;

    /**
     * Looks up the row's views once when it is created, so binding a recycled row does not search
     * the layout again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public ImageView logo;
        public LinearLayout card;

        public AppViewHolder(View v) {
            super(v);
            appName = v.findViewById(R.id.txt_appname);
            logo = v.findViewById(R.id.img_logo);
            card = v.findViewById(R.id.main_card);
        }
    }

    public AppListAdapter(Context context,ArrayList<AppItem> apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindAppViewHolder(holder, position);

    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        // Declared final so the click listener below can read it when the card is tapped.
        final AppItem app = apps.get(position);
        holder.appName.setText(app.getAppName());
        e_2
                .b(context)
                .a(app.getAppLogo())
                .a(holder.logo);

        // Each bind sets a new listener, replacing the old one on a recycled card, so a tap always
        // opens the item currently bound there.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any intent is built. Offline taps only show the
                // toast.
                if(AdEligibility.isOnline(context)){
                    Uri webpage = Uri.parse(app.getAppLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // NO_HISTORY keeps the opened activity out of the back stack. NEW_DOCUMENT
                    // with MULTIPLE_TASK opens it in a new task each time.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try{
                        context.startActivity(intent);
                    }catch (ActivityNotFoundException ex){
                        // Retried without flags; if no activity handles the link at all, a toast
                        // says so.
                        try{
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(app.getAppLink())));
                        }catch (ActivityNotFoundException again){
                            Toast.makeText(context,"No app can open this link",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(context,"No Internet Conection Available",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // infate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_row, parent, false);
        return new AppViewHolder(v);
    }
}
