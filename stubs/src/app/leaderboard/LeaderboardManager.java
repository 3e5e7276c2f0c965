/* Stand-in for the Play Games sign-in and leaderboard service (no registry serves it): scores are
   kept per leaderboard id; sign-in needs a Play Games account on the phone, and there is none here
   unless a test puts one there. */
package app.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import callbacks.LeaderboardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardManager {
    private static final LeaderboardManager INSTANCE = new LeaderboardManager();

    /** The player's display name on the phone's Play Games account; null when there is none. */
    public static String account;

    private final Map<String, List<Integer>> scores = new HashMap<>();
    private Activity activity;
    private LeaderboardListener listener;
    private String leaderboardId;
    private boolean autoSignIn;
    private boolean signedIn;

    public static LeaderboardManager getInstance() {
        return INSTANCE;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    public void initWithListener(Activity activity, LeaderboardListener listener, String leaderboardId) {
        this.activity = activity;
        this.listener = listener;
        this.leaderboardId = leaderboardId;
        signedIn = false;
    }

    /** Signs in without asking the player, when auto sign-in is on. */
    public void retrySilentSignIn() {
        if (autoSignIn) {
            signIn();
        }
    }

    /** Sign-in answers at once here, so no result comes back through the activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void submitScore(int score, String leaderboardId) {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    /** Asks the player to sign in first; shows the scores kept for this app's leaderboard. */
    public void showLeaderboard() {
        activity.runOnUiThread(() -> {
            if (!signedIn) {
                signIn();
            }
            if (signedIn) {
                Toast.makeText(activity, leaderboardId + ": " + scores.getOrDefault(leaderboardId, new ArrayList<>()), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void signIn() {
        if (account == null) {
            listener.onError("SIGN_IN_FAILED");
            return;
        }
        signedIn = true;
        Bundle bundle = new Bundle();
        bundle.putString("displayName", account);
        listener.onSignedIn(bundle);
    }
}
