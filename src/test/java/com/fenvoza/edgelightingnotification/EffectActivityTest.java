/*
 * Checks the effect screen. It shows the saved effect as radio images and saves a new choice on
 * each row click. It saves the corner radius as soon as its bar moves, but saves opacity only when
 * a drag ends. Finally it destroys the activity and checks that the interstitial ad's listener has
 * been cleared.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    /**
     * Tells which image a check view shows, using Robolectric's record of the resource it was
     * created from.
     */
    static int radio(ImageView check) {
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void effectChoiceRadiusAndOpacityAreSaved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Effect 2 is stored before the activity is built, so the screen must start with the
        // flashing row on and the galaxy row off.
        prefs.edit().putInt("effect", 2).commit();
        ActivityController<Effect_Activity> screen = Robolectric.buildActivity(Effect_Activity.class).setup();
        Effect_Activity effects = screen.get();
        assertEquals(R.drawable.radio_off, radio(effects.galaxyCheck));
        assertEquals(R.drawable.radio_on, radio(effects.flashingCheck));

        // Each row writes its own index (galaxy1 is 1, galaxy is 0, flashing is 2) and turns the
        // previously chosen row's image off.
        effects.galaxy1Layout.performClick();
        assertEquals(1, prefs.getInt("effect", -1));
        assertEquals(R.drawable.radio_on, radio(effects.galaxy1Check));
        assertEquals(R.drawable.radio_off, radio(effects.flashingCheck));
        effects.galaxyLayout.performClick();
        assertEquals(0, prefs.getInt("effect", -1));
        assertEquals(R.drawable.radio_on, radio(effects.galaxyCheck));
        assertEquals(R.drawable.radio_off, radio(effects.galaxy1Check));
        effects.flashingLayout.performClick();
        assertEquals(2, prefs.getInt("effect", -1));

        // The radius bar starts at 50 when nothing is saved, and setProgress alone saves the new
        // value.
        assertEquals(50, effects.radiusSeekBar.getProgress());
        effects.radiusSeekBar.setProgress(20);
        assertEquals(20, prefs.getInt("cornerRadius", 0));

        assertEquals(255, effects.opacitySeekBar.getProgress());
        effects.opacitySeekBar.setProgress(100);
        // Unlike the radius, moving the opacity bar saves nothing until the stop-tracking callback
        // fires.
        assertFalse(prefs.contains("opacity"));
        SettingActivityTest.dragEnds(effects.opacitySeekBar, 100);
        assertEquals(100, prefs.getInt("opacity", 0));

        screen.destroy();
        assertNull(effects.interstitialAd.listener);
    }
}
