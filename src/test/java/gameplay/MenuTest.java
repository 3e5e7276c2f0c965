/*
 * Exercises the main menu buttons by index: 2 opens a store page, 3 shows help, 4 toggles music,
 * and 5 opens the new-user gift or, once that is claimed, the daily check-in. Each test starts the
 * simulated phone and asserts on music state, settings, the dialogs found on stage and the started
 * intent.
 */
package gameplay;

import static gameplay.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.ui.CheckInDialog;
import app.ui.GoldRewardDialog;
import app.ui.HelpDialog;
import app.ui.menu.MenuGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.core.GameApp;
import game.core.Settings;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void musicToggleStopsAndRestartsTheMusicAndIsKept() {
        Phone phone = Phone.start();
        assertTrue(GameApp.sounds.backgroundMusic.isPlaying());
        menu(phone, 4);
        assertFalse(GameApp.sounds.backgroundMusic.isPlaying());
        // The music setting flips along with the playback, and the second toggle turns both back
        // on.
        assertFalse(GameApp.settings.isMusicEnabled());
        menu(phone, 4);
        assertTrue(GameApp.sounds.backgroundMusic.isPlaying());
        assertTrue(GameApp.settings.isMusicEnabled());
    }

    @Test
    public void helpOpensAndGoesBack() {
        Phone phone = Phone.start();
        menu(phone, 3);
        HelpDialog help = find(HelpDialog.class);
        assertNotNull(help);
        tap(phone, child(help, 0));
        assertNull(help.getParent());
    }

    @Test
    public void giftIsClaimedOnceThenCheckInPaysTodayOnce() {
        Phone phone = Phone.start();
        phone.run(1f);
        // After a second of frames, the badge's y stays within 5 of 505 while it pulses.
        assertEquals(505, child(find(MenuGroup.class), 5).getY(), 5); // the gift badge pulses in place
        menu(phone, 5);
        GoldRewardDialog gift = find(GoldRewardDialog.class);
        tap(phone, child(gift, 0));
        // A second tap on the claim button pays nothing more: after both taps there are 25
        // diamonds and 3 of each prop.
        tap(phone, child(gift, 0));
        assertEquals(25, GameApp.settings.getDiamondAmount());
        assertEquals(3, Settings.getBomb());
        assertEquals(3, Settings.getBrush());
        assertEquals(3, Settings.getRotate());
        tap(phone, child(gift, 1));
        assertNull(gift.getParent());
        // Restarting shows the claim was kept, since the menu then opens the check-in instead.
        phone.finish();

        phone = Phone.start(); // once claimed, the menu shows the check-in badge
        for (int i = 0; i < 2; i++) {
            menu(phone, 5);
            CheckInDialog checkIn = find(CheckInDialog.class);
            tap(phone, checkIn.findActor("day_0"));
            tap(phone, checkIn.findActor("day_0"));
            // Both passes, each with two taps on day 0, leave diamonds at 35: today pays 10 only
            // once.
            assertEquals(25 + 10, GameApp.settings.getDiamondAmount());
            tap(phone, checkIn.findActor("back"));
            assertNull(checkIn.getParent());
        }
    }

    @Test
    public void moreGamesOpensAStorePage() {
        Phone phone = Phone.start();
        menu(phone, 2);
        Intent market = shadowOf(phone.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the action and the market scheme are checked, not which store page is opened.
        assertEquals("market", market.getData().getScheme());
    }
}
