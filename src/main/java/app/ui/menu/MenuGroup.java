/*
 * Builds the main menu: a column of three large buttons, small music and info buttons, one pulsing
 * badge, and an ad icon drawn over them all. A single ClickListener shared by every interactive
 * actor dispatches on which actor was clicked. It can switch PlayerData to its new-game mode, show
 * the leaderboard, distribute recommendations, toggle and persist music, or add a dialog from the
 * Engine to the parent group.
 */
package app.ui.menu;

import game.core.GameApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.ads.ClickTracker;
import app.leaderboard.LeaderboardManager;
import display.util.TextureHelper;
import gameplay.Engine;
import gameplay.PlayerData;
import social.SocialEvents;
import social.SocialManager;

public class MenuGroup extends Group {

    private Button playButton;
    private Button leaderboardButton;
    private Button moreGamesButton;
    private Button infoButton;
    private Button musicToggleButton;

    private Texture playIcon;
    private Texture leaderboardIcon;
    private Texture moreGamesIcon;
    private Texture infoIcon;
    private Texture musicOffIcon;
    private Texture musicOnIcon;

    private Texture adIconTexture;
    private Texture checkinTexture;
    private Texture presentTexture;

    /**
     * Plain Actors rather than Buttons, drawn by their own draw overrides; only one of the two is
     * ever added to the group.
     */
    private Actor rewardBadge;
    private Actor checkinBadge;

    /**
     * Source of the info, reward and check-in dialog actors.
     */
    private Engine navigator;
    private ClickListener clickListener;

    /**
     * The order matters: textures must exist before actors wrap them, actors before layout reads
     * their sizes and listeners attach, and the toggle is synced only once the button exists.
     */
    public MenuGroup(Engine engine) {
        navigator = engine;
        loadTextures();
        createActors();
        layoutButtons();
        registerListeners();
        updateMusicToggle();
        setupPlaceholder();
    }

    private void setupPlaceholder() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the children, so the ad icon sits above them.
        batch.draw(adIconTexture, 320f, 270f, 54f, 25f);
    }

    /**
     * The badge choice is made once here, so a later change to the present setting shows only in a
     * newly built MenuGroup.
     */
    private void layoutButtons() {
        // The X position comes from the play button's width and is reused for the leaderboard and
        // more games buttons.
        // For example, a design width of 480 and a 200 px button gives x = 140.
        float centerX = (GameApp.designWidth - playButton.getWidth()) / 2f;

        // The three main buttons are stacked 100 units apart, from y 420 down to 220.
        playButton.setBounds(centerX, 420f, playButton.getWidth(), playButton.getHeight());
        leaderboardButton.setBounds(centerX, 320f, leaderboardButton.getWidth(), leaderboardButton.getHeight());
        moreGamesButton.setBounds(centerX, 220f, moreGamesButton.getWidth(), moreGamesButton.getHeight());
        // The music and info buttons get a fixed 64x64 size regardless of their textures.
        musicToggleButton.setBounds(30f, 100f, 64f, 64f);
        infoButton.setBounds(100f, 100f, 64f, 64f);
        rewardBadge.setBounds(370f, 500f, 104f, 94f);
        checkinBadge.setBounds(370f, 100f, 104f, 94f);

        addActor(playButton);
        addActor(leaderboardButton);
        addActor(moreGamesButton);
        addActor(infoButton);
        addActor(musicToggleButton);

        // Only one of the two badges is shown: the gift until it is claimed, then the check-in
        if (GameApp.settings.shouldShowPresent()) {
            addActor(rewardBadge);
        } else {
            addActor(checkinBadge);
        }
    }

    /**
     * The dialog is added to the parent rather than this group, so it is drawn after the whole
     * menu, ad icon included.
     */
    private void showCheckinDialog() {
        getParent().addActor(navigator.checkinDialog());
    }

    /**
     * Only sets the checked state when music is on, relying on the button starting unchecked;
     * setChecked does not trigger the ClickListener, so playback is not started here.
     */
    private void updateMusicToggle() {
        if (GameApp.settings.isMusicEnabled()) {
            musicToggleButton.setChecked(true);
        }
    }

    private void registerListeners() {
        clickListener = new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // getListenerActor is the actor the listener is attached to, not a child that was
                // hit, which is why comparing it with the fields works.
                Actor source = event.getListenerActor();
                if (source == playButton) {
                    SocialEvents.logGameStart(GameApp.appContext);
                    PlayerData.setMode(PlayerData.newGameMode);
                    return;
                } else if (source == leaderboardButton) {
                    ClickTracker.trackClickLeaderboard(GameApp.appContext);
                    LeaderboardManager.getInstance().showLeaderboard();
                    return;
                } else if (source == moreGamesButton) {
                    SocialManager.distributeRecom(GameApp.activity);
                    ClickTracker.trackClickRecom(GameApp.activity);
                    return;
                } else if (source == infoButton) {
                    getParent().addActor(navigator.infoDialog());
                    return;
                } else if (source == musicToggleButton) {
                    // The Button's own click handling, attached at construction, runs first and
                    // has already flipped the checked state, so isChecked gives the new state.
                    if (musicToggleButton.isChecked()) {
                        GameApp.musicPlayer.setEnabled(true);
                        GameApp.musicPlayer.playMusic(GameApp.sounds.backgroundMusic);
                        GameApp.settings.setMusicEnabled(true);
                    } else {
                        GameApp.musicPlayer.setEnabled(false);
                        GameApp.musicPlayer.stopMusic();
                        GameApp.settings.setMusicEnabled(false);
                    }
                    return;
                } else if (source == rewardBadge) {
                    getParent().addActor(navigator.rewardDialog());
                    return;
                } else if (source == checkinBadge) {
                    showCheckinDialog();
                }
            }
        };

        playButton.addListener(clickListener);
        leaderboardButton.addListener(clickListener);
        moreGamesButton.addListener(clickListener);
        infoButton.addListener(clickListener);
        musicToggleButton.addListener(clickListener);
        rewardBadge.addListener(clickListener);
        checkinBadge.addListener(clickListener);
    }

    /**
     * The same drawable serves as up and down image, so pressing a button does not change its
     * look; the music button's third drawable is its checked image.
     */
    private void createActors() {
        TextureRegionDrawable playPressed = new TextureRegionDrawable(new TextureRegion(playIcon));
        TextureRegionDrawable leaderboardPressed = new TextureRegionDrawable(new TextureRegion(leaderboardIcon));
        TextureRegionDrawable moreGamesPressed = new TextureRegionDrawable(new TextureRegion(moreGamesIcon));
        TextureRegionDrawable infoPressed = new TextureRegionDrawable(new TextureRegion(infoIcon));
        TextureRegionDrawable musicOff = new TextureRegionDrawable(new TextureRegion(musicOffIcon));
        TextureRegionDrawable musicOn = new TextureRegionDrawable(new TextureRegion(musicOnIcon));

        playButton = new Button(playPressed, playPressed);
        leaderboardButton = new Button(leaderboardPressed, leaderboardPressed);
        moreGamesButton = new Button(moreGamesPressed, moreGamesPressed);
        infoButton = new Button(infoPressed, infoPressed);
        musicToggleButton = new Button(musicOff, musicOff, musicOn);

        // Draws its texture at its current bounds, so the animated size and position change how it
        // appears.
        rewardBadge = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(presentTexture, getX(), getY(), getWidth(), getHeight());
            }
        };

        // Shrinks 104x94 to 83x75 while moving by half the difference (10.5, 9.5), keeping the
        // centre at 422,547 (422,147 for the check-in badge). Each half takes 1 s.
        SequenceAction pulseEffect = Actions.sequence(
                Actions.parallel(Actions.sizeTo(83f, 75f, 1f), Actions.moveTo(380.5f, 509.5f, 1f)),
                Actions.parallel(Actions.sizeTo(104f, 94f, 1f), Actions.moveTo(370f, 500f, 1f))
        );
        // The moveTo targets are absolute and match the bounds set in layoutButtons, so moving the
        // badge there requires changing them here too.
        rewardBadge.addAction(Actions.forever(pulseEffect));

        checkinBadge = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(checkinTexture, getX(), getY(), getWidth(), getHeight());
            }
        };
        SequenceAction pulseCheckin = Actions.sequence(
                Actions.parallel(Actions.sizeTo(83f, 75f, 1f), Actions.moveTo(380.5f, 109.5f, 1f)),
                Actions.parallel(Actions.sizeTo(104f, 94f, 1f), Actions.moveTo(370f, 100f, 1f))
        );
        // Same pulse as the reward badge, shifted down to the check-in badge's y of 100.
        checkinBadge.addAction(Actions.forever(pulseCheckin));
    }

    /**
     * Most textures are shared fields from GameApp, but the check-in icon is loaded from its file
     * each time a MenuGroup is built.
     */
    private void loadTextures() {
        presentTexture = GameApp.textures.iconPresent;
        adIconTexture = GameApp.promptTextures.iconAd;
        playIcon = GameApp.promptTextures.buttonStartGame;
        leaderboardIcon = GameApp.promptTextures.buttonLeaderboard;
        moreGamesIcon = GameApp.promptTextures.buttonMoreGame;
        infoIcon = GameApp.textures.btnHelp;
        musicOffIcon = GameApp.textures.btnSoundOff;
        musicOnIcon = GameApp.textures.btnSoundOn;
        checkinTexture = TextureHelper.loadLinearTexture("language/common/icon_checkin.png");
    }
}
