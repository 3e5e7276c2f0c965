/*
 * Draws a static backdrop: the game background stretched to the full design size, then the score
 * container laid across the top edge.
 */
package game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.core.GameApp;

public class BottomBarActor extends Actor {
    private Texture baseTexture;
    private Texture topTexture;

    public BottomBarActor() {
        baseTexture = GameApp.textures.backgroundGame;
        topTexture = GameApp.promptTextures.gameScoreContainer;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(baseTexture, 0, 0, GameApp.designWidth, GameApp.designHeight);
        // Drawn second so it covers the background; its top edge sits flush with the design
        // height, and only its width is stretched.
        batch.draw(topTexture, 0, GameApp.designHeight - topTexture.getHeight(), GameApp.designWidth, topTexture.getHeight());
    }
}
