// Stand-in for the Google Mobile Ads SDK's ad request (not served by any registry here).
package com.google.android.gms.ads;

public class c_2 {
    c_2() {
    }

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
