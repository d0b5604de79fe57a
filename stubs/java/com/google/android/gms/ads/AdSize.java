// Stand-in for the Google Mobile Ads SDK's AdSize (not served by any registry here).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
