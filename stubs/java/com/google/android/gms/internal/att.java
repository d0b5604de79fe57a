// Stand-in for the Google Mobile Ads SDK's obfuscated internal annotation (not served by any registry here).
package com.google.android.gms.internal;

public @interface att {
}
