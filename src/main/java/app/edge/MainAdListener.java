/*
 * Handles interstitial events for the main screen: a loaded ad is displayed over the activity, and
 * a load error brings up a StartAppAd after a delay. The other callbacks are left empty. The
 * activity's interstitialAd and loadingDialog fields are used directly.
 */
package app.edge;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fenvoza.edgelightingnotification.MainActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainAdListener implements InterstitialAdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("tm","onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
        // The delayed task runs on the looper of the thread calling onError, closing the loading
        // dialog after 2000 ms and then showing the fallback ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                StartAppAd.showAd(activity);
            }
        },2000);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            // The loading dialog is dismissed only when the interstitial exists and is loaded;
            // otherwise the fallback ad is shown.
            activity.loadingDialog.dismiss();
            activity.interstitialAd.show();
        }else {
            StartAppAd.showAd(activity);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
