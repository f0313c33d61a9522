// Stand-in for Firebase Analytics: the analytics service is not rebuilt here. It records the
// events it is given and logs them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        logEvent("screen_view", new Bundle());
    }

    /**
     * Keeps only the name and the action parameter in events and logs them; the real client sends
     * events to the analytics service.
     */
    public void logEvent(String name, Bundle params) {
        String event = name + " " + params.getString("action", "");
        events.add(event);
        Log.i("FirebaseAnalytics", event);
    }
}
