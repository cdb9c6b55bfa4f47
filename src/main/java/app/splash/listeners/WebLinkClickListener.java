/*
 * Click listener that starts Maximilionapps_WebActivity from the splash activity with an explicit
 * intent carrying no extras, so whatever that screen shows is decided inside it.
 */
package app.splash.listeners;

import android.content.Intent;
import android.view.View;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_WebActivity;

public class WebLinkClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public WebLinkClickListener(Maximilionapps_FirstSplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, Maximilionapps_WebActivity.class));
    }
}
