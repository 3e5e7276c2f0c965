/*
 * Base actor for particle shows: the constructor asks the subclass for an effect folder, effect
 * paths and sound paths, builds one effect pool per path and loads every sound. Each act call
 * forwards the frame time to the subclass's update, which decides when to call spawnEffect and
 * playRandomSound; draw renders the active effects and drops finished ones.
 */
package particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

import game.core.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 粒子演员，粒子动画加载，播放，缓存池管理，音乐播放.
 */
public abstract class ParticleActor extends Actor {

    //粒子文件夹
    private String effectFolder;

    //粒子效果路径表
    private List<String> effectPaths;

    //粒子音乐路径表
    private List<String> soundPaths;

    //音乐列表
    private List<Sound> sounds;

    //当前活动的效果
    private SnapshotArray<ParticleEffectPool.PooledEffect> activeEffects;

    // 粒子池达人
    private List<ParticleEffectPool> pools;

    //动画个数
    private int effectCount;
    //音乐个数
    private int soundCount;

    //累计时间
    protected float timer = 0;

    /**
     * Called from act every frame with the frame time; subclasses accumulate it in timer to pace
     * their bursts.
     */
    public abstract void update(float dt);

    public abstract String getEffectFolder();

    public abstract List<String> getEffectPaths();

    public abstract List<String> getSoundPaths();

    public ParticleActor(){
        // These abstract getters run inside the base constructor, before subclass field
        // initializers, so overrides must return constants rather than read subclass fields.
        effectFolder = getEffectFolder();
        effectPaths = getEffectPaths();
        soundPaths = getSoundPaths();
        sounds = new ArrayList<>();
        // Ordered array with initial capacity 4; draw iterates a snapshot so finished effects can
        // be removed during the loop.
        activeEffects = new SnapshotArray<>(true, 4, ParticleEffectPool.PooledEffect.class);
        pools = new ArrayList<>();
        loadAssets();
    }

    private void loadAssets() {
        if (effectPaths != null && !effectPaths.isEmpty()){
            effectCount = effectPaths.size();
            for(String path : effectPaths){
                ParticleEffectPool pool = createPool(path);
                pools.add(pool);
            }
        }
        if (soundPaths != null && !soundPaths.isEmpty()) {
            soundCount = soundPaths.size();
            for (String path : soundPaths) {
                sounds.add(Gdx.audio.newSound(Gdx.files.internal(path)));
            }
        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        update(dt);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // begin returns a snapshot, so removeValue inside the loop does not shift the indices
        // being walked.
        ParticleEffectPool.PooledEffect[] effects = activeEffects.begin();
        for (int i = 0, n = activeEffects.size; i < n; i++) {
            ParticleEffectPool.PooledEffect effect = effects[i];
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.isComplete()) activeEffects.removeValue(effect, true);
        }
        activeEffects.end();
    }


    protected ParticleEffectPool createPool(String path){
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal(path), Gdx.files.internal(effectFolder));
        // The pool starts with capacity 1 and keeps at most 5 freed effects.
        return new ParticleEffectPool(effect, 1, 5);
    }

    protected ParticleEffectPool.PooledEffect obtainEffect(){
        // Both bounds are inclusive: with five paths rand is 0 to 4 and picks the matching pool.
        int rand = MathUtils.random(0, effectCount-1);
        if (rand < effectCount && effectCount >= 0){
            return pools.get(rand).obtain();
        }
        return pools.get(0).obtain();
    }

    protected void spawnEffect() {
        ParticleEffectPool.PooledEffect effect = obtainEffect();
        // Random position with x from 40 to 440 and y from 570 to 760, in the batch's coordinates.
        effect.setPosition(MathUtils.random(40, 440), MathUtils.random(570, 760));
        activeEffects.add(effect);
    }

    protected void playRandomSound() {
        // Both bounds are inclusive, so rand is 0 to soundCount-1 and every burst plays a sound.
        int rand = MathUtils.random(0, soundCount - 1);
        if (rand < soundCount && rand >= 0) {
            GameApp.playSound(sounds.get(rand));
        }
    }

}
