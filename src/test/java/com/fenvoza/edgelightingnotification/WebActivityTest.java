/*
 * Checks the web page activity. It verifies the title and the loaded policy URL, that http and
 * https links stay inside the view while other schemes go to an outside view intent, that load
 * errors appear as a toast of their description, and that the home item finishes.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvoza.edgelightingnotification.maximilionapps_splash.Maximilionapps_WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsThePolicyAndKeepsWebLinksInside() {
        Maximilionapps_WebActivity activity = Robolectric.buildActivity(Maximilionapps_WebActivity.class).setup().get();
        assertEquals("Privacy Policy", activity.getActionBar().getTitle());
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://privacy-policy.example/policy.html", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets the WebView load the web link itself. Returning true means the
        // client handled the mailto link by starting an outside activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("mailto:someone@example.org", outside.getDataString());

        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://privacy-policy.example/policy.html");
        // The toast shows the error's description text, not its code.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // Selecting the home item finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
