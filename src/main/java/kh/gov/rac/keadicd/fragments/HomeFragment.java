/*
 * Shows a category's word list from the local database in a RecyclerView, with a navigation drawer
 * for choosing the category, a search box that reloads the list as the user types, and a toggle
 * whose value is stored and passed to each query. onCreateView sets things up in order: fonts and
 * saved preferences first, then the database helper, the list and adapter, the search view, the
 * header button and the drawer, and finally the first load. Every load goes through loadData,
 * which replaces both the dataSets list and the adapter, so the item click listener always reads
 * the list the current adapter shows. The chosen category and the toggle state are kept in
 * "MyPreferences" and read back the next time the view is created.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.core.view.GravityCompat;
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
import kh.gov.rac.keadicd.adapters.AdapterMain;
import kh.gov.rac.keadicd.database.DatabaseHelper;
import kh.gov.rac.keadicd.databinding.FragmentHomeBinding;
import kh.gov.rac.keadicd.models.DataSet;

/**
 * Of the three listener roles, onClick is registered for the header toggle button; setupDrawer
 * registers this fragment for the drawer and then replaces it with an anonymous listener, so
 * drawer selections are handled there.
 */
public class  HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, View.OnScrollChangeListener, View.OnClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static, so the typefaces loaded in onCreateView are shared by every instance; FONT_KHMER0
     * styles the toolbar title.
     */
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_ENG1;
    public static Typeface FONT_KHMER1;
    private DrawerLayout drawer;
    private TextView toolbarTitle;
    RelativeLayout relativeLayout;
    private FragmentHomeBinding binding;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    Context context;
    private AdapterMain adapter;
    private List<DataSet> dataSets;
    private ImageButton btnStartSearch;
    private ImageButton btn01;
    private RequestQueue requestQueue;
    private ProgressBar progressBar1;
    View root;
    /**
     * Category index using the same numbering as Config.catArray and the drawer item ids; it
     * defaults to 1, is overwritten from preferences, and loadData sends catID+1 to the database.
     */
    Integer catID = 1;
    /**
     * sTitle starts as a fixed Khmer label, is replaced by the category name in setupButton and on
     * drawer selection, and is passed to KhmDetail as t_title.
     */
    String catTitle = "",sTitle = "សទ្ទានុក្រម";
    private int requestCount = 0;
    private int perPage = 10;
    /**
     * Toggle state, 1 or 2, saved under "iStartSearch" and passed as the third argument of every
     * database query.
     */
    private int iStartSearch = 1;

    DatabaseHelper db;

    SearchView searchView;

    /**
     * s_search_char holds the last non-empty query, while sw is the current search text and is ""
     * when the box is empty.
     */
    String s_search_char = "";
    String sw = "";

    public HomeFragment() {
        // Required empty public constructor
    }
    /**
     * Attached to each new adapter in loadData; it maps the clicked row back to its DataSet and
     * opens KhmDetail with it.
     */
    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer t_id;
            Integer t_cat_id;
            String t_main;

            // The clicked view's tag must hold its ViewHolder, and the binding-adapter position
            // indexes dataSets, the same list the current adapter was built from.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();

            Log.d(TAG, "AAA-click...position=" + position + " dataSets=" + dataSets.size());
            DataSet dataSet = dataSets.get(position);
            // t_id is stored as a string, so a non-numeric value throws NumberFormatException
            // here.
            t_id = Integer.parseInt(dataSet.t_id);
            // The category sent is catID itself, not the catID+1 used for database queries.
            t_cat_id = catID;
            t_main = dataSet.t_main;
            Log.d(TAG, "AAA-AAAA.... ID==" + t_id + " Cat=" + t_cat_id + " t_main=" + t_main+"sTitle="+sTitle);
            Intent intent = new Intent(getActivity(), KhmDetail.class);
            intent.putExtra("t_id", t_id);
            intent.putExtra("t_cat_id", t_cat_id);
            intent.putExtra("t_main", t_main);
            intent.putExtra("t_title", sTitle);
            startActivity(intent);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        FONT_KHMER0= Typeface.createFromAsset(getActivity().getAssets(),  "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1= Typeface.createFromAsset(getActivity().getAssets(),  "fonts/KhmerOSBattambang-Regular.ttf");

        // Preferences are read before setupButton and setupDrawer because both use catID and the
        // preferences object.
        preferences =   getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        catID = preferences.getInt("catID",1);

        binding = FragmentHomeBinding.inflate(inflater,container,false);
        root = binding.getRoot();
        relativeLayout =  root.findViewById(R.id.tt_title);
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar1 = root.findViewById(R.id.progressBar1);

        //Disable the old app-bar title name.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // db has to exist before the loadData call at the end of this method.
        initDatabaseHelper();
        // declare setup
        // such as, RecyclerView, LayoutManager

        recyclerView = root.findViewById(R.id.main_frag);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        dataSets = new ArrayList<>();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the RecyclerView still receive the touch for scrolling and
                // item clicks; this listener only hides the keyboard.
                return false;
            }

        });

        // The queue started above is replaced here, so its threads are stopped first.
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(getActivity());
        // This first adapter is replaced by loadData with one built on the query result.
        adapter = new AdapterMain(context, dataSets);
        recyclerView.setAdapter(adapter);

        //Activate the button-View
        addSearchView(root);
        // setupButton assigns toolbarTitle, which the search listeners later show and hide.
        setupButton(root);
        requestCount = 0;
        dataSets.clear();
        setupDrawer();
        // sw is "" at this point, so the first load shows the whole category unfiltered.
        loadData(sw);
        return root;
    }


    private void setupButton(View view) {
        //main-view
        RelativeLayout relativeLayout1 =  view.findViewById(R.id.rl_main);
        relativeLayout1.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bgmain));

        //tt_title
        relativeLayout  = view.findViewById(R.id.tt_title);
        Resources.getSystem().getIdentifier("action_bar_title","id","android");
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        // The title comes from catArray at index catID, matching the drawer numbering; for
        // example, catID 3 shows catArray[3].
        sTitle = Config.catArray[catID];
        toolbarTitle.setText(sTitle);
        toolbarTitle.setTypeface(FONT_KHMER0);
        toolbarTitle.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

        //Set-up buttons.
        btnStartSearch = view.findViewById(R.id.btnStartSearch);

        //Check the button's state
        iStartSearch = preferences.getInt("iStartSearch",1);
        // Any stored value other than 1 shows the "no" icon.
        if(iStartSearch==1){
            btnStartSearch.setImageResource(R.mipmap.i_start_search24wyes);
        }
        else{
            btnStartSearch.setImageResource(R.mipmap.i_start_search24wno);
        }
        btnStartSearch.setClickable(true);
        btnStartSearch.setOnClickListener(this);
    }

    private void addSearchView(View view) {
        searchView = view.findViewById(R.id.searchView);
        androidx.appcompat.widget.Toolbar.LayoutParams layoutParams = new androidx.appcompat.widget.Toolbar.LayoutParams(Gravity.END);
        searchView.setLayoutParams(layoutParams);

        searchView.setQueryHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("AAA","AAA:search 1...");
                // Returning false leaves submit handling to SearchView; the list is already loaded
                // by onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("AAA","AAA:search 0..."+newText);
                toolbarTitle.setVisibility(View.INVISIBLE);
                // An emptied box only resets sw, so the list keeps the last results until another
                // load.
                if (TextUtils.isEmpty(newText)) {
                    sw = "";
                } else {
                    Log.d(TAG, "AAA-goto SEARCH 1............");
                    sw = newText;
                    if (sw.length() > 0) {
                        Log.d(TAG, "AAA-goto SEARCH 1000............");
                        s_search_char = sw;
                        // The old list is cleared and the adapter notified first, emptying the
                        // visible rows before loadData swaps in a new list and adapter; typing
                        // "ab" runs two loads, for "a" and then "ab".
                        dataSets.clear();
                        adapter.notifyDataSetChanged();
                        requestCount = 0;
                        loadData(s_search_char);
                    }
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarTitle.setVisibility(View.INVISIBLE);
                relativeLayout.setVisibility(View.GONE);
                Log.i("AAA","AAA:search 2...setOnSearchClickListener");
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i("AAA","AAA:search 3...setOnCloseListener");
                toolbarTitle.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
                // Returning false lets SearchView run its default close, which clears and
                // collapses the box.
                return false;
            }
        });

    }

    private void setupDrawer() {

        drawer = root.findViewById(R.id.drawer_layout);
        ImageButton btn = root.findViewById(R.id.leftRight);
        Config.buttonEffect(btn);
        btn.setOnClickListener(view -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                Log.d(TAG, "AAA-.......11");
                drawer.closeDrawer(GravityCompat.START);

            } else {
                Log.d(TAG, "AAA-.......22 ");
                drawer.openDrawer(GravityCompat.START);
            }
        });


        NavigationView navigationView = root.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // One menu entry per category
        Menu m = navigationView.getMenu();
        // The bound is inclusive, so CAT_TOTAL+1 items are added, each with group, id and order
        // equal to its index; that id becomes catID when the item is selected.
        for (int i = 0; i <= Config.CAT_TOTAL; i++) {
            m.add(i, i, i, Config.catArray[i]);
        }

        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            mi.setCheckable(true);
            // Every item is marked checked here; the listener re-checks whichever item is
            // selected.
            mi.setChecked(true);
            applyFontToMenuItem(mi);
        }
        Log.d(TAG, "AAA- Step 5...");

        // This replaces the listener set to the fragment above, so drawer selections are handled
        // here rather than in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                menuItem.setChecked(true);

                catID = menuItem.getItemId();
                catTitle = menuItem.toString();
                //Save preferences
                editor = preferences.edit();
                editor.putInt("catID", catID);
                // apply writes asynchronously; the saved catID is read back in the next
                // onCreateView.
                editor.apply();

                sTitle = catTitle;

                toolbarTitle.setText(catTitle);

                s_search_char="";
                // Clearing dataSets makes the empty-list check in onRefresh pass, so the new
                // category is always reloaded.
                dataSets.clear();
                onRefresh();

                drawer.closeDrawers();
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {

        Log.i("AAA","AAAAAAAAA");
        if (view.getId() == R.id.btnStartSearch) {
            //Button's effect.
            Config.buttonEffect(btnStartSearch);

            // Flips between 1 and 2; the new value is saved but the list is not reloaded, so it
            // takes effect on the next load.
            if(iStartSearch==1) {
                iStartSearch=2;
                btnStartSearch.setImageResource(R.mipmap.i_start_search24wno);
            }
            else{
                iStartSearch=1;
                btnStartSearch.setImageResource(R.mipmap.i_start_search24wyes);
            }

            //Save preferences
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("iStartSearch", iStartSearch);
            editor.apply();

            Log.i("AAA","AAA-onClick...1 iStartSearch="+iStartSearch);

        }
    }

    private void applyFontToMenuItem(MenuItem mi) {

        // A typeface is created from the asset for each menu item rather than reusing FONT_KHMER1.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/KhmerOSBattambang-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request queue started with the view stops with it.
        requestQueue.stop();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "AAA-onOptionsItemSelected ...");
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawer.closeDrawers();
        Log.d(TAG, "AAA-onNavigationItemSelected ...");
        return false;
    }

    /**
     * Returns true only when the last adapter position is completely visible; with 10 items the
     * last completely visible position must be 9, and an empty adapter returns false. The cast
     * relies on the LinearLayoutManager set in onCreateView.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d(TAG, "AAA- onScrollChange....");
        // Reloads the current category with an empty query, dropping any search text.
        loadData("");
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    private void onRefresh() {
        Log.d(TAG, "AAA-------------onRefresh-----------------------2222");
        // The reload happens only when the list is already empty; the drawer listener clears it
        // beforehand.
        if (dataSets.size() == 0) {
            dataSets.clear();
            adapter.notifyDataSetChanged();
            requestCount = 0;
            Log.d(TAG, "AAA---2222-2");
            Log.d(TAG, "AAA---2222-3");

            if (s_search_char.length() == 0) {
                s_search_char = Config.getAlpha(2);
            }

            // The query is sw, the current search text, so a search still in the box applies to
            // the new category.
            loadData(sw);
        }
    }

    private void initDatabaseHelper() {
        //Create Database...

        if (db == null) {
            // Created and updated only on the first call, while db is still null.
            db = new DatabaseHelper(getActivity());
            Log.i("AAA","AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException e) {
                // An IOException becomes an Error, which is unchecked and propagates out of
                // onCreateView instead of continuing without a database.
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    private void loadData(String query) {
        // Database categories are one higher than catID; catID 0 queries category 1.
        int cat = catID+1;

        // The result replaces the dataSets field, so earlier references, such as the old adapter,
        // keep the old list.
        dataSets = db.load_Data(query, cat, iStartSearch);
        Log.d(TAG, "AAA-home...1 size="+dataSets.size());
        // This notifies the adapter that is about to be replaced, not the new one.
        adapter.notifyDataSetChanged();
        adapter = new AdapterMain(context, dataSets);
        recyclerView.setAdapter(adapter);
        // The listener is set on each new adapter because it does not carry over from the one
        // replaced.
        adapter.setOnItemClickListener(onItemClickListener);
        Log.d(TAG, "AAA-TODO: Step 1 of 4...");
    }
}
