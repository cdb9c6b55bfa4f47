/*
 * Checks the first splash screen's buttons. Start opens the main screen for a result, and privacy
 * opens the web page activity. Share opens a chooser wrapping a send intent with the store link.
 * Rate and more-apps open market links, or show a toast when nothing can handle them. Both the off
 * button and back open an exit dialog. The shadow records started intents in order, and each get
 * call consumes one.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_FirstSplashActivity;
import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashLinksTest {

    Maximilionapps_FirstSplashActivity splash = Robolectric.buildActivity(Maximilionapps_FirstSplashActivity.class).setup().get();
    ShadowActivity shadow = shadowOf(splash);

    @Test
    public void buttonsOpenMainPrivacyAndShare() {
        splash.findViewById(R.id.getstarted).performClick();
        ShadowActivity.IntentForResult main = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        // The main screen is started for a result with request code 1020.
        assertEquals(1020, main.requestCode);

        splash.findViewById(R.id.privacy).performClick();
        assertEquals(Maximilionapps_WebActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        splash.findViewById(R.id.share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store query for this app's own package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + splash.getPackageName()));
    }

    @Test
    public void storeLinksOpenTheStoreOrToastWithoutOne() {
        splash.findViewById(R.id.rateasapp).performClick();
        Uri rate = shadow.getNextStartedActivity().getData();
        // Rating opens the store's details page for this package through the market scheme.
        assertEquals("market://details?id=" + splash.getPackageName(), rate.toString());
        splash.findViewById(R.id.showmoreapp).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market", more.getData().getScheme());

        // With activity checking on, startActivity throws when no installed activity handles the
        // intent. The toasts that follow show that the splash screen catches that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.rateasapp).performClick();
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        // Resets the recorded toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        splash.findViewById(R.id.showmoreapp).performClick();
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offAndBackOpenTheExitDialog() {
        splash.findViewById(R.id.off).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog but leaves the screen running. OK after back closes the dialog
        // and finishes the screen.
        dialog.findViewById(R.id.lyCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lyOk).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
