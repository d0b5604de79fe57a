// Stand-in for an obfuscated HTTP request-queue library's listener holder (not served by any registry here).
package com.a.a;

public class n {
    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
