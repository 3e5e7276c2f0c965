/*
 * Sends named analytics events through a lazily created FirebaseAnalytics instance and writes each
 * one to the log. The first call with a context creates the shared instance that later calls
 * reuse.
 */
package firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import logging.Log2;

public class FirebaseAnalyticsHelper {

    private static FirebaseAnalytics analytics;


    @SuppressLint("MissingPermission")
    private static void initAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(Context context, String eventName) {
        if (analytics == null) {
            initAnalytics(context);
        }
        Bundle bundle = new Bundle();
        // The bundle carries one parameter whose key and value are both the event name.
        bundle.putString(eventName, eventName);
        analytics.logEvent(eventName, bundle);
        Log2.log("FirebaseManager", "firebase on event:" + eventName);
    }

    public static void logEventWithValue(Context context, String eventName, String value) {
        if (analytics == null) {
            initAnalytics(context);
        }

        Bundle bundle = new Bundle();
        // The value string serves as both the parameter key and the parameter value.
        bundle.putString(value, value);
        analytics.logEvent(eventName, bundle);
        Log2.log("FirebaseManager", "firebase on event,key:" + eventName + ",value:" + value);
    }

}
