/*
 * Click listener that opens MainActivity from the splash activity with startActivityForResult, so
 * the outcome returns to the splash activity's onActivityResult under request code 1020.
 */
package app.splash.listeners;

import android.content.Intent;
import android.view.View;

import com.fenvoza.edgelightingnotification.MainActivity;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

public class MainLaunchClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public MainLaunchClickListener(Maximilionapps_FirstSplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MainActivity.class), 1020);
    }
}
