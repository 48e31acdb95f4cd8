// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: records topic subscriptions.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribed to topic " + topic);
    }

    /** The topics subscribed to so far, in order of first subscription. */
    public synchronized Set<String> getTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
