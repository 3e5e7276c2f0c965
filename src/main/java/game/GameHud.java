/*
 * Builds the in-game heads-up display: bomb, color and rotate prop buttons, pause, add-diamond and
 * shop buttons, red count badges and a diamond total drawn each frame. One shared click listener
 * sends each tap, by the button it is attached to, to the matching handler. A prop handler checks
 * the board, the diamond balance and the prop count before entering a prop mode and showing an
 * intro bubble. The mode is kept in a field that getMode exposes and that clearMode or reset
 * clears. The diamond total is cached in coins but reread from settings before each change and
 * written back after it.
 */
package game;

import game.core.GameApp;
import game.core.Settings;
import game.core.Textures;
import gameplay.PlayerData;

import app.ads.ClickTracker;
import logging.Log2;
import app.metrics.ScreenMetrics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torveren.crushfruit.R;

public class GameHud extends Group {
    private BitmapFont font;
    private ClickListener clickListener;
    /**
     * Cached copy of the stored diamond amount; drawn each frame and refreshed from settings by
     * reset, addCoins and spendCoins.
     */
    private long coins = 0;

    private Texture barTexture;
    private Button bombButton;
    private Button colorButton;
    private Button rotateButton;
    private Button shopButton;
    private Button pauseButton;
    private Button diamondButton;
    private Button addDiamondButton;
    private Texture bombTexture;
    private Texture colorTexture;
    private Texture rotateTexture;
    private Texture pauseTexture;
    private Texture diamondTexture;
    private Texture addDiamondTexture;
    private Texture redDotTexture;
    private IntroBubble introBubble = new IntroBubble();
    private Texture shopTexture;
    /**
     * Badge anchor, recomputed on every draw call.
     */
    int counterX = 0;
    int counterY = 0;

    /**
     * 0 means no prop mode; useBomb sets 1, while useColor and useRotate both set 2.
     */
    private int mode;
    /**
     * Read from Settings at construction; nothing in this class changes these counts afterwards.
     */
    public int bombCount;
    public int colorCount;
    public int rotateCount;

    public GameHud() {
        Log2.log("GameProp", "height:" + GameApp.designHeight);
        // Places the HUD origin just below the top inset; children and the intro bubble are
        // positioned relative to it.
        setBounds(0, ScreenMetrics.topInset, 480, 320);
        coins = GameApp.settings.getDiamondAmount();
        bombCount = Settings.getBomb();
        colorCount = Settings.getBrush();
        rotateCount = Settings.getRotate();
        loadTextures();
        // The listener must exist before the buttons are made, since each button registers it and
        // adding a null listener would throw.
        createListener();
        createButtons();
    }

    private void useBomb() {
        // Prop taps are ignored whenever the board is not ready.
        if (PlayerData.board.isReady() == false) return;
        // A second tap on the bomb button cancels bomb mode
        if (mode == 1) {
            mode = 0;
            hideIntro();
            return;
        }
        // At least 10 diamonds are needed to enter bomb mode, but none are spent here; below that
        // the no-coins dialog opens instead.
        if (coins < 10) {
            getParent().addActor(PlayerData.noCoinsDialog);
            return;
        }
        // With enough diamonds but no bombs left, the shop opens: for example 50 diamonds and
        // bombCount 0 lead to the shop dialog.
        if (bombCount <= 0) {
            getParent().addActor(PlayerData.shopDialog);
            return;
        }
        // Entering the mode only shows the intro bubble; the bomb count is not decreased here.
        mode = 1;
        String text = GameApp.getString(R.string.bomb_intro);
        introBubble.setText(text);
        introBubble.setX(75);
        PlayerData.level.hideCrashLabel();
        addActor(introBubble);
        ClickTracker.trackClickBomb(GameApp.appContext);
    }

    /**
     * Same checks as useBomb, in the same order, but for mode 2 and the color count.
     */
    private void useColor() {
        if (PlayerData.board.isReady() == false) return;
        // A second tap on the color button cancels color mode
        if (mode == 2) {
            mode = 0;
            hideIntro();
            return;
        }
        if (coins < 10) {
            getParent().addActor(PlayerData.noCoinsDialog);
            return;
        }
        if (colorCount <= 0) {
            getParent().addActor(PlayerData.shopDialog);
            return;
        }
        mode = 2;
        String text = GameApp.getString(R.string.color_intro);
        introBubble.setText(text);
        introBubble.setX(75);
        PlayerData.level.hideCrashLabel();
        addActor(introBubble);
        ClickTracker.trackClickPaint(GameApp.appContext);
    }

    /**
     * There is no mode check, so a repeat tap does not cancel; each ready tap that passes the coin
     * and count checks refreshes the board at once.
     */
    private void useRotate() {
        if (PlayerData.board.isReady() == false) return;
        if (coins < 10) {
            getParent().addActor(PlayerData.noCoinsDialog);
            return;
        }
        if (rotateCount <= 0) {
            getParent().addActor(PlayerData.shopDialog);
            return;
        }
        mode = 2;
        String text = GameApp.getString(R.string.rotate_intro);
        introBubble.setText(text);
        introBubble.setX(75);
        PlayerData.level.hideCrashLabel();
        addActor(introBubble);
        PlayerData.board.refreshBoard();
        ClickTracker.trackClickRefresh(GameApp.appContext);
    }

    private void createButtons() {
        TextureRegion region;
        TextureRegionDrawable drawable;

        // Each button uses one drawable for both up and down states, so it shows no pressed look;
        // prop buttons sit 60 units apart from x 30, at y -20 below the HUD origin.
        region = new TextureRegion(bombTexture);
        drawable = new TextureRegionDrawable(region);
        bombButton = new Button(drawable, drawable);
        bombButton.addListener(clickListener);
        bombButton.setBounds(30, -20, 48, 48);
        addActor(bombButton);

        region = new TextureRegion(colorTexture);
        drawable = new TextureRegionDrawable(region);
        colorButton = new Button(drawable, drawable);
        colorButton.addListener(clickListener);
        colorButton.setBounds(90, -20, 48, 48);
        addActor(colorButton);

        region = new TextureRegion(rotateTexture);
        drawable = new TextureRegionDrawable(region);
        rotateButton = new Button(drawable, drawable);
        rotateButton.addListener(clickListener);
        rotateButton.setBounds(150, -20, 48, 48);
        addActor(rotateButton);
        Log2.log("GameProp", "bomb:" + bombButton.getY() + "," + bombButton.getX());
        region = new TextureRegion(pauseTexture);
        drawable = new TextureRegionDrawable(region);
        pauseButton = new Button(drawable, drawable);
        pauseButton.addListener(clickListener);
        // Measured before setBounds, so this uses the button's width from construction, not the 48
        // set next.
        float pauseX = GameApp.designWidth - pauseButton.getWidth();
        Log2.log("GameProp", "pauseX：" + pauseX);
        pauseButton.setBounds(pauseX, 60, 48, 48);
        addActor(pauseButton);
        region = new TextureRegion(diamondTexture);
        drawable = new TextureRegionDrawable(region);
        // The diamond icon gets no listener, so taps on it trigger nothing here.
        diamondButton = new Button(drawable, drawable);
        diamondButton.setBounds(16, 60, 48, 48);
        addActor(diamondButton);
        region = new TextureRegion(addDiamondTexture);
        drawable = new TextureRegionDrawable(region);
        addDiamondButton = new Button(drawable, drawable);
        addDiamondButton.addListener(clickListener);
        addDiamondButton.setBounds(150, 60, 48, 48);
        addActor(addDiamondButton);
        region = new TextureRegion(shopTexture);
        drawable = new TextureRegionDrawable(region);
        shopButton = new Button(drawable, drawable);
        shopButton.addListener(clickListener);
        shopButton.setBounds(210, 60, 48, 48);
        addActor(shopButton);

    }

    private void createListener() {
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // One listener serves every button, so the actor it is attached to picks the
                // branch; an actor with no match does nothing.
                Actor source = event.getListenerActor();
                if (source == bombButton) {
                    useBomb();
                } else if (source == colorButton) {
                    useColor();
                } else if (source == rotateButton) {
                    useRotate();
                } else if (source == pauseButton) {
                    GameApp.refreshScreen();
                } else if (source == addDiamondButton) {
                    getParent().addActor(PlayerData.noCoinsDialog);
                    ClickTracker.trackClickDiamond(GameApp.appContext);
                } else if (source == shopButton) {
                    getParent().addActor(PlayerData.shopDialog);
                    ClickTracker.trackClickShop(GameApp.appContext);
                }
            }
        };
    }

    private void loadTextures() {
        font = GameApp.fonts.font;
        Textures textures = GameApp.textures;
        barTexture = textures.propDiamondBg;
        bombTexture = textures.propBomb;
        colorTexture = textures.propPaint;
        rotateTexture = textures.propRainbow;
        pauseTexture = textures.btnPause;
        diamondTexture = textures.propDiamond;
        addDiamondTexture = textures.propAdd;
        redDotTexture = textures.iconReddot;
        shopTexture = textures.btnShop;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn before super.draw so the bar lies under the buttons; its y adds the texture
        // height, the top inset and 10.
        batch.draw(barTexture, 30, barTexture.getHeight() + ScreenMetrics.topInset + 10, 153, 47);
        super.draw(batch, parentAlpha);
        // Badges sit 60 units apart like the prop buttons, starting 26 right of the bomb button;
        // counterY is the design height minus 204.
        counterX = 56;
        counterY = GameApp.designHeight - 168 - 36;
        // The font is shared with the intro bubble, which sets scale 1.2 while children draw in
        // super.draw, so the scale must be set again here.
        font.getData().setScale(0.5f);
        // Red badges with the remaining count of each prop
        batch.draw(redDotTexture, counterX, counterY, 32, 32);
        // Two-digit counts shift 3 left and 2 up: bombCount 12 is drawn at x 65, y counterY+25,
        // while 7 goes at x 68, y counterY+23; three-digit counts use the two-digit offsets.
        if (bombCount >= 10) {
            font.draw(batch, String.valueOf(bombCount), counterX + 9, counterY + 25);
        } else {
            font.draw(batch, String.valueOf(bombCount), counterX + 12, counterY + 23);
        }

        batch.draw(redDotTexture, counterX + 60, counterY, 32, 32);
        if (colorCount >= 10) {
            font.draw(batch, String.valueOf(colorCount), counterX + 60 + 9, counterY + 25);
        } else {
            font.draw(batch, String.valueOf(colorCount), counterX + 60 + 12, counterY + 23);
        }

        batch.draw(redDotTexture, counterX + 120, counterY, 32, 32);
        if (rotateCount >= 10) {
            font.draw(batch, String.valueOf(rotateCount), counterX + 120 + 9, counterY + 25);
        } else {
            font.draw(batch, String.valueOf(rotateCount), counterX + 120 + 12, counterY + 23);
        }
        // Larger scale for the diamond total, whose y grows with the font's x-height.
        font.getData().setScale(0.9f);
        font.draw(batch, "" + coins, 90, ScreenMetrics.topInset + barTexture.getHeight() + font.getXHeight() * 3);
    }

    public void hideIntro() {
        // Removing a bubble that is not attached does nothing, so this can be called in any mode.
        introBubble.remove();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Reloads the diamond total and leaves prop mode with the bubble hidden.
     */
    public void reset() {
        coins = GameApp.settings.getDiamondAmount();
        mode = 0;
        hideIntro();
    }

    /**
     * Reads the stored amount first so the sum builds on saved state: a stored 30 plus 5 saves and
     * caches 35.
     */
    public void addCoins(int add) {
        coins = GameApp.settings.getDiamondAmount();
        coins += add;
        GameApp.settings.setDiamondAmount(coins);
    }

    /**
     * Clears only the mode; the intro bubble stays until hideIntro is called.
     */
    public void clearMode() {
        mode = 0;
    }

    /**
     * When the stored amount covers the cost it saves the new total and returns true, e.g. 25
     * minus 10 saves 15; otherwise it opens the no-coins dialog, leaves the amount unchanged and
     * returns false.
     */
    public boolean spendCoins(int spend) {
        coins = GameApp.settings.getDiamondAmount();
        if (coins >= spend) {
            coins -= spend;
            GameApp.settings.setDiamondAmount(coins);
            return true;
        } else {
            getParent().addActor(PlayerData.noCoinsDialog);
        }
        return false;
    }

    /**
     * Text actor shown while a prop mode is active; its draw ignores its own position.
     */
    class IntroBubble extends Actor {
        private String text = "";

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            font.getData().setScale(1.2f);
            // x centres the text at about 27 units per character, so 10 characters give
            // (designWidth - 270) / 2; y is fixed 100 below the HUD origin.
            font.draw(batch, text, (GameApp.designWidth - text.length() * 27) / 2.0f, -100);
        }
    }

}
