/*
 * Shows speed and thickness seek bars, two colour swatches, a notification on/off toggle and rows
 * that open the contact and app lighting screens. onCreate sizes every view from a 1080x1920
 * reference, shows a five-second loading dialog and loads an interstitial and a banner ad. It then
 * reads "speed", "thickness", "color1", "color2" and "enableNotification" from the default
 * SharedPreferences and attaches listeners that commit changes back under the same keys.
 * showColorPicker is a static helper that opens a picker dialog and reports the confirmed colour
 * through a ColorCallback; the swatch listeners use it to store and show a colour.
 */
package com.fenvoza.edgelightingnotification;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.edge.ColorCallback;
import app.edge.SettingAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import belsara.jaredrummler.android.colorpicker.ColorPanelView;
import belsara.jaredrummler.android.colorpicker.ColorPickerView;

import base.BaseActivity;

public class Setting_Activity extends BaseActivity {
    /**
     * Every field is assigned in onCreate; onDestroy depends on bannerAd and interstitialAd having
     * been set there.
     */
    public LinearLayout notificationLayout, contactLayout, openColorLayout, customizeLayout, appLightingLayout;
    public ImageView notificationToggle;
    public SeekBar thicknessSeekBar, speedSeekBar;
    public ImageView yellowArrow, peachArrow;
    public View color1View, color2View;
    public SharedPreferences preferences;
    public ImageView backButton;
    public ProgressDialog loadingDialog;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; this screen itself starts activities with
        // startActivity, not for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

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
        setContentView(R.layout.setting_activity);
        notificationLayout = findViewById(R.id.linear_notification_enable);
        contactLayout = findViewById(R.id.linear_contact_lighting);
        openColorLayout = findViewById(R.id.linear_open_color);
        customizeLayout = findViewById(R.id.linear_customize);
        yellowArrow = findViewById(R.id.right_arrow_yellow);
        peachArrow = findViewById(R.id.right_arrow_peach);
        appLightingLayout = findViewById(R.id.linear_app_lighting);
        speedSeekBar = findViewById(R.id.seekbar_speed);
        notificationToggle = findViewById(R.id.notification_enable);
        thicknessSeekBar = findViewById(R.id.seekbar_thickness);
        color1View = findViewById(R.id.view_selected_color1);
        color2View = findViewById(R.id.view_selected_color2);
        backButton = findViewById(R.id.back);
        LinearLayout extra = findViewById(R.id.Extra);
        // Sizes scale from a 1080x1920 reference and truncate. On a 720x1280 screen the contact
        // and app lighting rows are 720*1036/1080 = 690 by 1280*239/1920 = 159 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(width * 60 / 1080, height * 60 / 1920);
        int back = height * 50 / 1920;
        backParams.setMargins(back, back, 0, 0);
        backButton.setLayoutParams(backParams);

        // contactLayout and appLightingLayout share this LayoutParams object, as do the two arrows
        // and the two seek bars below, so a change to one object moves both of its views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 1036 / 1080, height * 239 / 1920);
        params.gravity = Gravity.CENTER;
        contactLayout.setLayoutParams(params);
        appLightingLayout.setLayoutParams(params);

        LinearLayout.LayoutParams arrow = new LinearLayout.LayoutParams((width * 48) / 1080, (height * 48) / 1920);
        arrow.gravity = Gravity.CENTER;
        yellowArrow.setLayoutParams(arrow);
        peachArrow.setLayoutParams(arrow);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width * 1036 / 1080, height * 308 / 1920);
        params1.gravity = Gravity.CENTER;
        openColorLayout.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width * 1036 / 1080, height * 478 / 1920);
        params2.gravity = Gravity.CENTER;
        customizeLayout.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width * 1036 / 1080, height * 238 / 1920);
        params3.gravity = Gravity.CENTER;
        notificationLayout.setLayoutParams(params3);

        // The toggle image is 160x86 at the reference size, which is 106x57 on a 720x1280 screen.
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(width * 160 / 1080, height * 86 / 1920);
        param4.gravity = Gravity.CENTER;
        notificationToggle.setLayoutParams(param4);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width * 860 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, (height * 30) / 1920, 0, 0);
        params5.gravity = Gravity.CENTER;
        speedSeekBar.setLayoutParams(params5);
        thicknessSeekBar.setLayoutParams(params5);
        // The thumb is scaled by the screen-width ratio and made square from the bitmap's own
        // width; both seek bars draw the same scaled bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pointer_2);
        int l = (bitmap.getWidth() * width) / 1080;
        Bitmap cursor = Bitmap.createScaledBitmap(bitmap, l, l, true);
        speedSeekBar.setThumb(new BitmapDrawable(getResources(), cursor));
        thicknessSeekBar.setThumb(new BitmapDrawable(getResources(), cursor));

        // A Handler created on the main thread dismisses this dialog 5000 ms after it is shown.
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);
        // loadAd only starts the request; its outcome goes to SettingAdListener, which is given
        // this activity.
        interstitialAd = new InterstitialAd(Setting_Activity.this, getString(R.string.main_fb_int));
        interstitialAd.setAdListener(new SettingAdListener(this));
        interstitialAd.loadAd();

        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_main), AdSize.BANNER_HEIGHT_50);
        Log.e("tm", "====adview--" + bannerAd);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // getColor(int, Theme) exists only from API 23, so older devices use the one-argument
        // form; MULTIPLY tints both tracks green.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            speedSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorGreen, null), PorterDuff.Mode.MULTIPLY);
            thicknessSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorGreen, null), PorterDuff.Mode.MULTIPLY);
        } else {
            speedSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorGreen), PorterDuff.Mode.MULTIPLY);
            thicknessSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorGreen), PorterDuff.Mode.MULTIPLY);
        }
        // The default is 1000. The value is set before the listener is attached, and the speed is
        // saved only when the user lets go of the thumb.
        speedSeekBar.setProgress(preferences.getInt("speed", 1000));
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("speed", seekBar.getProgress());
                editor.commit();
            }
        });

        // This screen is not finished when the contact or app lighting screen opens, so Back
        // returns to it.
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_Activity.this, ContactActivity.class));
            }
        });

        appLightingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_Activity.this, ApplictionActivity.class));
            }
        });
        // The toggle image shows the stored flag; with no stored value it shows off.
        notificationToggle.setImageResource(preferences.getBoolean("enableNotification", false) ? R.drawable.on : R.drawable.off);
        // The default is 25. As with speed, thickness is committed only when the user lets go of
        // the thumb.
        thicknessSeekBar.setProgress(preferences.getInt("thickness", 25));
        thicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("thickness", seekBar.getProgress());
                editor.commit();

            }
        });


        color1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can only arrive after onCreate has mutated this background below, so the
                // cast drawable is the swatch's own. The stored int carries alpha, because the
                // picker shows an alpha slider.
                showColorPicker(Setting_Activity.this, new ColorCallback() {
                    @Override
                    public void onColorSelected(int color) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("color1", color);
                        GradientDrawable drawable = (GradientDrawable) color1View.getBackground();
                        drawable.setColor(color);
                        editor.commit();
                    }
                });
            }
        });

        color2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(Setting_Activity.this, new ColorCallback() {
                    @Override
                    public void onColorSelected(int color) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("color2", color);
                        GradientDrawable drawable = (GradientDrawable) color2View.getBackground();
                        drawable.setColor(color);
                        editor.commit();
                    }
                });
            }
        });

        // The swatches show the stored color1 and color2, BLUE and BLACK where none is stored. Each
        // is mutated so that it keeps its own colour.
        GradientDrawable drawable = (GradientDrawable) color1View.getBackground().mutate();
        drawable.setColor(preferences.getInt("color1", Color.BLUE));
        drawable = (GradientDrawable) color2View.getBackground().mutate();
        drawable.setColor(preferences.getInt("color2", Color.BLACK));
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag with a synchronous commit, then reads it back so the image
                // shows what was stored.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("enableNotification", !preferences.getBoolean("enableNotification", false));
                editor.commit();
                notificationToggle.setImageResource(preferences.getBoolean("enableNotification", false) ? R.drawable.on : R.drawable.off);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new untitled Dialog on each call, with a transparent window so only the layout's
     * own shapes show. The callback runs only from OK, never on Cancel or when the dialog is
     * dismissed another way.
     */
    public static void showColorPicker(Context context, final ColorCallback listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.belsara_navigation_bar_dialog_color);

        final ColorPickerView colorPicker = dialog.findViewById(R.id.cpv_color_picker_view);
        ColorPanelView panel = dialog.findViewById(R.id.cpv_color_panel_new);
        colorPicker.setAlphaSliderVisible(true);
        colorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(final int color) {
                // Rebind OK so it confirms the most recently picked color
                dialog.findViewById(R.id.linear_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onColorSelected(color);
                        dialog.dismiss();
                    }
                });
                // The preview panel follows the picker on every change, while OK is rebound to
                // confirm this exact colour.
                panel.setColor(color);
            }
        });
        // Until the user moves the picker, OK reports the picker's starting colour from getColor;
        // the first change replaces this binding with the one above.
        dialog.findViewById(R.id.linear_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(colorPicker.getColor());
                dialog.dismiss();
            }
        });
        // Cancel closes the dialog without calling the listener, so nothing is stored.
        dialog.findViewById(R.id.linear_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // Only delegates; stored values are read only in onCreate, so returning to this screen
        // does not refresh its views.
        super.onResume();
    }
}
