// Stand-in for the Android support library's AlertDialog (not served by any registry here).
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {
    }

    /**
     * create() here gives a framework AlertDialog, unlike the support Builder, which returns its
     * own AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
