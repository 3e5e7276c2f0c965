/*
 * Draws the menu backdrop stretched to the design size, then a horizontally centred logo on top,
 * using textures taken from GameApp at construction.
 */
package app.ui.menu;

import game.core.GameApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BannerActor extends Actor {

    private Texture backgroundTexture;
    private Texture overlayTexture;

    public BannerActor(){
        backgroundTexture = GameApp.textures.backgroundMain;
        overlayTexture = GameApp.textures.logo;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(backgroundTexture, 0f, 0f, GameApp.designWidth, GameApp.designHeight);

        // Dividing by 1.4 shrinks the logo, so a 700x280 texture is drawn at 500x200, and with a
        // design width of 780 its left edge is at (780 - 500) / 2 = 140.
        float scale = 1.4f;
        float scaledWidth = overlayTexture.getWidth() / scale;
        float scaledHeight = overlayTexture.getHeight() / scale;
        batch.draw(
                overlayTexture,
                (GameApp.designWidth - scaledWidth) / 2f,
                550f,
                scaledWidth,
                scaledHeight
        );
    }
}
