/*
 * Receives the color chosen for a picked app, stores it on the AppInfo, and saves the app through
 * the picker listener's database helper; it then reloads the saved apps into the activity and
 * rebuilds its list adapter.
 */
package com.fenvoza.edgelightingnotification;

import app.edge.AppInfo;
import app.edge.ColorCallback;
import app.edge.SelectedAppAdapter;

public class AppColorListener implements ColorCallback {
	public final AppInfo appInfo;
	public final AppPickListener listener;

	public AppColorListener(AppPickListener listener, AppInfo appInfo) {
		this.listener = listener;
		this.appInfo = appInfo;
	}

	@Override
	public void onColorSelected(int color) {
		appInfo.color = color;
		listener.dbHelper.open();
		listener.dbHelper.insertApp(appInfo);
		listener.activity.selectedApps = listener.dbHelper.getApps();
		listener.activity.appList.setAdapter(new SelectedAppAdapter(listener.activity, listener.activity.selectedApps));
		listener.dbHelper.db.close();
	}
}
