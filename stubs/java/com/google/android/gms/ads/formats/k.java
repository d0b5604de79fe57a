// Stand-in for the Google Mobile Ads SDK's obfuscated native ad format type (not served by any registry here).
package com.google.android.gms.ads.formats;

public interface k {
}
