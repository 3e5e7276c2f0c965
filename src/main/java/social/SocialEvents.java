/*
 * Logs fixed app events (init, game start, game end) and arbitrary keys, each sent as a Firebase
 * analytics event of the same name.
 */
package social;

import android.content.Context;

import firebase.FirebaseFacade;

public class SocialEvents {


    private static final String EVENT_APP_INIT = "EVENT_APP_INIT";
    private static final String EVENT_GAME_START = "EVENT_GAME_START";
    private static final String EVENT_GAME_END = "EVENT_GAME_END";

    public static void logAppInit(Context c) {
        logEvent(c, EVENT_APP_INIT);
    }

    /**
     * Every helper here goes through this method, so the key becomes the event name unchanged.
     */
    public static void logEvent(Context c, String key) {
        FirebaseFacade.logEvent(c, key);
    }

    public static void logGameEnd(Context context) {
        logEvent(context, EVENT_GAME_END);
    }

    public static void logGameStart(Context context) {
        logEvent(context, EVENT_GAME_START);
    }
}
