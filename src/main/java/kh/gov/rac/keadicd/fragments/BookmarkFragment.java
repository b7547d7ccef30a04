/*
 * Shows the bookmarked entries of one category, read from the local database, in a list inside a
 * screen with its own toolbar and navigation drawer. onCreateView reads the category index from
 * the "MyPreferences" file, then sets up the title, the drawer and the database helper, and
 * finally loads the list. The database helper must exist before loadBookmarks runs, because
 * populateList queries it. Picking a drawer entry stores the new index and reloads the list.
 * Swiping a row away deletes its database record, and tapping a row opens KhmDetail for that
 * entry.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.adapter.ListViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.CustomTypefaceSpan;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.adapters.AdapterBook;
import kh.gov.rac.keadicd.database.DatabaseHelper;
import kh.gov.rac.keadicd.databinding.FragmentBookmarkBinding;
import kh.gov.rac.keadicd.models.DataMain;

public class BookmarkFragment extends Fragment
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {

    //toolbar function
    private static final String TAG = BookmarkFragment.class.getSimpleName();
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private FragmentBookmarkBinding binding;
    /**
     * These are static, so every instance shares them, and each onCreateView loads them again.
     */
    public static Typeface FONT_KHMER0, FONT_KHMER1, FONT_ENG1;
    private TextView toolbarTitle;
    /**
     * Replaced in onCreateView by Config.catArray[catID] and later by the chosen drawer title; it
     * is also sent to KhmDetail as "t_title".
     */
    String sTitle = "\u179f\u1791\u17d2\u1791\u17b6\u1793\u17bb\u1780\u17d2\u179a\u1798";
    /**
     * Index into Config.catArray and also the drawer menu item id; the database category is this
     * value plus one.
     */
    Integer catID = 1;
    String catTitle = "", sw = "";
    /**
     * Reset to zero by onRefresh.
     */
    private int requestCount = 0;
    Integer sID = 0;
    RelativeLayout relativeLayout;
    SearchView searchView;
    View root;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    Context context;
    DatabaseHelper db;
    private DrawerLayout drawer;

    private final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view's tag must hold a RecyclerView.ViewHolder, or this cast throws
            // ClassCastException.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
            int position = viewHolder.getAdapterPosition();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Typeface.createFromAsset reads the font file from the app assets on every view creation.
        FONT_KHMER0 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");

        binding = FragmentBookmarkBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        relativeLayout = root.findViewById(R.id.tt_title);

        // The same private preferences file is written by the drawer handler when a category is
        // picked, so the choice survives a new view.
        preferences = this.getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);


        // Created once per view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        progressBar1 = root.findViewById(R.id.progressBar1);

        //hide action bar
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The layout draws its own title bar, so the activity's action bar is hidden when there is
        // one.
        if (ab != null) {
            ab.hide();
        }
        listView = root.findViewById(R.id.list_bookmark);
        dataSets = new ArrayList<>();

        //current category
        catID = preferences.getInt("catID", 1);
        Log.d(TAG, "AAA- Step 0...CatID=" + catID);
        // The stored index must be within Config.catArray, or this throws
        // ArrayIndexOutOfBoundsException; with the default 1 the title is catArray[1].
        sTitle = Config.catArray[catID];

        // Must follow the sTitle assignment above, because setupButton copies sTitle into the
        // toolbar.
        setupButton(root);
        setupDrawer();
        // Must run before loadBookmarks below, because populateList reads from db.
        initDatabaseHelper();


        // Always loads page 1 of the current category.
        loadBookmarks("", 1);
        return root;
    }

    private void initDatabaseHelper() {
        // The helper is built only once per fragment instance; later views reuse it.
        if (db == null) {
            db = new DatabaseHelper(getActivity());
            Log.i("AAA", "AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException ioe) {
                // An IOException while updating the database becomes an Error, which ends the app
                // instead of showing an empty list.
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    private void setupButton(View v) {

        RelativeLayout rl=v.findViewById(R.id.rl_main);
        rl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgmain));

        relativeLayout = v.findViewById(R.id.tt_title);
        Resources.getSystem().getIdentifier(
                "action_bar_title", "id", "android");
        toolbarTitle = v.findViewById(R.id.toolbar_title);
        // Shows the category title chosen in onCreateView, in the FONT_KHMER0 face loaded there.
        toolbarTitle.setText(sTitle);
        toolbarTitle.setTypeface(FONT_KHMER0);
        toolbarTitle.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

    }


    //===ListView
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RequestQueue requestQueue;
    private ListView listView;
    private AdapterBook adapter;
    private List<DataMain> dataSets;
    private ArrayList<DataMain> dataSet;
    private ProgressBar progressBar1;


    private void setupDrawer() {
        drawer = root.findViewById(R.id.drawer_layout);
        ImageButton btn = root.findViewById(R.id.leftRight);
        Config.buttonEffect(btn);
        // The same button both opens and closes the drawer, depending on its current state.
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
        Menu m = navigationView.getMenu();
        // Adds 15 items whose group, id and order all equal i, so an item id is its catArray
        // index; catArray needs at least 15 entries.
        for (int i = 0; i <= 14; i++) {
            //add Menu item
            m.add(i, i, i, Config.catArray[i]);
        }
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            mi.setCheckable(true);
            // Every item is made checkable and marked checked, each with the Khmer font span.
            mi.setChecked(true);
            //apply custom font
            applyFontToMenuItem(mi);

        }
        Log.d(TAG, "AAA- Step 5...CatID=" + catID);
        // A NavigationView keeps one selection listener, so this one replaces the fragment set
        // just above.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        menuItem.setChecked(true);
                        // Picking the fourth item gives catID 3, which is saved to preferences,
                        // and populateList then queries database category 4.
                        catID = menuItem.getItemId();
                        catTitle = menuItem.toString();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("catID", catID);
                        // apply writes in the background; the next onCreateView reads the saved
                        // value back.
                        editor.apply();
                        sTitle = catTitle;
                        toolbarTitle.setText(catTitle);

                        // Reloads the list for the new catID before the drawer closes.
                        onRefresh();

                        drawer.closeDrawers();
                        return true;
                    }
                });
    }

    //button click
    @Override
    public void onClick(View v) {
        Log.i("AAA", "AAAAAAAAA");
        int id = v.getId();
        // No case is handled, so every click falls to the default branch.
        switch (id) {
            default:
                break;
        }
    }

    //custom view menu
    private void applyFontToMenuItem(MenuItem mi) {
        // The font is loaded from assets again for each menu item.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request queue started with the view stops with it.
        requestQueue.stop();
        // Dropping the binding lets the destroyed view hierarchy be freed.
        binding = null;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Log.d(TAG, "AAA-onOptionsItemSelected ...");
        // Returning true consumes every options item without acting on it.
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawers();
        // Handle navigation view item clicks here.
        Log.d(TAG, "AAA-onNavigationItemSelected ...");
        // Returning false leaves the item unselected after the drawer closes.
        return false;
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the given view, so that view must be
        // attached.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }


    /**
     * adapter must already exist, which holds once onCreateView has run loadBookmarks;
     * loadBookmarks then sets a new adapter anyway.
     */
    private void onRefresh() {
        Log.d(TAG, "AAA-------------onRefresh-----------------------2222 catID=" + catID);

        dataSets.clear();
        adapter.notifyDataSetChanged();

        requestCount = 0;
        Log.d(TAG, "AAA---2222-2");
        loadBookmarks("", 1);
    }

    private void loadBookmarks(String sw, Integer page) {
        // Each load builds a new list and a new adapter rather than updating the old ones.
        dataSet = populateList(page);
        adapter = new AdapterBook(getActivity(), dataSet);
        listView.setAdapter(adapter);
        final SwipeToDismissTouchListener<ListViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new ListViewAdapter(listView),
                        new SwipeToDismissTouchListener.DismissCallbacks<ListViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Every row can be swiped away.
                                return true;
                            }

                            @Override
                            public void onDismiss(ListViewAdapter view, int position) {
                                Log.d(TAG, "AAA:SwipeToDismiss position=" + position + " sID=" + sID);
                                // position indexes dataSet, the list the adapter was built from;
                                // get_id must hold a decimal integer, or parseInt throws
                                // NumberFormatException.
                                Integer id = Integer.parseInt(dataSet.get(position).get_id());
                                // The record is deleted from the database before the row leaves
                                // the adapter, so the deletion stands even without a reload.
                                db.deleteRecord(id);
                                adapter.remove(position);

                            }
                        });
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap while a swipe is still pending undoes that swipe instead of opening the
                // entry.
                if (touchListener.existPendingDismisses()) {
                    touchListener.undoPendingDismiss();
                } else {
                    Intent mv = new Intent(getActivity(), KhmDetail.class);
                    String ID = dataSet.get(position).get_id();
                    String t_main = dataSet.get(position).get_main();
                    // The database id goes as an int, together with the category index, the main
                    // text and the current title.
                    mv.putExtra("t_id", Integer.parseInt(ID));//db id
                    mv.putExtra("t_cat_id", catID);
                    mv.putExtra("t_main", t_main);
                    mv.putExtra("t_title", sTitle);
                    Log.d(TAG, "AAA-BBBB.... ID==" + ID + " Cat=" + catID + " t_main=" + t_main);
                    startActivity(mv);
                }

            }
        });


    }


    private ArrayList<DataMain> populateList(Integer page) {
        ArrayList<DataMain> lst = new ArrayList<>();
        List<DataMain> items;

        // Menu indexes start at 0 while database categories start at 1, so catID 0 queries
        // category 1.
        Integer cat_id = catID + 1;
        items = db.getListBook(cat_id, page);
        // An empty result gives an empty list and an empty ListView.
        Integer size = items.size();
        for (int i = 0; i < size; i++) {
            DataMain domain = new DataMain();
            DataMain item = items.get(i);
            // Only id, main and main2 are copied into each new DataMain.
            domain.set_id(item.get_id());
            domain.set_main(item.get_main());
            domain.set_main2(item.get_main2());
            lst.add(domain);
        }
        Log.d(TAG, "AAA-list=" + lst.size());

        return lst;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void reLoadData() {
    }

}
