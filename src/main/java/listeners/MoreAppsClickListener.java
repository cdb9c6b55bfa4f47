package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenvoza.edgelightingnotification.R;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;

/**
 * Opens the store's page of the maker's apps. Without a store app a toast says so, as for rating.
 */
public class MoreAppsClickListener implements View.OnClickListener {

    public final Maximilionapps_FirstSplashActivity activity;

    public MoreAppsClickListener(Maximilionapps_FirstSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://search?q=pub:" + activity.getString(R.string.store_developer_name));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Network Not Available", Toast.LENGTH_LONG).show();
        }
    }
}
