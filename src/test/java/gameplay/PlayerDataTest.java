package gameplay;

import static gameplay.Taps.*;
import static org.junit.Assert.*;

import app.ui.PauseDialog;
import app.ui.menu.MenuGroup;
import com.badlogic.gdx.graphics.Texture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.core.GameApp;
import game.core.Settings;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {

    private static char[] withGroup() {
        char[] board = noPairs();
        board[0] = board[1] = board[2] = '0';
        board[50] = board[51] = '0'; // a pair left after the group
        return board;
    }

    @Test
    public void pauseFreezesAndResumesRestartsAndGoesToMenu() {
        Phone phone = Phone.start();
        saved(withGroup(), 3, 5000);
        Settings.awardRotate(1);
        menu(phone, 0);
        phone.back();
        PauseDialog pause = find(PauseDialog.class);
        assertNotNull(pause);
        assertFalse(GameApp.sounds.backgroundMusic.isPlaying());
        float y = tile(0, 5).getY();
        phone.run(1f);
        assertEquals(y, tile(0, 5).getY(), 0);

        tap(phone, child(pause, 0)); // resume
        assertNull(pause.getParent());
        assertTrue(GameApp.sounds.backgroundMusic.isPlaying());
        phone.run(0.5f);
        assertEquals(240, tile(0, 5).getY(), 0);

        tap(phone, child(PlayerData.gameHud, 3)); // the HUD's pause button
        assertNotNull(pause.getParent());
        tapCell(phone, 0, 0); // the landed group under the dialog stays
        assertEquals(new String(withGroup()), grid());
        assertEquals(5000, score());
        tap(phone, child(pause, 0)); // resume
        tapCell(phone, 0, 0);
        tap(phone, child(PlayerData.gameHud, 3)); // paused while the group is still being removed
        tap(phone, child(pause, 1)); // restart: a new game
        assertEquals(0, score());
        assertEquals(1, level());
        tap(phone, child(PlayerData.gameHud, 2)); // refresh during the intro: nothing to refresh
        phone.run(2.5f);
        assertEquals(1, level());
        assertEquals(1, Settings.getRotate());
        String grid = grid();
        assertTrue(grid.matches("[0-4]{100}"));
        int pair = 0; // two of a colour, one above the other
        while (pair % 10 == 9 || grid.charAt(pair) != grid.charAt(pair + 1)) pair++;
        tapCell(phone, pair / 10, pair % 10);
        phone.run(1f);
        assertNotEquals(grid, grid()); // the new board takes taps

        phone.back();
        tap(phone, child(pause, 2)); // menu
        assertNotNull(find(MenuGroup.class));
        assertTrue(GameApp.sounds.backgroundMusic.isPlaying());
        phone.back(); // Back on the menu does nothing
        assertFalse(phone.activity().isFinishing());
        assertNotNull(find(MenuGroup.class));
        assertNull(find(PauseDialog.class));
    }

    @Test
    public void leavingSavesTheGameAndPlayRestoresIt() {
        Phone phone = Phone.start();
        saved(withGroup(), 3, 5000);
        menu(phone, 0);
        int textures = Texture.getNumManagedTextures();
        phone.run(0.5f);
        tapCell(phone, 0, 0);
        phone.back(); // paused while the group is still being removed
        tap(phone, child(find(PauseDialog.class), 2));

        menu(phone, 0);
        assertEquals(textures, Texture.getNumManagedTextures()); // the new game screen loads none again
        phone.run(0.5f);
        String board = new String(withGroup());
        String left = board.substring(3, 10) + "999" + board.substring(10); // column 0 fell by three
        assertEquals(left, grid());
        assertEquals(3, level());
        assertEquals(4500, target());
        assertEquals(5045, score());

        tapCell(phone, 2, 0); // a lone tile: the saved board stays
        phone.finish(); // the app paused
        phone = Phone.start();
        menu(phone, 0);
        phone.run(0.5f);
        assertEquals(left, grid());
        assertEquals(5045, score());
    }
}
