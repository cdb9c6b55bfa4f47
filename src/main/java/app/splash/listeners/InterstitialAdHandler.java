/*
 * Interstitial ad listener for the splash activity. When an ad loads it shows the activity's fb_ad
 * if that object reports itself loaded, and otherwise shows a StartApp ad. On a load error it also
 * falls back to StartApp. It dismisses the activity's progressDialog, so that dialog must exist
 * before ads start loading. The display, dismissal, impression and click callbacks do nothing.
 */
package app.splash.listeners;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class InterstitialAdHandler implements InterstitialAdListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public InterstitialAdHandler(Maximilionapps_FirstSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Checks fb_ad itself rather than the Ad argument, so the interstitial is shown only when
        // that stored object is ready.
        if (activity.fb_ad != null && activity.fb_ad.isAdLoaded()) {
            activity.progressDialog.dismiss();
            activity.fb_ad.show();
        } else
            StartAppAd.showAd(activity);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("tm", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

        // Fall back to StartApp after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                StartAppAd.showAd(activity);
            }
        }, 2000);

    }
}
