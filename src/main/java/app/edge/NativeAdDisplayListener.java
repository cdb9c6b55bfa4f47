/*
 * Handles native ad events for the main screen: on load it renders the activity's nativeAd into a
 * view and adds it to the given container at full width and 250 dp tall. Errors, clicks,
 * impressions and media downloads are only logged.
 */
package app.edge;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.fenvoza.edgelightingnotification.MainActivity;

public  class NativeAdDisplayListener implements NativeAdListener {

    public final MainActivity activity;
    public final Context context;
    public final LinearLayout layout;

    public NativeAdDisplayListener(MainActivity mainActivity, Context con, LinearLayout native_ad_container) {
        this.activity=mainActivity;
        this.context=con;
        this.layout=native_ad_container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders the activity's nativeAd field rather than the ad argument, so that field must
        // hold the loaded ad when this runs.
        View adView = NativeAdView.render(context, activity.nativeAd);
        // Converts 250 dp to pixels, adding 0.5 so the cast rounds to nearest: at density 2.625,
        // 656.25 + 0.5 truncates to 656.
        int dp = (int) (250 * activity.getResources().getDisplayMetrics().density + 0.5f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp);
        layout.addView(adView, layoutParams);
        Log.d("tm", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("tk","Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("tk","Native ad impression logged!");
    }

    @Override
    public void onError(Ad ad, AdError error) { Log.e("tm", " Native ad failed to load: " + error.getErrorMessage()); }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("tm", " Native ad finished downloading all assets.");
    }
}
