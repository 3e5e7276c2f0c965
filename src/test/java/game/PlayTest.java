/*
 * Plays the game on the simulated phone through the menu's play button, timed runs of the frame
 * loop and cell taps, then reads back the grid, score, level and target. Boards are 100
 * characters, one per cell in column-major order, so index = column * 10 + row. Digits 0 to 4 are
 * tile colours and 9 marks an empty cell. saved stores a board with its level and starting score,
 * which play then resumes. The tests cover group clears and sliding, level advance and the
 * level-end award, game over with its replay, close and countdown, and the idle hint.
 */
package game;

import static gameplay.Taps.*;
import static org.junit.Assert.*;

import app.leaderboard.LeaderboardManager;
import com.torveren.crushfruit.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import game.core.GameApp;
import gameplay.PlayerData;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void playStartsLevelOneWithAFullBoard() {
        Phone phone = Phone.start();
        menu(phone, 0);
        assertEquals(1, level());
        assertEquals(1000, target());
        // 2.5 seconds lets the intro fill the board, after which every cell holds a colour.
        phone.run(2.5f);
        String grid = grid();
        assertTrue(grid, grid.matches("[0-4]{100}"));
        assertTrue(PlayerData.board.isReady());
    }

    @Test
    public void groupClearsScoresSlidesAndEmptyMovesLeadToNextLevel() {
        Phone phone = Phone.start();
        char[] board = noPairs();
        // Indices 0 to 14 are all of column 0 plus rows 0 to 4 of column 1: one connected group of
        // 15 tiles.
        for (int i = 0; i < 15; i++) board[i] = '0'; // column 0 and column 1 rows 0..4
        String old = new String(noPairs());
        saved(board, 1, 0);
        menu(phone, 0);
        phone.run(0.5f);

        // Coordinates are column then row; index 20 has no same-coloured neighbour in the no-pairs
        // board, so the tap changes nothing.
        tapCell(phone, 2, 0); // a lone tile
        assertEquals(new String(board), grid());
        assertEquals(0, score());

        tapCell(phone, 0, 0);
        // A group of n tiles scores n * n * 5, so 15 tiles give 1125.
        assertEquals(15 * 15 * 5, score());
        assertNotNull(((com.badlogic.gdx.scenes.scene2d.Actor) get(PlayerData.level, "flashEffect")).getParent());
        phone.run(1.5f);
        // The starting 20 diamonds plus 18 earned by this clear.
        assertEquals(20 + 18, GameApp.settings.getDiamondAmount());
        assertNotNull(((com.badlogic.gdx.scenes.scene2d.Actor) get(PlayerData.level, "comboBanner")).getParent());
        phone.run(0.3f); // dropped and slid left
        // Column 1 keeps rows 5 to 9 (old indices 15 to 19), which fall to rows 0 to 4 over five
        // empty cells. That column slides into the emptied column 0, columns 2 to 9 shift left by
        // one, and the last column is all empty.
        assertEquals(old.substring(15, 20) + "99999" + old.substring(20) + "9".repeat(10), grid());

        // 85 tiles remain, so there is no award, and 1125 already passes level 1's target of 1000.
        phone.run(9f); // no pair left: award (none for 85 tiles), board cleared, level 2
        assertEquals(2, level());
        assertEquals(2500, target());
        assertEquals(1125, score());
    }

    /** Level 2 started at 1000, two of a colour and six lone tiles: 20 points, award 2000 - 20 * 6 * 6, game over. */
    private Phone gameOver() {
        Phone phone = Phone.start();
        char[] board = "9".repeat(100).toCharArray();
        board[0] = board[1] = '0';
        board[2] = board[4] = board[11] = '1';
        board[3] = board[5] = board[10] = '2';
        // Column 0 holds 0 0 1 2 1 2 from row 0 up and column 1 holds 2 1, so only the two 0s form
        // a group: 2 * 2 * 5 = 20, 1020 in all. The rest fall to 1 2 1 2 beside 2 1, six lone
        // tiles; the award makes 2300, short of level 2's 2500.
        saved(board, 2, 1000);
        menu(phone, 0);
        phone.run(0.5f);
        tapCell(phone, 0, 0);
        phone.run(3.5f);
        assertEquals(2300, score());
        assertEquals(2300, GameApp.settings.getLastScore());
        assertNotNull(PlayerData.gameOverPanel.getParent());
        return phone;
    }

    private void replaysLevelTwo(Phone phone) {
        assertNull(PlayerData.gameOverPanel.getParent());
        // Replaying costs 5 of the starting 20 diamonds.
        assertEquals(15, GameApp.settings.getDiamondAmount());
        phone.run(2.5f);
        assertEquals(2, level());
        assertEquals(1000, score()); // the score level 2 started with
        assertTrue(grid().matches("[0-4]{100}"));
    }

    @Test
    public void gameOverPayingFiveDiamondsReplaysTheLevel() {
        Phone phone = gameOver();
        tap(phone, child(PlayerData.gameOverPanel, 1));
        replaysLevelTwo(phone);
    }

    @Test
    public void gameOverCountdownPaysWhenItRunsOut() {
        Phone phone = gameOver();
        // The panel is still up after 7 seconds, but by 2.5 seconds later the countdown has run
        // out and paid for the replay.
        phone.run(7f);
        assertNotNull(PlayerData.gameOverPanel.getParent());
        phone.run(2.5f);
        replaysLevelTwo(phone);
    }

    @Test
    public void gameOverCloseGoesToMenuWhoseLeaderboardHasTheScoreAndPlayStartsANewGame() {
        Phone phone = gameOver();
        tap(phone, child(PlayerData.gameOverPanel, 0));
        // The account is set only for the leaderboard tap and cleared straight after, so the
        // static state does not reach other tests.
        LeaderboardManager.account = "Ann"; // signed in to Play Games
        menu(phone, 1);
        LeaderboardManager.account = null;
        String board = ShadowToast.getTextOfLatestToast();
        assertTrue(board, board.startsWith(phone.activity().getString(R.string.leaderboard)) && board.contains("2300"));
        menu(phone, 0);
        phone.run(2.5f);
        assertEquals(1, level());
        // Play after a game over starts a new game at level 1 with score 0, not the failed level
        // 2.
        assertEquals(0, score());
        assertTrue(grid().matches("[0-4]{100}"));
    }

    @Test
    public void idleHintPulsesTheLargestGroup() {
        Phone phone = Phone.start();
        char[] board = noPairs();
        board[0] = board[1] = board[2] = '0';
        // Three 0s at column 0 rows 0 to 2, and a pair at column 5 rows 0 and 1.
        board[50] = board[51] = '0';
        saved(board, 1, 0);
        menu(phone, 0);
        phone.run(1.5f);
        // Tiles are still at full width 48 after 1.5 seconds. 0.8 seconds later the three-tile
        // group pulses smaller, while the smaller group of two keeps 48.
        assertEquals(48, tile(0, 0).getWidth(), 0);
        phone.run(0.8f);
        assertTrue(tile(0, 0).getWidth() < 48);
        assertTrue(tile(0, 2).getWidth() < 48);
        assertEquals(48, tile(5, 0).getWidth(), 0);
    }
}
