/*
 * Shows a list of DataCount rows from the local database in a RecyclerView, under a toolbar with a
 * sort toggle, an info button and a help button. onCreateView loads the fonts, opens the
 * DatabaseHelper, inflates the layout, wires the list and buttons, then calls get_DATA to fill the
 * list. Tapping the sort button runs onRefresh, which flips sortBy between 1 and 2 and queries
 * again. sortBy is the state that decides what the database query returns. The Volley queue is
 * created in onCreateView and stopped in onDestroyView.
 */
package kh.gov.rac.keadicd.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.activities.ActivityHelp;
import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.CustomTypefaceSpan;
import kh.gov.rac.keadicd.activities.InfoActivity;
import kh.gov.rac.keadicd.adapters.AdapterStatistic;
import kh.gov.rac.keadicd.database.DatabaseHelper;
import kh.gov.rac.keadicd.databinding.FragmentStatisticBinding;
import kh.gov.rac.keadicd.models.DataCount;

public class StatisticFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "StatisticFragment";
    /**
     * Sort mode passed to DatabaseHelper.getCount_by_cat; it starts at 1, and onRefresh only ever
     * alternates it between 1 and 2.
     */
    Integer sortBy = 1;
    Integer catID = 1;
    String sTitle = "សទ្ទានុក្រម";
    String catTitle = "";
    String s_search_char = "", sw = "";
    Context context;
    View root;
    /**
     * Static, so every instance shares them; onCreateView reassigns FONT_KHMER0 and FONT_KHMER1
     * each time a view is created, and setupButton reads FONT_KHMER0 for the title.
     */
    public static Typeface FONT_KHMER1, FONT_ENG1, FONT_KHMER0;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private TextView toolbarTitle;
    private ImageButton btnSort, btnInfo, btnHelp;
    RelativeLayout relativeLayout;
    SearchView searchView;
    private RequestQueue requestQueue;
    private DrawerLayout drawer;
    private FragmentStatisticBinding binding;
    private int requestCount = 0;

    private int perPage = 10;

    DatabaseHelper db;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterStatistic adapter;
    private ProgressBar progressBar1;
    /**
     * Backing list of the current adapter; get_DATA replaces this reference with the list returned
     * by the database rather than filling the existing list.
     */
    private List<DataCount> dataSets;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Fonts are loaded first because setupButton, called later in this method, applies
        // FONT_KHMER0 to the toolbar title.
        FONT_KHMER0 = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/khbaphnom_limonr1_230.ttf");

        FONT_KHMER1 = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/KhmerOSBattambang-Regular.ttf");

        // Load catID from preferences
        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Falls back to 1 when the key has never been stored.
        catID = preferences.getInt("catID", 1);

        // The database must be ready before get_DATA runs at the end of this method.
        initDatabaseHelper();

        binding = FragmentStatisticBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        relativeLayout = root.findViewById(R.id.tt_title);

        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(getActivity());

        progressBar1 = root.findViewById(R.id.progressBar1);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        //get the recyclerview from the xml layout
        recyclerView = root.findViewById(R.id.statis_frag);

        // set the recyclerview layout properties
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Any touch on the list hides the soft keyboard; returning false leaves the event
        // unconsumed, so the list still scrolls.
        recyclerView.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        });

        dataSets = new ArrayList<>();
        // The queue started above is replaced here, so its threads are stopped first.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(getActivity());

        // The adapter starts on the empty list; get_DATA swaps in a new one once rows are read.
        adapter = new AdapterStatistic(context, dataSets);
        recyclerView.setAdapter(adapter);

        setupButton(root);
        get_DATA();

        return root;
    }

    /**
     * Creates the helper only once per fragment instance, so later calls do nothing. An
     * IOException from updateDataBase is rethrown as an Error, which stops view creation instead
     * of leaving an empty list.
     */
    private void initDatabaseHelper() {
        if (db == null) {
            db = new DatabaseHelper(getActivity());
            Log.i("AAA", "AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException ioe) {
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    private void setupButton(View view) {
        RelativeLayout rl_main = view.findViewById(R.id.rl_main);
        rl_main.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgmain));

        relativeLayout = root.findViewById(R.id.tt_title);
        Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(sTitle);
        toolbarTitle.setTypeface(FONT_KHMER0);
        toolbarTitle.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

        btnSort = view.findViewById(R.id.iSort);
        btnSort.setClickable(true);
        btnSort.setOnClickListener(StatisticFragment.this);

        btnInfo = view.findViewById(R.id.info);
        btnInfo.setClickable(true);
        btnInfo.setOnClickListener(StatisticFragment.this);

        btnHelp = view.findViewById(R.id.btnHelp);
        btnHelp.setClickable(true);
        btnHelp.setOnClickListener(StatisticFragment.this);
    }

    /**
     * Routes taps by view id. The sort button reloads with the other sort mode, the info button
     * opens InfoActivity, and the help button opens ActivityHelp with iFrom set to 3 and a title
     * extra.
     */
    @Override
    public void onClick(View v) {
        Log.i("AAA", "AAAAAAAAA");

        int id = v.getId();
        if (id == R.id.iSort) {
            Log.i("AAA", "AAA-onClick...1");
            Config.buttonEffect(btnSort);
            btnSort.setClickable(true);
            onRefresh();
        } else if (id == R.id.info) {
            startActivity(new Intent(getActivity(), InfoActivity.class));
        } else if (id == R.id.btnHelp) {
            Intent i = new Intent(getActivity(), ActivityHelp.class);
            i.putExtra("iFrom", 3);
            i.putExtra("sTitle", "ជំនួយ");
            startActivity(i);
        }
    }

    /**
     * Wraps the item's title in a span carrying the Battambang font, covering the whole title from
     * 0 to its length, so it renders in that face.
     */
    private void applyFontToMenuItem(MenuItem item) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request queue started with the view stops with it.
        requestQueue.stop();
        // Dropping the binding releases the view tree, which the fragment can outlive.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "AAA-onOptionsItemSelected ...");
        return true;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Empties the list on screen before the new query so old rows don't linger. Example: from the
     * default sortBy 1, a tap sets 2 and shows the i_sort_num icon; the next tap sets 1 again with
     * i_sort_alpha.
     */
    private void onRefresh() {
        Log.d(TAG, "AAA-------------onRefresh-----------------------2222");

        dataSets.clear();
        adapter.notifyDataSetChanged();
        requestCount = 0;

        Log.d(TAG, "AAA---2222-2");
        // Toggle between alphabetical and numeric sort order
        if (sortBy == 1) {
            sortBy = 2;
            btnSort.setImageResource(R.mipmap.i_sort_num);
        } else {
            sortBy = 1;
            btnSort.setImageResource(R.mipmap.i_sort_alpha);
        }

        Log.d(TAG, "AAA---2222-3 sortBy=" + sortBy);

        get_DATA();
    }

    /**
     * Clearing the old list and notifying the old adapter empties the screen. The database returns
     * a new list, so a new adapter is built on it and attached, because the old adapter still
     * points at the cleared list.
     */
    private void get_DATA() {
        Log.d(TAG, "AAA-I am in getData......");

        dataSets.clear();
        dataSets = db.getCount_by_cat(sortBy);

        adapter.notifyDataSetChanged();
        adapter = new AdapterStatistic(context, dataSets);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Refreshes the current adapter and hides the loading spinner.
     */
    private void setAdapter() {
        adapter.notifyDataSetChanged();
        progressBar1.setVisibility(View.GONE);
    }
}
