package app.ads;

import firebase.FirebaseConfig;
import social.SocialFacade;

/**
 * Ad-related configuration checks.
 */
public class SettingsFlags {

    /**
     * Auto-login is enabled if "auto_login" config is "1" (enabled by default).
     */
    public static boolean isAutoLogin() {
        // Only the exact string "1" enables it; a missing key counts as enabled.
        return "1".equals(FirebaseConfig.getStringOrDefault("auto_login", "1"));
    }

    /**
     * Ads are paused if "pause_ad" config is "1".
     */
    public static boolean isAdPaused() {
        // Unlike auto-login, a missing key means not paused; only exact "1" pauses.
        return "1".equals(SocialFacade.getConfigValue("pause_ad", "0"));
    }
}
