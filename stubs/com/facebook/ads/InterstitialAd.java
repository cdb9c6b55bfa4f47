// Stand-in for Facebook's Audience Network SDK: a full-screen ad that never loads here, so show
// shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends OfflineAd {

    /**
     * Ignores both arguments, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return false;
    }
}
