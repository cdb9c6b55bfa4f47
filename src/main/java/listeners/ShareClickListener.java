package listeners;

import android.content.Intent;
import android.view.View;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

/**
 * Shares the app's store link as text, through the system's chooser.
 */
public class ShareClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public ShareClickListener(Maximilionapps_FirstSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
