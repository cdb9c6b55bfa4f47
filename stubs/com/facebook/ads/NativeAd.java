// Stand-in for Facebook's Audience Network SDK: a native ad that never loads here.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }
}
