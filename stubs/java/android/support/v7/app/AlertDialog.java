// Stand-in for the Android support library's AlertDialog (not served by any registry here).
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder b(int iconId) {
            setIcon(iconId);
            return this;
        }

        public Builder a(String title) {
            setTitle(title);
            return this;
        }

        public Builder b(String message) {
            setMessage(message);
            return this;
        }

        public Builder a(String text, DialogInterface.OnClickListener l) {
            setPositiveButton(text, l);
            return this;
        }

        public Builder b(String text, DialogInterface.OnClickListener l) {
            setNegativeButton(text, l);
            return this;
        }

        public android.app.AlertDialog c() {
            return show();
        }
    }
}
