package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.ads.SettingsFlags;
import app.leaderboard.LeaderboardManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /**
     * Logged event names land in this shared list, so each check clears it before the action it
     * inspects.
     */
    private final List<String> events = FirebaseAnalytics.getInstance(null).events;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpublish() {
        FirebaseRemoteConfig.published.clear();
        LeaderboardManager.getInstance().setAutoSignIn(false); // set by the second start
    }

    /** Taps the menu's recommend button and answers the store page it opened. */
    private String recommend(Phone phone) {
        events.clear();
        // The recommend button's place in design coordinates; if the menu layout moves that
        // button, this helper taps the wrong spot.
        phone.tap(240, 230);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(events.contains("CLICK_RECOM"));
        return intent.getDataString();
    }

    @Test
    public void recommendsByWeightFromRemoteListSkippingThisAppElseDefault() {
        // Only the app of weight 1 has a share: zero weights before and after it are never picked.
        FirebaseRemoteConfig.published.put("recom_app_list", "com.torveren.crushfruit#5;com.other.none#0;com.other.game#1;com.other.zero#0");
        FirebaseRemoteConfig.published.put("pause_ad", "1");
        FirebaseRemoteConfig.published.put("auto_login", "0");
        events.clear();
        Phone phone = Phone.start();
        assertFalse(events.contains("onAdShowedFullScreenContent")); // ads paused: no interstitial
        assertTrue(SettingsFlags.isAdPaused());
        assertFalse(SettingsFlags.isAutoLogin());
        // Eight taps all give the same page, since the first entry, though weighted 5, names this
        // app and is skipped.
        for (int i = 0; i < 8; i++) {
            assertEquals("market://details?id=com.other.game", recommend(phone));
        }
        assertTrue(events.contains("recomPkg_com.other.game"));
        FirebaseRemoteConfig.published.put("recom_app_list", "com.other.none#0;com.other.zero#0");
        // Refetching makes the running app read the new list without a restart.
        SocialFacade.fetchRemoteConfig(phone.activity());
        assertEquals("market://details?id=com.other.none", recommend(phone)); // a total of 0 still picks

        FirebaseRemoteConfig.published.clear();
        phone.finish();
        events.clear();
        phone = Phone.start();
        // With nothing published the defaults apply: ads are not paused, so an interstitial shows
        // at start, auto login is on, and the recommended app comes from the built-in list, whose
        // packages share this prefix.
        assertTrue(events.contains("onAdShowedFullScreenContent"));
        assertFalse(SettingsFlags.isAdPaused());
        assertTrue(SettingsFlags.isAutoLogin());
        assertTrue(recommend(phone).startsWith("market://details?id=com.examplestudio."));
    }
}
