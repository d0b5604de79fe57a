// Stand-in for the Google Mobile Ads SDK's obfuscated interstitial; nothing ever loads (not served by any registry here).
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public h(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(a_2 listener) {
    }

    public void a(c_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
