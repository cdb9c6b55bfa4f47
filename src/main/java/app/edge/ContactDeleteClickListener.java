/*
 * Removes one saved contact by deleting its row from the contacts table by number, then dropping
 * it from the adapter's list and redrawing.
 */
package app.edge;

import android.view.View;

public class ContactDeleteClickListener implements View.OnClickListener {

    public final int position;
    public final ContactAdapter adapter;

    public ContactDeleteClickListener(ContactAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppDatabaseHelper db=new AppDatabaseHelper(adapter.context);
        db.open();
        // The contact is fetched before remove() so its number is still available for the delete.
        Contact contact= adapter.contacts.get(position);
        db.db.delete("contacts","number = ?",new String[]{contact.number});
        db.db.close();

        adapter.contacts.remove(position);
        adapter.notifyDataSetChanged();
    }
}
