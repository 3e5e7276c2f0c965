/*
 * Holds the game's shared managers and asset holders in static fields and drives them through the
 * libGDX application lifecycle. The constructor stores the activity and its application context,
 * create builds the managers and loads assets, and the other lifecycle calls go to the screen
 * manager. Static helpers let the rest of the game reach audio and string resources without
 * passing these objects around.
 */
package game.core;

import android.app.Activity;
import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import display.util.DisplayHelper;
import gameplay.Engine;
import gameplay.PlayerData;

public class GameApp extends Gdx implements ApplicationListener {

    /**
     * Read from DisplayHelper once, when this class is first initialized.
     */
    public static final int designWidth = DisplayHelper.screenWidth;
    public static final int designHeight = DisplayHelper.screenHeight;

    public static ScreenManager screenManager;
    public static Textures textures;
    public static PromptTextures promptTextures;
    public static Sounds sounds;
    public static Fonts fonts;
    public static MusicPlayer musicPlayer;
    public static Settings settings;

    public static Context appContext;
    public static Activity activity;

    public static boolean ready;

    public static String getString(int resId) {
        // Called before the constructor has stored a context, this returns a blank result instead
        // of throwing.
        if (appContext == null) {
            return "";
        }
        if (appContext.getResources() == null) {
            return "";
        }
        return appContext.getResources().getString(resId);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static void refreshScreen() {
        if (screenManager != null) {
            screenManager.requestRefresh();
        }
    }

    public static void playMusic(Music music) {
        // Valid only between create and dispose; musicPlayer is null outside that span.
        musicPlayer.playMusic(music);
    }

    public static void playSound(Sound sound) {
        musicPlayer.playSound(sound);
    }

    public GameApp(Activity activity) {
        GameApp.activity = activity;
        GameApp.appContext = activity.getApplicationContext();
    }

    @Override
    public void create() {
        screenManager = ScreenManager.create();
        // musicPlayer must exist before Settings is created, since the Settings constructor
        // switches it on or off from the saved flag.
        musicPlayer = MusicPlayer.create();
        settings = Settings.create();
        textures = Textures.create();
        // Each asset holder is loaded right after it is created; PromptTextures also needs
        // appContext, which the constructor sets.
        textures.load();
        promptTextures = PromptTextures.create();
        promptTextures.load();
        sounds = Sounds.create();
        sounds.load();
        fonts = Fonts.create();
        fonts.load();
        Engine.init();
    }

    @Override
    public void dispose() {
        // The lifecycle methods below check screenManager for null, so they do nothing once it is
        // cleared here.
        screenManager = null;
        musicPlayer.dispose();
        musicPlayer = null;
        settings = null;
        textures = null;
        Engine.release();
        PlayerData.release();
    }

    @Override
    public void pause() {
        if (screenManager != null) {
            screenManager.pauseScreen();
        }
    }

    @Override
    public void render() {
        if (screenManager != null) {
            screenManager.renderFrame();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (screenManager != null) {
            screenManager.resizeScreen(width, height);
        }
    }

    @Override
    public void resume() {
        if (screenManager != null) {
            screenManager.resumeScreen();
        }
    }

}
