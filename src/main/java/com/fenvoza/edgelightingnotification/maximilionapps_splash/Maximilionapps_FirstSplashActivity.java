/*
 * Runs the app's first screen. It loads a native ad into a container and an interstitial, and
 * shows a loading dialog for five seconds. On API 23 and later it asks for CALL_PHONE and
 * READ_CONTACTS. The answer comes back through onRequestPermissionsResult under
 * REQUEST_PERMISSION, which closes the screen if either permission is refused. Six image buttons
 * are wired in onCreate to listener objects that receive this activity. Pressing back opens a
 * confirm dialog that carries its own banner in adView, and onDestroy releases that banner along
 * with the two ads made in onCreate.
 */
package com.fenvoza.edgelightingnotification.maximilionapps_splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.fenvoza.edgelightingnotification.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.splash.listeners.ActionClickListener;
import listeners.ShareClickListener;
import app.splash.listeners.MainLaunchClickListener;
import listeners.MoreAppsClickListener;
import app.splash.listeners.MarketLinkClickListener;
import app.splash.listeners.InterstitialAdHandler;
import app.splash.listeners.NativeAdHandler;
import app.splash.listeners.WebLinkClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseActivity;

public class Maximilionapps_FirstSplashActivity extends BaseActivity
{

    /**
     * Request codes that onRequestPermissionsResult switches on. onCreate asks under
     * REQUEST_PERMISSION, and the REQUEST_STORAGE branch asks again under its own code.
     */
    private static final int REQUEST_STORAGE = 1001, REQUEST_PERMISSION = 124;
    /**
     * Set within this class only by showExitDialog, so it stays null until back is first pressed,
     * which is why onDestroy checks it.
     */
    public AdView adView;
    /**
     * fb_ad and fb_nat_ad are both created and loaded in onCreate and destroyed in onDestroy.
     */
    public InterstitialAd fb_ad;
    public LinearLayout fb_nat_ad_layout;
    public NativeAd fb_nat_ad;
    /**
     * Closed by a delayed task five seconds after onCreate shows it; nothing in that task checks
     * whether the ads have loaded.
     */
    public ProgressDialog progressDialog;
    public ImageView btn_start, btnOff, imgPrivacy,imgShare,imgMoreApp, btnMarketLink;


    /**
     * Adds the permission to the list when it is not yet granted, on API 23 and later. It returns
     * false only when the permission was added and the system says no rationale should be shown,
     * as on a first request or after the user chose not to be asked again. It returns true when
     * the permission is granted, when a rationale is due, or below API 23. Example: a permission
     * refused once before gives a rationale of true, so it is added and true is returned.
     */
    public final boolean addPermissionIfDenied(List<String> permissions, String permission)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                permissions.add(permission);
                // Check for Rationale Option
                if(!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Builds the back-press confirmation from a custom layout. OK finishes the activity and
     * dismisses the dialog, and Cancel only dismisses it. A fresh banner is put into the layout's
     * banner_container and loaded before the dialog is shown.
     */
    public void showExitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.maximilionapps_dailog, null);
        LinearLayout lyOk = dialogLayout.findViewById(R.id.lyOk);
        LinearLayout lyCancel = dialogLayout.findViewById(R.id.lyCancel);
        TextView desc_back = dialogLayout.findViewById(R.id.desc_back);
        // A new AdView is made on every opening, so the field always refers to the banner of the
        // latest dialog. The banner of the dialog before is destroyed first.
        if (adView != null) adView.destroy();
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        Log.e("tm", "====adview--" + adView);

        LinearLayout adContainer = dialogLayout.findViewById(R.id.banner_container);

        adContainer.addView(adView);
        adView.loadAd();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final AlertDialog dialog = alert.create();
        dialogLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogLayout);

        lyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });

        lyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.maximilionapps_activity_first_splash);
        fb_nat_ad_layout = findViewById(R.id.native_ad_container);
        // The native ad's handler gets this activity and the container, so loaded content can be
        // placed into native_ad_container. ALL asks the SDK to cache all of the ad's media.
        fb_nat_ad = new NativeAd(this, getResources().getString(R.string.splash_fb_native));
        fb_nat_ad.setAdListener(new NativeAdHandler(this, this, fb_nat_ad_layout));
        fb_nat_ad.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        // StartApp is initialised and its own splash is switched off, so it shows no splash screen
        // of its own on top of this one.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();

        // The handler is made on the main thread during onCreate, so the dismiss runs there 5000
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);



        // The interstitial's listener gets this activity. This method only loads the ad; nothing
        // here shows it.
        fb_ad = new InterstitialAd(this, getString(R.string.splashfbint));
        fb_ad.setAdListener(new InterstitialAdHandler(this));
        fb_ad.loadAd();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // permissionsList gathers each permission not yet granted, and that list is what gets
            // requested.
            List<String> permissionsList = new ArrayList<>();
            List<String> permissionsNeeded = new ArrayList<>();


            if(!addPermissionIfDenied(permissionsList, Manifest.permission.CALL_PHONE))
                permissionsNeeded.add("camera");

            if(!addPermissionIfDenied(permissionsList, Manifest.permission.READ_CONTACTS))
                permissionsNeeded.add("Read Storage");




            // Nothing is requested when both permissions are already granted. Otherwise the result
            // arrives in onRequestPermissionsResult under REQUEST_PERMISSION.
            if(permissionsList.size() > 0)
            {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_PERMISSION);
            }
            else
                Log.d("ABSOLUTE", "c");
        }

        btn_start = findViewById(R.id.getstarted);
        btnOff = findViewById(R.id.off);
        ImageView imgCreation = findViewById(R.id.creation);
        imgPrivacy = findViewById(R.id.privacy);
        imgShare = findViewById(R.id.share);
        imgMoreApp = findViewById(R.id.showmoreapp);
        btnMarketLink = findViewById(R.id.rateasapp);

        imgPrivacy.setOnClickListener(new WebLinkClickListener(this));
        btnOff.setOnClickListener(new ActionClickListener(this));
        imgShare.setOnClickListener(new ShareClickListener(this));
        btn_start.setOnClickListener(new MainLaunchClickListener(this));
        imgMoreApp.setOnClickListener(new MoreAppsClickListener(this));
        btnMarketLink.setOnClickListener(new MarketLinkClickListener(this));


    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It opens the exit dialog, whose OK button finishes the
        // activity.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        // The ads let go of this screen once it is gone.
        if (adView != null) adView.destroy();
        fb_ad.destroy();
        fb_nat_ad.destroy();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch(requestCode)
        {
            case REQUEST_PERMISSION:
            {
                // Both permissions start as GRANTED, so one absent from the result arrays counts
                // as granted. Example: an interrupted request returns empty arrays, the loop does
                // nothing, and the first branch is taken.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for(int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // If either permission is refused, a long toast is shown and finish closes the
                // splash screen.
                if(perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                {

                    Log.d("ABSOLUTE", "d");

                }
                else
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        Toast.makeText(getApplicationContext(), "My globale_App cannot run without Storage Permissions.\nRelaunch My globale_App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
            }
            break;
            // Asks again for READ_EXTERNAL_STORAGE when the first result is a denial and the
            // permission is still not held, so each such denial under this code opens the request
            // again.
            case REQUEST_STORAGE:
            {
                if(!(grantResults[0] == PackageManager.PERMISSION_GRANTED) && !(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }
}
