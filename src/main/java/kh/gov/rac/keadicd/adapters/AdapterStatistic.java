/*
 * Backs a RecyclerView of per-category counts, each row pairing a category name (t_cat) with its
 * count (t_count) from list_statistic, followed by one loading row. getItemCount adds one slot
 * after the data, getItemViewType turns that slot into VIEW_PROG, and onCreateViewHolder inflates
 * lsv_item_loading for it. The loading bar is a static field set by the newest ProgressViewHolder,
 * so hideHeader, like setLoaded, needs a loading holder to exist first.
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
import kh.gov.rac.keadicd.models.DataCount;

public class AdapterStatistic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list, used directly; null entries are placeholders removed by setLoaded.
     */
    List<DataCount> dataSets;
    private final Context context;
    RelativeLayout rlt_txt_Main, rlt_user_says, rlt_admin_says;
    private Context mContext;
    private Integer gTEST = 0;

    SharedPreferences preferences;

    public AdapterStatistic(Context context, List<DataCount> dataSets) {
        this.dataSets = dataSets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // gTEST is read from MyPreferences each time a holder is created and kept in the field.
        mContext = parent.getContext();
        preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        gTEST = preferences.getInt("gTEST", 0);

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_statistic, parent, false);
            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders marked not recyclable are not reused after they scroll away, so new rows get
        // holders from onCreateViewHolder.
        holder.setIsRecyclable(false);
        if (holder instanceof MyViewHolder) {
            DataCount item = dataSets.get(position);

            MyViewHolder itemHolder = (MyViewHolder) holder;
            itemHolder.txtMain.setText(item.t_cat);
            itemHolder.txtCount.setText(item.t_count);
        } else {
            // This branch runs for the loading row. A count of 1 means there is no data, and the
            // bar is then hidden rather than left spinning.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setIndeterminate(true);
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 entries give 4 rows: positions 0 to 2 for data and 3 for the loading row.
        return dataSets.size() + 1;
    }

    public void hideHeader() {
        // Hides the bar from the most recently created loading holder; the field is null until one
        // has been made.
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    public void setLoaded() {
        // Requires that a footer holder has already been created to set the static bar. Null
        // placeholders are then removed and each removal is notified; the entry that moves into a
        // removed index is checked too.
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
        for (int i = 0; i < dataSets.size(); i++) {
            if (dataSets.get(i) == null) {
                dataSets.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public boolean isHeader(int position) {
        // The position equal to the list size is the trailing loading slot.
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

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so all instances and this adapter's methods share one bar, and each new loading
         * holder replaces it.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder loads both typefaces from assets: the Khmer one for the category and the
         * roboto-light one for the count.
         */
        Typeface FONT_KHMER1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        Typeface FONT_ENG1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/roboto-light.ttf");

        TextView txtMain, txtCount;

        private MyViewHolder(View itemView) {
            // Unlike the holders in AdapterMain and AdapterGlossary, this one sets no tag or click
            // listener on the row.
            super(itemView);

            txtMain = itemView.findViewById(R.id.txtMain);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtMain.setTypeface(FONT_KHMER1);
            txtCount.setTypeface(FONT_ENG1);
        }
    }

}
