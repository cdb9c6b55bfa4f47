/*
 * Click handler for a color dialog's confirm control: it reads the picker view's current color,
 * hands it to the callback, then dismisses the dialog.
 */
package app.edge;

import android.app.Dialog;
import android.view.View;

import belsara.jaredrummler.android.colorpicker.ColorPickerView;

public final class ColorConfirmListener implements View.OnClickListener {
    public final ColorCallback callback;
    public final ColorPickerView colorView;
    public final Dialog dialog;

    public ColorConfirmListener(ColorCallback callback, ColorPickerView colorView, Dialog dialog) {
        this.callback = callback;
        this.colorView = colorView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onColorSelected(colorView.getColor());
        dialog.dismiss();
    }
}
