/*
 * Loads the game's shared textures, such as backgrounds, star tiles, buttons, props and dialog
 * parts, from fixed asset paths with linear filtering. Unlike PromptTextures, the paths do not go
 * through the language lookup, so these images are the same for every locale. create gives an
 * empty holder and every field stays null until load runs. load must run on the GL thread, as
 * GameApp.create does before loading the prompt textures, sounds and fonts.
 */
package game.core;

import com.badlogic.gdx.graphics.Texture;
import display.util.TextureHelper;

public class Textures {

    public Texture backgroundMain;
    public Texture backgroundGame;
    public Texture logo;
    /**
     * Each of the five star colors has a plain texture and a heart variant, loaded from matching
     * file names.
     */
    public Texture starBlue;
    public Texture starBlueHeart;
    public Texture starGreen;
    public Texture starGreenHeart;
    public Texture starPurple;
    public Texture starPurpleHeart;
    public Texture starRed;
    public Texture starRedHeart;
    public Texture starYellow;
    public Texture starYellowHeart;

    /**
     * Two textures for the sound button, one for each state of the toggle.
     */
    public Texture btnSoundOn;
    public Texture btnSoundOff;
    public Texture btnHelp;

    /**
     * The diamond with its backing, the add sign, and the bomb, paint and rainbow props together
     * with the paint prop's extra parts.
     */
    public Texture propDiamond;
    public Texture propDiamondBg;
    public Texture propAdd;
    public Texture propBomb;
    public Texture propPaint;
    public Texture propRainbow;
    public Texture propPaintBg;
    public Texture propPaintArrow;
    public Texture propPaintBack;

    public Texture iconPresent;

    /**
     * Pieces used to build dialogs: close button, shadow, title bar and backgrounds.
     */
    public Texture dialogClose;
    public Texture dialogShadow;
    public Texture dialogTitleBg;
    public Texture dialogOverTitle;
    public Texture dialogShopItem;
    public Texture dialogShopMoney;
    public Texture dialogBgMission;
    public Texture dialogBgPrompt;

    public Texture btnPause;
    public Texture btnBack;
    public Texture btnPlay;
    public Texture btnReload;
    public Texture btnMenu;
    public Texture btnShop;
    public Texture buttonGreenBg;
    public Texture buttonGreyBg;
    public Texture iconReddot;

    private Textures() {
    }

    public static Textures create() {
        return new Textures();
    }

    public void load() {
        // Each call creates a texture at once, so all images are in memory before any screen is
        // shown.
        backgroundMain = TextureHelper.loadLinearTexture("language/common/bg_main.jpg");
        backgroundGame = TextureHelper.loadLinearTexture("language/common/bg_game.png");
        // The logo sits one folder up, outside language/common.
        logo = TextureHelper.loadLinearTexture("language/logo.png");
        starBlue = TextureHelper.loadLinearTexture("language/common/star_blue.png");
        starBlueHeart = TextureHelper.loadLinearTexture("language/common/star_blue_heart.png");
        starGreen = TextureHelper.loadLinearTexture("language/common/star_green.png");
        starGreenHeart = TextureHelper.loadLinearTexture("language/common/star_green_heart.png");
        starPurple = TextureHelper.loadLinearTexture("language/common/star_purple.png");
        starPurpleHeart = TextureHelper.loadLinearTexture("language/common/star_purple_heart.png");
        starRed = TextureHelper.loadLinearTexture("language/common/star_red.png");
        starRedHeart = TextureHelper.loadLinearTexture("language/common/star_red_heart.png");
        starYellow = TextureHelper.loadLinearTexture("language/common/star_yellow.png");
        starYellowHeart = TextureHelper.loadLinearTexture("language/common/star_yellow_heart.png");
        btnSoundOn = TextureHelper.loadLinearTexture("language/common/btn_sound_on.png");
        btnSoundOff = TextureHelper.loadLinearTexture("language/common/btn_sound_off.png");
        btnHelp = TextureHelper.loadLinearTexture("language/common/btn_help.png");
        iconPresent = TextureHelper.loadLinearTexture("language/common/icon_present.png");
        propDiamond = TextureHelper.loadLinearTexture("language/common/prop_diamond.png");
        propDiamondBg = TextureHelper.loadLinearTexture("language/common/prop_diamond_bg.png");
        propAdd = TextureHelper.loadLinearTexture("language/common/prop_add.png");
        // Loaded out of declaration order; each field is set once, so the order of these calls
        // does not change the result.
        btnPause = TextureHelper.loadLinearTexture("language/common/btn_pause.png");
        propBomb = TextureHelper.loadLinearTexture("language/common/prop_bomb.png");
        propPaint = TextureHelper.loadLinearTexture("language/common/prop_paint.png");
        propRainbow = TextureHelper.loadLinearTexture("language/common/prop_rainbow.png");
        propPaintBg = TextureHelper.loadLinearTexture("language/common/prop_paint_bg.png");
        propPaintArrow = TextureHelper.loadLinearTexture("language/common/prop_paint_arrow.png");
        propPaintBack = TextureHelper.loadLinearTexture("language/common/prop_paint_back.png");
        dialogClose = TextureHelper.loadLinearTexture("language/common/dialog_close.png");
        dialogShadow = TextureHelper.loadLinearTexture("language/common/dialog_shadow.png");
        dialogTitleBg = TextureHelper.loadLinearTexture("language/common/dialog_title_bg.png");
        dialogOverTitle = TextureHelper.loadLinearTexture("language/common/dialog_over_title.png");
        dialogShopItem = TextureHelper.loadLinearTexture("language/common/dialog_shop_item.png");
        dialogShopMoney = TextureHelper.loadLinearTexture("language/common/dialog_shop_money.png");
        // Loaded once here for the dialogs and the HUD, which are built anew for each game or
        // opening.
        dialogBgMission = TextureHelper.loadLinearTexture("language/common/dialog_bg_mission.png");
        dialogBgPrompt = TextureHelper.loadLinearTexture("language/common/dialog_bg_prompt.png");
        // The remaining buttons and markers are the last fields set; anything reading them before
        // load finishes gets null.
        btnBack = TextureHelper.loadLinearTexture("language/common/btn_back.png");
        btnPlay = TextureHelper.loadLinearTexture("language/common/btn_play.png");
        btnReload = TextureHelper.loadLinearTexture("language/common/btn_reload.png");
        btnMenu = TextureHelper.loadLinearTexture("language/common/btn_menu.png");
        btnShop = TextureHelper.loadLinearTexture("language/common/btn_shop.png");
        buttonGreenBg = TextureHelper.loadLinearTexture("language/common/button_green_bg.png");
        buttonGreyBg = TextureHelper.loadLinearTexture("language/common/button_grey_bg.png");
        iconReddot = TextureHelper.loadLinearTexture("language/common/icon_reddot.png");
    }
}
