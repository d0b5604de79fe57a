// Stand-in for the Google Mobile Ads SDK's ad listener base (not served by any registry here).
package com.google.android.gms.ads;

public class a_2 {
    public void c() {
    }
}
