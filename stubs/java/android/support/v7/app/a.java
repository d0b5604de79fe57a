// Stand-in for the Android support library's obfuscated ActionBar (not served by any registry here).
package android.support.v7.app;

import android.view.View;

public class a {
    private final android.app.ActionBar bar;

    a(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(View v, a_2 params) {
        bar.setCustomView(v, params);
    }

    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    public void b(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void a(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    public static class a_2 extends android.app.ActionBar.LayoutParams {
        public a_2(int width, int height) {
            super(width, height);
        }
    }
}
