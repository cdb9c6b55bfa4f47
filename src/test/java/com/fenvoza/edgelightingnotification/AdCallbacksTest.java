package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

import app.edge.NativeAdDisplayListener;
import app.splash.listeners.InterstitialAdHandler;
import app.splash.listeners.NativeAdHandler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {

    static class LoadedInterstitial extends InterstitialAd {
        boolean shown;

        LoadedInterstitial(Context context) {
            super(context, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }
    }

    Maximilionapps_FirstSplashActivity splash = Robolectric.buildActivity(Maximilionapps_FirstSplashActivity.class).setup().get();

    @Test
    public void loadedInterstitialIsShownElseTheDialogStaysForStartApp() {
        InterstitialAdHandler handler = new InterstitialAdHandler(splash);
        handler.onAdLoaded(splash.fb_ad);
        assertTrue(splash.progressDialog.isShowing());

        LoadedInterstitial loaded = new LoadedInterstitial(splash);
        splash.fb_ad = loaded;
        handler.onAdLoaded(loaded);
        assertTrue(loaded.shown);
        assertFalse(splash.progressDialog.isShowing());
    }

    @Test
    public void interstitialErrorClosesTheDialogAfterTwoSeconds() {
        new InterstitialAdHandler(splash).onError(splash.fb_ad, new AdError(1000, "offline"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(splash.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(splash.progressDialog.isShowing());
    }

    @Test
    public void loadedNativeAdIsRenderedIntoItsContainer() {
        new NativeAdHandler(splash, splash, splash.fb_nat_ad_layout).onAdLoaded(splash.fb_nat_ad);
        assertEquals(1, splash.fb_nat_ad_layout.getChildCount());
        assertEquals(250, splash.fb_nat_ad_layout.getChildAt(0).getLayoutParams().height);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout container = main.findViewById(R.id.native_ad_container);
        new NativeAdDisplayListener(main, main, container).onAdLoaded(main.nativeAd);
        assertEquals(1, container.getChildCount());
    }
}
