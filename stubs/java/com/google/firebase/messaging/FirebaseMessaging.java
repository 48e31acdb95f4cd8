// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: logs topic subscriptions.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Only logs; the real call returns a Task and subscribes through the server.
     */
    public void subscribeToTopic(String topic) {
        Log.i(TAG, "subscribed to topic " + topic);
    }
}
