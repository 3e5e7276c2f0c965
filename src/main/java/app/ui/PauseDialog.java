/*
 * Modal pause overlay with resume, restart and menu buttons over a centred panel. Attaching it
 * pauses the music and the screen manager, and removing it resumes them through setParent. That is
 * why resume only needs remove(). Panel and title positions are worked out from texture sizes in
 * layoutButtons and read every frame by draw. The restart and menu actions remove the dialog
 * first, then call resumeScreen, then restart the level or exit to the menu.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import gameplay.Engine;
import gameplay.PlayerData;
import game.core.GameApp;

public class PauseDialog extends Group {
    private Texture background;
    private Texture panel;
    private Texture titleImage;

    private Texture resumeIcon;
    private Texture restartIcon;
    private Texture menuIcon;

    private Button resumeButton;
    private Button restartButton;
    private Button menuButton;

    /**
     * Filled by layoutButtons and read by draw; they stay 0 until then.
     */
    float panelX = 0;
    float panelY = 0;
    float titleX = 0;
    float titleY = 0;
    /**
     * Every button is forced to 71x69, whatever the size of its icon texture.
     */
    int buttonWidth =71;
    int buttonHeight =69;
    private ClickListener clickListener;

    /**
     * Full-screen bounds keep touches from the board underneath. Textures and the listener must
     * exist before layoutButtons, which measures the panel and attaches clickListener.
     */
    public PauseDialog() {
        setBounds(0, 0, GameApp.designWidth, GameApp.designHeight);
        loadTextures();
        initListener();
        layoutButtons();
    }

    /**
     * The panel is centred vertically, and the title sits one third of its height below the panel
     * top, so two thirds stick out above. For example, a 400-tall panel at y 200 and a 90-tall
     * title give titleY 570, with the title's top at 660.
     */
    private void layoutButtons() {
        TextureRegionDrawable resumeUp = new TextureRegionDrawable(new TextureRegion(resumeIcon));
        TextureRegionDrawable restartUp=new TextureRegionDrawable(new TextureRegion(restartIcon));
        TextureRegionDrawable menuUp = new TextureRegionDrawable(new TextureRegion(menuIcon));

        resumeButton = new Button(resumeUp, resumeUp);
        restartButton = new Button(restartUp, restartUp);
        menuButton = new Button(menuUp, menuUp);

        panelX = 60;
        panelY = (GameApp.designHeight-panel.getHeight())/2f;
        titleX = (GameApp.designWidth-titleImage.getWidth())/2f;

        titleY = panelY + panel.getHeight()-titleImage.getHeight()/3f;

        // Centres the row on the panel using the restart icon's height, then lifts it 18 units.
        float btnY=panelY+panel.getHeight()/2f-restartIcon.getHeight()/2f+18;
        float centerX=(GameApp.designWidth-restartButton.getWidth())/2;
        // The side buttons sit one icon width plus a 20-unit gap to each side of the centre
        // button.
        float leftX= centerX-resumeIcon.getWidth()-20;
        float rightX = centerX+menuIcon.getWidth()+20;

        restartButton.setBounds(centerX,btnY, buttonWidth, buttonHeight);
        resumeButton.setBounds(leftX,btnY, buttonWidth, buttonHeight);
        menuButton.setBounds(rightX,btnY, buttonWidth, buttonHeight);

        resumeButton.addListener(clickListener);
        restartButton.addListener(clickListener);
        menuButton.addListener(clickListener);

        addActor(resumeButton);
        addActor(restartButton);
        addActor(menuButton);
    }

    private void initListener() {
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target=event.getListenerActor();
                if(target==resumeButton){
                    // Removal alone resumes the game, because setParent(null) restores music and
                    // clears the paused flag.
                    remove();
                }else if(target==restartButton){
                	// remove() runs first so the unpause in setParent happens before the screen
                	// resumes and the level restarts.
                	remove();
                	GameApp.screenManager.resumeScreen();
                	PlayerData.restart(0);
                }else if(target==menuButton){
                	remove();
                	GameApp.screenManager.resumeScreen();
                	Engine.exitToMenu();
                }
            }
        };
    }

    private void loadTextures() {
        background= GameApp.textures.dialogShadow;
        panel = GameApp.textures.dialogBgPrompt;
        titleImage= GameApp.promptTextures.titlePause;

        resumeIcon = GameApp.textures.btnPlay;
        restartIcon = GameApp.textures.btnReload;
        menuIcon = GameApp.textures.btnMenu;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(background, 0, 0, GameApp.designWidth, GameApp.designHeight);
        batch.draw(panel, panelX, panelY, panel.getWidth(), panel.getHeight());
        batch.draw(titleImage, titleX, titleY, titleImage.getWidth(), titleImage.getHeight());
        // Buttons are drawn after the shadow, panel and title, so they appear on top.
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Any detach counts as closing the pause, whichever button or caller removed the dialog.
        if(parent==null)
        {
            GameApp.musicPlayer.resume();
            GameApp.screenManager.setPaused(false);
        }
        else 
        {
            GameApp.musicPlayer.pause();
            GameApp.screenManager.setPaused(true);
		}
    }
}
