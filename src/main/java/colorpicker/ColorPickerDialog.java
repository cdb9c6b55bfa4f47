package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.fenvoza.edgelightingnotification.R;

import app.edge.ColorCallback;
import app.edge.ColorConfirmListener;
import app.edge.ColorPickerCallback;
import app.edge.DialogDismissListener;

import belsara.jaredrummler.android.colorpicker.ColorPanelView;
import belsara.jaredrummler.android.colorpicker.ColorPickerView;

/**
 * The color picker dialog of the contact and app screens, the same dialog as
 * Setting_Activity.showColorPicker.
 */
public class ColorPickerDialog {

    /**
     * The callback hears OK only: the picker's color until the first change, then the last
     * changed one. The dismiss listener, if any, hears every close.
     */
    public static void show(Context context, ColorCallback callback, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.belsara_navigation_bar_dialog_color);

        ColorPickerView colorPicker = dialog.findViewById(R.id.cpv_color_picker_view);
        ColorPanelView panel = dialog.findViewById(R.id.cpv_color_panel_new);
        colorPicker.setAlphaSliderVisible(true);
        colorPicker.setOnColorChangedListener(new ColorPickerCallback(dialog, callback, panel));
        dialog.findViewById(R.id.linear_ok).setOnClickListener(new ColorConfirmListener(callback, colorPicker, dialog));
        dialog.findViewById(R.id.linear_cancel).setOnClickListener(new DialogDismissListener(dialog));
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
