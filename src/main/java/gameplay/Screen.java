package gameplay;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import game.core.GameApp;

/**
 * A screen shown by ScreenManager: one stage drawn in design coordinates.
 */
public abstract class Screen {

    protected Stage stage = new Stage(new StretchViewport(GameApp.designWidth, GameApp.designHeight));

    public Stage getStage() {
        return stage;
    }

    public void show() {
    }

    public void hide() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void render(float delta) {
    }

    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Called once per frame after GameApp.refreshScreen (Back key, pause button).
     */
    public void onRefresh() {
    }
}
