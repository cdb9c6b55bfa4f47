/*
 * Screen that lists the apps saved with a color and lets the user add more. onCreate sets up ads,
 * sizes the buttons against a 1080x1920 reference, loads saved apps from the database into
 * selectedApps and shows them. The pick button opens a dialog of launchable apps not yet selected.
 * A tap there goes to AppPickListener, whose AppColorListener saves the app and replaces
 * selectedApps and the list adapter on this activity. The public fields are the state those
 * listeners read and write.
 */
package com.fenvoza.edgelightingnotification;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.edge.AppDatabaseHelper;
import app.edge.AppInfo;
import app.edge.ApplicationAdListener;
import app.edge.InstalledAppAdapter;
import app.edge.SelectedAppAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplictionActivity extends Activity {
	public ListView appList;
	public SharedPreferences prefs;
	/**
	 * Starts empty and is replaced, not appended to, by onCreate and by AppColorListener after
	 * each save; showAppPicker reads it to hide apps already chosen.
	 */
	public ArrayList<AppInfo> selectedApps = new ArrayList<>();
	public ImageView pickButton, backButton;
	public AdView adView;
	public ProgressDialog progressDialog;
	public InterstitialAd interstitialAd;

	/**
	 * Static entry used by the pick button's click handler; it only forwards to showAppPicker.
	 */
	public static void openAppPicker(ApplictionActivity activity) {
		activity.showAppPicker();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// The ads let go of this screen once it is gone.
		adView.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_app_selection);
		// A progress dialog is shown while ads load and is dismissed by a posted task after 5000
		// ms, whether or not an ad has arrived.
		progressDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
		progressDialog.setMessage("Loading Ads..");
		progressDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

			}
		}, 5000);
		interstitialAd = new InterstitialAd(this, getString(R.string.main_fb_int));
		interstitialAd.setAdListener(new ApplicationAdListener(this));
		interstitialAd.loadAd();
		adView = new AdView(this, getResources().getString(R.string.fb_banner_main), AdSize.BANNER_HEIGHT_50);
		Log.e("tm","====adview--"+adView);
		LinearLayout ll = findViewById(R.id.banner_container);
		ll.addView(adView);
		adView.loadAd();
		appList = findViewById(R.id.list_selected_apps);
		pickButton = findViewById(R.id.btn_pick_app);
		backButton = findViewById(R.id.btn_back);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Sizes scale from a 1080x1920 reference with integer division; on a 720x1280 screen the
		// back button is 40x40 with a 33 px left margin, which is derived from the height, not the
		// width.
		int buttonWidth = screenWidth * 60 / 1080;
		int buttonHeight = screenHeight * 60 / 1920;

		int marginLeft = screenHeight * 50 / 1920;
		int marginTop = screenHeight * 35 / 1920;
		RelativeLayout.LayoutParams layoutParams1 =
				new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		layoutParams1.setMargins(marginLeft, marginTop, 0, 0);
		backButton.setLayoutParams(layoutParams1);

		// Same scaling for the pick button: on 1080x1920 it is 166x168 with a 50 px top margin.
		buttonWidth = screenWidth * 166 / 1080;
		buttonHeight = screenHeight * 168 / 1920;
		marginTop = screenHeight * 50 / 1920;
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		layoutParams.setMargins(0, marginTop, 0, 0);
		layoutParams.gravity = Gravity.CENTER;
		pickButton.setLayoutParams(layoutParams);
		// prefs must be set before any pick, since AppPickListener reads its color default from
		// it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		AppDatabaseHelper database = new AppDatabaseHelper(this.getApplicationContext());       // Open the database
		database.open();
		selectedApps = database.getApps();
		// getApps() fills the list before the connection is closed, so the adapter below works
		// from that in-memory list.
		database.db.close();                                                     // Close database

		appList.setAdapter(new SelectedAppAdapter(this, selectedApps));
		pickButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAppPicker(ApplictionActivity.this);    // Open the app picker
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplictionActivity.this.onBackPressed();

			}
		});
	}

	/**
	 * Builds and shows a new app picker dialog each time it is called; nothing from a previous
	 * dialog is reused.
	 */
	public final void showAppPicker() {
		Dialog pickerDialog = new Dialog(this);             // Creates the dialog
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		pickerDialog.setContentView(R.layout.dialog_apps);  // Sets the contentView

		RelativeLayout parent = pickerDialog.findViewById(R.id.Relative1);
		ListView lv1 = pickerDialog.findViewById(R.id.list_apps);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int padding = screenHeight * 30 / 1920;
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(screenWidth * 866 / 1080, screenHeight * 1328 / 1920);
		layoutParams.gravity = Gravity.CENTER;
		parent.setPadding(padding, padding, padding, padding);
		lv1.setPadding(padding, padding, padding, padding);
		parent.setLayoutParams(layoutParams);
		PackageManager manager = getPackageManager();       // Get package manager and apps
		Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only activities in the launcher category are listed, so apps without a launcher icon
		// never appear.
		List<ResolveInfo> installedApps = manager.queryIntentActivities(i, PackageManager.GET_META_DATA);
		final ArrayList<ApplicationInfo> filteredAppList = new ArrayList<>();
		final ArrayList<ApplicationInfo> launcherApps = new ArrayList<>();
		// Collect each launchable application once
		for (ResolveInfo ri : installedApps) {
			if (launcherApps.size() > 0) {
				for (int i1 = 0; i1 < launcherApps.size(); i1++) {
					if (!launcherApps.get(i1).packageName.equals(ri.activityInfo.applicationInfo.packageName)) {
						if (i1 == launcherApps.size() - 1) {
							if (!launcherApps.get(i1).packageName.equals(ri.activityInfo.applicationInfo.packageName)) {
								launcherApps.add(ri.activityInfo.applicationInfo);
							}
						}
					} else {
						break;
					}
				}
			} else {
				launcherApps.add(ri.activityInfo.applicationInfo);
			}
		}
		AppDatabaseHelper database1 = new AppDatabaseHelper(this.getApplicationContext());   // Open the database to get apps

		// database1 is opened and closed here without a query; AppPickListener gets it and
		// AppColorListener reopens it for each save.
		database1.open();
		database1.db.close();
		// Skip applications that are already selected
		for (ApplicationInfo info : launcherApps) {
			if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {

					if (selectedApps.size() > 0) {
						for (int i1 = 0; i1 < selectedApps.size(); i1++) {
							if (!info.packageName.trim().equals(selectedApps.get(i1).packageName)) {
								if (i1 == selectedApps.size() - 1) {
									if (!info.packageName.trim().equals(selectedApps.get(i1))) {
										filteredAppList.add(info);
										Log.d("apsssss",info.packageName);
									}
								}
							} else {
								break;
							}
						}
					} else {
						filteredAppList.add(info);
						Log.d("apsssss",info.packageName);
					}



			}


			else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				if (selectedApps.size() > 0) {
					for (int i1 = 0; i1 < selectedApps.size(); i1++) {
						if (!info.packageName.trim().equals(selectedApps.get(i1).packageName)) {
							if (i1 == selectedApps.size() - 1) {
								if (!info.packageName.trim().equals(selectedApps.get(i1))) {
									filteredAppList.add(info);
									Log.d("apsssss",info.packageName);
								}
							}
						} else {
							break;
						}
					}
				} else {
					filteredAppList.add(info);
					Log.d("apsssss",info.packageName);
				}
			}

			else {


					if (selectedApps.size() > 0) {
						for (int i1 = 0; i1 < selectedApps.size(); i1++) {
							if (!info.packageName.trim().equals(selectedApps.get(i1).packageName)) {
								if (i1 == selectedApps.size() - 1) {
									if (!info.packageName.trim().equals(selectedApps.get(i1))) {
										filteredAppList.add(info);
									}
								}
							} else {
								break;
							}
						}
					} else {
						filteredAppList.add(info);
					}

				}
			}

		// The adapter and AppPickListener share the same filteredAppList, so a tapped position
		// maps to the app that row shows.
		lv1.setAdapter(new InstalledAppAdapter(filteredAppList, this));             // Create and assign to Listview
		lv1.setOnItemClickListener(new AppPickListener(this, filteredAppList, database1, pickerDialog));

		// A back press or a touch outside closes the dialog without picking.
		pickerDialog.setCancelable(true);                       // Set some paramteres
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.show();                                    // Show the dialog
	}
}
