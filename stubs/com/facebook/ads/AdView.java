// Stand-in for Facebook's Audience Network SDK: a banner that stays empty, as no ad server can be
// reached here and the app sets no listener on it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Fetches nothing, unlike the SDK's loadAd.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
