// Stand-in for the Google Mobile Ads SDK's obfuscated video controller type (not served by any registry here).
package com.google.android.gms.internal;

public class afo {
}
