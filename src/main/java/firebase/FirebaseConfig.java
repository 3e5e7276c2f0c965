/*
 * Wraps one lazily created Remote Config instance. fetchActivateConfig fetches and activates
 * values, then reports the outcome as an analytics event and a log line. getString and
 * getStringOrDefault read the activated values. Each entry point creates the instance on first
 * use, so callers need no separate setup step.
 */
package firebase;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import logging.Log2;

public class FirebaseConfig {

    private static FirebaseRemoteConfig remoteConfig;


    private static void setupRemoteConfig() {
        // A fetch within 3600 seconds (one hour) of the previous one is served from cache rather
        // than from the backend.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

    }


    public static void fetchActivateConfig(final Activity activity) {
        if (remoteConfig == null) {
            setupRemoteConfig();
        }
        // Passing the activity scopes the listener to it, so the callback is dropped once the
        // activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The result is true when newly fetched values were activated, and false when
                    // the active values were already current.
                    boolean updated = task.getResult();
                    if (updated) {
                        FirebaseAnalyticsHelper.logEvent(activity, "remote_config_success");
                        Log2.log("FirebaseManager", "Fetch and activate succeeded");
                    } else {
                        FirebaseAnalyticsHelper.logEvent(activity, "remote_config_not_updated");
                        Log2.log("FirebaseManager", "Fetch not updated");
                    }
                } else {
                    FirebaseAnalyticsHelper.logEvent(activity, "remote_config_failed");
                    Log2.log("FirebaseManager", "Fetch failed");
                }
            }
        });
    }

    public static String getString(String key) {
        if (remoteConfig == null) {
            setupRemoteConfig();
        }
        return remoteConfig.getString(key);
    }

    public static String getStringOrDefault(String key, String def) {
        String value = getString(key);
        // An empty string, which Remote Config returns for a key it does not have, falls back to
        // def.
        if (TextUtils.isEmpty(value)) {
            Log2.log("FirebaseManager", "get def value:" + def);
            return def;
        }
        Log2.log("FirebaseManager", "get value online:" + value);
        return value;
    }

}
