/*
 * Shows a dictionary entry opened from a link in KhmDetail. It reads t_id and the other extras
 * from the Intent, loads the row through get_DATA and renders it with setupPage in a WebView.
 * Unlike KhmDetail, it replaces the headword sMain with the database value and installs no
 * WebViewClient. The bookmark button adds or removes a stored record keyed by sID, with booked
 * tracking the state that chkBookmarkExist reads at start.
 */
package kh.gov.rac.keadicd.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.database.DatabaseHelper;
import kh.gov.rac.keadicd.models.DataSet;

public class KhmDetailExt extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = KhmDetailExt.class.getSimpleName();
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 10000;
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_KHMER1;
    private RequestQueue requestQueue;
    private ImageButton btnBookmark;
    private ProgressBar progressBar1;


    /**
     * booked is 0 or 1 and must match the database before onClick runs, since onClick uses it to
     * pick between addRecord and deleteRecord.
     */
    Integer sID, sCat, e_or_k = 2, booked = 0;
    /**
     * sMain_en, sMain_fr, sDesc and sID2 come from the database row and must be non-null before
     * setupPage calls length() on them.
     */
    String sMain, sMain_en, sMain_fr, sTitle = "", sDesc, sID2;;
    Integer sIsImg;

    DatabaseHelper db;
    List<DataSet> dataSets;
    List<DataSet> data_set;
    TextToSpeech tts;

    Context context;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, which must contain every view id looked up below.
        setContentView(R.layout.activity_khmdetail_ext);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        FONT_KHMER0 = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/KhmerOSBattambang-Regular.ttf");

        requestQueue = Volley.newRequestQueue(this);
        progressBar1= findViewById(R.id.progressBar1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setTitle("");   // <-- clear text

        // t_id is the linked entry id that KhmDetail parsed from its sID2, while the category,
        // headword and title are copied from the calling entry.
        sID = getIntent().getExtras().getInt("t_id");
        sCat = getIntent().getExtras().getInt("t_cat_id");
        sMain = getIntent().getExtras().getString("t_main");
        sTitle = getIntent().getExtras().getString("t_title");

        Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView abTitle = findViewById(R.id.toolbar_title);

        // The toolbar shows the title passed in by the caller, not a value from this entry's row.
        abTitle.setText(sTitle);

        abTitle.setTypeface(FONT_KHMER0);


        // Set up the Back button
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webloadhtml);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setBackgroundColor(ContextCompat.getColor(getApplication(),R.color.bgmain));

        // Must run before chkBookmarkExist and get_DATA, which both read from db.
        initDatabaseHelper();

        btnBookmark = findViewById(R.id.bookmark);
        btnBookmark.setOnClickListener(this);
        btnBookmark.setClickable(true);
        // Needs btnBookmark assigned first, because it sets the icon to match the stored state.
        chkBookmarkExist();

        get_DATA();

    }

    private void getPlaces(Integer sPlaceID) {
    }

    /**
     * Creates the helper only once. An IOException from updateDataBase is rethrown as an Error,
     * stopping the app.
     */
    private void initDatabaseHelper() {
        if (db == null){
            db = new DatabaseHelper(this);
            Log.i("AAA","AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException mIOException) {
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    private void chkBookmarkExist(){
        if (db.chkRecordExist(sID)){
            btnBookmark.setImageResource(R.mipmap.i_bookmarkb);
            booked = 1;
        } else{
            btnBookmark.setImageResource(R.mipmap.i_bookmarka);
            booked = 0;
        }
    }

    /**
     * Toggles the bookmark: with booked 0 it saves and shows i_bookmarkb, otherwise it deletes the
     * sID row and shows i_bookmarka. The flag is flipped without re-querying.
     */
    public void onClick(View v) {
        Log.i("AAA", "AAA-onClick...2: bookmark");
        if(booked == 0) {
            saveRecord();
            btnBookmark.setImageResource(R.mipmap.i_bookmarkb);
            booked = 1;
        } else{
            db.deleteRecord(sID);
            btnBookmark.setImageResource(R.mipmap.i_bookmarka);
            booked = 0;
        }
    }
    /**
     * Saves a local timestamp and the category plus one, e.g. t_cat_id 5 is stored as 6. sMain
     * here is the database headword set by get_DATA.
     */
    private void saveRecord(){
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String sDate = df.format(d);

        Integer sCat2 = sCat + 1;
        Log.d(TAG, "AAA-sCat=" + sCat2);
        db.addRecord(sID, sMain, sIsImg,sDate, sCat2);
    }


    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        requestQueue.stop();
        super.onDestroy();
    }

    public void onResume(){
        super.onResume();    // Always call the superclass method first
    }

    /**
     * Uses the same token scheme as KhmDetail: brace tokens are appended first and then replaced
     * by HTML spans, breaks, images and anchors.
     */
    private void setupPage(){
        String mycontent = "<!DOCTYPE html>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" +
                "<head><title>Loading files from res/drawable directory</title>" +
                "<script type=\"text/javascript\" async  src=\"katex-element.umd.js?config=Module\"></script>"+
                "</head><body><div style='padding:0 10px 0 10px;'>";

        // When Config.gTEST equals 1, the headword is followed by the entry id in parentheses.
        if (Config.gTEST == 1)
            mycontent += "{skk}" + sMain + " (" + sID + "){f}{fz}";
        else
            mycontent += "{skk}" + sMain + "{f}{fz}";

        if (sMain_en.length() > 0)
            mycontent += "{skd}អ.  {f}{ske}" + sMain_en + "{f}{fz}";

        if (sMain_fr.length() > 0)
            mycontent += "{skd}បារ. {f}{skf}" + sMain_fr + "{f}{fz}";

        mycontent += "{skd}" + sDesc + "{f}{fz}";

        mycontent += "{fz}" + "{fz}" + "{fz}" + "{fz}" + "</div></body>";
        mycontent = mycontent.replace("{skk}", "<span class='skk'>");
        mycontent = mycontent.replace("{ske}", "<span class='ske'>");
        mycontent = mycontent.replace("{skf}", "<span class='skf'>");

        mycontent = mycontent.replace("{kk1}", "<span class='skt'><katex-element>");
        mycontent = mycontent.replace("{kk2}", "</katex-element></span>");

        mycontent = mycontent.replace("{skd}", "<span class='skd'>");
        // Image tokens are expanded only when sIsImg is 1; otherwise {pp1} and {pp2} stay as
        // literal text.
        if(sIsImg.equals(1)) {
            mycontent = mycontent.replace("{pp1}", "<div class='skp'><img src='" +
                    "https://content.example/public/img/");
            mycontent = mycontent.replace("{pp2}", "' width=300 /></div>");
        }

        if(sID2.length() >0) {
            mycontent = mycontent.replace("{vv1}", "<a href=\"racapp://" + sID2 + "\">");
            mycontent = mycontent.replace("{vv2}", "</a>");
        }
        mycontent = mycontent.replace("{fz}", "<br />");
        mycontent = mycontent.replace("{f}", "</span>");
        mycontent += "</html>";


        // The asset base URL lets style.css and the script file resolve from the app's assets.
        String baseUrl = "file:///android_asset/";
        webView.loadDataWithBaseURL(baseUrl, mycontent, "text/html", "UTF-8", null);

        // Hidden once the HTML is handed over, before rendering completes.
        progressBar1.setVisibility(View.GONE);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG,"AAA-shouldOverrideUrlLoading...");

        url.equals("sample://second_activity");

        return false;
    }

    /**
     * The reverse slide animation matches the slide-in used in onCreate.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Uses only the first row, so load_Detail must return at least one row for sID, and t_isimg
     * must be numeric text.
     */
    private void get_DATA() {
        Log.d(TAG, "AAA-I am in getData......sID=" + sID);
        dataSets = db.load_Detail(sID);
        Log.d(TAG, "AAA-home...1 size=" + dataSets.size());

        DataSet t = dataSets.get(0);
        // Overwrites the headword taken from the Intent, so the page and any saved bookmark use
        // the database value.
        sMain = t.t_main;
        sMain_en = t.t_main_en;
        sMain_fr = t.t_main_fr;
        sDesc = t.t_desc;
        sIsImg = Integer.parseInt(t.t_isimg);
        sID2 = t.t_id2;

        setupPage();
    }

    private void handleUrl(String url) {
    }
}
