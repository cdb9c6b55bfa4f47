/*
 * Feeds a ListView with saved contacts, one row each with name, number, a colour swatch and a
 * delete button. Rows are inflated once, sized from screen pixels and cached through a holder in
 * the view's tag. Every bind sets the swatch colour and attaches fresh recolour and delete
 * listeners for the row's current position. Both listeners edit the same contacts list this
 * adapter reads.
 */
package app.edge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.edgelightingnotification.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so edits made
     * by the listeners show up here.
     */
    public ArrayList<Contact> contacts=new ArrayList<>();
    public ContactAdapter(Context context ,ArrayList<Contact> contacts) {
        this.context=context;
        this.contacts=contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when an earlier contact is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call but kept only for newly inflated rows; recycled
        // rows swap it for the one in their tag.
        ContactViewHolder holder=new ContactViewHolder();
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.list_contacts,null);
            holder.nameView=convertView.findViewById(R.id.txt_name);
            holder.numberView=convertView.findViewById(R.id.txt_number);
            holder.colorView=convertView.findViewById(R.id.view_color_1);
            holder.deleteButton=convertView.findViewById(R.id.delete_contact);
            holder.line =convertView.findViewById(R.id.line1);

            final int width=context.getResources().getDisplayMetrics().widthPixels;
            final int height=context.getResources().getDisplayMetrics().heightPixels;

            // sizes are scaled from a 1080x1920 reference screen
            int padding=(height*30)/1920;
            // On a 720x1280 screen the row is 720*1036/1080 = 690 px wide and 1280*188/1920 = 125
            // px tall, with padding 1280*30/1920 = 20 px; integer division drops the fractions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width*1036)/1080, (height*188)/1920);
            holder.line.setLayoutParams(params);
            // The top margin reuses padding, and the left margin is scaled from height, 20
            // reference pixels.
            params.setMargins((height*20)/1920,padding,0,0);
            holder.line.setPadding(padding,padding,padding,padding);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((width*86)/1080, (height*86)/1920);
            holder.colorView.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((width*60)/1080, (height*60)/1920);
            holder.deleteButton.setLayoutParams(params2);

            // Storing the holder in the tag lets the else branch skip findViewById and resizing
            // for recycled rows.
            convertView.setTag(holder);
        }else{
            holder=(ContactViewHolder) convertView.getTag();
        }
        holder.nameView.setText(contacts.get(position).getName());
        holder.numberView.setText(contacts.get(position).number);

        // The swatch background must be a GradientDrawable, or this cast throws
        // ClassCastException. mutate gives each row its own colour, not one shared by every swatch.
        GradientDrawable drawable=(GradientDrawable) holder.colorView.getBackground().mutate() ;
        drawable.setColor(contacts.get(position).color);

        // Listeners are rebuilt on every bind, so after a deletion shifts rows each one captures
        // the row's new index.
        holder.colorView.setOnClickListener(new ContactColorClickListener(this,position));

        holder.deleteButton.setOnClickListener(new ContactDeleteClickListener(this,position));
        return convertView;
    }

    /**
     * Views of one row, looked up once per inflated layout.
     */
    public class ContactViewHolder {
        public TextView nameView, numberView;
        public View colorView;
        public ImageView deleteButton;
        public LinearLayout line;
    }
}
