package priraTor.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network and ad checks shared by the screens, and where the start screen fetches its apps.
 */
public class AdEligibility {

    /**
     * The apps server; by default the one in stubs/server running on this machine.
     */
    public static String APPS_URL = "http://localhost:8765/apps";

    /**
     * Ads show until "advs" in the "prank" preferences is set to 0 (remove ads), and only online.
     */
    public static boolean shouldShowAds(Context context) {
        // A missing key counts as 1, so ads show on a fresh install. Any value other than 1 turns
        // them off, not just 0.
        int advs = context.getSharedPreferences("prank", Context.MODE_PRIVATE).getInt("advs", 1);
        return advs == 1 && isOnline(context);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens this app's page in the store.
     */
    public static void rateApp(Activity activity) {
        // With no app that handles market: links, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
