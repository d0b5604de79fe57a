/*
 * The home screen. On creation it asks for storage and camera permissions on API 23 and above,
 * prepares an interstitial ad and a native ad, builds a three-column grid of other apps, and wires
 * the start, creation and rate buttons. When online it clears AppStorage, then posts to
 * AdEligibility.APPS_URL through AppController's Volley queue. Each entry of the "PrankStud" array
 * is saved as an AppItem, and the grid is built afterwards. When offline the grid is built from
 * what AppStorage already holds. Start and creation show the interstitial first when it is loaded,
 * and pendingAction tells the close callback which screen to open.
 */
package priraTor.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priraTor.HowToUseActivity;
import priraTor.MainActivity;
import priraTor.whatsApp_Fake.R;

public class StartActivity extends android.support.v7.app.AppCompatActivity {
    private AppListAdapter appAdapter;
    private ImageView rateButton;
    public ArrayList<AppItem> apps;
    private RecyclerView recyclerView;
    AppStorage appStorage;
    private ImageView startButton;
    private ImageView creationButton;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout adContainer;
    private LinearLayout adView;

    /**
     * 0 means no target, 1 opens MainActivity and 2 opens HowToUseActivity. A click sets it just
     * before showing the interstitial, and onAdClosed reads it.
     */
    int pendingAction = 0;

    private void fetchApps(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.d("RRR","mResponse---"+response.toString());

                try {

                    // getJSONArray throws JSONException if the key is missing. The exception is
                    // caught below, so no grid is built from this response.
                    JSONArray jsonArray = response.getJSONArray("PrankStud");
                    JSONObject jsonObject;

                    new com.google.a.e();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("s_id");

                        String app_name=jsonObject.getString("app_name");
                        String url=jsonObject.getString("app_link");
                        String app_account=jsonObject.getString("app_account");
                        String app_logo=jsonObject.getString("app_logo");
                        String app_banner=jsonObject.getString("app_banner");

                        Log.d("RRR","id--"+id);
                        Log.d("RRR","app_name--"+app_name);
                        Log.d("RRR","app_link--"+url);
                        Log.d("RRR","app_account--"+app_account);
                        Log.d("RRR","app_logo--"+app_logo);
                        Log.d("RRR","app_banner--"+app_banner);

                        // Entries are saved one at a time. If a later entry lacks a field,
                        // getString throws, and the earlier entries stay saved while setupAppList
                        // is skipped.
                        appStorage.addApp(new AppItem(app_name,url,app_account,app_logo,app_banner));
                    }
                    // Runs only after the whole array has been parsed. Volley delivers responses
                    // on the main thread, so the grid can be set up directly here.
                    setupAppList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Queued on the shared app-wide Volley queue under the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest,"json_obj_req");
    }

    /**
     * On API 23 and above, adds the permission to the list when it is not granted. It returns
     * false when no rationale should be shown, which is the case the first time a permission is
     * asked and after "don't ask again". A granted permission, or an API level below 23, returns
     * true.
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if(Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Check for Rationale Option
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void setClickListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad is loaded yet, the target screen opens at once without an ad.
                if(interstitialAd.isLoaded()){
                    pendingAction = 1;
                    interstitialAd.show();
                }else{
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interstitialAd.isLoaded()){
                    pendingAction = 2;
                    interstitialAd.show();
                }else{
                    startActivity(new Intent(StartActivity.this, HowToUseActivity.class));
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates the rate action to AdEligibility, which the options menu also uses.
                AdEligibility.rateApp(StartActivity.this);
            }
        });

    }

    /**
     * Rebuilds the adapter from a fresh copy of AppStorage on each call. It is called both after a
     * fetch and when offline.
     */
    private void setupAppList() {
        apps = new ArrayList<>(appStorage.getApps());
        appAdapter = new AppListAdapter(this, apps);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(appAdapter);

    }

    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // nativeAd is assigned before loadAd, so it is set here, and any earlier view
                // registration is cleared before new views are registered.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                // Create native UI using the ad metadata.
                adContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);

                // Add the Ad view into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
                // The inflated ad layout is appended to the container each time an ad loads.
                adContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image nativeAdIconInfo = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(nativeAdIconInfo, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StartActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                // Only the title and the call-to-action button are passed as clickable views. The
                // registration below uses this list.
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Called only when SDK_INT is above 22, because it uses permission APIs from API 23.
     */
    @TargetApi(23)
    private void requestAppPermissions() {

        List<String > permissionsList = new ArrayList<>();
        List<String> permissionsStrings = new ArrayList<>();
        if(!addPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)){
            permissionsStrings.add("Camera");
        }
        if(!addPermissionIfMissing(permissionsList, Manifest.permission.CAMERA)){
            permissionsStrings.add("RECORD  AUDIO");
        }

        // Only the permissions still missing are requested, together in a single system dialog.
        if(permissionsList.size() > 0) {
            String[] mPerStr = permissionsList.toArray(new String[permissionsList.size()]);
            requestPermissions(mPerStr, 123);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen. ExitActivity is opened on top of it instead.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // Runtime permission requests apply from API 23.
        if (Build.VERSION.SDK_INT > 22) {
            requestAppPermissions();
        }
        new com.c.a.e(this);

        com.c.a.e.e();
        recyclerView=findViewById(R.id.recyclerView);
        startButton = findViewById(R.id.start);
        creationButton = findViewById(R.id.creation);
        rateButton = findViewById(R.id.rate);
        appStorage= new AppStorage(this);
        // The interstitial gets its ad unit id from resources, a close listener and a first load
        // request.
        if(interstitialAd == null){
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.google_Interstitial));
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The next ad is requested as soon as this one closes, so a later click can
                    // show an ad again.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    // Navigation waits for the ad to close and then opens the screen that the
                    // click recorded.
                    if(pendingAction == 1)
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                    if(pendingAction == 2)
                        startActivity(new Intent(StartActivity.this, HowToUseActivity.class));
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        // The native ad loads in parallel with the app list. It fills its container only when the
        // load succeeds.
        loadNativeAd();
        if(AdEligibility.isOnline(StartActivity.this)){
            // The stored list is cleared before fetching, so the fetched entries replace the old
            // ones instead of being added to them.
            appStorage.clearApps();
            fetchApps(AdEligibility.APPS_URL);
        }else{
            // Offline, the grid shows apps saved by an earlier successful fetch.
            setupAppList();
        }
        // Listeners are set last because they read interstitialAd, which is created above.
        setClickListeners();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.privacy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items and false for anything else, so other handlers
        // can take it.
        boolean consumed = false;
        switch(item.getItemId()) {
            case R.id.rateapps:
                AdEligibility.rateApp(this);
                consumed = true;
                break;
            case R.id.policy:
                // Opens the privacy policy page with an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/")));
                consumed = true;
                break;
            default:
                consumed = false;
                break;

        }

        return consumed;

    }
}
