/*
 * Shows the privacy policy page in a full-screen WebView under a toolbar titled Privacy Policy,
 * with an up arrow that acts as back. The WebViewClient keeps http and https links inside the view
 * and hands any other scheme to the system through ACTION_VIEW. When a load fails, it shows the
 * error description as a toast.
 */
package com.fenvoza.edgelightingnotification.maximilionapps_splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenvoza.edgelightingnotification.R;

import base.BaseActivity;

public class Maximilionapps_WebActivity extends BaseActivity
{

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.maximilionapps_ad_activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");

        webView = findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSetting = webView.getSettings();
        // JavaScript is on, and scripts may open windows without a user gesture.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Toast.makeText(Maximilionapps_WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if(url.startsWith("http:") || url.startsWith("https:"))
                {
                    // Returning false lets the WebView load the page itself, so web links stay on
                    // this screen.
                    return false;
                }
                // Otherwise allow the OS to handle it. With no app for the scheme, the link does
                // nothing.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True tells the WebView not to load the URL, whether or not an app accepted the
                // intent.
                return true;
            }

        });
        webView.loadUrl("https://privacy-policy.example/policy.html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // The up arrow behaves like back, and the item still goes on to the base class
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
