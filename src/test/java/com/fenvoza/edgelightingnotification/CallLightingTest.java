package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fenvoza.edgelightingnotification.receiver.CallReceiver;

import app.edge.AppDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CallLightingTest {

    Application app = RuntimeEnvironment.getApplication();

    void phoneState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "(555) 010-0200"));
        NotificationLightingTest.runFor(50);
    }

    @Before
    public void savedContactSwitchOnWithOverlayPermission() {
        CallReceiver.windowManager = null;
        CallReceiver.edgeView = null;
        ShadowChoreographer.setPaused(true);
        ShadowSettings.setCanDrawOverlays(true);
        AppDatabaseHelper db = new AppDatabaseHelper(app);
        db.open();
        ColourRulesTest.saveCaller(db);
        db.db.close();
    }

    @Test
    public void ringingLightsTheEdgeInTheCallersColourAndIdleRemovesIt() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableNotification", true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        View overlay = CallReceiver.edgeView;
        ValueAnimator ringing = CallReceiver.animator;
        assertTrue(NotificationLightingTest.shown(overlay));
        int magenta = Color.argb(200, 255, 0, 255), black = Color.argb(200, 0, 0, 0);
        assertArrayEquals(new int[]{magenta, magenta, black, magenta}, NotificationLightingTest.gradientColours(overlay));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(NotificationLightingTest.shown(overlay));
        assertFalse(ringing.isRunning());
        assertFalse(CallReceiver.animator.isRunning());
    }

    @Test
    public void switchOffShowsNothing() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(NotificationLightingTest.shown(CallReceiver.edgeView));
    }
}
