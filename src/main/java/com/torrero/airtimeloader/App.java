package com.torrero.airtimeloader;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: a single instance that records screen views and usage events to Firebase
 * Analytics.
 */
public class App extends Application {
    private static App instance;
    private FirebaseAnalytics analytics;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public void trackScreenView(String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screen);
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * The category names the event, for example "usability"; action and label go with it.
     */
    public void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        analytics.logEvent(category, bundle);
    }
}
