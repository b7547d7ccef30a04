/*
 * Backs a RecyclerView of DataSet entries, each row showing t_main in a Khmer typeface from
 * list_main. It declares the same item and loading view types and static loading bar as the
 * glossary and statistic adapters. Its count is only the list size, though, so getItemViewType
 * yields VIEW_ITEM for every bound position and onCreateViewHolder makes entry holders. hideHeader
 * and setLoaded check the static bar for null before hiding it.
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
import kh.gov.rac.keadicd.models.DataSet;

public class AdapterMain extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list, used directly; null entries are placeholders removed by setLoaded.
     */
    List<DataSet> dataSets;
    private final Context context;
    RelativeLayout rlt_txt_Main, rlt_user_says, rlt_admin_says;
    private Context mContext;
    private Integer gTEST = 0;
    /**
     * Each MyViewHolder constructor reads this, so set it before rows are created; later changes
     * do not reach existing rows.
     */
    private View.OnClickListener mOnItemClickListener;

    SharedPreferences preferences;

    public AdapterMain(Context context, List<DataSet> dataSets) {
        this.dataSets = dataSets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // gTEST is loaded from MyPreferences whenever a holder is created and kept in the field.
        mContext = parent.getContext();
        preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        gTEST = preferences.getInt("gTEST", 0);

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_main, parent, false);
            vh = new MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_loading, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders marked not recyclable are not reused once they leave the screen, so new rows get
        // holders from onCreateViewHolder.
        holder.setIsRecyclable(false);
        if (holder instanceof MyViewHolder) {
            DataSet item = dataSets.get(position);

            MyViewHolder itemHolder = (MyViewHolder) holder;
            itemHolder.txtMain.setText(item.t_main);
        } else {
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setIndeterminate(true);
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // No +1 here, unlike the sibling adapters, so isHeader is never true for a bound position
        // and hideHeader and setLoaded may find no footer bar.
        return dataSets.size();
    }

    public void hideHeader() {
        // Uses the static bar from the last created footer holder. No footer row is counted, so
        // there may be none.
        if (ProgressViewHolder.progressBar != null) ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    public void setLoaded() {
        if (ProgressViewHolder.progressBar != null) ProgressViewHolder.progressBar.setVisibility(View.GONE);
        // getItemCount() equals dataSets.size() here. Null placeholders are dropped, and each
        // removal is announced at its index; the entry moved into it is checked again.
        for (int i = 0; i < getItemCount(); i++) {
            if (dataSets.get(i) == null) {
                dataSets.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public boolean isHeader(int position) {
        // True only for the index one past the last entry, which getItemCount does not include
        // here.
        return position == dataSets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // VIEW_PROG is 0 and VIEW_ITEM is 1. For positions 0 to size-1 this returns VIEW_ITEM.
        return isHeader(position) ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts down by one when an earlier entry is removed.
        return position;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * One bar shared across all instances. It stays null until a loading holder is created,
         * and the methods above test for null before using it.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder loads this typeface from assets when it is constructed.
         */
        Typeface FONT_KHMER1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");

        TextView txtMain;

        private MyViewHolder(View itemView) {
            super(itemView);
            // The holder is stored as the view's tag so the click listener can reach it from the
            // clicked view.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);

            txtMain = itemView.findViewById(R.id.txtMain);
            txtMain.setTypeface(FONT_KHMER1);
        }
    }

}
