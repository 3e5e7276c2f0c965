/*
 * Shows a gift offer with two diamond rows labelled 100 and 80, an intro line, a pulsing gift
 * icon, a close button and a receive button. The constructor loads textures and the shared font,
 * creates one click listener, then builds the buttons and the animated actor. Receiving adds 180
 * coins to the game HUD when one exists and closes the dialog. The listener then reports a
 * diamond-obtain click to ClickTracker. draw paints the frame, icons and text straight to the
 * batch, then the child actors.
 */
package app.ui;

import game.GameHud;
import gameplay.PlayerData;
import game.core.GameApp;

import app.ads.ClickTracker;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torveren.crushfruit.R;

public class PresentGiftDialog extends Group {
    private Texture             backgroundTexture;
    private BitmapFont          font;
    
    private Texture dialogBackgroundTexture;
    private Texture              iconTexture;
    private Texture              titleFrameTexture;
    private Texture              titleTextTexture;
    private Texture              giftIconTexture;

    private Button              closeButton;
    private Button              confirmButton;
    private ClickListener buttonClickListener;
    
    public PresentGiftDialog() {
        loadResources();
        setupClickHandlers();
        setupButtons();
    }

    private void handleClose() {
    	remove();
    }
    
    private void handleReceiveGift() {
    	// Add 180 coins when user confirms receiving the gift
    	GameHud gameHud = PlayerData.gameHud;
    	if (gameHud != null) {
    		gameHud.addCoins(180);
    	}
    	remove(); // Close dialog after receiving gift
    }
    
    private void setupButtons() {
	    	// Setup close button
	    	TextureRegionDrawable closeDrawable = new TextureRegionDrawable(new TextureRegion(GameApp.textures.dialogClose));
	    	closeButton = new Button(closeDrawable, closeDrawable);
	    	closeButton.setBounds(330, 570, 48, 48);
	    	closeButton.addListener(buttonClickListener);
	    	addActor(closeButton);
	    	
	    	// Setup confirm button
	    	TextureRegionDrawable confirmDrawable = new TextureRegionDrawable(new TextureRegion(GameApp.promptTextures.buttonReceive));
	    	confirmButton = new Button(confirmDrawable, confirmDrawable);
			// Subtracting 210 and halving centres the 210-wide button. A design width of 480, for
			// example, gives x 135.
			confirmButton.setBounds((GameApp.designWidth - 210) / 2, 230, 210, 69);
	    	confirmButton.addListener(buttonClickListener);
	    	addActor(confirmButton);

	Actor giftActor = new Actor() {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draws the gift texture at the actor's current position and size, so the size and
			// move actions below change what appears on screen.
			batch.draw(giftIconTexture, getX(), getY(), getWidth(), getHeight());
		}
	};
	giftActor.setBounds(100, 350, 146, 146);
	// Each cycle lasts 2 seconds. Over the first second the actor shrinks from 146 to 100 and
	// moves by (146 - 100) / 2 = 23 to 123, 373, so its centre stays at 173, 423. The second
	// second restores both, and forever repeats the cycle.
	giftActor.addAction(Actions.forever(Actions.sequence(
			Actions.parallel(Actions.sizeTo(100, 100, 1), Actions.moveTo(123, 373, 1)),
			Actions.parallel(Actions.sizeTo(146, 146, 1), Actions.moveTo(100, 350, 1))
	)));
    	addActor(giftActor);
    }
    
    private void setupClickHandlers() {
        buttonClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The same listener is on both buttons, so comparing getListenerActor with the
                // fields selects the handler.
                Actor clickedActor = event.getListenerActor();
                
                if (clickedActor == closeButton) {
                    handleClose();

                } else if (clickedActor == confirmButton) {
                	 // Tracking runs after handleReceiveGift has removed the dialog. remove only
                	 // detaches the group, so this handler still runs to the end.
                	 handleReceiveGift();

                	 // 追踪钻石获取事件
                    ClickTracker.trackClickDiamondObtain(GameApp.appContext);
                }
            }
        };
    }
    
    private void loadResources() {
        font = GameApp.fonts.blackFont;
        
        backgroundTexture = GameApp.textures.dialogShadow;
        dialogBackgroundTexture = GameApp.textures.dialogBgMission;
        titleFrameTexture = GameApp.textures.dialogTitleBg;
        titleTextTexture = GameApp.promptTextures.titleDiscount;
        giftIconTexture = GameApp.promptTextures.iconDiscount;
        // Both diamond rows in draw use this one texture.
        iconTexture = GameApp.textures.propDiamond;
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draw dimmed background
        batch.draw(backgroundTexture, 0, 0, GameApp.designWidth, GameApp.designHeight);

        // Draw dialog frame
        batch.draw(dialogBackgroundTexture, 50, 200, 380, 400);

        // Draw title frame
        batch.draw(titleFrameTexture, 17, 510, 446, 130);
        
        // draw title
        batch.draw(titleTextTexture, 153, 575, 174, 54);

        // draw icons
        batch.draw(iconTexture, 250, 430, 48, 48);
        // Each amount label sits 50 px right of its icon: the icon at x 250 has its text at 300,
        // and the icon at x 274 has its text at 324.
        batch.draw(iconTexture, 274, 380,48, 48);

        font.getData().setScale(1.0f);
        font.draw(batch, GameApp.getString(R.string.obtain), 250, 520);
        font.draw(batch, "100" + GameApp.getString(R.string.amount), 300, 480);
        font.draw(batch, "80" + GameApp.getString(R.string.amount), 324, 430);
     
        // blackFont is shared and stays at scale 0.4 after this draw.
        font.getData().setScale(0.4f);
        font.draw(batch, GameApp.getString(R.string.dialog_present_gift_intro), 150, 335);

    	// Children, including both buttons and the pulsing gift actor, render after the frame and
    	// text, so they appear over them.
    	super.draw(batch, parentAlpha);
    }
}
