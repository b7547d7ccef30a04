/*
 * Shows the splash layout for one second, then opens MainActivity and finishes, so pressing back
 * from the main screen does not return here.
 */
package kh.gov.rac.keadicd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import kh.gov.rac.keadicd.R;

public class ActivitySplash extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        (timer = new CountDownTimer(1000L, 200L) {
            @Override
            public void onFinish() {
                // The 200 ms ticks do nothing; only onFinish acts, once the 1000 ms have passed.
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the second is up opens no main screen.
        timer.cancel();
        super.onDestroy();
    }


}
