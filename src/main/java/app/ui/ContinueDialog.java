/*
 * Game-over prompt that offers to continue the level for 5 coins, with a 10-second countdown. The
 * buy button and the countdown's end both try to spend 5 coins from the current GameHud. On
 * success they roll the level back and close the dialog; the close button removes it and exits to
 * the menu. act drives the countdown, and setParent restarts it on every attach or detach.
 */
package app.ui;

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

import gameplay.Engine;
import gameplay.PlayerData;
import game.GameHud;
import game.core.GameApp;

/**
 * 继续游戏 界面
 */

public class ContinueDialog extends Group{

	private ClickListener clickListener;

    private Texture background,panel,icon;
	private BitmapFont titleFont,bodyFont;
	/**
	 * countdown is the float timer; secondsLeft is its truncated value, shown in draw and used as
	 * the stop flag.
	 */
	private float countdown=10;
	private int secondsLeft=10;

    private Button closeButton,buyButton;

    public ContinueDialog() {
		setBounds(0,0, GameApp.designWidth, GameApp.designHeight);

        loadTextures();
		initListener();
		addButtons();
	}
    
    /**
     * Removes the overlay before leaving, so the menu transition does not keep this dialog on
     * stage.
     */
    private void exitLevel(){
    	remove();
    	Engine.exitToMenu();
    }

    /**
     * Zeroing secondsLeft first stops act from counting, so onCountdownEnd cannot run after a
     * manual buy. With no HUD the dialog just closes. If spendCoins fails, the dialog stays open
     * showing 0 and nothing else changes.
     */
    private void onBuyClicked()
    {
        secondsLeft=0;
        GameHud hud = PlayerData.gameHud;
        if(hud==null){
            remove();
            return;
        }
        boolean success=hud.spendCoins(5);
        if(success)
        {
            PlayerData.level.rollbackLevel();
            remove();
        }
    }

    /**
     * Both buttons share clickListener, which tells them apart by identity rather than by name.
     */
    private void addButtons(){
        TextureRegionDrawable bu=new TextureRegionDrawable(new TextureRegion(GameApp.textures.dialogClose));
        closeButton =new Button(bu,bu);
        closeButton.setBounds(400,530,48,48);
        closeButton.addListener(clickListener);
        addActor(closeButton);

        bu=new TextureRegionDrawable(new TextureRegion(GameApp.promptTextures.dialogGameoverContinue));
        buyButton =new Button(bu,bu);
        buyButton.setBounds(GameApp.designWidth/2- 105,260,210,69);
        buyButton.addListener(clickListener);
        addActor(buyButton);
    }

    private void initListener(){
        clickListener =new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		Actor ac= event.getListenerActor();
                // closeButton leaves the level; buyButton tries to pay and continue.
                if(ac== closeButton)
            	{
            		 exitLevel();
            	}
                else if(ac== buyButton)
            	{
                   onBuyClicked();
            	}
        	}
        };
    }

    private void loadTextures() {
        titleFont = GameApp.fonts.font;
        bodyFont = GameApp.fonts.blackFont;
        background= GameApp.textures.dialogShadow;
        panel = GameApp.textures.dialogBgMission;
        icon= GameApp.textures.dialogOverTitle;
    }

    /**
     * Called once, when the countdown first truncates to 0. With no HUD or a failed spend it
     * returns and leaves the dialog in place, and because secondsLeft is now 0, act does not call
     * it again.
     */
    private void onCountdownEnd(){
        GameHud hud = PlayerData.gameHud;
        if(hud==null){
            return;
        }
        boolean success=hud.spendCoins(5);
        if(success)
        {
            PlayerData.level.rollbackLevel();
            remove();
        }
    }

    /**
     * The int cast truncates: from 10, the first frame shows 9, and the timer ends once countdown
     * drops below 1, about 9 seconds in. After that, the early return keeps countdown from going
     * negative.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if(secondsLeft==0)
        {
            return;
        }
        countdown-=delta;
        secondsLeft=(int)countdown;
        if(secondsLeft==0){
            onCountdownEnd();
        }
    }

    @Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(background,0,0, GameApp.designWidth, GameApp.designHeight);
        batch.draw(panel,50,200, 380, 370);
        batch.draw(icon,103,460, 274, 228);
        // Both fonts are shared app fonts, so their scale is set before each use.
        bodyFont.getData().setScale(1.0f);
        bodyFont.draw(batch, GameApp.getString(R.string.dialog_continue_level),140,430);
        bodyFont.getData().setScale(1.0f);
        bodyFont.draw(batch, secondsLeft+" "+GameApp.getString(R.string.second),230,380);

		titleFont.getData().setScale(0.5f);
		titleFont.draw(batch, GameApp.getString(R.string.dialog_continue_cost),160,240);
		// Buttons are drawn last, above the panel and text.
		super.draw(batch, parentAlpha);
	}

	/**
	 * Resets on both attach and removal, so adding the same instance again starts a fresh
	 * 10-second countdown.
	 */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		countdown=10;
		secondsLeft=10;
	}
}
