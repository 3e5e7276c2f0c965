/*
 * Shows a static help screen: a title, an illustration, and three prop icons, each paired with a
 * description line and a formatted count line, closed by a single back button. The constructor
 * loads the shared font and textures, creates the click listener, and builds the back button that
 * uses both. It then fetches the string resources that draw reads. draw paints everything straight
 * onto the batch in a fixed layout and renders the back button last through super.draw, so it sits
 * above the text.
 */
package app.ui;

import game.core.GameApp;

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

public class HelpDialog extends Group {
    private String              helpText6;
    private String              helpText5;
    private String              helpText4;
    private String              helpText1;
    private String              helpText2;
    private String              helpText3;
    private String              helpText7Formatted;
    private Texture             backgroundTexture;
    private BitmapFont          font;
    
    private Texture dialogBackgroundTexture;
    private Texture helpImageTexture;
    private Texture brushIconTexture;
    private Texture             titleFrameTexture;
    private Texture bombIconTexture;
    private Texture rainbowIconTexture;
    private String              helpText7ThirdCount;
    private String              helpText7SecondCount;
    private Texture              titleTextTexture;
    
    // Back button
    private Button backButton;
    private Texture backTexture;

    private ClickListener buttonClickListener;
    
    /**
     * setupButtons needs backTexture from loadResources and the listener from setupClickHandlers,
     * so both must run before it. loadHelpText only has to finish before the first draw.
     */
    public HelpDialog() {
        loadResources();
        setupClickHandlers();
        setupButtons();
        loadHelpText();
    }
    
    private void handleClose() {
    	remove();
    }
    
    private void setupButtons() {
    	// Setup back button
    	TextureRegionDrawable backDrawable = new TextureRegionDrawable(new TextureRegion(backTexture));
    	backButton = new Button(backDrawable, backDrawable);
    	backButton.addListener(buttonClickListener);
        // The back button spans x 120 to 191 and y 72 to 141, reaching below the dialog frame,
        // whose bottom edge is at y 100.
        backButton.setPosition(120, 72);
        backButton.setSize(71, 69);
    	addActor(backButton);
    }
    
    private void setupClickHandlers() {
        buttonClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor gives the actor the listener was added to, so only clicks on
                // backButton close the dialog.
                Actor clickedActor = event.getListenerActor();
                
                if (clickedActor == backButton) {
                    handleClose();
                }
            }
        };
    }
    
    private void loadHelpText() {
        helpText1 = GameApp.getString(R.string.help_text_1);
        helpText2 = GameApp.getString(R.string.help_text_2);
        helpText3 = GameApp.getString(R.string.help_text_3);
        helpText4 = GameApp.getString(R.string.help_text_4);
        helpText5 = GameApp.getString(R.string.help_text_5);
        helpText6 = GameApp.getString(R.string.help_text_6);
        String helpText7Parts = GameApp.getString(R.string.help_text_7);

        // String.format fills the help_text_7 pattern with 10. All three count strings use the
        // same resource and the same argument, so they hold identical text. A pattern with no
        // specifier comes back unchanged, and one expecting a non-integer argument throws
        // IllegalFormatConversionException during construction.
        helpText7Formatted = String.format(helpText7Parts, 10);
        helpText7SecondCount = String.format(GameApp.getString(R.string.help_text_7), 10);
        helpText7ThirdCount = String.format(GameApp.getString(R.string.help_text_7), 10);
    }
    
    private void loadResources() {
        font = GameApp.fonts.blackFont;
        // blackFont is shared through GameApp, so the linear filter on its page texture stays in
        // place for every other user of that font.
        TextureHelper.applyLinearFilter(font.getRegion().getTexture());
        
        backgroundTexture = GameApp.textures.dialogShadow;
        dialogBackgroundTexture = TextureHelper.loadLinearTexture("language/common/dialog_bg_mission.png");
        titleFrameTexture = GameApp.textures.dialogTitleBg;
        titleTextTexture = GameApp.promptTextures.titleHelp;
        helpImageTexture = TextureHelper.loadLinearTexture("language/common/help_game_intro.png");
        brushIconTexture = GameApp.textures.propPaint;
        bombIconTexture = GameApp.textures.propBomb;
        rainbowIconTexture = GameApp.textures.propRainbow;
        backTexture = TextureHelper.loadLinearTexture("language/common/btn_back.png");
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

        // draw help image
        batch.draw(helpImageTexture, 80, 400, 320, 169);

        // 道具说明
        batch.draw(bombIconTexture, 50, 295, 48, 48);
        // The icons are 60 px apart: bomb spans y 295 to 343, brush 235 to 283 and rainbow 175 to
        // 223.
        batch.draw(brushIconTexture, 50, 235, 48, 48);
        batch.draw(rainbowIconTexture, 50, 175, 48, 48);

        font.getData().setScale(0.6f);
        // The newline makes the font lay the two texts out as two lines starting at y 630, the
        // bottom edge of the title frame.
        font.draw(batch, helpText1 + "\n" + helpText2, 50, 630);
        font.draw(batch, helpText3, 50, 375);
        
        font.getData().setScale(0.5f);
        font.draw(batch, helpText4, 110, 340);
        font.draw(batch, helpText7Formatted, 110, 320);

        font.draw(batch, helpText5, 110, 280);
        font.draw(batch, helpText7SecondCount, 110, 260);

        font.draw(batch, helpText6, 110, 220);
        font.draw(batch, helpText7ThirdCount, 110, 200);
        // Leaves the shared blackFont at scale 0.6 for whatever draws with it next.
        font.getData().setScale(0.6f);

    	// Drawing children last puts the back button above every image and text painted earlier in
    	// this method.
    	super.draw(batch, parentAlpha);
    }
}
