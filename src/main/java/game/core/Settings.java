/*
 * Persists game settings and progress in a libGDX Preferences store, with every setter flushing at
 * once. The constructor seeds a first-run balance of 20 diamonds with music on, then syncs the
 * music player's enabled flag from storage, so GameApp.musicPlayer must exist first. Static
 * helpers keep counts for three props in a separate store reached through Prefs and the app
 * context, and adjust the diamond balance through the GameApp.settings instance. Missing keys read
 * as false or zero.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import logging.Log2;
import storage.Prefs;

public class Settings {

    private Preferences preferences;
    private String prefsName = "setting";

    private Settings() {
        preferences = Gdx.app.getPreferences(prefsName);
        // Seeding only on the first run keeps a returning player's balance and music choice.
        if (consumeFirstRun()) {
            setDiamondAmount(20L);
            setMusicEnabled(true);
        }
        // Applies the saved music choice to the player at startup.
        if (isMusicEnabled()) {
            GameApp.musicPlayer.setEnabled(true);
        } else {
            GameApp.musicPlayer.setEnabled(false);
        }
    }

    /** 记录 背包 -- 中的 数据 */
    private static final String KEY_BRUSH = "KEY_BRUSH";
    private static final String KEY_BOMB = "KEY_BOMB";
    private static final String KEY_ROTATE = "KEY_ROTATE";

    /**
     * Prop counts go through Prefs with the app context, not the preferences field, so
     * GameApp.appContext must be set.
     */
    public static void saveBrush(int num) {
        Log2.info("SettingManager", "saveBrush:" + num);
        Prefs.putInt(GameApp.appContext, KEY_BRUSH, num);
    }

    public static int getBrush() {
        int brush = Prefs.getInt(GameApp.appContext, KEY_BRUSH, 0);
        Log2.info("SettingManager", "getBrush:" + brush);
        return brush;
    }

    public static void consumeBrush(int req) {
        Log2.info("SettingManager", "consumeBrush:" + req);
        // A read-modify-write with no lower bound: a count of 2 consumed by 3 is saved as -1.
        saveBrush(getBrush() - req);
    }

    public static void awardBrush(int num) {
        Log2.info("SettingManager", "awardBrush:" + num);
        saveBrush(getBrush() + num);
    }

    public static void saveBomb(int num) {
        Log2.info("SettingManager", "saveBomb:" + num);
        Prefs.putInt(GameApp.appContext, KEY_BOMB, num);
    }

    public static int getBomb() {
        int bomb = Prefs.getInt(GameApp.appContext, KEY_BOMB, 0);
        Log2.info("SettingManager", "getBomb:" + bomb);
        return bomb;
    }

    public static void consumeBomb(int req) {
        Log2.info("SettingManager", "consumeBomb:" + req);
        saveBomb(getBomb() - req);
    }

    public static void awardBomb(int num) {
        Log2.info("SettingManager", "awardBomb:" + num);
        saveBomb(getBomb() + num);
    }

    public static void saveRotate(int num) {
        Log2.info("SettingManager", "saveRotate:" + num);
        Prefs.putInt(GameApp.appContext, KEY_ROTATE, num);
    }

    public static int getRotate() {
        int rotate = Prefs.getInt(GameApp.appContext, KEY_ROTATE, 0);
        Log2.info("SettingManager", "getRotate:" + rotate);
        return rotate;
    }

    public static void consumeRotate(int req) {
        Log2.info("SettingManager", "consumeRotate:" + req);
        saveRotate(getRotate() - req);
    }

    public static void awardRotate(int num) {
        Log2.info("SettingManager", "awardRotate:" + num);
        saveRotate(getRotate() + num);
    }

    public static void spendGold(int redNumber) {
        Log2.info("SettingManager", "spendGold:" + redNumber);
        // Needs GameApp.settings set; the int cost is subtracted from the stored long balance with
        // no floor, as with the props.
        long amount = GameApp.settings.getDiamondAmount() - redNumber;
        GameApp.settings.setDiamondAmount(amount);
        Log2.info("SettingManager", "afterSpend:" + amount);
    }

    public static boolean canAfford(int diamondAmount) {
        long amount = GameApp.settings.getDiamondAmount();
        // A zero or negative balance can afford nothing, not even a cost of 0.
        if (amount <= 0L) {
            return false;
        }
        // Example: a balance of 20 with a cost of 20 gives true, and a cost of 21 gives false.
        if (diamondAmount <= amount) {
            return true;
        } else {
            return false;
        }
    }

    public static void awardGold(int num) {
        Log2.info("SettingManager", "awardGold:" + num);
        long amount = GameApp.settings.getDiamondAmount() + num;
        GameApp.settings.setDiamondAmount(amount);
        Log2.info("SettingManager", "afterAward:" + amount);
    }

    public static Settings create() {
        return new Settings();
    }

    public boolean isMusicEnabled() {
        return preferences.getBoolean("PlayerEnabled");
    }

    public boolean consumeFirstRun() {
        // The stored flag reads false when absent and is set to true on every call, so only the
        // first call ever made returns true.
        boolean firstRun = preferences.getBoolean("FirstRun");
        preferences.putBoolean("FirstRun", true);
        preferences.flush();
        return !firstRun;
    }

    public String getStarGrid() {
        return preferences.getString("StarGrid");
    }

    public int getLevel() {
        return preferences.getInteger("Level");
    }

    public boolean isStarGridAlive() {
        return preferences.getBoolean("StarGridAlive");
    }

    public void setMusicEnabled(boolean yes) {
        preferences.putBoolean("PlayerEnabled", yes);
        preferences.flush();
    }

    public void setDiamondAmount(long amount) {
        preferences.putLong("DiamondAmount", amount);
        preferences.flush();
    }

    public long getDiamondAmount() {
        return preferences.getLong("DiamondAmount");
    }

    public void setStarGridAlive(boolean yes) {
        preferences.putBoolean("StarGridAlive", yes);
        preferences.flush();
    }

    public void markPresentClaimed() {
        // Once set, shouldShowPresent returns false from then on.
        preferences.putBoolean("fadePresent", true);
        preferences.flush();
    }

    public boolean shouldShowPresent() {
        return !preferences.getBoolean("fadePresent");
    }

    public void setScore(long score) {
        preferences.putLong("Score", score);
        preferences.flush();
    }

    public long getScore() {
        return preferences.getLong("Score");
    }

    public void setBestScore(long score) {
        preferences.putLong("BestScore", score);
        preferences.flush();
    }

    public void setStarGrid(String gridData) {
        // Stored as one string; its format is up to the caller.
        preferences.putString("StarGrid", gridData);
        preferences.flush();
    }

    public void setLastScore(long score) {
        preferences.putLong("LastScore", score);
        preferences.flush();
    }

    public long getLastScore() {
        return preferences.getLong("LastScore");
    }

    public void setLevel(int level) {
        preferences.putInteger("Level", level);
        preferences.flush();
    }
}
