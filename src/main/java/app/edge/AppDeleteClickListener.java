/*
 * Removes one selected app by deleting its row from the apps table by package name, then dropping
 * it from the adapter's list and redrawing.
 */
package app.edge;

import android.view.View;

public class AppDeleteClickListener implements View.OnClickListener {

    public final int position;
    public final SelectedAppAdapter adapter;

    public AppDeleteClickListener(SelectedAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppDatabaseHelper db=new AppDatabaseHelper(adapter.context);
        db.open();
        // The entry is read before remove() so its package name is still at hand for the delete.
        AppInfo application = adapter.apps.get(position);
        db.db.delete("apps", "package = ?", new String[]{application.packageName});
        db.db.close();

        adapter.apps.remove(position);
        adapter.notifyDataSetChanged();
    }
}
