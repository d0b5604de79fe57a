// Stand-in for the Audience Network SDK's AdListener (not served by any registry here).
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);
}
