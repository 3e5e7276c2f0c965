/*
 * Static helpers that forward ad requests to AppConfigFlags; the interstitial request is dropped
 * while SettingsFlags reports ads as paused.
 */
package app.ads;

import android.app.Activity;
import adsdk.AppConfigFlags;

public class AdManager extends AdBase {
    public static void showInterstitial(Activity activity) {
        // While the remote config pauses ads, none is shown.
        if (SettingsFlags.isAdPaused()) return;
        AppConfigFlags.showAd(activity,false,"ca-app-pub-0000000000000000/0000000000", "", "", 1);
    }

    public static void setBannerVisible(Activity activity, boolean visible) {
        // Banner visibility does not check the pause flag.
        AppConfigFlags.setBanner(activity, visible);
    }
}
