/*
 * Runs the notification listener service against a paused choreographer and checks the edge
 * overlay it adds. The overlay is shown in the app's colour and kept for about three seconds. A
 * later notification extends it, and the flashing effect draws it as a fading border. Ongoing
 * notifications, or the switch turned off, show nothing. The service holds its window manager and
 * overlay view in static fields, which the setup clears so one test's overlay cannot leak into the
 * next.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.fenvoza.edgelightingnotification.service.NotificationService;

import app.edge.AppDatabaseHelper;
import app.edge.AppInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationLightingTest {

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * setupService creates the service for each test instance and runs its onCreate.
     */
    NotificationService service = Robolectric.setupService(NotificationService.class);

    /** Whether the overlay is on the screen: added to the window manager and not removed. */
    static boolean shown(View overlay) {
        // The service's static overlay field stays null until an overlay is added, so null counts
        // as not shown.
        return overlay != null && overlay.isAttachedToWindow();
    }

    /** Lets the clock run on, a frame at a time. */
    static void runFor(long millis) {
        // Steps in 10 ms slices rather than one jump, so frame callbacks and animation updates run
        // in order. For example, runFor(20) gives two frames.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The colours of the moving gradient on the overlay's shader view, left to right. */
    static int[] gradientColours(View overlay) {
        // LinearGradient does not expose its colours, so the internal colour array is read by
        // reflection. The colours are stored as long colour values and converted to ARGB ints
        // here.
        LinearGradient gradient = (LinearGradient) ((CustomTextView) overlay.findViewById(R.id.shader)).paint.getShader();
        long[] colours = ReflectionHelpers.getField(gradient, "mColorLongs");
        int[] argb = new int[colours.length];
        for (int i = 0; i < colours.length; i++) {
            argb[i] = Color.toArgb(colours[i]);
        }
        return argb;
    }

    /**
     * Builds the notification for the given package with id 1 and no tag. It marks it ongoing with
     * FLAG_ONGOING_EVENT when asked.
     */
    static StatusBarNotification posted(String packageName, boolean ongoing) {
        Notification notification = new Notification();
        if (ongoing) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
    }

    @Before
    public void switchOnWithOverlayPermission() {
        // Frames come as the clock moves, as on a device, rather than all at once.
        ShadowChoreographer.setPaused(true);
        // Static fields keep their values from earlier tests in the same process, so they are
        // cleared before each one.
        NotificationService.windowManager = null;
        NotificationService.lightingView = null;
        // Grants overlay permission, turns the switch on and stores the mail app in green, which
        // every test relies on.
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("enableNotification", true).commit();
        AppDatabaseHelper db = new AppDatabaseHelper(app);
        db.open();
        db.insertApp(new AppInfo("com.example.mail", "Mail", Color.GREEN));
        db.db.close();
    }

    @Test
    public void notificationLightsTheEdgeInTheAppsColourForThreeCycles() {
        service.onNotificationPosted(posted("com.example.mail", false));
        runFor(20);
        View overlay = NotificationService.lightingView;
        assertTrue(shown(overlay));
        // The app's green is drawn at alpha 200, and the gradient runs green, green, black, green.
        int green = Color.argb(200, 0, 255, 0), black = Color.argb(200, 0, 0, 0);
        assertArrayEquals(new int[]{green, green, black, green}, gradientColours(overlay));

        // At 2920 ms the overlay is still up, and by 3120 ms it has been removed, so it lives
        // about three seconds.
        runFor(2900);
        assertTrue(shown(overlay));
        runFor(200);
        assertFalse(shown(overlay));
    }

    @Test
    public void aSecondNotificationKeepsTheEdgeLitUntilItsOwnCyclesEnd() {
        service.onNotificationPosted(posted("com.example.mail", false));
        runFor(1500);
        // The second notification arrives at 1500 ms. At 3200 ms the first one's time has passed,
        // yet the edge is still lit. By 4700 ms, about three seconds after the second
        // notification, it is gone.
        service.onNotificationPosted(posted("com.example.other", false));
        runFor(1700);
        assertTrue(shown(NotificationService.lightingView));
        runFor(1500);
        assertFalse(shown(NotificationService.lightingView));
    }

    @Test
    public void flashingEffectFadesTheBorderFromColour1TowardsColour2() {
        // Red to blue at speed 1000. After 600 ms the border is read near the middle of the fade.
        prefs.edit().putInt("effect", 2).putInt("color1", Color.RED).putInt("color2", Color.BLUE)
                .putInt("speed", 1000).commit();
        service.onNotificationPosted(posted("com.example.other", false));
        runFor(600);
        View overlay = NotificationService.lightingView;
        assertTrue(shown(overlay));
        // The flashing effect hides the gradient view and colours only the border.
        assertEquals(View.GONE, overlay.findViewById(R.id.shader).getVisibility());
        GradientDrawable border = (GradientDrawable) overlay.findViewById(R.id.edge).getBackground();
        // GradientDrawable does not expose its stroke colour, so it is read by reflection from the
        // drawable's internal state.
        Object state = ReflectionHelpers.getField(border, "mGradientState");
        int stroke = ((ColorStateList) ReflectionHelpers.getField(state, "mStrokeColors")).getDefaultColor();
        assertEquals(200, Color.alpha(stroke));
        // Half way through the cycle: half red, half blue.
        assertTrue(Math.abs(Color.red(stroke) - 128) < 40 && Math.abs(Color.blue(stroke) - 128) < 40);
        assertEquals(0, Color.green(stroke));
    }

    @Test
    public void ongoingNotificationOrSwitchOffShowsNothing() {
        // An ongoing notification adds no overlay even with the switch on. The second half then
        // turns the switch off for an ordinary notification.
        service.onNotificationPosted(posted("com.example.mail", true));
        runFor(100);
        assertFalse(shown(NotificationService.lightingView));

        prefs.edit().putBoolean("enableNotification", false).commit();
        service.onNotificationPosted(posted("com.example.mail", false));
        runFor(100);
        assertFalse(shown(NotificationService.lightingView));
    }
}
