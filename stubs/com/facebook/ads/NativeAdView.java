// Stand-in for Facebook's Audience Network SDK: renders a native ad, here as an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * The nativeAd argument is ignored.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
