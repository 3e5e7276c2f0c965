/*
 * Daily check-in overlay that shows five reward slots, lets the player claim today's slot, and
 * credits diamonds. The constructor reads today's date and counts stored check-ins over the last
 * five days into continueDays. That count picks which slot is claimable and how each row is drawn.
 * Check-ins are Prefs booleans keyed "year_dayOfYear". A claim adds the slot's reward to the
 * settings diamond amount and stores today's key, so a later dialog shows the slot as taken. draw
 * paints the rows and the diamond total, and setParent refreshes that total when the dialog is
 * attached.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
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

import java.util.Calendar;

import device.DeviceUtil;
import display.util.TextureHelper;
import game.core.GameApp;
import logging.Log2;
import storage.Prefs;

/**
 * 签到界面
 */
public class CheckInDialog extends Group{

	private Texture dayItemBg,backIcon,greenBg,greyBg;
	private Texture coinIcon,bgTexture;
	private Texture headerTexture;
	private Texture titleTexture;
	private Texture dialogBg;

	private BitmapFont font;
	/**
	 * Cached only for the total drawn at the bottom; claims always re-read the settings value.
	 */
	private long diamonds=0;

	private Button backButton;
	private ClickListener clickListener;

    /**
     * year and day are captured once at construction, so a claim made after midnight still writes
     * the key for the day the dialog opened.
     */
    private int year;
    private int day;
    private int continueDays;
    private boolean claiming;//是否发放奖励中,防止点击过快
    
    /**
     * Resolved once when the class loads; index i is the label for slot i.
     */
    public static  String[] dayLabels={GameApp.getString(R.string.day1),
            GameApp.getString(R.string.day2),GameApp.getString(R.string.day3),
            GameApp.getString(R.string.day4), GameApp.getString(R.string.day5plus)};

	/**
	 * Diamonds granted per slot; index i matches the button named "day_i".
	 */
	public static int[] dayRewards={10,20,30,50,100};

	/**
	 * Order matters: continueDays must be set and the textures loaded before addDayButtons wraps
	 * greenBg/greyBg and decides each slot's state. The listener must also exist before it is
	 * attached to any button.
	 */
	public CheckInDialog() {
		setBounds(0,0, GameApp.designWidth, GameApp.designHeight);
        initDate();
        loadTextures();
		initListener();
		addDayButtons();
	}

	private void addBackButton() {
		TextureRegionDrawable bu=new TextureRegionDrawable(new TextureRegion(backIcon));
		backButton=new Button(bu,bu);
		backButton.setBounds(120,80,71,69);
		backButton.setName("back");
		backButton.addListener(clickListener);
		addActor(backButton);
	}

	private void addDayButtons() {
        addBackButton();
		TextureRegionDrawable greenDrawable=new TextureRegionDrawable(new TextureRegion(greenBg));
		TextureRegionDrawable greyDrawable=new TextureRegionDrawable(new TextureRegion(greyBg));
		Button button;

		// Clamps a -1 count to 0, so slot 0 is the first candidate.
		if(continueDays==-1){
			continueDays=0;
		}
		for (int i=0; i<5; i++) {
            // The slot at index continueDays is today's. It is clickable only while today's key is
            // unset; once checked it turns grey. For example, check-ins yesterday and today give
            // continueDays 2, so slots 0 and 1 are green and slot 2 is grey.
            if(i==continueDays){
                String checkKey=year+"_"+day;
                boolean checked= Prefs.getBoolean(GameApp.appContext,checkKey);
                Log2.debug("CheckInDialog",checkKey+":"+checked);
                if(checked){
                    button=new Button(greyDrawable,greyDrawable);
                }else {
                    button=new Button(greenDrawable,greenDrawable);
                    button.addListener(clickListener);
                }
            }else if(i<continueDays){
                button=new Button(greenDrawable,greenDrawable);
            }else {
                button=new Button(greyDrawable,greyDrawable);
            }
			button.setName("day_"+i);
			// Buttons step down 90 units per slot from y 556, in line with the text rows in draw.
			button.setBounds(300,556-i*90,120,60);
			addActor(button);
		}

	}

    private void initDate() {
        Calendar c= Calendar.getInstance();
        year=c.get(Calendar.YEAR);
        day=c.get(Calendar.DAY_OF_YEAR);
        Log2.debug("CheckInDialog","mCurYear:"+year);
        Log2.debug("CheckInDialog","mCurDay:"+day);
        continueDays=0;
        // Counts checked days among today and the four before it, using keys of the form
        // year_dayOfYear, back across a new year. Gaps are allowed: checks today and two days ago
        // give 2.
        for (int i=day;i>day-5;i--){
            String checkKey=c.get(Calendar.YEAR)+"_"+c.get(Calendar.DAY_OF_YEAR);
            boolean checked= Prefs.getBoolean(GameApp.appContext,checkKey);
            if(checked){
                continueDays++;
            }
            // i only limits the loop to five passes; the key always comes from c, which moves back
            // one day each pass.
            c.add(Calendar.DAY_OF_YEAR,-1);
        }
        Log2.debug("CheckInDialog","mContinueCheckInDays:"+continueDays);

    }

    /**
     * One listener serves the back button and today's slot, dispatched by actor name. Once
     * claiming is set, nothing in this class clears it, so an instance grants at most one claim
     * however fast the player taps.
     */
    private void initListener(){
        clickListener =new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		Actor ac= event.getListenerActor();
        		String name=ac.getName();
        		int reward;
        		if(name.equals("back")){
        			remove();
        		}else {
        			// A name outside day_0..day_4 leaves the reward at 0.
        			reward=0;
        			if(name.equals("day_0")){
        				reward=dayRewards[0];
        			}else if(name.equals("day_1")){
        				reward=dayRewards[1];
        			}else if(name.equals("day_2")){
        				reward=dayRewards[2];
        			}else if(name.equals("day_3")){
        				reward=dayRewards[3];
        			}else if(name.equals("day_4")){
        				reward=dayRewards[4];
        			}
                    if(!claiming){
                        claiming=true;
                        claimReward(name,reward);
                    }
        		}
        	}
        };
    }

    private void loadTextures() {
        diamonds= GameApp.settings.getDiamondAmount();
        font = GameApp.fonts.blackFont;
        TextureHelper.applyLinearFilter(font.getRegion().getTexture());
        bgTexture= GameApp.textures.dialogShadow;
        dialogBg = GameApp.textures.dialogBgMission;
        headerTexture = GameApp.textures.dialogTitleBg;
        titleTexture= GameApp.promptTextures.titleCheckin;
        coinIcon= GameApp.textures.propDiamond;
        dayItemBg= GameApp.textures.dialogShopItem;
        backIcon= GameApp.textures.btnBack;
        greyBg= GameApp.textures.buttonGreyBg;
        greenBg= GameApp.textures.buttonGreenBg;
    }

    /**
     * Re-reads the stored amount rather than the cached field, so diamonds changed elsewhere are
     * not overwritten. For example, 250 stored plus the day_2 reward of 30 saves 280. Incrementing
     * continueDays makes draw label the claimed slot as obtained. The button itself is not
     * rebuilt.
     */
    private void claimReward(String name, int reward) {
        diamonds= GameApp.settings.getDiamondAmount();
        diamonds+=reward;
        GameApp.settings.setDiamondAmount(diamonds);
        continueDays++;
        String checkKey=year+"_"+day;
        // Persisting today's key is what greys this slot out the next time the dialog is built.
        Prefs.putBoolean(GameApp.appContext,checkKey,true);
    }

    @Override
	public void draw(Batch batch, float parentAlpha) {
        int startY;
        int renderBase;
		batch.draw(bgTexture,0,0, GameApp.designWidth, GameApp.designHeight);
        batch.draw(dialogBg,20,100, 440, 600);

        batch.draw(headerTexture,17,630, 446, 130);
        batch.draw(titleTexture,185,695, 110,54);

		renderBase=0;
        for(int i=0;i<5;i++){
        	startY=renderBase+i*90;
        	// All row backgrounds are the same, so they are stacked upward from y 190 while the
        	// text rows below count downward from 600.
        	batch.draw(dayItemBg,40,190+startY, 400, 76);
        	batch.draw(coinIcon,50,200+startY,48,48);
        }
        // Children are drawn after the backgrounds and before the text, so the buttons sit between
        // them.
        super.draw(batch, parentAlpha);
		font.setColor(Color.WHITE);
		renderBase=0;
        int x=330;
		for(int i=0;i<5;i++){
			startY=renderBase-i*90+600;
            font.getData().setScale(0.9f);
			font.draw(batch, dayLabels[i], 105,startY);
			font.draw(batch, "+"+dayRewards[i], 210,startY);
            // Once small text is selected, x stays 320 for later rows, but the scale is reset to
            // 0.9 at the top of each pass before being lowered again.
            if(DeviceUtil.useSmallText()){
                font.getData().setScale(0.7f);
                x=320;
            }
            // Only rows below continueDays show the already-obtained text; today's slot and later
            // slots share the same label.
            if(i==continueDays){
                //可领取
                font.draw(batch, GameApp.getString(R.string.obtain_1),x,startY);
            }else{
                if(i<continueDays){
                    font.draw(batch, GameApp.getString(R.string.obtain_already),x,startY);
                }else {
                    font.draw(batch, GameApp.getString(R.string.obtain_1),x,startY);
                }
            }

		}
        batch.draw(coinIcon,250,138,32,32);
        // The font is the shared GameApp black font, so its scale and color are set again here
        // rather than left at the row settings.
        font.getData().setScale(0.9f);
        font.setColor(Color.BLACK);
        font.draw(batch,diamonds+" "+GameApp.getString(R.string.diamond),300,170);
	}

    @Override
    protected void setParent(Group parent) {
        // Detaching (parent null) leaves the cached total as it was.
        super.setParent(parent);
        //重新挂载时刷新钻石数
        if(parent!=null){
            diamonds= GameApp.settings.getDiamondAmount();
        }

    }
}
