/*
 * Keeps the one active screen and runs the per-frame loop for it: clearing the buffer, advancing
 * and drawing the screen's stage, then letting the screen render. Switching screens hides the old
 * one, shows the new one and hands input to its stage. A refresh request set from elsewhere is
 * delivered once, at the end of the next frame.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import gameplay.Screen;

public class ScreenManager {

    private Screen currentScreen;
    private boolean paused;
    private boolean needsRefresh;

    private ScreenManager() {
    }

    public static ScreenManager create() {
        return new ScreenManager();
    }

    public void requestRefresh() {
        needsRefresh = true;
    }

    public void pauseScreen() {
        if (GameApp.isNotNull(currentScreen)) {
            currentScreen.pause();
        }
    }

    public void renderFrame() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        // Clears to fully transparent black before anything draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (GameApp.isNotNull(currentScreen)) {
            // While paused the stage is still drawn, but its actors do not advance.
            if (!paused) {
                currentScreen.getStage().act(Gdx.graphics.getDeltaTime());
            }
            currentScreen.getStage().draw();
            // Runs after the stage draw, so what render draws appears on top of the stage.
            currentScreen.render(Gdx.graphics.getDeltaTime());
        }
        if (needsRefresh) {
            if (GameApp.isNotNull(currentScreen)) {
                currentScreen.onRefresh();
            }
            // The flag is cleared even without a screen, so a request made while no screen is set
            // is dropped.
            needsRefresh = false;
        }
    }

    public void resizeScreen(int width, int height) {
        if (GameApp.isNotNull(currentScreen)) {
            currentScreen.resize(width, height);
        }
    }

    public void resumeScreen() {
        if (GameApp.isNotNull(currentScreen)) {
            currentScreen.resume();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setScreen(Screen screen) {
        if (GameApp.isNotNull(currentScreen)) {
            currentScreen.hide();
            // Input is cleared first so the hidden screen's stage stops getting events; with a
            // null new screen it stays cleared.
            Gdx.input.setInputProcessor(null);
        }
        currentScreen = screen;
        if (GameApp.isNotNull(currentScreen)) {
            // Each new screen starts unpaused and is sized to the current window before input
            // reaches it.
            paused = false;
            currentScreen.show();
            currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Gdx.input.setInputProcessor(currentScreen.getStage());
        }
    }
}
