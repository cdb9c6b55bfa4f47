package com.fenvoza.edgelightingnotification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.edge.MainAdListener;
import app.edge.NativeAdDisplayListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import base.BaseActivity;

/**
 * The main screen, opened from the splash screen's get started. It leads to the settings and the
 * effects screens.
 */
public class MainActivity extends BaseActivity {
    public ProgressDialog loadingDialog;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    @Override
    public void onDestroy() {
        // The ads let go of this screen once it is gone.
        nativeAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nativeAd = new NativeAd(this, getString(R.string.splash_fb_native));
        nativeAd.setAdListener(new NativeAdDisplayListener(this, this, findViewById(R.id.native_ad_container)));
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // Closes the loading dialog after 5000 ms, whether or not an ad has loaded.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);
        interstitialAd = new InterstitialAd(this, getString(R.string.main_fb_int));
        interstitialAd.setAdListener(new MainAdListener(this));
        interstitialAd.loadAd();

        findViewById(R.id.open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Setting_Activity.class));
            }
        });
        findViewById(R.id.open_effects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Effect_Activity.class));
            }
        });
    }
}
