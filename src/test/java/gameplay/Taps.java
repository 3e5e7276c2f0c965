package gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;

import game.Tile;
import game.core.GameApp;
import phone.Phone;

/** Finding and tapping the game's actors, and reading its state, for the screen tests. */
public class Taps {

    public static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    public static <T> T find(Class<T> type) {
        for (Actor a : stage().getRoot().getChildren()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    public static Actor child(Group g, int index) {
        return g.getChildren().get(index);
    }

    public static void tap(Phone phone, Actor a) {
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        phone.tap(v.x, v.y);
    }

    /** Taps the board cell (column, row). */
    public static void tapCell(Phone phone, int col, int row) {
        phone.tap(col * 48 + 24, row * 48 + 24);
    }

    public static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static long score() {
        return (Long) get(PlayerData.level, "score");
    }

    public static int level() {
        return (Integer) get(PlayerData.level, "level");
    }

    public static long target() {
        return (Long) get(PlayerData.level, "targetScore");
    }

    /** The visible tiles as saveBoard writes them: col * 10 + row, '9' for empty. */
    public static String grid() {
        char[] c = "9".repeat(100).toCharArray();
        for (Actor a : PlayerData.board.getChildren()) {
            if (a instanceof Tile && a.isVisible()) {
                Tile t = (Tile) a;
                c[t.getColumn() * 10 + t.getRow()] = (char) ('0' + t.getType());
            }
        }
        return new String(c);
    }

    public static Tile tile(int col, int row) {
        for (Actor a : PlayerData.board.getChildren()) {
            if (a instanceof Tile && a.isVisible() && ((Tile) a).getColumn() == col && ((Tile) a).getRow() == row) {
                return (Tile) a;
            }
        }
        return null;
    }

    /** A board without any pair: type (col + 2 row) % 4 + 1. */
    public static char[] noPairs() {
        char[] c = new char[100];
        for (int i = 0; i < 100; i++) c[i] = (char) ('1' + (i / 10 + 2 * (i % 10)) % 4);
        return c;
    }

    /** Saves a game as leaving does, for the menu's Play to restore. */
    public static void saved(char[] grid, int level, long score) {
        GameApp.settings.setStarGrid(new String(grid));
        GameApp.settings.setStarGridAlive(true);
        GameApp.settings.setLevel(level);
        GameApp.settings.setScore(score);
    }

    /** Taps the menu's button: 0 play, 1 leaderboard, 2 more games, 3 help, 4 music, 5 badge. */
    public static void menu(Phone phone, int button) {
        tap(phone, child(find(app.ui.menu.MenuGroup.class), button));
    }
}
