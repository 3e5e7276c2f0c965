/*
 * Firework actor that never runs out: once a second of frame time has built up it spawns a random
 * firework effect and plays a random sound, then restarts the timer, for as long as the actor is
 * acted on.
 */
package particles;

import java.util.ArrayList;
import java.util.List;

public class TimedFireworkActor extends ParticleActor{

    @Override
    public String getEffectFolder() {
        return "particle";
    }

    @Override
    public List<String> getEffectPaths() {
        List<String> paths = new ArrayList<>();
        paths.add("particle/firework_blue");
        paths.add("particle/firework_purple");
        paths.add("particle/firework_green");
        paths.add("particle/firework_red");
        paths.add("particle/firework_yellow");
        return paths;
    }

    @Override
    public List<String> getSoundPaths() {
        List<String> paths = new ArrayList<>();
        paths.add("music/fireworks_01.ogg");
        paths.add("music/fireworks_02.ogg");
        paths.add("music/fireworks_03.ogg");
        return paths;
    }

    @Override
    public void update(float dt) {
        timer += dt;
        // Resetting to zero rather than subtracting one drops any overshoot, so bursts come
        // slightly more than a second apart.
        if (timer >= 1.0F) {
            spawnEffect();
            playRandomSound();
            timer = 0;
        }
    }
}
