// Stand-in for the Audience Network SDK's MediaView (not served by any registry here).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK's view shows the ad's media.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
