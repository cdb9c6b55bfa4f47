/*
 * Lets the user recolour one saved contact: a click opens the colour picker, and once a colour is
 * chosen it is stored on the adapter's list entry and in that contact's row of the contacts table
 * before the list redraws.
 */
package app.edge;

import android.content.ContentValues;
import android.view.View;

import colorpicker.ColorPickerDialog;

public class ContactColorClickListener implements View.OnClickListener {

    public final int position;
    public final ContactAdapter adapter;

    public ContactColorClickListener(ContactAdapter contactAdapter, int position) {
        this.adapter=contactAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ColorPickerDialog.show(adapter.context, new ColorCallback() {
            @Override
            public void onColorSelected(int col) {
                // position indexes adapter.contacts when the colour arrives; the table row is
                // matched by number, the primary key.
                Contact contact= adapter.contacts.get(position);
                contact.color=col;
                adapter.contacts.set(position,contact);

                AppDatabaseHelper db=new AppDatabaseHelper(adapter.context);
                db.open();
                ContentValues values=new ContentValues();
                values.put("color",contact.color);
                db.db.update("contacts",values,"number = ?",new String[]{contact.number});
                db.db.close();
                adapter.notifyDataSetChanged();
            }
        },null);

    }
}
