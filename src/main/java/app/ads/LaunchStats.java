/*
 * Reads and writes two persisted values in Prefs: a launch counter under LAUNCH_TIME and a
 * leaderboard-cancelled flag under LEADBOARD_CANCEL.
 */
package app.ads;

import android.content.Context;
import storage.Prefs;

/**
 * Launch-related stats.
 */
public class LaunchStats {

    public static int getLaunchCount(Context ctx) {
        return Prefs.getInt(ctx, "LAUNCH_TIME", 0);
    }

    public static void incrementLaunchCount(Context ctx) {
        // Starts from 0 when nothing is stored, so the first call stores 1.
        Prefs.putInt(ctx, "LAUNCH_TIME", getLaunchCount(ctx) + 1, true);
    }

    public static boolean isLeaderboardCancelled(Context ctx) {
        return Prefs.getBoolean(ctx, "LEADBOARD_CANCEL", false);
    }

    public static void setLeaderboardCancelled(Context ctx, boolean cancelled) {
        Prefs.putBoolean(ctx, "LEADBOARD_CANCEL", cancelled, true);
    }
}
