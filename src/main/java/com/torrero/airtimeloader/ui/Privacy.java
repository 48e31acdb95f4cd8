package com.torrero.airtimeloader.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torrero.airtimeloader.R;

/**
 * The privacy policy: what the app reads and what it stores.
 */
public class Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
