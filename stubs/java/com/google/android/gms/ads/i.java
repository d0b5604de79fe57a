// Stand-in for the Google Mobile Ads SDK's obfuscated ad object type (not served by any registry here).
package com.google.android.gms.ads;

public class i {
}
