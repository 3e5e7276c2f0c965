/*
 * Hosts the libGDX game and its services: onCreate prepares the display, starts GameApp with the
 * wake lock on and motion sensors and immersive mode off, then logs app start, fetches remote
 * config, shows ads and sets up leaderboard sign-in. Activity results go to the leaderboard
 * manager, back presses refresh the game screen, and pausing pauses the current screen.
 */
package com.torveren.crushfruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ads.AdManager;
import app.ads.ClickTracker;
import app.ads.LaunchStats;
import app.ads.SettingsFlags;
import app.leaderboard.LeaderboardManager;

import callbacks.LeaderboardListener;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.torveren.crushfruit.R;

import display.util.DisplayHelper;

import game.core.GameApp;
import game.core.ScreenManager;

import logging.Log2;

import social.SocialEvents;
import social.SocialFacade;

import ui.ToastHelper;

public class MainActivity extends AndroidApplication {

    /**
     * Set in onCreate before initSdks runs; setupLeaderboard and the listener callbacks rely on it
     * being non-null.
     */
    private Activity activity;

    private void initSdks() {

        SocialEvents.logAppInit(this);
        SocialFacade.fetchRemoteConfig(this);

        //init ad
        AdManager.showInterstitial(this);
        AdManager.setBannerVisible(GameApp.activity, true);

        // setup leaderboard
        setupLeaderboard();
    }

    private void setupLeaderboard() {

        // The count is incremented before it is read, so the current launch is included; with a
        // count starting at zero, the first launch reads 1 and fails the >= 2 test below.
        LaunchStats.incrementLaunchCount(activity);
        int launchCount = LaunchStats.getLaunchCount(activity);

        if (launchCount >= 2 && SettingsFlags.isAutoLogin()) {
            if (!LaunchStats.isLeaderboardCancelled(activity)) {
                LeaderboardManager.getInstance().setAutoSignIn(true);
                Log2.log("LeadBoardManager", "autoLogin");
            } else {
                Log2.log("LeadBoardManager", "autoLogin canceled by user,stop autoLogin");
            }
        }

        String leaderboardId = activity.getResources().getString(R.string.leaderboard);
        LeaderboardManager.getInstance().initWithListener(this, new LeaderboardListener() {
            @Override
            public void onSignedIn(Bundle bundle) {
                if (bundle == null) return;
                String name = bundle.getString("displayName");
                ToastHelper.show(activity, name + " 欢迎回来!");
            }

            @Override
            public void onError(String message) {
                if (Log2.isDebug()) {
                    ToastHelper.show(activity, message);
                }
                // Any sign-in error sets the cancelled flag, which the check above reads on later
                // launches to skip auto sign-in.
                LaunchStats.setLeaderboardCancelled(activity, true);
                ClickTracker.trackClick(activity, message);
            }
        }, leaderboardId);
        LeaderboardManager.getInstance().retrySilentSignIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LeaderboardManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back button never finishes the activity; it only refreshes
        // the game screen.
        GameApp.refreshScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DisplayHelper.initDisplay(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = false;
        config.useWakelock = true;
        initialize(new GameApp(this), config);

        // init other sdks
        initSdks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenManager screenManager = GameApp.screenManager;
        // screenManager is a static that may still be null if the game has not created it yet, and
        // the check avoids a NullPointerException on an early pause.
        if (screenManager != null) {
            screenManager.pauseScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
