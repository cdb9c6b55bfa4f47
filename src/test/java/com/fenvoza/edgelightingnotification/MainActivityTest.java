/*
 * Checks that the main screen's two buttons start the settings and effects activities. It also
 * checks that the loading dialog stays up until the interstitial ad fails, then closes after a
 * delay.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensSettingsAndEffectsAndClosesItsLoadingDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_settings).performClick();
        assertEquals(Setting_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so this check sees the effects
        // intent and not the settings one again.
        main.findViewById(R.id.open_effects).performClick();
        assertEquals(Effect_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // No ad server answers here: the interstitial's error closes the dialog 2 s later.
        assertTrue(main.loadingDialog.isShowing());
        // Still showing after 1900 ms and closed after 2100 ms, which bounds the closing delay
        // between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(main.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(main.loadingDialog.isShowing());
    }
}
