/*
 * Firework actor that fires a limited number of bursts: each time 0.6 seconds have built up it
 * spawns a random firework effect and plays a random sound, until the count set through
 * setBurstsLeft reaches zero.
 */
package particles;

import java.util.ArrayList;
import java.util.List;

public class CountedFireworkActor extends ParticleActor{

    //烟花个数
    private int burstsLeft = 0;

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
        // With no bursts left the timer keeps growing, so a later setBurstsLeft fires its first
        // burst on the next frame.
        if (timer >= 0.6F && burstsLeft > 0) {
            spawnEffect();
            playRandomSound();
            timer = 0;
            burstsLeft--;
        }
    }

    public void setBurstsLeft(int burstsLeft){
        this.burstsLeft = burstsLeft;
    }

}
