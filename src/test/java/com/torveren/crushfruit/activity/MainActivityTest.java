/*
 * Launches the main activity under Robolectric and checks its start-up side effects. These are the
 * analytics event order, the stored ad id, the banner flag and the launch count. The tests also
 * cover the interstitial callback sequence, leaderboard sign-in, and diamonds and props surviving
 * a relaunch. Every launch goes through a helper that finishes any previous Phone and turns auto
 * sign-in off. Events are cleared before each test and the static leaderboard account is reset
 * after it, since both outlive a single test.
 */
package com.torveren.crushfruit.activity;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adsdk.AppConfigFlags;
import android.content.Context;
import app.ads.LaunchStats;
import app.callback.Callback;
import app.leaderboard.LeaderboardManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selnonia.gameadmob.AdmobManager;
import com.selnonia.gameadmob.InterstitialAdManager;
import game.core.GameApp;
import game.core.Settings;
import gameplay.PlayerData;
import gameplay.Taps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import phone.Phone;
import storage.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One shared list of recorded event names, not a per-test list, hence the clearing before each
     * test.
     */
    private final List<String> events = FirebaseAnalytics.getInstance(null).events;
    private final Context app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void clearEvents() {
        events.clear();
    }

    @After
    public void noAccount() {
        // The account and the auto sign-in flag live in static state, so a test that signs in
        // would otherwise leave the next test signed in.
        LeaderboardManager.account = null;
        LeaderboardManager.getInstance().setAutoSignIn(false);
    }

    /** Each launch is a new process to the leaderboard service, so auto sign-in starts off. */
    private void launch() {
        if (phone != null) {
            phone.finish();
        }
        LeaderboardManager.getInstance().setAutoSignIn(false);
        phone = Phone.start();
    }

    @Test
    public void startInitialisesGameAnalyticsAdsAndConfig() {
        launch();
        assertNotNull(GameApp.screenManager);
        // The remote config event's name depends on whether values changed, so it is removed by
        // prefix before the remaining first five are compared in order.
        assertTrue(events.remove(1).startsWith("remote_config_")); // fetched; updated or not
        assertEquals(Arrays.asList("EVENT_APP_INIT", "onCpAdCall",
                "onAdShowedFullScreenContent", "onAdImpression", "onAdDismissedFullScreenContent"), events.subList(0, 5));
        // Start-up is expected to have stored the interstitial ad unit id in preferences under
        // admobCpId.
        assertEquals("ca-app-pub-0000000000000000/0000000000", Prefs.getString(app, "admobCpId", ""));
        assertTrue(AppConfigFlags.bannerVisible);
        // Exactly one launch has been counted so far in this test.
        assertEquals(1, LaunchStats.getLaunchCount(app));

        // An interstitial asked for with a callback: shown, then closed with the used ad dropped.
        List<String> outcomes = new ArrayList<>();
        // A one-element array so the anonymous callback can hand the ad's content callback back to
        // the test.
        FullScreenContentCallback[] shown = new FullScreenContentCallback[1];
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        AdmobManager.getInstance().loadCpAd(phone.activity(), new Callback() {
            @Override
            public void onSuccess() {
                outcomes.add("shown");
                // Reads the ad's content callback by reflection while the manager still holds the
                // ad; by onClose the reference is expected to be gone.
                shown[0] = (FullScreenContentCallback) Taps.get(Taps.get(ads, "interstitialAd"), "callback");
            }
            @Override
            public void onFailure() {
                outcomes.add("load failed");
            }
            @Override
            public void onClose() {
                // The outcome text tells whether the manager had already cleared its interstitial
                // reference when close was reported.
                outcomes.add(Taps.get(ads, "interstitialAd") == null ? "closed" : "closed, used ad kept");
            }
            @Override
            public void onError() {
                outcomes.add("show failed");
            }
        }, false);
        // Load, show and dismiss all complete within loadCpAd, so both outcomes are recorded by
        // the time it returns.
        assertEquals(Arrays.asList("shown", "closed"), outcomes);
        shown[0].onAdClicked(); // a click is no outcome
        // A show failure reported even after close still reaches onError, adding a third outcome.
        shown[0].onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
        assertEquals(Arrays.asList("shown", "closed", "show failed"), outcomes);
    }

    @Test
    public void signInErrorIsRecordedAsCancelAndStopsAutoSignIn() {
        launch();
        assertFalse(events.contains("SIGN_IN_FAILED"));
        // With no account, the sign-in fails, and the test then expects both the click and the
        // failure events and a recorded leaderboard cancel.
        phone.tap(240, 330); // leaderboard button: sign-in asked first, no account here
        assertTrue(events.containsAll(Arrays.asList("CLICK_LEADBOARD", "SIGN_IN_FAILED")));
        assertTrue(LaunchStats.isLeaderboardCancelled(app));
        launch();
        // Still 1: the relaunch did not try to sign in again, because the cancel stopped auto
        // sign-in.
        assertEquals(1, frequency(events, "SIGN_IN_FAILED"));
    }

    @Test
    public void secondLaunchSignsInAutomaticallyAndWelcomes() {
        LeaderboardManager.account = "Ann";
        launch();
        // The first launch with an account shows no toast; only the second, signing in
        // automatically, greets the account by name.
        assertNull(ShadowToast.getTextOfLatestToast());
        launch();
        assertEquals("Ann 欢迎回来!", ShadowToast.getTextOfLatestToast());
        assertFalse(LaunchStats.isLeaderboardCancelled(app));

        // A game lost at level 1 submits its score; the menu's leaderboard button shows it.
        Taps.menu(phone, 0);
        // Ends the round at level 1 with no score, which loses the game; the banner flag is off
        // afterwards.
        PlayerData.level.finishRound();
        assertFalse(AppConfigFlags.bannerVisible);
        // Child 0 of the game over panel closes it, returning to the menu.
        Taps.tap(phone, Taps.child(PlayerData.gameOverPanel, 0));
        phone.tap(240, 330);
        String shown = ShadowToast.getTextOfLatestToast(); // earlier tests' scores may come first
        // The pattern accepts any list whose last entry is 0, whatever entries come before it.
        assertTrue(shown, shown.matches("high_scores: \\[(.*, )?0]"));
    }

    @Test
    public void countsAndDiamondsSurviveRestart() {
        launch();
        assertEquals(20, GameApp.settings.getDiamondAmount());
        Settings.awardGold(15);
        Settings.awardBrush(2);
        launch();
        // 20 diamonds at start plus the 15 awarded give 35; the brushes and the launch count of 2
        // must also survive the relaunch.
        assertEquals(35, GameApp.settings.getDiamondAmount());
        assertEquals(2, Settings.getBrush());
        assertEquals(2, LaunchStats.getLaunchCount(app));
    }
}
