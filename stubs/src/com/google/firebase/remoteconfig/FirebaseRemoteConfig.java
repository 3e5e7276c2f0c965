/* Stand-in for Firebase Remote Config (not served by any registry here): a fetch activates the
   values published for the app; nothing is published to these machines unless a test publishes it. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The values the console publishes, which a fetch brings down. */
    public static final Map<String, String> published = new HashMap<>();

    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Every fetch reaches the published values here, so the fetch interval is not kept. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** The result tells whether the activated values differ from the ones before. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>(published);
        boolean updated = !fetched.equals(active);
        active = fetched;
        return new Task<>(updated);
    }

    /** An empty string when the key has no value. */
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
