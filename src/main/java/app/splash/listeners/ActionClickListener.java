/*
 * Click listener that forwards each tap on whatever view it is attached to the splash activity it
 * holds, calling that activity's showExitDialog.
 */
package app.splash.listeners;

import android.view.View;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

public class ActionClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public ActionClickListener(Maximilionapps_FirstSplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
