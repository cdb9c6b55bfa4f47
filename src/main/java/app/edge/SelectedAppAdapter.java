/*
 * Feeds a ListView with the user's chosen apps, each row showing label, installed icon, a colour
 * swatch and a delete button. Rows are inflated once, sized from screen pixels against a 1080x1920
 * reference and cached in an AppViewHolder tag. Each bind sets the swatch colour and icon and
 * attaches fresh listeners that recolour or delete the entry at the row's current position. Those
 * listeners edit the same apps list this adapter reads, along with the apps table behind it.
 */
package app.edge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.edgelightingnotification.R;
import com.fenvoza.edgelightingnotification.RoundedImageView;

import java.util.ArrayList;

public class SelectedAppAdapter extends BaseAdapter {

    public Context context;
    /**
     * The constructor swaps this empty list for the caller's list object, so the click listeners'
     * edits appear here.
     */
    public ArrayList<AppInfo> apps=new ArrayList<>();
    public SelectedAppAdapter(Context context ,ArrayList<AppInfo> packages) {
        this.context=context;
        this.apps=packages;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the package name string rather than the AppInfo object.
        return apps.get(position).packageName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made each call but kept only for freshly inflated rows; recycled rows
        // take the one stored in their tag.
        AppViewHolder holder=new AppViewHolder();
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.list_application,null);
            holder.nameView=convertView.findViewById(R.id.txt_name);
            holder.colorView=convertView.findViewById(R.id.view_color_1);
            holder.deleteButton=convertView.findViewById(R.id.delete_contact);
            holder.icon=convertView.findViewById(R.id.app_img);
            holder.line =convertView.findViewById(R.id.line1);

            final int width=context.getResources().getDisplayMetrics().widthPixels;
            final int height=context.getResources().getDisplayMetrics().heightPixels;

            // sizes are scaled from a 1080x1920 reference screen
            int padding=(height*30)/1920;
            // On a 720x1280 screen the row is 690 by 125 px with 20 px padding; integer division
            // drops the fractions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width*1036)/1080, (height*188)/1920);
            holder.line.setLayoutParams(params);
            params.setMargins((height*20)/1920,padding,0,0);
            holder.line.setPadding(padding,padding,padding,padding);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((width*86)/1080, (height*86)/1920);
            holder.colorView.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((width*60)/1080, (height*60)/1920);
            holder.deleteButton.setLayoutParams(params2);
            // The icon is 120 reference pixels square, for example 720*120/1080 = 80 by
            // 1280*120/1920 = 80 px on 720x1280.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((width*120)/1080, (height*120)/1920);
            holder.icon.setLayoutParams(params3);

            convertView.setTag(holder);
        }else{
            holder=(AppViewHolder) convertView.getTag();
        }
        holder.nameView.setText(apps.get(position).getLabel());

        // The swatch background must be a GradientDrawable, or this cast throws
        // ClassCastException. mutate gives each row its own colour, not one shared by every swatch.
        GradientDrawable drawable=(GradientDrawable) holder.colorView.getBackground().mutate() ;
        drawable.setColor(apps.get(position).color);

        try {
            // If the package is not installed, the exception is logged and the icon is left as it
            // was.
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(position).packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Listeners are rebuilt on each bind, so the position they capture matches the row after
        // the list changes.
        holder.colorView.setOnClickListener(new AppColorClickListener(this,position));

        holder.deleteButton.setOnClickListener(new AppDeleteClickListener(this,position));
        return convertView;
    }

    public class AppViewHolder {
        public TextView nameView;
        public View colorView;
        public ImageView deleteButton;
        public LinearLayout line;
        public RoundedImageView icon;

    }
}
