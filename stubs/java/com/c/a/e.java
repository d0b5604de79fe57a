// Stand-in for an obfuscated third-party class that callers only construct; its work is unknown, so it does nothing.
package com.c.a;

import android.content.Context;

public class e {
    public e(Context context) {
    }

    public static void e() {
    }
}
