// Stand-in for an obfuscated HTTP request-queue library's queue factory (not served by any registry here).
package com.a.a.a;

import android.content.Context;
import com.a.a.m;

public class k {
    public static m a(Context context) {
        return new m();
    }
}
