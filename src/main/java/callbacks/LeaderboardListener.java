package callbacks;

import android.os.Bundle;

/** Outcome of a leaderboard sign-in. */
public interface LeaderboardListener {
    void onSignedIn(Bundle bundle);

    void onError(String message);
}
