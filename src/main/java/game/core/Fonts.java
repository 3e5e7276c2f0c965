/*
 * Loads two bitmap fonts from the same font files with linear texture filtering, tinting the
 * second black so text can be drawn in either color; both fields stay null until load runs.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import display.util.TextureHelper;

public class Fonts {

    public BitmapFont font;
    public BitmapFont blackFont;

    public static Fonts create() {
        return new Fonts();
    }

    public void load() {
        font = new BitmapFont(Gdx.files.internal("font/white_font.fnt"), Gdx.files.internal("font/white_font.png"), false);
        blackFont = new BitmapFont(Gdx.files.internal("font/white_font.fnt"), Gdx.files.internal("font/white_font.png"), false);
        TextureHelper.applyLinearFilter(font.getRegion().getTexture());
        TextureHelper.applyLinearFilter(blackFont.getRegion().getTexture());
        blackFont.setColor(Color.BLACK);
    }
}
