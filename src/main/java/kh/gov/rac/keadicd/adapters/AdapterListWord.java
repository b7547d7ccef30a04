/*
 * Fills a ListView with DataMain entries using list_word rows, showing get_main() in a Khmer
 * typeface, and animates each row as it is drawn. The animation's direction depends on whether the
 * drawn position is past the last one drawn, so scrolling down and scrolling up look different.
 */
package kh.gov.rac.keadicd.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.models.DataMain;

public class AdapterListWord extends ArrayAdapter<DataMain> {
    public static Typeface FONT_KHMER1;

    /**
     * Noto, smartwatchFont, rupeeFont and FontFont are not assigned anywhere in this class.
     */
    public static Typeface Noto;
    public static Typeface smartwatchFont;
    public static Typeface rupeeFont;
    public static Typeface FontFont;

    /**
     * The rows of this adapter, which getView reads.
     */
    private ArrayList<DataMain> dataSet;
    /**
     * Position of the most recently drawn row. It starts at -1 so that the first row counts as
     * moving down.
     */
    private int lastPosition = -1;
    Context mContext;

    public AdapterListWord(ArrayList<DataMain> data, Context context) {
        super(context, R.layout.list_word, data);
        this.dataSet = data;
        this.mContext = context;
    }

    private static class ViewHolder {
        TextView txtMain;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reloaded from assets on each call into the shared static field, but applied only when a
        // new row view is inflated.
        FONT_KHMER1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");

        DataMain item = dataSet.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_word, parent, false);
            viewHolder.txtMain = convertView.findViewById(R.id.txtMain);

            viewHolder.txtMain.setTypeface(FONT_KHMER1);
            convertView.setTag(viewHolder);
            convertView.setFocusable(false);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows past the last drawn one slide up from the bottom; others slide down from the top.
        // For example, after drawing row 7, row 8 uses up_from_bottom, while rows 6 and 7 use
        // down_from_top.
        int animationId = position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top;
        Animation animation = AnimationUtils.loadAnimation(mContext, animationId);
        convertView.startAnimation(animation);
        lastPosition = position;

        viewHolder.txtMain.setText(item.get_main());
        return convertView;
    }
}
