/*
 * Shows one dictionary entry chosen by the id in the launching Intent. onCreate reads the extras,
 * opens the database, syncs the bookmark icon with the stored state and then calls get_DATA, which
 * loads the entry's row and hands off to setupPage to build HTML and load it into a WebView.
 * Tapping the bookmark button saves or deletes a stored record, and the booked field mirrors what
 * the database holds. Any link tapped inside the page is caught by the WebView client and turns
 * into a launch of KhmDetailExt for the entry id held in sID2.
 */
package kh.gov.rac.keadicd.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class KhmDetail extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = KhmDetail.class.getSimpleName();
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 10000;
    /**
     * Static typefaces reloaded from assets on every onCreate, so each new instance replaces the
     * shared values.
     */
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_KHMER1;
    private RequestQueue requestQueue;
    private ImageButton btnBookmark;
    private ProgressBar progressBar1;


    /**
     * booked is 0 or 1 and mirrors whether a bookmark row exists for sID; onClick reads it to
     * choose between saving and deleting, so chkBookmarkExist must set it before the first click.
     */
    Integer sID, sCat, e_or_k = 2, booked = 0;
    /**
     * sMain and sTitle come from the Intent; sMain_en, sMain_fr, sDesc and sID2 are filled by
     * get_DATA and must be non-null before setupPage calls length() on them.
     */
    String sMain, sMain_en, sMain_fr, sTitle = "", sDesc, sID2;
    ;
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
        setContentView(R.layout.activity_khmdetail);
        // Slide-in animation that pairs with the trans_right animation in onBackPressed.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        FONT_KHMER0 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/KhmerOSBattambang-Regular.ttf");

        requestQueue = Volley.newRequestQueue(this);
        progressBar1 = findViewById(R.id.progressBar1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setTitle("");   // <-- clear text

        // getExtras() is dereferenced directly, so the launching Intent must carry a bundle; an
        // absent int key yields 0 and an absent string key yields null.
        sID = getIntent().getExtras().getInt("t_id");
        sCat = getIntent().getExtras().getInt("t_cat_id");
        sMain = getIntent().getExtras().getString("t_main");
        sTitle = getIntent().getExtras().getString("t_title");

        Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView abTitle = findViewById(R.id.toolbar_title);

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

        // Every navigation request from the page is intercepted; both overloads are overridden
        // because older WebView versions call the String form and newer ones call the
        // WebResourceRequest form.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "AAA shouldOverrideUrlLoading 1");

                handleUrl(url);  // your handler
                // Returning true tells the WebView the app handled the URL, so the current page
                // stays loaded instead of navigating to the racapp address.
                return true;     // MUST return true
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, "AAA shouldOverrideUrlLoading 2 request=" + request.getUrl().toString());

                String url = request.getUrl().toString();
                handleUrl(url);
                return true;     // MUST return true
            }
        });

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
     * The url is only logged, not used for routing: the target always comes from sID2, so every
     * link on the page opens the same entry, with sCat, sMain and sTitle passed along unchanged.
     * Example: sID2 "57" starts KhmDetailExt with t_id 57.
     */
    private void handleUrl(String url) {
        Log.d(TAG, "AAA handleUrl url=" + url + " SID2=" +sID2);
        Intent intent = new Intent(KhmDetail.this, KhmDetailExt.class);
        // sID2 must hold digits here, since Integer.parseInt throws NumberFormatException on any
        // other text.
        intent.putExtra("t_id", Integer.parseInt(sID2));
        intent.putExtra("t_cat_id", sCat);
        intent.putExtra("t_main", sMain);
        intent.putExtra("t_title", sTitle);

        startActivity(intent);
    }

    /**
     * Creates the helper once per activity. An IOException from updateDataBase is rethrown as an
     * Error, which stops the app instead of letting it continue without data.
     */
    private void initDatabaseHelper() {
        if (db == null) {
            db = new DatabaseHelper(this);
            Log.i("AAA", "AAA:db init...");
            try {
                db.updateDataBase();
            } catch (IOException mIOException) {
                throw new Error("UnableToUpdateDatabase");
            }
        }
    }

    private void chkBookmarkExist() {
        if (db.chkRecordExist(sID)) {
            btnBookmark.setImageResource(R.mipmap.i_bookmarkb);
            booked = 1;
        } else {
            btnBookmark.setImageResource(R.mipmap.i_bookmarka);
            booked = 0;
        }
    }

    public void onClick(View v) {
        Log.i("AAA", "AAA-onClick...2: bookmark");
        // With booked 0 the row is saved and the icon switches to i_bookmarkb; otherwise the row
        // for sID is deleted and the icon reverts. The flag and icon change without re-querying
        // the database.
        if (booked == 0) {
            saveRecord();
            btnBookmark.setImageResource(R.mipmap.i_bookmarkb);
            booked = 1;
        } else {
            Log.d(TAG, "AAA DELETE sID=" + sID);
            db.deleteRecord(sID);
            btnBookmark.setImageResource(R.mipmap.i_bookmarka);
            booked = 0;
        }
    }

    private void saveRecord() {
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        // Local-time timestamp in year-month-day hour:minute:second form, whose text sorts in time
        // order.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String sDate = df.format(d);

        // The stored category is one more than the value received, e.g. t_cat_id 3 is saved as 4.
        Integer sCat2 = sCat + 1;
        Log.d(TAG, "AAA SAVE sID=" + sID + " sDate=" + sDate + " sCat=" + sCat2);
        db.addRecord(sID, sMain, sIsImg, sDate, sCat2);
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

    public void onResume() {
        super.onResume();    // Always call the superclass method first
    }

    /**
     * Builds the page as a string with brace tokens that are then replaced by HTML. The code
     * itself adds only {skk}, {skd}, {ske}, {skf}, {f} and {fz}, so tokens such as {pp1}, {vv1}
     * and {kk1} can only arrive inside sDesc.
     */
    private void setupPage() {
        String mycontent = "<!DOCTYPE html>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" +
                "<head><title>Loading files from res/drawable directory</title>" +
                "<script type=\"text/javascript\" async  src=\"katex-element.umd.js?config=Module\"></script>" +
                "</head><body><div style='padding:0 10px 0 10px;'>";

        // When Config.gTEST equals 1, the entry id follows the headword, e.g. "word (12)".
        if (Config.gTEST == 1)
            mycontent += "{skk}" + sMain + " (" + sID + "){f}{fz}";
        else
            mycontent += "{skk}" + sMain + "{f}{fz}";

        // An empty string skips the labelled line entirely.
        if (sMain_en.length() > 0)
            mycontent += "{skd}អ.  {f}{ske}" + sMain_en + "{f}{fz}";

        if (sMain_fr.length() > 0)
            mycontent += "{skd}បារ. {f}{skf}" + sMain_fr + "{f}{fz}";

        mycontent += "{skd}" + sDesc + "{f}{fz}";

        // Four {fz} tokens become four line breaks of bottom spacing after the description.
        mycontent += "{fz}" + "{fz}" + "{fz}" + "{fz}" + "</div></body>";
        mycontent = mycontent.replace("{skk}", "<span class='skk'>");
        mycontent = mycontent.replace("{ske}", "<span class='ske'>");
        mycontent = mycontent.replace("{skf}", "<span class='skf'>");

        mycontent = mycontent.replace("{kk1}", "<span class='skt'><katex-element>");
        mycontent = mycontent.replace("{kk2}", "</katex-element></span>");

        mycontent = mycontent.replace("{skd}", "<span class='skd'>");
        // Only when sIsImg is 1 do {pp1} and {pp2} become an image block whose source is the
        // remote image folder followed by the text between the tokens; otherwise those tokens
        // remain in the page as literal text.
        if (sIsImg.equals(1)) {
            mycontent = mycontent.replace("{pp1}", "<div class='skp'><img src='" +
                    "https://content.example/public/img/");
            mycontent = mycontent.replace("{pp2}", "' width=300 /></div>");
        }

        if (sID2.length() > 0) {
            mycontent = mycontent.replace("{vv1}", "<a href=\"racapp://" + sID2 + "\">");
            mycontent = mycontent.replace("{vv2}", "</a>");
        }

        mycontent = mycontent.replace("{fz}", "<br />");
        mycontent = mycontent.replace("{f}", "</span>");
        mycontent += "</html>";
        // This base URL lets the relative style.css and script references resolve to files in the
        // app's assets folder.
        String baseUrl = "file:///android_asset/";
        webView.loadDataWithBaseURL(baseUrl, mycontent, "text/html", "UTF-8", null);

        // The progress bar hides as soon as the HTML is handed to the WebView, not when rendering
        // finishes.
        progressBar1.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide animation is applied after super.onBackPressed, and finish closes the
        // activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * Uses only the first row from load_Detail, so the query must return at least one row for sID.
     * t_isimg must be numeric text for parseInt.
     */
    private void get_DATA() {
        Log.d(TAG, "AAA-I am in getData......");
        dataSets = db.load_Detail(sID);
        Log.d(TAG, "AAA-home...1 size=" + dataSets.size());

        DataSet t = dataSets.get(0);
        sMain_en = t.t_main_en;
        sMain_fr = t.t_main_fr;
        sDesc = t.t_desc;
        sIsImg = Integer.parseInt(t.t_isimg);
        sID2 = t.t_id2;


        setupPage();
    }
}
