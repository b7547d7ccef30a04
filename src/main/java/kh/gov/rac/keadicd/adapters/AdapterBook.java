/*
 * Feeds a ListView one row per DataMain, each showing that entry's get_main() text in a Khmer
 * typeface loaded from the app's assets. getView inflates list_book when no view is supplied,
 * keeps its TextView in a ViewHolder stored as the view's tag, and on reuse only rebinds the text.
 * remove deletes from the list the caller passed in and asks the list to redraw.
 */
package kh.gov.rac.keadicd.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.models.DataMain;

public class AdapterBook extends BaseAdapter {
    /**
     * These three typefaces are reloaded from assets on every getView call; FONT_KHMER1 is the one
     * applied to rows here.
     */
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_KHMER1;
    public static Typeface FONT_ENG1;

    private Context context;
    /**
     * The caller's own list, held by reference, so changes made elsewhere show after the next
     * notifyDataSetChanged.
     */
    private ArrayList<DataMain> dataSets;

    public AdapterBook(Context _context, ArrayList<DataMain> _dataSet) {
        this.context = _context;
        dataSets = _dataSet;
    }

    public void remove(int position) {
        dataSets.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Each position is its own view type, so this returns the row count. For example, 5 rows
        // give 5 types, and types 0 to 4 from getItemViewType all stay below it. With no rows it
        // falls back to the base class count.
        return getCount() > 0 ? getCount() : super.getViewTypeCount();
    }

    public int getCount() {
        return dataSets.size();
    }

    public Object getItem(int position) {
        return dataSets.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public int getItemViewType(int position) {
        // Returning the position means a recycled convertView comes back only for the same row.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FONT_KHMER0 = Typeface.createFromAsset(context.getAssets(), "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(context.getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        FONT_ENG1 =  Typeface.createFromAsset(context.getAssets(),  "fonts/roboto-light.ttf");

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_book, null, true);
            holder.tvname = convertView.findViewById(R.id.txtMain);
            holder.tvname.setTypeface(FONT_KHMER1);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        holder.tvname.setText(dataSets.get(position).get_main());
        return convertView;
    }

    private class ViewHolder {
        protected TextView tvname;
    }
}
