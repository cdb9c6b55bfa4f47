/*
 * Lets the user recolour one selected app: a click opens the colour picker, and only once a colour
 * is chosen is it stored on the adapter's list entry and in that app's row of the apps table,
 * after which the list redraws.
 */
package app.edge;

import android.content.ContentValues;
import android.view.View;

import colorpicker.ColorPickerDialog;

public class AppColorClickListener implements View.OnClickListener {

    public final int position;
    public final SelectedAppAdapter adapter;

    public AppColorClickListener(SelectedAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ColorPickerDialog.show(adapter.context, new ColorCallback() {
            @Override
            public void onColorSelected(int col) {
                // position indexes adapter.apps at the moment the colour arrives; the table row is
                // matched by package name, the primary key.
                AppInfo application = adapter.apps.get(position);
                application.color=col;
                adapter.apps.set(position,application);

                AppDatabaseHelper db=new AppDatabaseHelper(adapter.context);
                db.open();
                ContentValues values=new ContentValues();
                values.put("color",application.color);
                db.db.update("apps",values,"package = ?",new String[]{application.packageName});
                db.db.close();
                adapter.notifyDataSetChanged();
            }
        },null);

    }
}
