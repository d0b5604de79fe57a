// Stand-in for the Audience Network SDK's AdChoicesView (not served by any registry here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores ad and expandable, unlike the SDK view, which shows that ad's choices icon.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
