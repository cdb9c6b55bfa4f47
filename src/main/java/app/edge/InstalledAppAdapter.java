/*
 * Lists installed applications from a caller-supplied list of ApplicationInfo, each row showing
 * the app's label and icon from the package manager. Rows are inflated once at a fixed 60 dp
 * height and cached through a ViewHolder tag, then filled by bindView. A package that cannot be
 * found gets the default activity icon. getItem returns the package name, not the ApplicationInfo.
 */
package app.edge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.edgelightingnotification.R;

import java.util.ArrayList;

public class InstalledAppAdapter extends BaseAdapter {
    public ArrayList<ApplicationInfo> apps=new ArrayList<>();
    public Context context;
    public InstalledAppAdapter(ArrayList<ApplicationInfo> apps, Context con){
        this.apps=apps;
        this.context=con;
    }
    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position).packageName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();
        if (convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.list_item_apps, null);
            // 60 dp is converted to pixels for the current density, for example 180 px at density
            // 3.0.
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));
            convertView.setLayoutParams(params);
            holder.label=convertView.findViewById(R.id.txt_title);
            holder.icon=convertView.findViewById(R.id.img_app);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        try {
            bindView(position, holder);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A recycled row must not keep the icon of the app it showed before.
            holder.icon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView label;
        public ImageView icon;
    }

    /**
     * The label is set before the icon lookup, so when getApplicationIcon throws
     * NameNotFoundException the row already shows the new label; callers must handle that
     * exception, as getView does.
     */
    public final void bindView(int position, ViewHolder holder) throws PackageManager.NameNotFoundException {
        holder.label.setText(apps.get(position)
                .loadLabel(context.getPackageManager()));

        holder.icon.setImageDrawable(context.getPackageManager()
                .getApplicationIcon(apps.get(position).packageName));
    }
}
