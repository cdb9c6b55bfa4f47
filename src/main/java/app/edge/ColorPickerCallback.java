/*
 * Keeps a color dialog's OK control and preview panel in step with the picker as the user drags,
 * so OK delivers the last color the picker reported.
 */
package app.edge;

import android.app.Dialog;
import android.view.View;

import com.fenvoza.edgelightingnotification.R;

import belsara.jaredrummler.android.colorpicker.ColorPanelView;
import belsara.jaredrummler.android.colorpicker.ColorPickerView;

/**
 * Listener handed to the picker view. Each call to onColorChanged() rebinds OK and updates the
 * preview panel.
 */
public final class ColorPickerCallback implements ColorPickerView.OnColorChangedListener {
    public final ColorCallback callback;
    public final Dialog dialog;
    public final ColorPanelView panel;

    public ColorPickerCallback(Dialog dialog, ColorCallback callback, ColorPanelView panel) {
        this.dialog = dialog;
        this.callback = callback;
        this.panel = panel;
    }

    @Override
    public void onColorChanged(final int color) {
        // The color is captured in a fresh listener on each change, replacing the previous one;
        // until the first change this class sets no listener on OK.
        dialog.findViewById(R.id.linear_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onColorSelected(color);
                dialog.dismiss();
            }
        });
        panel.setColor(color);
    }
}
