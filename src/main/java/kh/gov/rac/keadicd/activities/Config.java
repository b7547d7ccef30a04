/*
 * Holds app-wide constants and mutable static settings, plus helpers the activities call: a
 * network check, a random letter picker and a press tint for buttons. gVERSION is read by
 * ActivityHelp both for the help page text and for the feedback mail subject.
 */
package kh.gov.rac.keadicd.activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class Config {

    public static final int SPLASH_TIME = 500;


    public static String gVERSION = "5.0";
    public static Integer gVERCODE = 10;
    public static Integer gADMIN = 0;
    public static Integer gPRIVATE = 0;
    public static Integer CAT_TOTAL = 17;
    public static Integer gTEST = 0;
    public static String APP_TAG = "RAC-APP";

    public static final int ROW_COUNT = 8;

    public static final String MAIN_DOMAIN = "https://dictionary-portal.example/";
    public static final String MAIN_APP    = "https://dictionary-portal.example/keadic/app_mob/";
    public static final String MPATH_IMG  = "keadic/public/img/";

    public static final String RADIO_LINK = "http://203.0.113.10:10883";

    public static String[] catArray = new String[]{"កសិកម្ម","គណិតវិទ្យា","គីមីវិទ្យា","ទស្សនវិជ្ជា","រូបវិទ្យា","ប្រវត្តិវិទ្យា"
            ,"ព័ត៌មានវិទ្យា","ភាសាវិទ្យា","ភូមិវិទ្យា","វប្បធម៌និងវិចិត្រសិល្បៈ","វិទ្យាសាស្ត្រនយោបាយ","វិទ្យាសាស្ត្រសេដ្ឋកិច្ច","វិទ្យាសាស្ត្រអប់រំ"
            ,"វិទ្យាសាស្ត្រសុខាភិបាល","ស្ថាបត្យកម្មនិងសំណង់","អក្ខរាវិរុទ្ធនិងអំណាន","អក្សរសិល្ប៍","អក្ខរាវិរុទ្ធនិងអំណាន","វិទ្យាសាស្ត្រអប់រំ"};


    /**
     * Returns false when there is no active network. Otherwise it returns true while that network
     * is connected or still connecting, so a network that is still connecting counts as online.
     */
    public static boolean chkInternet(Context cLocation)   {
        ConnectivityManager cm = (ConnectivityManager) cLocation.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni!=null)
        {
            return ni.isConnectedOrConnecting();
        }
        else
            return false;
    }

    // Returns one random letter: Latin for type 1, Khmer otherwise
    public static String getAlpha(Integer iType)
    {
        String xAlpha;
        // Any iType other than 1, including 0, picks from the Khmer letter string. A null iType
        // throws when it is unboxed for the comparison.
        if (iType == 1) xAlpha = "abcdefghijklmnopqrstuvwxyz"; else xAlpha = "កខគឃងចឆជឈញដឋឌឍណតថទធនបផពភមយរលវសហឡអ";
        // nextInt(length) yields 0 to length-1, for example 0 to 25 for the Latin string, so the
        // index always stays in range. A new Random is created on each call.
        String sAlpha = String.valueOf(xAlpha.toCharArray()[new Random().nextInt(xAlpha.length())]);
        return sAlpha;
    }

    /**
     * Tints the view's background while it is pressed and clears the tint on release or cancel.
     * The view must have a non-null background.
     */
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first finger down applies one tint color; a second pointer or a
                        // button press switches to another.
                        v.getBackground().setColorFilter(0xE06699FF, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        v.getBackground().setColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_BUTTON_PRESS:
                        v.getBackground().setColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the tint.
                return false;
            }
        });
    }

}
