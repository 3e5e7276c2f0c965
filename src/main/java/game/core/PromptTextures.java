/*
 * Loads the game's prompt, title and button textures from paths resolved per language by
 * LanguageUtils, with linear filtering. load reads GameApp.appContext for that lookup, so it must
 * run after GameApp's constructor has set it. Until load runs, every field is null.
 */
package game.core;

import com.badlogic.gdx.graphics.Texture;
import com.belderia.toolkit.utils.LanguageUtils;
import display.util.TextureHelper;

public class PromptTextures {


    public Texture iconAd;
    public Texture gameScoreContainer;
    public Texture prompt1;
    public Texture prompt2;
    public Texture prompt3;
    public Texture promptLevelClear;
    public Texture buttonStartGame;
    public Texture buttonLeaderboard;
    public Texture buttonMoreGame;
    public Texture buttonReceive;
    public Texture dialogGameoverContinue;
    public Texture titleHelp;
    public Texture titleCheckin;
    public Texture titleNewUserGift;
    public Texture titleDiscount;
    public Texture iconDiscount;
    public Texture titleProp;
    public Texture titlePause;

    public static PromptTextures create() {
        return new PromptTextures();
    }

    private Texture loadTexture(String file) {
        // The file name is resolved through LanguageUtils.localizedPath with the app context
        // before the texture is loaded with linear filtering.
        return TextureHelper.loadLinearTexture(LanguageUtils.localizedPath(GameApp.appContext, file));
    }

    public void load() {
        // Textures are created at once, so this must run on the thread that owns the GL context,
        // as GameApp.create does.
        iconAd = loadTexture("icon_ad.png");
        gameScoreContainer = loadTexture("game_score_container.png");
        prompt1 = loadTexture("prompt_1.png");
        prompt2 = loadTexture("prompt_2.png");
        prompt3 = loadTexture("prompt_3.png");
        promptLevelClear = loadTexture("prompt_level_clear.png");
        buttonStartGame = loadTexture("button_start_game.png");
        buttonLeaderboard = loadTexture("button_leadboard.png");
        buttonMoreGame = loadTexture("button_more_game.png");
        buttonReceive = loadTexture("button_receive.png");
        dialogGameoverContinue = loadTexture("dialog_gameover_continue.png");
        titleHelp = loadTexture("title_help.png");
        titleCheckin = loadTexture("title_checkin.png");
        titleNewUserGift = loadTexture("title_new_user_gift.png");
        titleDiscount = loadTexture("title_discount.png");
        iconDiscount = loadTexture("icon_discount.png");
        titleProp = loadTexture("title_prop.png");
        titlePause = loadTexture("title_pause.png");
    }
}
