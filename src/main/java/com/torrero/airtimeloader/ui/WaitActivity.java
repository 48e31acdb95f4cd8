/*
 * Shows a loading animation on the settingup_wait layout. pollRunnable, whenever it runs, checks
 * OcrCaptureFragmentFull.textRecognizer with checkOcrReady and posts itself again on handler 30
 * seconds later. Back opens HomeActivity instead of the default handling.
 */
package com.torrero.airtimeloader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.torrero.airtimeloader.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitActivity extends AppCompatActivity {

    public Handler handler = new Handler();
    public Runnable pollRunnable;

    public void checkOcrReady() {
        // isOperational reports whether the recognizer can process text yet; only then are pending
        // posts of pollRunnable removed.
        if (OcrCaptureFragmentFull.textRecognizer.isOperational())
            stopPolling();
    }

    public void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingup_wait);

        AVLoadingIndicatorView welcomelogo = findViewById(R.id.welcomelogo);
        welcomelogo.smoothToShow();

        pollRunnable = new Runnable() {
            @Override
            public void run() {
                checkOcrReady();
                // The delay is 30000 ms, which is 30 seconds between checks.
                handler.postDelayed(pollRunnable, 30000);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, HomeActivity.class));
            // Returning true skips the default back handling, so this activity is not finished
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
