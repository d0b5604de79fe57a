// Stand-in for an obfuscated HTTP request-queue library's error type (not served by any registry here).
package com.a.a;

public class s extends Exception {
    public s(String message) {
        super(message);
    }

    public s(Throwable cause) {
        super(cause);
    }
}
