/*
 * Shows a reward dialog with four prop rows, and grants a fixed bundle when its claim button is
 * clicked. The constructor loads shared textures and the font. It then fills three parallel lists
 * (icon, text, count) from those textures and from string resources, builds one click listener,
 * and creates the claim and back buttons that share it. Claiming writes the rewards through
 * Settings and lays a second button with no listener over the claim spot, while back detaches the
 * dialog from its parent. draw paints the frames, then the child buttons, then four rows read from
 * the lists by index.
 */
package app.ui;

import game.core.GameApp;
import game.core.Settings;
import game.core.TextureLoader;

import display.util.TextureHelper;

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

import java.util.ArrayList;
import java.util.List;

public class GoldRewardDialog extends Group {
    private String              helpText4;
    private Texture rainbowIconTexture;
    private String              helpText6;
    private String              helpText5;
    private Texture rowBackgroundTexture;
    private Texture dialogBackgroundTexture;
    private String              goldIntroText;
    private Texture mainBackgroundTexture;
    private BitmapFont          font;
    
    private Texture bombIconTexture;
    private Texture paintIconTexture;
    private Texture diamondIconTexture;
    
    private Texture titleFrameTexture;
    private Texture titleTextTexture;

    /**
     * These lists run in parallel: index i of iconTextures, descriptionTexts and itemCounts
     * together describe row i in draw, so an entry must be added to all three at once.
     */
    private List<Texture> iconTextures = new ArrayList<Texture>();
    private List<String> descriptionTexts = new ArrayList<String>();
    private List<Integer> itemCounts = new ArrayList<Integer>();

    private Button claimButton;
    private Button backButton;
    
    private ClickListener buttonClickListener;
    
    /**
     * The order matters. initializeContent copies the texture fields into iconTextures, so
     * loadResources must run first or the list holds nulls. setupButtons attaches
     * buttonClickListener, so setupClickHandlers must come before it.
     */
    public GoldRewardDialog() {
    	loadResources();
        initializeContent();
        setupClickHandlers();
        setupButtons();
    }

    private void handleClose() {
    	remove();
    }
    
    private void handleClaim() {
    	// Award rewards when claim button is clicked
    	Settings.awardGold(5);
    	Settings.awardBomb(3);  // 大礼包给3个炸弹
    	Settings.awardBrush(3); // 大礼包给3个画笔
    	Settings.awardRotate(3); // 大礼包给3个旋转
    	
    	// The amounts granted above are written separately from itemCounts, so the counts shown in
    	// the rows and the amounts actually awarded must be edited together.
    	addReceivedButton();
    	Settings.create().markPresentClaimed();
    }
    
    private void setupButtons() {
        // Setup claim button in the shop item location
        TextureRegionDrawable buttonDrawable = new TextureRegionDrawable(new TextureRegion(GameApp.promptTextures.buttonReceive));
        claimButton = new Button(buttonDrawable, buttonDrawable);
        // Claim spans x 140 to 340 and y 140 to 212, below the lowest row, which starts at y 260.
        // addReceivedButton reuses these exact bounds.
        claimButton.setBounds(140, 140, 200, 72);
        claimButton.addListener(buttonClickListener);
        addActor(claimButton);
        
        // Setup back button
        Texture backTexture = TextureHelper.loadLinearTexture("language/common/btn_back.png");
        TextureRegionDrawable backDrawable = new TextureRegionDrawable(new TextureRegion(backTexture));
        backButton = new Button(backDrawable, backDrawable);
        backButton.addListener(buttonClickListener);
		// The corner at x 20, y 100 matches the lower-left corner of the dialog frame drawn in
		// draw.
		backButton.setPosition(20, 100);
		backButton.setSize(71, 69);
        addActor(backButton);
    }
    
    private void initializeContent() {
        goldIntroText = GameApp.getString(R.string.gold_intro);
        helpText4 = GameApp.getString(R.string.help_text_4);
        helpText5 = GameApp.getString(R.string.help_text_5);
        helpText6 = GameApp.getString(R.string.help_text_6);
    	// Rows follow this insertion order. Row 0, lowest on screen at y 260, gets the rainbow
    	// icon, help_text_6 and count 3. Row 3, at y 530, gets the diamond icon, gold_intro and
    	// count 5.
    	iconTextures.add(rainbowIconTexture);
    	iconTextures.add(paintIconTexture);
    	iconTextures.add(bombIconTexture);
    	iconTextures.add(diamondIconTexture);

    	descriptionTexts.add(helpText6);
    	descriptionTexts.add(helpText5);
    	descriptionTexts.add(helpText4);
    	descriptionTexts.add(goldIntroText);
    	
    	itemCounts.add(3);
    	itemCounts.add(3);
    	itemCounts.add(3);
    	itemCounts.add(5);
    }
    
    private void setupClickHandlers() {
        buttonClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // One listener serves both buttons. getListenerActor returns the actor the
                // listener was added to, so comparing it with the fields tells which button fired.
                Actor clickedActor = event.getListenerActor();
                
                if (clickedActor == backButton) {
                    handleClose();
                } else if (clickedActor == claimButton) {
                    handleClaim();
                }
            }
        };
    }
    
    private void loadResources() {
        font = GameApp.fonts.font;
        // The font comes from GameApp and is shared, so the linear filter set on its page texture
        // also applies wherever else that font is drawn.
        TextureHelper.applyLinearFilter(font.getRegion().getTexture());
        
        mainBackgroundTexture = GameApp.textures.dialogShadow;
        dialogBackgroundTexture = TextureHelper.loadLinearTexture("language/common/dialog_bg_mission.png");
        titleFrameTexture = GameApp.textures.dialogTitleBg;
        titleTextTexture = GameApp.promptTextures.titleNewUserGift;
        diamondIconTexture = GameApp.textures.propDiamond;
        bombIconTexture = GameApp.textures.propBomb;
        paintIconTexture = GameApp.textures.propPaint;
        rainbowIconTexture = GameApp.textures.propRainbow;
        rowBackgroundTexture = GameApp.textures.dialogShopItem;
    }

    private void addReceivedButton() {
    	// Replace claim button with received button in the shop item location
    	Texture receivedButtonTexture = TextureLoader.loadTexture("button_received.png");
    	TextureRegionDrawable buttonDrawable = new TextureRegionDrawable(new TextureRegion(receivedButtonTexture));
    	// The new button gets no listener. Because it is added last, it draws over the first claim
    	// button at the same bounds, and the claimButton field now refers to it.
    	claimButton = new Button(buttonDrawable, buttonDrawable);
    	claimButton.setBounds(140, 140, 200, 72);
    	addActor(claimButton);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draw dimmed background
        batch.draw(mainBackgroundTexture, 0, 0, GameApp.designWidth, GameApp.designHeight);

        // Draw dialog frame
        batch.draw(dialogBackgroundTexture, 20, 100, 440, 600);

        // Draw title frame
        batch.draw(titleFrameTexture, 17, 630, 446, 130);
        
        // draw title
        batch.draw(titleTextTexture, 153, 695, 174, 56);

    	// Children render after the frames, so the buttons appear over the dialog background. The
    	// rows drawn afterwards start at y 260, above both buttons' bounds.
    	super.draw(batch, parentAlpha);

        // 内容缩小
        font.getData().setScale(0.7f);
        // font is shared and keeps scale 0.7 after this draw. The loop needs at least four
        // entries in each list. Row 0 example: background 260 to 336, icon 270 to 318, count at x
        // 110 and text at x 130, both at y 303.
        for(int i = 0; i < 4; i ++) {
            batch.draw(rowBackgroundTexture, 40, 260 + 90 * i, 400, 76);

            batch.draw(iconTextures.get(i), 50,
                    270 + 90 * i,  48, 48);
            font.draw(batch, "" + itemCounts.get(i), 110, 303 + 90 * i);
            font.draw(batch, descriptionTexts.get(i), 130, 303 + 90 * i);
        }
    }


}
