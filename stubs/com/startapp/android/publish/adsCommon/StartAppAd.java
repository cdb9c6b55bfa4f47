// Stand-in for StartApp's SDK: its ads show nothing, as no ad server can be reached here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
