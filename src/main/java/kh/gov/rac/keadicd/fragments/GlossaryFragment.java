/*
 * Shows a searchable list of glossary entries read from a local database, and opens a detail
 * screen for the tapped entry. onCreateView prepares fonts, preferences, the database helper, the
 * list, the search box and the toolbar buttons, then calls loadData with an empty query. Every
 * later reload goes through loadData, which asks the database for rows using the current query and
 * the two toggle values, then builds a fresh adapter over the result. The toggles live in the
 * shared preferences file "MyPreferences", so their state outlasts this screen. The item click
 * listener reads the dataSets field that loadData last assigned.
 */
package kh.gov.rac.keadicd.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.CustomTypefaceSpan;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.adapters.AdapterGlossary;
import kh.gov.rac.keadicd.database.DatabaseHelper;
import kh.gov.rac.keadicd.databinding.FragmentGlossaryBinding;
import kh.gov.rac.keadicd.models.DataSet;

/**
 * Implements the click, navigation and scroll callbacks itself, so the toolbar buttons register
 * this fragment as their listener and onClick tells them apart by view id.
 */
public class GlossaryFragment extends Fragment implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, View.OnScrollChangeListener {
    private static final String TAG = "GlossaryFragment";
    private FragmentGlossaryBinding binding;


    /**
     * Static, so all instances share these typefaces; onCreateView reloads them from assets each
     * time a view is created.
     */
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_KHMER1;
    public static Typeface FONT_ENG1;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    DatabaseHelper db;
    /**
     * Toggle kept under the preference key "iStartSearch2"; it holds 1 or 2, defaults to 1, and is
     * passed unchanged to the database query.
     */
    private Integer iStartSearch2 = 1;
    /**
     * Same scheme as iStartSearch2, under the preference key "iSearchAll".
     */
    private Integer iSearchAll = 1;

    SearchView searchView;
    private ImageButton btnRefresh;
    private ImageButton btnStartSearch;
    private ImageButton btnSearchAll;
    /**
     * Read from preferences in onCreateView and sent as the category extra for every opened entry,
     * whichever row is tapped.
     */
    Integer catID = 1;
    String catTitle = "";
    String sTitle = "សទ្ទានុក្រម";
    String s_search_char = "";
    /**
     * Latest search text; set to the empty string when the box is cleared.
     */
    String sw = "";
    private TextView toolbarTitle;
    RelativeLayout relativeLayout;
    private int requestCount = 0;
    /**
     * Rows currently on screen; loadData replaces this reference, so anything holding the previous
     * list keeps its old rows.
     */
    private List<DataSet> dataSets;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    View root;
    private int perPage = 10;
    Context context;
    private AdapterGlossary adapter;


    private RequestQueue requestQueue;

    private ProgressBar progressBar1;

    private DrawerLayout drawer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FONT_KHMER0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");

        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // A missing key falls back to category 1.
        catID = preferences.getInt("catID", 1);

        binding = FragmentGlossaryBinding.inflate(inflater,container,false);
        root = binding.getRoot();

        relativeLayout = root.findViewById(R.id.tt_title);

        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(getActivity());

        progressBar1 = root.findViewById(R.id.progressBar1);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The database must be ready before loadData at the end of this method queries it.
        initDatabaseHelper();
        recyclerView = root.findViewById(R.id.gloss_frag);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        dataSets = new ArrayList<>();

        // Hides the soft keyboard on any touch on the list; returning false lets the touch still
        // reach scrolling and item clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // The queue started above is replaced here, so its threads are stopped first.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(getActivity());
        // This adapter only covers the first frame, because loadData below swaps in a new one.
        adapter = new AdapterGlossary(context, dataSets);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        addSearchView(root);

        setupButton(root);

        // Resets paging state and empties the list so the first load starts clean; sw is still
        // empty here, so the initial load applies no filter.
        requestCount = 0;
        dataSets.clear();
        loadData(sw);
        return root;
    }
    private void setupButton(View view){
        RelativeLayout mainLayout = view.findViewById(R.id.rl_main);
        int bgColor2 = ContextCompat.getColor(getContext(), R.color.bgmain);
        mainLayout.setBackgroundColor(bgColor2);

        relativeLayout = view.findViewById(R.id.tt_title);

        Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(sTitle);
        toolbarTitle.setTypeface(FONT_KHMER0);
        toolbarTitle.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

        btnRefresh = view.findViewById(R.id.refresh);
        btnRefresh.setClickable(true);
        btnRefresh.setOnClickListener(this);


        btnStartSearch = view.findViewById(R.id.btnStartSearch);
        // Button images mirror the stored toggle: 1 shows the "yes" icon and any other value the
        // "no" icon.
        iStartSearch2 = preferences.getInt("iStartSearch2", 1);
        if (iStartSearch2 == 1) {
            btnStartSearch.setImageResource(R.mipmap.i_start_search24wyes);
        } else {
            btnStartSearch.setImageResource(R.mipmap.i_start_search24wno);
        }
        btnStartSearch.setClickable(true);
        btnStartSearch.setOnClickListener(this);

        btnSearchAll = view.findViewById(R.id.btnSearchAll);
        iSearchAll = preferences.getInt("iSearchAll", 1);
        if (iSearchAll == 1) {
            btnSearchAll.setImageResource(R.mipmap.i_search_all_yes);
        } else {
            btnSearchAll.setImageResource(R.mipmap.i_search_all_no);
        }
        btnSearchAll.setClickable(true);
        btnSearchAll.setOnClickListener(this);

    }
    private void addSearchView(View view) {
        searchView = view.findViewById(R.id.searchView);
        searchView.setLayoutParams(new Toolbar.LayoutParams(Gravity.END));
        searchView.setQueryHint("Search...");
        // Filtering happens as the user types; submitting only logs, and returning false leaves
        // the SearchView's default submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.i("AAA", "AAA:search 1...");
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                Log.i("AAA", "AAA:search 0..." + s );
                toolbarTitle.setVisibility(View.INVISIBLE);
                // An empty query only resets sw; the list keeps its current rows until another
                // load runs.
                if (TextUtils.isEmpty(s)) {
                    sw = "";
                } else {
                    Log.d(TAG, "AAA-goto SEARCH 1............");
                    sw = s;
                    if(sw.length()>0){
                        Log.d(TAG, "AAA-goto SEARCH 1000............");

                        s_search_char = sw;
                        // Clears the old rows and notifies the old adapter before loadData swaps
                        // in the filtered result; typing "ab" runs one load for "a" and then one
                        // for "ab".
                        dataSets.clear();
                        adapter.notifyDataSetChanged();

                        requestCount = 0;
                        loadData(s_search_char);
                    }
                }

                return false;
            }
        });
        // Opening the search box hides the title bar to give the field room; onClose below shows
        // the bar again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarTitle.setVisibility(View.INVISIBLE);
                relativeLayout.setVisibility(View.GONE);
                Log.i("AAA", "AAA:search 2...setOnSearchClickListener");

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i("AAA", "AAA:search 3...setOnCloseListener");
                toolbarTitle.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        Log.i("AAA", "AAAAAAAAA");

        // Refresh is checked on its own, while the two toggles share an else-if chain; a click
        // matches at most one id either way.
        if (view.getId() == R.id.refresh) {
            Log.i("AAA", "AAA-onClick...1");
            Config.buttonEffect(btnRefresh);
            btnRefresh.setClickable(true);
            s_search_char = "";
            onRefresh();
        }
        if (view.getId() == R.id.btnStartSearch) {
            Config.buttonEffect(btnStartSearch);
            // Flips between 1 and 2, so 1 becomes 2 and the "no" icon shows; the value is saved at
            // once with apply, which writes in the background, and it takes effect on the next
            // load.
            if (iStartSearch2 == 1) {
                iStartSearch2 = 2;
                btnStartSearch.setImageResource(R.mipmap.i_start_search24wno);
            } else {
                iStartSearch2 = 1;
                btnStartSearch.setImageResource(R.mipmap.i_start_search24wyes);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("iStartSearch2", iStartSearch2);
            editor.apply();

            Log.i("AAA", "AAA-onClick...1 iStartSearch2=" + iStartSearch2);
        } else if (view.getId() == R.id.btnSearchAll) {
            Config.buttonEffect(btnSearchAll);
            if (iSearchAll == 1) {
                iSearchAll = 2;
                btnSearchAll.setImageResource(R.mipmap.i_search_all_no);
            } else {
                iSearchAll = 1;
                btnSearchAll.setImageResource(R.mipmap.i_search_all_yes);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("iSearchAll", iSearchAll);
            editor.apply();
            Log.i("AAA", "AAA-onClick...1 iSearchAll=" + iSearchAll);
        }
    }

    /**
     * Wraps the item title in a span carrying the Khmer typeface over its full length; the
     * inclusive flags extend the span to text added at either end. The font is read from assets on
     * every call.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request queue started with the view stops with it.
        requestQueue.stop();
        // Drops the binding so the destroyed view hierarchy is not held while the fragment object
        // lives on.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Log.d(TAG, "AAA-onOptionsItemSelected ...");
        // Returning true reports every option item as handled.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closes the drawer; returning false means the item is not shown as selected.
        drawer.closeDrawers();
        Log.d(TAG, "AAA-onNavigationItemSelected ...");
        return false;
    }

    /**
     * True only when the adapter has rows and its last row is fully visible: with 10 rows, a fully
     * visible position 9 gives true, while 8 or a partly visible 9 gives false, and an empty
     * adapter gives false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d(TAG, "AAA- onScrollChange....");
        // Each scroll callback reloads with an empty query rather than the current search text.
        loadData("");
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Clears the rows, resets paging and loads with no filter; the two toggles keep their current
     * values.
     */
    private void onRefresh() {
        Log.d(TAG, "AAA-------------onRefresh-----------------------2222");
        dataSets.clear();
        adapter.notifyDataSetChanged();
        requestCount = 0;
        loadData("");
    }

    // =================================================================================================================================
    private void initDatabaseHelper() {
        // Creates the helper once per fragment instance and runs the update then; an IOException
        // becomes an Error, which ends the app instead of being handled here.
        if (db == null) {

            db = new DatabaseHelper(getActivity());
            Log.i("AAA", "AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException mIOException) {
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    /**
     * The query uses the given text and both toggles; a new adapter and click listener are set on
     * each call, so dataSets and the attached adapter always refer to the same list.
     */
    private void loadData(String s_search_char) {
        // Notifies the adapter still attached, before it is replaced below.
        adapter.notifyDataSetChanged();
        dataSets = db.load_DataMulti(s_search_char, iStartSearch2, iSearchAll);
        Log.d(TAG, "AAA-home...1 size=" + dataSets.size());

        adapter = new AdapterGlossary(context, dataSets);
        recyclerView.setAdapter(adapter);
        Log.d(TAG, "AAA-I am in getData......");
        adapter.setOnItemClickListener(onItemClickListener);
        Log.d(TAG, "AAA-TODO: Step 1 of 4...");
    }

    // ============================================================
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Expects the tapped view's tag to be its ViewHolder; the binding position then
            // indexes dataSets, which matches the adapter because loadData sets both together.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int position = holder.getBindingAdapterPosition();
            Log.d(TAG, "AAA-click...position=" + position + " dataSets=" + dataSets.size());

            DataSet dataSet = dataSets.get(position);
            // t_id is held as a string and must be a decimal integer, or parseInt throws
            // NumberFormatException.
            Integer i_id = Integer.parseInt(dataSet.t_id);
            Integer i_cat = catID;
            String i_main = dataSet.t_main;
            Log.d(TAG, "AAA-AAAA.... ID==" + i_id + " Cat=" + i_cat + " t_main=" + i_main + "sTitle=" + sTitle);

            // The detail screen gets the entry id, the category, the entry's main text and the
            // glossary title as extras.
            Intent intent = new Intent(getActivity(), KhmDetail.class);
            intent.putExtra("t_id", i_id);
            intent.putExtra("t_cat_id", i_cat);
            intent.putExtra("t_main", i_main);
            intent.putExtra("t_title", sTitle);
            startActivity(intent);

        }
    };

    private void addItemClick() {
        // The no-argument Handler posts to the calling thread's looper; after 2000 ms it attaches
        // the listener to whichever adapter is current at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setOnItemClickListener(onItemClickListener);
                Log.d(TAG, "AAA-TODO: Step 1 of 4...");
            }
        }, 2000);
    }

}
