package adsdk;

import android.app.Activity;

import com.selnonia.gameadmob.AdmobManager;

import logging.Log2;

/** The app's way to the ad code: ad ids, the banner flag and the remote config switch. */
public class AppConfigFlags {

    /** Whether the app asked for the banner; this build has no banner view to show it in. */
    public static boolean bannerVisible;

    /** Hands the ids to AdmobManager, then loads and shows an interstitial. */
    public static void showAd(Activity activity, boolean isDebug, String cpId, String rewardId, String bannerId, int count) {
        AdmobManager admob = AdmobManager.getInstance();
        admob.init(activity, isDebug);
        admob.setAdIds(cpId, rewardId, bannerId);
        admob.loadCpAd(activity, null, false);
    }

    public static void setBanner(Activity activity, boolean visible) {
        bannerVisible = visible;
        Log2.log("AppConfigFlags", "banner visible:", visible);
    }

    public static boolean isFetchEnabled() {
        return true;
    }
}
