// Stand-in for StartApp's SDK: initialisation, which needs no server here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Ignores all three arguments.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
