package app.splash.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

/**
 * Renders the loaded native ad into the given layout. Load errors are only logged, so the layout
 * stays empty when loading fails.
 */
public class NativeAdHandler implements NativeAdListener {

    public final Maximilionapps_FirstSplashActivity activity;
    public final Context context;
    public final LinearLayout layout;

    public NativeAdHandler(Maximilionapps_FirstSplashActivity activity, Context context, LinearLayout layout){
        this.activity = activity;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("tm", " Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("tm", " Native ad failed to load: " + adError.getErrorMessage());
    }

    /**
     * Renders activity.fb_nat_ad, not the Ad passed in, so this listener must be attached to that
     * same object for the right ad to appear.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        // Inflate Native Ad into Container
        View adView = NativeAdView.render(context, activity.fb_nat_ad );
        // Convert dp to pixels
        int height = (int) (250 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // The height is 250 dp in pixels, rounded to nearest. At density 2.0: 250 * 2.0 + 0.5 =
        // 500.5, which the cast turns into 500 px.
        layout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Log.d("tm", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.e("tk", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.e("tk", "Native ad impression logged!");
    }
}
