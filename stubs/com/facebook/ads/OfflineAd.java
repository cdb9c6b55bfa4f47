// Stand-in for Facebook's Audience Network SDK, shared by its ads: with no ad server here, a load
// fails as the SDK's does offline, with onError posted to the main thread, and nothing is loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class OfflineAd implements Ad {
    public AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // 1000 is the SDK's network error code.
                    listener.onError(OfflineAd.this, new AdError(1000, "No ad server can be reached"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Lets go of the listener, so a load still under way reaches no one. */
    public void destroy() {
        listener = null;
    }
}
