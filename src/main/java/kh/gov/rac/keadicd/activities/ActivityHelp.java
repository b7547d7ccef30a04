/*
 * Shows a help page from the app's bundled HTML assets in a WebView, under a toolbar whose title
 * comes from the launching intent. onCreate reads the extras sTitle and iFrom, loads three fonts
 * into static fields and picks one of four asset pages by iFrom. When a page finishes loading, the
 * page's JavaScript replace function is called to put the app version and the current year into
 * it. Link taps go through HelpWebViewClient, which hands tel: and mailto: links to other apps.
 * Leaving by the toolbar arrow or the back key runs onBackPressed, which plays the trans_right
 * animations.
 */
package kh.gov.rac.keadicd.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import kh.gov.rac.keadicd.R;

public class ActivityHelp extends AppCompatActivity {

    private Context mContext;
    WebView webView;
    WebView browser;
    private String sTitle;
    private Integer iFrom;
    ProgressBar progressBar;
    /**
     * These static typefaces are reassigned every time a help screen is created, so code reading
     * them sees the fonts from the latest onCreate.
     */
    public static Typeface FONT_KHMER0;
    public static Typeface FONT_KHMER1;
    public static Typeface FontFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.activity_help);

        progressBar = findViewById(R.id.progressBar);

        // Called right after setContentView so that this activity opens with the up_from_bottom
        // animations instead of the default transition.
        overridePendingTransition(R.anim.up_from_bottom, R.anim.up_from_bottomp);

        FONT_KHMER0 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/khbaphnom_limonr1_230.ttf");
        FONT_KHMER1 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/khmeros.ttf");
        FontFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font.otf");

        // Precondition: the starting intent must carry extras. A missing iFrom reads as 0 through
        // Bundle.getInt, which loads the first help page.
        sTitle = getIntent().getExtras().getString("sTitle");
        iFrom = getIntent().getExtras().getInt("iFrom");

        Toolbar toolb = findViewById(R.id.toolbar);
        // The layout's own toolbar stands in for the action bar, and the window title is cleared
        // so only toolbar_title shows sTitle, in FONT_KHMER0.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setTitle("");
        Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView tc = findViewById(R.id.toolbar_title);
        tc.setText(sTitle);
        tc.setTypeface(FONT_KHMER0);

        toolb.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        toolb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        webView = findViewById(R.id.webloadhtml);
        WebSettings webSet = webView.getSettings();
        webSet.setBuiltInZoomControls(false);
        // JavaScript must be enabled, or the javascript: URLs sent in onPageFinished would not run
        // the page's replace function.
        webSet.setJavaScriptEnabled(true);
        Calendar calendar = Calendar.getInstance();
        // The year is read once, when the screen is created, from the device clock.
        final String year = String.valueOf(calendar.get(Calendar.YEAR));
        final String ver = Config.gVERSION;
        // ver is passed as a quoted string, so "5.0" keeps its trailing zero; year is a number
        // literal.
        webView.setWebViewClient(new HelpWebViewClient()
        {
            // This runs after each page load, including pages reached later through links, so each
            // loaded page receives both replace calls.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Fill the version and the current year into the help page
                view.loadUrl("javascript:replace('replace0','"+ver+"')");
                view.loadUrl("javascript:replace('replace1',"+year+")");
            }
        });


        // iFrom values 0 to 3 each select one asset page. Any other value loads nothing and leaves
        // the WebView blank.
        if (iFrom == 0) {
            webView.loadUrl("file:///android_asset/about_help0_mony.html");
        }
        else if (iFrom == 1) {
            webView.loadUrl("file:///android_asset/about_help.html");
        }
        else if (iFrom == 2) {
            webView.loadUrl("file:///android_asset/about_help2.html");
        }
        else if (iFrom == 3) {
            webView.loadUrl("file:///android_asset/about_help3.html");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The exit transition is set after super.onBackPressed has begun finishing the activity,
        // so the close uses the trans_right animations.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Returning true stops the WebView from loading the URL itself; returning false lets it load
     * in place.
     */
    private class HelpWebViewClient extends android.webkit.WebViewClient {

        // Hands tel: and mailto: links to other apps; everything else stays in the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links, and any scheme other than tel or mailto, return false and so
            // load inside the WebView.
            if(!url.startsWith("http:") && !url.startsWith("https:"))
            {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if(url.startsWith("mailto:"))
                {
                    // The recipient, subject and body are fixed here and are not read from the
                    // mailto URL. The subject ends with "Ver." plus Config.gVERSION, so with "5.0"
                    // it ends "Ver.5.0".
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("application/octet-stream");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Ref: SignKH ADR Ver." + Config.gVERSION);
                    email.putExtra(Intent.EXTRA_TEXT, "Enter your Question, Enquiry or Feedback below:" + "\n\n" );
                    startActivity(email);
                    return true;
                }
                return false;
            }
            return false;
        }
    }


}
