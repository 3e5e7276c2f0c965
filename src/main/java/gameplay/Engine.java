/*
 * Sets up the menu screen and returns to it. init builds the single instance, whose stage holds a
 * banner and the menu group, and makes it the current screen. exitToMenu shows that same instance
 * again, so init must have run first. Showing the screen starts the background music. The help and
 * reward dialogs are made once per instance, while each checkinDialog call builds a new dialog.
 */
package gameplay;

import app.ui.CheckInDialog;
import app.ui.GoldRewardDialog;
import app.ui.HelpDialog;
import app.ui.menu.BannerActor;
import app.ui.menu.MenuGroup;
import game.core.GameApp;

/**
 * The menu screen, and the way back to it.
 */
public class Engine extends Screen {

    private static Engine engine;

    private HelpDialog helpDialog = new HelpDialog();
    private GoldRewardDialog rewardDialog = new GoldRewardDialog();

    private Engine() {
        stage.addActor(new BannerActor());
        stage.addActor(new MenuGroup(this));
    }

    public static void init() {
        engine = new Engine();
        GameApp.screenManager.setScreen(engine);
    }

    public static void exitToMenu() {
        GameApp.screenManager.setScreen(engine);
    }

    public static void release() {
        engine = null;
    }

    @Override
    public void show() {
        GameApp.playMusic(GameApp.sounds.backgroundMusic);
    }

    public CheckInDialog checkinDialog() {
        return new CheckInDialog();
    }

    public HelpDialog infoDialog() {
        return helpDialog;
    }

    public GoldRewardDialog rewardDialog() {
        return rewardDialog;
    }
}
