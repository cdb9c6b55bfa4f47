/*
 * Handles a tap in the installed-app dialog: builds an AppInfo for the tapped package with its
 * label, opens the color picker bound to an AppColorListener, then closes the app dialog.
 */
package com.fenvoza.edgelightingnotification;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import colorpicker.ColorPickerDialog;

import app.edge.AppDatabaseHelper;
import app.edge.AppInfo;

import java.util.ArrayList;

public class AppPickListener implements AdapterView.OnItemClickListener {
	public final ApplictionActivity activity;
	public final ArrayList<ApplicationInfo> apps;
	public final AppDatabaseHelper dbHelper;
	public final Dialog dialog;

	public AppPickListener(ApplictionActivity activity, ArrayList<ApplicationInfo> apps, AppDatabaseHelper dbHelper, Dialog dialog) {
		this.activity = activity;
		this.apps = apps;
		this.dbHelper = dbHelper;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Position i indexes apps directly, so apps must be the list backing the dialog's adapter;
		// the default color is the "color1" preference, or blue.
		final AppInfo app = new AppInfo(apps.get(i).packageName, apps.get(i).loadLabel(activity.getPackageManager()).toString(), activity.prefs.getInt("color1", Color.BLUE));

		ColorPickerDialog.show(activity, new AppColorListener(this, app), null);

		dialog.dismiss();
	}

}
