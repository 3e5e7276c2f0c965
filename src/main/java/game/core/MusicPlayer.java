/*
 * Plays one looping background track at a time and one-shot sounds, both gated by an enabled flag.
 */
package game.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class MusicPlayer implements Disposable {

    private Music currentMusic;
    /**
     * Both volumes stay at full, 1f, since nothing shown changes them.
     */
    private float soundVolume = 1f;
    private float musicVolume = 1f;
    private boolean enabled = true;

    private MusicPlayer() {
    }

    public static MusicPlayer create() {
        return new MusicPlayer();
    }

    public void playMusic(Music music) {
        if (!enabled) {
            return;
        }
        if (GameApp.isNotNull(music)) {
            // The same track is only resumed if it is stopped or paused, so it does not restart
            // from the beginning.
            if (currentMusic == music) {
                if (!currentMusic.isPlaying()) {
                    currentMusic.play();
                }
            } else {
                // A different track stops and drops the old one first, then starts looping at
                // musicVolume.
                stopMusic();
                currentMusic = music;
                currentMusic.setLooping(true);
                currentMusic.setVolume(musicVolume);
                currentMusic.play();
            }
        }
    }

    public void playSound(Sound sound) {
        if (!enabled) {
            return;
        }
        sound.play(soundVolume);
    }

    //开关音乐音效
    public void setEnabled(boolean ok) {
        // Only blocks later play calls; a track already playing keeps playing.
        enabled = ok;
    }

    @Override
    public void dispose() {
        if (GameApp.isNotNull(currentMusic)) {
            currentMusic.stop();
            currentMusic = null;
        }
    }

    public void stopMusic() {
        if (GameApp.isNotNull(currentMusic)) {
            currentMusic.stop();
            currentMusic = null;
        }
    }

    public void pause() {
        if (GameApp.isNotNull(currentMusic)) {
            // The track is kept, so resume can continue it.
            currentMusic.pause();
        }
    }

    public void resume() {
        if (GameApp.isNotNull(currentMusic)) {
            if (!currentMusic.isPlaying()) {
                currentMusic.play();
            }
        }
    }
}
