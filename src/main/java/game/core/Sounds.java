/*
 * Loads the game's background track and its sound effects from the internal music folder. The
 * track is a libGDX Music, which is streamed and suited to long looping playback, while each
 * effect is a Sound held fully in memory for short, repeated plays. All fields are null until load
 * runs, and load must run where audio is available, as GameApp.create does after creating the
 * music player.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

    public Music backgroundMusic;

    public Sound beep;
    public Sound clear;
    public Sound coin;
    public Sound coinsIn;
    /**
     * Numbered variants are separate clips, each loaded from its own file.
     */
    public Sound combo1;
    public Sound combo2;
    public Sound combo3;
    public Sound firework1;
    public Sound firework2;
    public Sound firework3;
    public Sound landing;
    public Sound nextGame;
    public Sound pop;
    public Sound propBomb;
    public Sound propPaint;
    public Sound propRainbow;
    public Sound readyGo;
    public Sound select;

    public static Sounds create() {
        return new Sounds();
    }

    public void load() {
        // Opened but not started; MusicPlayer.playMusic sets looping and volume when it plays a
        // track.
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/bg.mp3"));
        beep = Gdx.audio.newSound(Gdx.files.internal("music/beep.ogg"));
        clear = Gdx.audio.newSound(Gdx.files.internal("music/clear.ogg"));
        coin = Gdx.audio.newSound(Gdx.files.internal("music/coin.ogg"));
        coinsIn = Gdx.audio.newSound(Gdx.files.internal("music/coinsin.ogg"));
        combo1 = Gdx.audio.newSound(Gdx.files.internal("music/combo_1.ogg"));
        combo2 = Gdx.audio.newSound(Gdx.files.internal("music/combo_2.ogg"));
        combo3 = Gdx.audio.newSound(Gdx.files.internal("music/combo_3.ogg"));
        firework1 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_01.ogg"));
        firework2 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_02.ogg"));
        firework3 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_03.ogg"));
        landing = Gdx.audio.newSound(Gdx.files.internal("music/landing.ogg"));
        nextGame = Gdx.audio.newSound(Gdx.files.internal("music/nextgame.ogg"));
        pop = Gdx.audio.newSound(Gdx.files.internal("music/pop.ogg"));
        propBomb = Gdx.audio.newSound(Gdx.files.internal("music/propbomb.ogg"));
        propPaint = Gdx.audio.newSound(Gdx.files.internal("music/proppaint.ogg"));
        propRainbow = Gdx.audio.newSound(Gdx.files.internal("music/proprainbow.ogg"));
        readyGo = Gdx.audio.newSound(Gdx.files.internal("music/readygo.ogg"));
        select = Gdx.audio.newSound(Gdx.files.internal("music/select.ogg"));
    }

}
