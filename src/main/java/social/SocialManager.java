/*
 * Picks an app package to recommend and opens its store page. distributeRecom reads a remote list
 * of package#weight entries, turns it into running weight totals, and draws one package with a
 * weighted random pick. When the remote list yields nothing, it falls back to a random entry from
 * the built-in list. The chosen package is then logged as an analytics event and shown in the Play
 * Store.
 */
package social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belderia.toolkit.utils.NullCheckUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import logging.Log2;
import recom.model.RecomApp;

public class SocialManager {

    /**
     * Fallback candidates, used when the remote list is empty or names only this app.
     */
    private final static String[] PACKAGES = {
            "com.examplestudio.doudizhu",
            "com.examplestudio.junqi",
            "com.examplestudio.videoconvert",
            "com.examplestudio.popdog",
            "com.examplestudio.crushfruit",
            "com.examplestudio.crush",

            "com.examplestudio.mahjong",
            "com.examplestudio.fivelink",
            "com.examplestudio.fruitlink",

            "com.examplestudio.idiom",
            "com.examplestudio.crazyidiom",
            "com.examplestudio.idiommaster",
            "com.examplestudio.riddle",
            "com.examplestudio.twister",
            "com.examplestudio.saying",
            "com.examplestudio.likeguess",
            "com.examplestudio.star",
            "com.examplestudio.guesstv",
            "com.examplestudio.lightriddle",
            "com.examplestudio.worldspot",
    };

    public static void openMarketPage(Context context, String pkg) {
        SocialEvents.logEvent(context, "recomPkg_" + pkg);
        // setPackage restricts the view intent to the Play Store app. The new-task flag lets a
        // non-activity context start it, and a failure to start is printed, not thrown.
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String distributeRecom(Context c) {
        // A null context returns an empty string without reading config or opening the store.
        if (c == null) return "";

		String config = SocialFacade.getConfigValue("recom_app_list", "");
        List<RecomApp> apps = parseRecomList(c, config);
        String p;
        // An empty list makes chooseAppByRange return null, which triggers the default pick.
        RecomApp best = chooseAppByRange(apps);
        if (best != null) {
            p = best.pkg;
            Log2.log("SocialManager", "find best app:", p);
        } else {
            p = randomDefaultPackage(c);
            Log2.log("SocialManager", "find default app:", p);
        }

        Log2.log("SocialManager", "distribute recom pkg:", p);

        openMarketPage(c, p);

        return p;
    }

    /**
     * Weighted random pick: a seed in [0, total range) selects the first app
     * whose cumulative range is above it, so each app is chosen with the chance weight / total.
     */
    private static RecomApp chooseAppByRange(List<RecomApp> apps) {
        if (apps.isEmpty()) return null;
        // With a total of 0 no range is above the seed, so the first app is returned.
        RecomApp best = apps.get(0);
        RecomApp last = apps.get(apps.size() - 1);
        Random rd = new Random();
        // Seed is 0 to total exclusive (0 for a total of 0); a negative total makes nextInt throw.
        // Example: ranges 3 and 8 give seeds 0 to 2 the first app, 3 to 7 the second.
        int seed = last.range == 0 ? 0 : rd.nextInt(last.range);
        Log2.log("SocialManager", "total range:" + last.range + " seed:" + seed);

        for (RecomApp app : apps) {
            if (app.range > seed) {
                best = app;
                break;
            }
        }
        Log2.log("SocialManager", "select best pkg:" + best.toString());
        return best;
    }

    public static String randomDefaultPackage(Context context) {
        // With no context, the first built-in package is returned without a random draw.
        if (context == null) return PACKAGES[0];

        Random rd = new Random();
        int idx = rd.nextInt(PACKAGES.length);
        String recom = PACKAGES[idx];
        // If the draw lands on this app's own package, one more independent draw is made and its
        // result is used as is.
        if (recom.equals(context.getPackageName())) {
            recom = PACKAGES[rd.nextInt(PACKAGES.length)];
        }
        Log2.log("SocialManager", "recom app from default:" + recom);
        return recom;
    }

    /**
     * input
     * pkg#weight;pkg#weight;pkg#weight
     */
    private static List<RecomApp> parseRecomList(Context context, String config) {
        List<RecomApp> apps = new ArrayList<>();
        // Empty config gives an empty list, which sends distributeRecom to the built-in packages.
        if (TextUtils.isEmpty(config)) return apps;

        String[] entries = config.split(";");
        if (entries.length == 0) return apps;

        int range = 0;
        for (String p : entries) {
            // Every entry needs a '#', or parts[1] throws.
            String[] parts = p.split("#");
            RecomApp app = new RecomApp();
            app.pkg = parts[0];
            app.priority = NullCheckUtils.parseIntOrZero(parts[1]);
            // This app's own package is left out and adds nothing to the running total.
            if (!context.getPackageName().equals(app.pkg)) {
                // Example: "a#3;b#5" gives ranges 3 and 8; if this app is a, it is skipped and b
                // gets range 5.
                range += app.priority;
                app.range = range;
                apps.add(app);
            }
        }
        return apps;
    }
}
