/*
 * Shows a bundled HTML page from assets in a WebView beneath the layout's own toolbar, whose title
 * is drawn in a Khmer typeface loaded from assets. The toolbar's back arrow and the system back
 * key both go through onBackPressed, which plays a slide-out transition as the activity closes.
 */
package kh.gov.rac.keadicd.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.databinding.ActivityInfoBinding;

/**
 * Shows the bundled info page, titled in the layout's own toolbar, with a back arrow.
 */
public class InfoActivity extends AppCompatActivity {

    private ActivityInfoBinding binding;
    /**
     * Static, so the most recently loaded typeface can be reached from anywhere in the process; it
     * is loaded again on every onCreate.
     */
    public static Typeface FONT_KHMER0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        overridePendingTransition(R.anim.up_from_bottom, R.anim.up_from_bottomp);

        FONT_KHMER0 = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/khbaphnom_limonr1_230.ttf");

        // Hiding the default action bar and clearing the window title leaves the layout's toolbar
        // title as the only heading.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setTitle("");
        binding.toolbarTitle.setText(R.string.title_info);
        binding.toolbarTitle.setTypeface(FONT_KHMER0);

        binding.toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        binding.webloadhtml.loadUrl("file:///android_asset/about_info.html");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass call so that this animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
