/*
 * Loads a texture with linear filtering from a language-resolved path, as PromptTextures does, for
 * callers without an instance.
 */
package game.core;

import com.badlogic.gdx.graphics.Texture;
import com.belderia.toolkit.utils.LanguageUtils;
import display.util.TextureHelper;

public class TextureLoader {

    public static Texture loadTexture(String file) {
        return TextureHelper.loadLinearTexture(LanguageUtils.localizedPath(GameApp.appContext, file));
    }
}
