/*
 * Checks the settings screen. The speed and thickness bars save only when a drag ends. The two
 * colour swatches open a picker dialog whose OK saves and repaints and whose cancel saves nothing.
 * The notification toggle flips both its preference and its image, and the rows open the contact
 * and app screens. dragEnds is shared with the effect screen test.
 */
package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

    /**
     * Robolectric has no real touch drag, and setProgress only reports a progress change. This
     * helper therefore calls the registered listener's stop-tracking callback directly to finish
     * the drag.
     */
    static void dragEnds(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void speedAndThicknessAreSavedWhenADragEnds() {
        // Speed starts at 1000 and thickness at 25 when nothing has been saved.
        assertEquals(1000, settings.speedSeekBar.getProgress());
        assertEquals(25, settings.thicknessSeekBar.getProgress());
        settings.speedSeekBar.setProgress(400);
        // Moving the bar without ending a drag leaves "speed" unsaved.
        assertFalse(prefs.contains("speed"));
        dragEnds(settings.speedSeekBar, 400);
        dragEnds(settings.thicknessSeekBar, 40);
        assertEquals(400, prefs.getInt("speed", 0));
        assertEquals(40, prefs.getInt("thickness", 0));
    }

    @Test
    public void coloursArePickedSavedAndShown() {
        settings.color1View.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerTest.pickCyan(dialog);
        dialog.findViewById(R.id.linear_ok).performClick();
        assertEquals(Color.CYAN, prefs.getInt("color1", 0));
        // The swatch's background fill is repainted with the saved colour.
        assertEquals(Color.CYAN, ((GradientDrawable) settings.color1View.getBackground()).getColor().getDefaultColor());

        settings.color2View.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ColorPickerTest.pickCyan(dialog);
        dialog.findViewById(R.id.linear_cancel).performClick();
        // Cancel discards the cyan choice, so "color2" is still absent.
        assertFalse(prefs.contains("color2"));
        settings.color2View.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok).performClick();
        // OK pressed without choosing stores red, the dialog's starting colour.
        assertEquals(Color.RED, prefs.getInt("color2", 0));

        // A freshly built activity paints both swatches from the saved preferences when it is
        // created.
        Setting_Activity reopened = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        assertEquals(Color.CYAN, ((GradientDrawable) reopened.color1View.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.RED, ((GradientDrawable) reopened.color2View.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void switchRowsAndBack() {
        ImageView toggle = settings.findViewById(R.id.notification_enable);
        // The toggle shows the off image while "enableNotification" is unset. Each click flips the
        // preference and the image together.
        assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        settings.notificationLayout.performClick();
        assertTrue(prefs.getBoolean("enableNotification", false));
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        settings.notificationLayout.performClick();
        assertFalse(prefs.getBoolean("enableNotification", true));
        assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        settings.contactLayout.performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.appLightingLayout.performClick();
        assertEquals(ApplictionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.backButton.performClick();
        // The back button finishes the screen.
        assertTrue(settings.isFinishing());
    }
}
