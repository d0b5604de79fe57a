// Stand-in for the Android support library's ActionBar (not served by any registry here).
package android.support.v7.app;

import android.view.View;

public class ActionBar extends a {
    ActionBar(android.app.ActionBar bar) {
        super(bar);
    }

    public void setCustomView(View v, LayoutParams params) {
        a(v, params);
    }

    public static class LayoutParams extends a.a_2 {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
