package app.ui;

import gameplay.PlayerData;
import game.core.GameApp;
import game.core.Settings;

import display.util.TextureHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torveren.crushfruit.R;

public class PropShopDialog extends Group {
    /**
     * These static arrays are shared by all instances. Index 0 bomb, 1 brush and 2 rotate must
     * line up across ownedCounts, prices, propNames and propTextures. Each construction
     * overwrites ownedCounts with the stored stock.
     */
    public static int[] ownedCounts = new int[3];
    public static int[]  prices         = {10, 10, 10};      // Prop prices
    
    // Prop names for button identification
    public static String[] propNames = {"bomb", "brush", "rotate"};
    
    private Texture backgroundTexture;
    private Texture backTexture;
    private BitmapFont font;
    private BitmapFont titleFont;
    
    private Texture diamondIconTexture;
    
    // Background textures
    private Texture dialogBackgroundTexture;
    private Texture rowBackgroundTexture;
    
    // Title textures
    private Texture titleFrameTexture;
    private Texture titleTextTexture;
    
    // Diamond amount shown at the bottom of the dialog
    private long diamonds = 0;
    // Prop button and icon textures
    private Texture propButtonBackgroundTexture;
    private Texture bombTexture;
    private Texture paintTexture;
    private Texture rainbowTexture;
    public static Texture[] propTextures = new Texture[3];
    
    // Stock count
    public int bombStock;
    public int brushStock;
    public int rotateStock;

    private ClickListener buttonClickListener;
    private Button backButton;
    
    /**
     * Full-screen bounds make touches anywhere on screen hit this group, so actors underneath get
     * none while it is open. The listener must exist before createButtons attaches it.
     */
    public PropShopDialog() {
        // Setup actor bounds
		setBounds(0, 0, GameApp.designWidth, GameApp.designHeight);

        // Initialize stock counts
        bombStock = Settings.getBomb();
        brushStock = Settings.getBrush();
        rotateStock = Settings.getRotate();
        ownedCounts[0] = bombStock;
        ownedCounts[1] = brushStock;
        ownedCounts[2] = rotateStock;
        
        // Load all required resources
        loadAssets();
        
        // Configure user interaction
        createListener();

        // Add buttons
        createButtons();
    }
    
    // Create and add all buttons to the dialog
    private void createButtons() {
        // Add back button at bottom
        TextureRegionDrawable backButtonDrawable = new TextureRegionDrawable(new TextureRegion(backTexture));
        backButton = new Button(backButtonDrawable, backButtonDrawable);
        backButton.setBounds(120, 80, 71, 69);
        backButton.setName("back");
        backButton.addListener(buttonClickListener);
        addActor(backButton);
        
        // Add prop buttons for each prop type
        TextureRegionDrawable propButtonDrawable = new TextureRegionDrawable(new TextureRegion(propButtonBackgroundTexture));
        for(int i = 0; i < 3; i++) {
            Button propButton = new Button(propButtonDrawable, propButtonDrawable);
            propButton.setName(propNames[i]);
            // Index 0 sits at the top. The buttons are at y 556, 466 and 376, each inside the row
            // backgrounds at 550, 460 and 370. Their text lines are at 600, 510 and 420.
            propButton.setBounds(300, 556 - i * 90, 120, 60);
            propButton.addListener(buttonClickListener);
            addActor(propButton);
        }
    }
    
    // Set up button click handler
    private void createListener() {
        buttonClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Every actor carrying this listener gets a name in createButtons, so getName() is
                // not null here.
                String buttonName = event.getListenerActor().getName();
                
                // Handle back button
                if(buttonName.equals("back")) {

                    PropShopDialog.this.remove();
                    return;
                }
                
                // Handle prop purchase buttons
                int propIndex = 0;
                int propPrice = 0;
                
                if(buttonName.equals("bomb")) {
                    propIndex = 0;
                    propPrice = prices[0];
                } else if(buttonName.equals("brush")) {
                    propIndex = 1;
                    propPrice = prices[1];
                } else if(buttonName.equals("rotate")) {
                    propIndex = 2;
                    propPrice = prices[2];
                }
                
                buyProp(buttonName, propIndex, propPrice);
            }
        };
    }
    
    // Load all textures and font
    private void loadAssets() {
    	 // Initialize diamond amount shown in the dialog
        diamonds = GameApp.settings.getDiamondAmount();
        font  = GameApp.fonts.font;
        titleFont = font;
        TextureHelper.applyLinearFilter(font.getRegion().getTexture());
        
        backgroundTexture = GameApp.textures.dialogShadow;
        dialogBackgroundTexture = GameApp.textures.dialogBgMission;
        titleFrameTexture = GameApp.textures.dialogTitleBg;
        titleTextTexture = GameApp.promptTextures.titleProp;
        diamondIconTexture = GameApp.textures.propDiamond;
        rowBackgroundTexture = GameApp.textures.dialogShopItem;

        backTexture = GameApp.textures.btnBack;
        propButtonBackgroundTexture = GameApp.textures.buttonGreenBg;
        
        // Load prop icon textures
        bombTexture = GameApp.textures.propBomb;
        paintTexture = GameApp.textures.propPaint;
        rainbowTexture = GameApp.textures.propRainbow;
        
        // Store prop textures in array for easy access during rendering
        propTextures[0] = bombTexture;
        propTextures[1] = paintTexture;
        propTextures[2] = rainbowTexture;
    }
    
    // Handle prop purchase logic
    private void buyProp(String propType, int propIndex, int price) {
        // Nothing changes when the price cannot be afforded. Otherwise gold is spent first and the
        // shown amount is re-read from Settings.
        if(!Settings.canAfford(price)) return;
        
        Settings.spendGold(price);
        diamonds = Settings.create().getDiamondAmount();
        
        // This updates the count shown in draw; Settings and the HUD are updated separately below.
        ownedCounts[propIndex]++;
        
        // Update settings and HUD counts based on prop type
        if (propType.equals("bomb")) {
            Settings.awardBomb(1);
            // PlayerData.gameHud must be set while this dialog is open; it is dereferenced without
            // a check.
            PlayerData.gameHud.bombCount ++;
        } else if (propType.equals("brush")) {
            Settings.awardBrush(1);
            PlayerData.gameHud.colorCount ++;
        } else if (propType.equals("rotate")) {
            Settings.awardRotate(1);
            PlayerData.gameHud.rotateCount ++;
        }
        // The HUD re-reads the stored diamonds.
        PlayerData.gameHud.addCoins(0);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draw dimmed background
        batch.draw(backgroundTexture, 0, 0, GameApp.designWidth, GameApp.designHeight);

        // Draw dialog frame
        batch.draw(dialogBackgroundTexture, 20, 100, 440, 600);

        // Draw title frame
        batch.draw(titleFrameTexture, 17, 630, 446, 130);
        
        // draw title
        batch.draw(titleTextTexture, 185, 695, 110, 54);

        // Draw prop items - background and icon only
        for (int i = 0; i < 3; i++) {
            // Row i background is at 550 - 90 * i, so i = 0 is the top row, as for the buttons.
            batch.draw(rowBackgroundTexture, 40, 550 - 90 * i, 400, 76);
            // Draw prop icon
            batch.draw(propTextures[i], 50, 560 - 90 * i, 48, 48);
        }

        // Draw buttons (back button and prop buttons)
        super.draw(batch, parentAlpha);
        
        // Render prop details and fixed UI text
        font.getData().setScale(0.9f);
        // Labels come after super.draw so the buy text lies over the green buttons. font is
        // shared, so scale 0.9 and white stay set after this draw.
        font.setColor(Color.WHITE);
        
        for(int i = 0; i < 3; i++) {
            font.draw(batch, ownedCounts[i] + GameApp.getString(R.string.amount), 105, 600 - 90 * i);
            font.draw(batch, prices[i] + " " + GameApp.getString(R.string.diamond), 200, 600 - 90 * i);
            // Draw buy label over the prop button
            font.draw(batch, GameApp.getString(R.string.buy_prop), 330, 600 - 90 * i);
        }

        batch.draw(diamondIconTexture, 250, 138, 32, 32);

        font.getData().setScale(0.9f);
        font.draw(batch, diamonds + " " + GameApp.getString(R.string.diamond), 300, 170);
    }
    
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Refreshes the diamond amount each time the dialog is added to a parent. Removal passes
        // null and is ignored.
        if(parent != null) diamonds = GameApp.settings.getDiamondAmount();
    }
    

}
