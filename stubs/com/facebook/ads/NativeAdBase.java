// Stand-in for Facebook's Audience Network SDK: the base of native ads.
package com.facebook.ads;

public class NativeAdBase extends OfflineAd {

    public enum MediaCacheFlag {
        ALL
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The cache flag is ignored.
     */
    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }
}
