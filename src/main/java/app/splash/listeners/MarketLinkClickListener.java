package app.splash.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

public class MarketLinkClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public MarketLinkClickListener(Maximilionapps_FirstSplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);

        // With no app registered for the market scheme, startActivity throws, and the catch shows
        // a long toast instead.
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Network Not Available" , Toast.LENGTH_LONG).show();
        }
    }
}
