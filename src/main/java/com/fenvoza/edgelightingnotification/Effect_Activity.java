/*
 * Lets the user pick one of three lighting effects and set a corner radius and an opacity, saving
 * each choice in the default SharedPreferences under "effect", "cornerRadius" and "opacity".
 * onCreate does all the work. It shows a loading dialog for five seconds and starts an
 * interstitial and a banner ad. It then sizes the views from a 1080x1920 reference screen, loads
 * the stored values into the radio images and seek bars, and only then attaches the listeners that
 * write them back. onDestroy releases both ad objects, so onCreate must have created both before
 * the screen is destroyed.
 */
package com.fenvoza.edgelightingnotification;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.edge.EffectAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import base.BaseActivity;

public class Effect_Activity extends BaseActivity {
    public ProgressDialog loadingDialog;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    /**
     * The rows and radio images pair up by position: galaxyLayout with galaxyCheck, galaxy1Layout
     * with galaxy1Check, and flashingLayout with flashingCheck, for effect values 0, 1 and 2.
     */
    public LinearLayout galaxyLayout, flashingLayout, galaxy1Layout;
    public ImageView galaxyCheck, flashingCheck, galaxy1Check, backButton;
    public SharedPreferences preferences;
    public SeekBar radiusSeekBar, opacitySeekBar;

    @Override
    public void onBackPressed() {
        // The back button's click listener also calls this method, so both ways of leaving the
        // screen end in finish().
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // The ads let go of this screen once it is gone.
        bannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.effect_activity);
        // A Handler created on the main thread dismisses this dialog 5000 ms after it is shown.
        loadingDialog = new ProgressDialog(Effect_Activity.this,
                R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);
        // loadAd only starts the request; its outcome goes to EffectAdListener, which is given
        // this activity.
        interstitialAd = new InterstitialAd(Effect_Activity.this, getString(R.string.main_fb_int));
        interstitialAd.setAdListener(new EffectAdListener(this));
        interstitialAd.loadAd();

        // The banner is added to banner_container before loadAd is called, at the SDK's fixed 50
        // dp height.
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_main), AdSize.BANNER_HEIGHT_50);
        Log.e("tm", "====adview--" + bannerAd);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        galaxyLayout = findViewById(R.id.linear_galaxy);
        flashingLayout = findViewById(R.id.linear_flashing);
        galaxy1Layout = findViewById(R.id.linear_galaxy1);
        galaxyCheck = findViewById(R.id.check_galaxy);
        galaxy1Check = findViewById(R.id.check_galaxy1);
        flashingCheck = findViewById(R.id.check_flashing);
        opacitySeekBar = findViewById(R.id.seekbar_opacity);
        radiusSeekBar = findViewById(R.id.seekbar_radius);
        backButton = findViewById(R.id.back);
        // Sizes are scaled from a 1080x1920 reference with integer division, so they truncate. On
        // a 720x1280 screen the seek bars are 720*860/1080 = 573 px wide, with a 1280*30/1920 = 20
        // px top margin.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 860 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (height * 30) / 1920, 0, 0);
        params.gravity = Gravity.CENTER;
        // Both seek bars hold the same LayoutParams object, so a later change to params affects
        // both.
        opacitySeekBar.setLayoutParams(params);
        radiusSeekBar.setLayoutParams(params);
        // The pointer is scaled by the screen-width ratio and made square from its own width. A 60
        // px wide bitmap on a 720 px screen becomes 40x40, and both thumbs draw that one bitmap.
        Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
        int l = (cursor.getWidth() * width) / 1080;
        Bitmap bitmap = Bitmap.createScaledBitmap(cursor, l, l, true);
        opacitySeekBar.setThumb(new BitmapDrawable(getResources(), bitmap));
        radiusSeekBar.setThumb(new BitmapDrawable(getResources(), bitmap));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((width * 60) / 1080, (height * 60) / 1920);
        // One margin serves as both the left and the top inset; on a 1280 px tall screen it is
        // 1280*50/1920 = 33 px.
        int back = (height * 50) / 1920;
        params1.setMargins(back, back, 0, 0);
        backButton.setLayoutParams(params1);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // All three radios start off, and the switch below turns the stored one on. A missing key
        // counts as 0, and any stored value other than 0, 1 or 2 leaves all three off.
        galaxyCheck.setImageResource(R.drawable.radio_off);
        galaxy1Check.setImageResource(R.drawable.radio_off);
        flashingCheck.setImageResource(R.drawable.radio_off);
        // getColor(int, Theme) exists only from API 23, so older devices use the one-argument
        // form; MULTIPLY tints the progress track purple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radiusSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPurple, null), PorterDuff.Mode.MULTIPLY);
            opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPurple, null), PorterDuff.Mode.MULTIPLY);
        } else {
            radiusSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPurple), PorterDuff.Mode.MULTIPLY);
            opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPurple), PorterDuff.Mode.MULTIPLY);
        }
        switch (preferences.getInt("effect", 0)) {
            case 0:
                galaxyCheck.setImageResource(R.drawable.radio_on);
                break;
            case 1:
                galaxy1Check.setImageResource(R.drawable.radio_on);
                break;
            case 2:
                flashingCheck.setImageResource(R.drawable.radio_on);
                break;
        }
        galaxyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row commits its index, which writes synchronously, then turns its own radio
                // on and the other two off so that only one shows as selected.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("effect", 0);
                editor.commit();
                galaxyCheck.setImageResource(R.drawable.radio_on);
                galaxy1Check.setImageResource(R.drawable.radio_off);
                flashingCheck.setImageResource(R.drawable.radio_off);
            }
        });

        galaxy1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("effect", 1);
                editor.commit();
                galaxyCheck.setImageResource(R.drawable.radio_off);
                galaxy1Check.setImageResource(R.drawable.radio_on);
                flashingCheck.setImageResource(R.drawable.radio_off);
            }
        });

        flashingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("effect", 2);
                editor.commit();
                galaxyCheck.setImageResource(R.drawable.radio_off);
                galaxy1Check.setImageResource(R.drawable.radio_off);
                flashingCheck.setImageResource(R.drawable.radio_on);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The stored radius, 50 by default, is set before the listener is attached, so this first
        // setProgress does not write anything back.
        radiusSeekBar.setProgress(preferences.getInt("cornerRadius", 50));
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike opacity, the radius is saved on every progress change, including
                // programmatic ones since fromUser is not checked, so a drag commits once for each
                // step.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("cornerRadius", progress);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The default is 255. Opacity is saved only when the user lets go of the thumb, which is
        // why onProgressChanged is empty.
        opacitySeekBar.setProgress(preferences.getInt("opacity", 255));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("opacity", seekBar.getProgress());
                editor.commit();
            }
        });
    }
}
