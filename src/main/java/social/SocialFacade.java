/*
 * Reads remote config strings with a fallback, and starts a remote config fetch only when the app
 * flag allows it.
 */
package social;

import android.app.Activity;

import adsdk.AppConfigFlags;
import firebase.FirebaseFacade;

public class SocialFacade {

    public static String getConfigValue(String key, String def) {
        return FirebaseFacade.getRemoteString(key, def);
    }

    public static void fetchRemoteConfig(Activity a) {
        FirebaseFacade.fetchConfig(a, AppConfigFlags.isFetchEnabled());
    }

}
