package firebase;

import android.app.Activity;
import android.content.Context;

public class FirebaseFacade {

    public static String getRemoteString(String key, String def) {
        return FirebaseConfig.getStringOrDefault(key, def);
    }

    /**
     * Nothing is fetched when enabled is false. Exceptions from starting the fetch are printed, not
     * thrown; the outcome arrives later in the completion listener.
     */
    public static void fetchConfig(Activity a, boolean enabled) {
        if (!enabled) {
            return;
        }
        try {
            FirebaseConfig.fetchActivateConfig(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEvent(Context context, String eventName) {
        FirebaseAnalyticsHelper.logEvent(context, eventName);
    }

    public static void logEventWithValue(Context context, String eventName, String value) {
        FirebaseAnalyticsHelper.logEventWithValue(context, eventName, value);
    }


}
