/*
 * Plays a coloured star burst on a board tile: load reads five star effects and gives each its own
 * pool, spawn takes an effect from the pool matching the tile's type and centres it on the tile,
 * and draw renders the active effects and drops finished ones. load must run before spawn, since
 * the pools are created there, and dispose frees the five template effects.
 */
package particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.SnapshotArray;

import game.Tile;

public class StarEffects{

    /**
     * Ordered array with initial capacity 4; draw iterates a snapshot so finished effects can be
     * removed in the middle of the loop.
     */
    private SnapshotArray<ParticleEffectPool.PooledEffect> activeEffects;

    private ParticleEffect blueStar;
    private ParticleEffect greenStar;
    private ParticleEffect purpleStar;
    private ParticleEffect redStar;
    private ParticleEffect yellowStar;

    private ParticleEffectPool blueStarPool;
    private ParticleEffectPool greenStarPool;
    private ParticleEffectPool purpleStarPool;
    private ParticleEffectPool redStarPool;
    private ParticleEffectPool yellowStarPool;


    public StarEffects(){
        activeEffects = new SnapshotArray<>(true, 4, ParticleEffectPool.PooledEffect.class);
    }

    public void draw(Batch batch){
        ParticleEffectPool.PooledEffect[] effects = activeEffects.begin();
        for (int i = 0, n = activeEffects.size; i < n; i++) {
            ParticleEffectPool.PooledEffect effect = effects[i];
            // Advances each effect by the frame's delta time, so draw must be called once per
            // frame for effects to play at the right speed.
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.isComplete()) activeEffects.removeValue(effect, true);
        }
        activeEffects.end();
    }

    public void load(){
        blueStar = new ParticleEffect();
        greenStar = new ParticleEffect();
        purpleStar = new ParticleEffect();
        redStar = new ParticleEffect();
        yellowStar = new ParticleEffect();

        blueStar.load(Gdx.files.internal("particle/star_blue"), Gdx.files.internal("particle"));
        greenStar.load(Gdx.files.internal("particle/star_green"), Gdx.files.internal("particle"));
        purpleStar.load(Gdx.files.internal("particle/star_purple"), Gdx.files.internal("particle"));
        redStar.load(Gdx.files.internal("particle/star_red"), Gdx.files.internal("particle"));
        yellowStar.load(Gdx.files.internal("particle/star_yellow"), Gdx.files.internal("particle"));

        // Each pool starts with room for 8 and keeps at most 15 freed effects.
        blueStarPool = new ParticleEffectPool(blueStar, 8, 15);
        greenStarPool = new ParticleEffectPool(greenStar, 8, 15);
        purpleStarPool = new ParticleEffectPool(purpleStar, 8, 15);
        redStarPool = new ParticleEffectPool(redStar, 8, 15);
        yellowStarPool = new ParticleEffectPool(yellowStar, 8, 15);
    }

    public ParticleEffectPool.PooledEffect obtainByType(Tile tile) {
        // Types 0 to 4 map to blue, green, purple, red and yellow; any other type falls back to
        // the blue pool.
        switch (tile.getType()) {
            case 0:
                return blueStarPool.obtain();
            case 1:
                return greenStarPool.obtain();
            case 2:
                return purpleStarPool.obtain();
            case 3:
                return redStarPool.obtain();
            case 4:
                return yellowStarPool.obtain();
            default:
                return blueStarPool.obtain();
        }
    }

    public void spawn(Tile tile) {
        ParticleEffectPool.PooledEffect effect = obtainByType(tile);
        // 48px grid cells, centred on the tile
        effect.setPosition(tile.getColumn() * 48 + 24, tile.getRow() * 48 + 24);
        activeEffects.add(effect);
    }

    /**
     * Frees the images the five effects loaded; the pooled copies share them.
     */
    public void dispose(){
        blueStar.dispose();
        greenStar.dispose();
        purpleStar.dispose();
        redStar.dispose();
        yellowStar.dispose();
    }
}
