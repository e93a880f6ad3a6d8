// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), written from its caller
// (FirebaseTracker). No analytics service is here: the events, the user id and the user properties are kept in
// memory, where getLoggedEvents() shows them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params == null ? null : new Bundle(params)));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** The events logged so far: name and parameters, oldest first. */
    public synchronized List<Map.Entry<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
