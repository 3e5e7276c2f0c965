/*
 * Wraps one SharedPreferences file, named after the package with a _preferences suffix and opened
 * private, behind static typed getters and setters. Each call looks the file up again from the
 * given Context. Every boolean and int write goes through save, which commits synchronously when
 * asked and otherwise applies in the background; putString always applies.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the app's default SharedPreferences file. A trailing true makes a write
 * commit at once instead of applying in the background.
 */
public class Prefs {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        // commit writes to disk before returning, while apply queues the write. Both update the
        // in-memory values at once, so a following get sees the new value either way.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        putBoolean(ctx, key, value, false);
    }

    public static void putBoolean(Context ctx, String key, boolean value, boolean commit) {
        save(prefs(ctx).edit().putBoolean(key, value), commit);
    }

    public static int getInt(Context ctx, String key, int def) {
        return prefs(ctx).getInt(key, def);
    }

    public static void putInt(Context ctx, String key, int value) {
        putInt(ctx, key, value, false);
    }

    public static void putInt(Context ctx, String key, int value, boolean commit) {
        save(prefs(ctx).edit().putInt(key, value), commit);
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static void putString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
