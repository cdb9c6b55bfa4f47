package com.fenvoza.edgelightingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import belsara.jaredrummler.android.colorpicker.ColorPanelView;
import belsara.jaredrummler.android.colorpicker.ColorPickerView;
import colorpicker.ColorPickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /** Presses at (x, y) of the view, drags to (toX, toY) and lifts there. */
    static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Drags down the open picker's hue bar to its middle: cyan, at full saturation and value. */
    static void pickCyan(Dialog dialog) {
        idle();
        ColorPickerView picker = dialog.findViewById(R.id.cpv_color_picker_view);
        picker.layoutParts();
        drag(picker, picker.hueRect.centerX(), picker.hueRect.top + 1, picker.hueRect.centerX(), picker.hueRect.centerY());
    }

    /** Runs what the main thread has queued: the dialog's layout and its dismiss message. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Integer> reported = new ArrayList<>();
    boolean[] dismissed = new boolean[1];

    Dialog open() {
        ColorPickerDialog.show(activity, reported::add, d -> dismissed[0] = true);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okReportsTheColourShownAndCancelNothing() {
        Dialog dialog = open();
        ColorPickerView picker = dialog.findViewById(R.id.cpv_color_picker_view);
        ColorPanelView panel = dialog.findViewById(R.id.cpv_color_panel_new);
        int initial = picker.getColor();
        dialog.findViewById(R.id.linear_ok).performClick();
        idle();
        assertEquals(List.of(initial), reported);
        assertTrue(dismissed[0]);

        dialog = open();
        picker = dialog.findViewById(R.id.cpv_color_picker_view);
        panel = dialog.findViewById(R.id.cpv_color_panel_new);
        pickCyan(dialog);
        assertEquals(Color.CYAN, picker.getColor());
        assertEquals(Color.CYAN, panel.getColor());
        dialog.findViewById(R.id.linear_ok).performClick();
        assertEquals(Color.CYAN, (int) reported.get(1));

        dismissed[0] = false;
        dialog = open();
        pickCyan(dialog);
        dialog.findViewById(R.id.linear_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, reported.size());
        assertTrue(dismissed[0]);
    }

    @Test
    public void touchSetsSaturationValueHueAndAlpha() {
        ColorPickerView picker = open().findViewById(R.id.cpv_color_picker_view);
        List<Integer> changes = new ArrayList<>();
        picker.setOnColorChangedListener(changes::add);
        picker.layoutParts();
        assertTrue(picker.getWidth() > 0 && picker.alphaRect.bottom <= picker.getHeight());

        // Bottom of the panel is black whatever the saturation; left edge is white at the top.
        drag(picker, picker.panelRect.centerX(), picker.panelRect.bottom - 1, picker.panelRect.centerX(), picker.panelRect.bottom + 50);
        assertEquals(Color.BLACK, picker.getColor());
        drag(picker, picker.panelRect.left - 50, picker.panelRect.top - 50, picker.panelRect.left, picker.panelRect.top);
        assertNull("a touch outside every part is not taken", picker.touched);
        drag(picker, picker.panelRect.left + 1, picker.panelRect.top + 1, picker.panelRect.left - 30, picker.panelRect.top - 30);
        assertEquals(Color.WHITE, picker.getColor());

        // Hue bar: top is red, two thirds down is blue (with the panel at full saturation).
        drag(picker, picker.panelRect.right - 1, picker.panelRect.top + 1, picker.panelRect.right + 5, picker.panelRect.top);
        drag(picker, picker.hueRect.centerX(), picker.hueRect.top + picker.hueRect.height() * 2 / 3,
                picker.hueRect.centerX(), picker.hueRect.top + picker.hueRect.height() * 2 / 3);
        assertEquals(Color.BLUE, picker.getColor());

        // Alpha bar: its left end is transparent, its middle half opaque.
        drag(picker, picker.alphaRect.left + 1, picker.alphaRect.centerY(), picker.alphaRect.left - 20, picker.alphaRect.centerY());
        assertEquals(0, Color.alpha(picker.getColor()));
        drag(picker, picker.alphaRect.centerX(), picker.alphaRect.centerY(), picker.alphaRect.centerX(), picker.alphaRect.centerY());
        assertEquals(128, Color.alpha(picker.getColor()));
        assertEquals(picker.getColor(), (int) changes.get(changes.size() - 1));

        // Hidden, the alpha bar takes no touch and its place goes to the panel.
        float x = picker.alphaRect.left + 1, y = picker.alphaRect.centerY();
        picker.setAlphaSliderVisible(false);
        drag(picker, x, y, x, y);
        assertEquals(128, Color.alpha(picker.getColor()));
        assertTrue(picker.touched == null && picker.value < 0.1f);
    }
}
