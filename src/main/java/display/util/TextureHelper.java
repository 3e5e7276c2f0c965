/*
 * Builds libGDX textures that use linear filtering for both minification and magnification;
 * loadLinearTexture reads the file from internal assets.
 */
package display.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureHelper {

    public static Texture applyLinearFilter(Texture tex) {
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return tex;
    }

    public static Texture loadLinearTexture(String localFile) {
        return applyLinearFilter(new Texture(Gdx.files.internal(localFile)));
    }

}
