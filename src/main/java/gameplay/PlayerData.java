package gameplay;

import app.ui.ContinueDialog;
import app.ui.PauseDialog;
import app.ui.PresentGiftDialog;
import app.ui.PropShopDialog;
import game.Board;
import game.BottomBarActor;
import game.GameHud;
import game.GameStage;
import game.core.GameApp;

/**
 * The game screen; its parts are kept in static fields, where the game code reaches them.
 */
public class PlayerData extends Screen {

    public static final int newGameMode = 0;

    public static PlayerData screen;
    public static Board board;
    public static GameStage level;
    public static GameHud gameHud;
    public static ContinueDialog gameOverPanel;
    public static PresentGiftDialog noCoinsDialog;
    public static PropShopDialog shopDialog;

    private PauseDialog pauseDialog = new PauseDialog();

    private PlayerData() {
        level = new GameStage();
        board = new Board();
        gameHud = new GameHud();
        gameOverPanel = new ContinueDialog();
        noCoinsDialog = new PresentGiftDialog();
        shopDialog = new PropShopDialog();
        stage.addActor(new BottomBarActor());
        stage.addActor(level);
        stage.addActor(board);
        stage.addActor(gameHud);
    }

    /**
     * Menu's Play: a fresh game screen (so the HUD reads the stored counts), then the saved game
     * when one is alive, else a new one.
     */
    public static void setMode(int mode) {
        if (screen != null) {
            screen.stage.dispose();
            board.dispose();
        }
        screen = new PlayerData();
        GameApp.screenManager.setScreen(screen);
        if (GameApp.settings.isStarGridAlive()) {
            level.loadProgress();
            board.loadBoard();
        } else {
            restart(mode);
        }
    }

    /**
     * Starts a new game: finishRound moves from level 0 to level 1 and fills the board.
     */
    public static void restart(int mode) {
        level.reset();
        board.reset();
        gameHud.reset();
        level.finishRound();
    }

    public static void release() {
        screen = null;
        board = null;
        level = null;
        gameHud = null;
        gameOverPanel = null;
        noCoinsDialog = null;
        shopDialog = null;
    }

    private void save() {
        board.saveBoard();
        level.saveProgress();
    }

    @Override
    public void pause() {
        save();
    }

    @Override
    public void hide() {
        save();
    }

    @Override
    public void onRefresh() {
        if (pauseDialog.getParent() == null) {
            stage.addActor(pauseDialog);
        } else {
            pauseDialog.remove();
        }
    }
}
