// Stand-in for an obfuscated library class that callers only construct (not served by any registry here).
package com.google.a;

public class e {
}
