/*
 * Backs a RecyclerView of glossary entries followed by one loading row. The count is the list size
 * plus one, and getItemViewType marks the index equal to dataSets.size() as VIEW_PROG.
 * onCreateViewHolder therefore inflates list_glossary holders for entries and an lsv_item_loading
 * holder for the last slot. Entry rows show the main term, an English/French subtitle and a
 * category name from Config.catArray. The loading bar is kept in a static field of
 * ProgressViewHolder, and hideHeader and setLoaded hide it, so they depend on a loading holder
 * having been created first.
 */
package kh.gov.rac.keadicd.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.models.DataSet;

public class AdapterGlossary extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list, used directly; null entries act as placeholders that setLoaded strips.
     */
    List<DataSet> dataSets;
    private final Context context;
    RelativeLayout rlt_txt_Main, rlt_user_says, rlt_admin_says;
    private Context mContext;
    private Integer gTEST = 0;
    /**
     * Set this before rows are created, because each MyViewHolder copies the current value in its
     * constructor and later changes do not reach existing rows.
     */
    private View.OnClickListener mOnItemClickListener;

    SharedPreferences preferences;

    public AdapterGlossary(Context context, List<DataSet> dataSets) {
        this.dataSets = dataSets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // gTEST is read from the MyPreferences store each time a holder is created and kept in the
        // field.
        mContext = parent.getContext();
        preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        gTEST = preferences.getInt("gTEST", 0);

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_glossary, parent, false);
            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders marked not recyclable are not put back in RecyclerView's pool after leaving the
        // screen, so later rows get holders from onCreateViewHolder.
        holder.setIsRecyclable(false);
        if (holder instanceof MyViewHolder) {
            DataSet item = dataSets.get(position);
            String t_main = item.t_main;

            MyViewHolder itemHolder = (MyViewHolder) holder;
            itemHolder.txtMain.setText(t_main);

            // Joins the English and French terms with a slash when both are non-empty, otherwise
            // takes whichever one is non-empty. For example, "cell" and "cellule" give
            // "cell/cellule", and an empty English term gives the French term alone. Both fields
            // must be non-null.
            String t_sub = (item.t_main_en.length() > 0 && item.t_main_fr.length() > 0 ? item.t_main_en + "/" + item.t_main_fr : (item.t_main_en.length() > 0) ? item.t_main_en : item.t_main_fr);
            itemHolder.txtMain1.setVisibility(View.VISIBLE);
            itemHolder.txtMain1.setText(t_sub);

            // t_cat_id is a 1-based category number, so "3" reads catArray[2]. A non-numeric id
            // throws NumberFormatException, and an id outside 1 to catArray.length throws
            // ArrayIndexOutOfBoundsException.
            itemHolder.txtMain2.setText(Config.catArray[Integer.parseInt(item.t_cat_id) - 1]);
        } else {
            // A count of 1 means the list is empty and only the loading row exists; in that case
            // the bar is hidden.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setIndeterminate(true);
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the loading row, so an empty list still yields 1.
        return dataSets.size() + 1;
    }

    public void hideHeader() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    public void setLoaded() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        // Drops null placeholder entries and announces each removal at the index it had. The next
        // entry moves into that index, so it is checked again.
        for (int i = 0; i < dataSets.size(); i++) {
            if (dataSets.get(i) == null) {
                dataSets.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public boolean isHeader(int position) {
        // True only for the slot just past the last entry, which is the loading row.
        return position == dataSets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by all instances and by the adapter's methods. Each new loading holder overwrites
         * it, and it is null until the first one is made.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder loads its own Typeface objects from assets when it is constructed.
         */
        Typeface FONT_KHMER1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        Typeface FONT_ENG1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/roboto-light.ttf");

        TextView txtMain, txtMain1, txtMain2;

        private MyViewHolder(View itemView) {
            super(itemView);
            // Tagging the view with its holder lets the click listener reach the holder from the
            // clicked view.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);

            txtMain = itemView.findViewById(R.id.txtMain);
            txtMain1 = itemView.findViewById(R.id.txtMain1);
            txtMain2 = itemView.findViewById(R.id.txtMain2);

            txtMain.setTypeface(FONT_KHMER1);
            txtMain1.setTypeface(FONT_ENG1);
            txtMain2.setTypeface(FONT_KHMER1);
        }
    }

}
