/*
 * Checks the three in-game props, bomb, paint and refresh, each of which spends one of its own
 * count on both the HUD and in Settings. Without a prop, the HUD opens the prop shop, where each
 * purchase costs diamonds until they run short. With few diamonds, the paint button opens a gift
 * dialog instead. The first test gets its props from the new-user gift, and every test reaches HUD
 * buttons and cells through the shared tap helpers.
 */
package game;

import static gameplay.Taps.*;
import static org.junit.Assert.*;

import app.ui.GoldRewardDialog;
import app.ui.PresentGiftDialog;
import app.ui.PropShopDialog;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.core.GameApp;
import game.core.Settings;
import gameplay.PlayerData;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PropsTest {

    /** HUD buttons: 0 bomb, 1 paint, 2 refresh, 3 pause, 4 diamonds, 5 hint (gift), 6 shop. */
    private static void hud(Phone phone, int button) {
        tap(phone, child(PlayerData.gameHud, button));
    }

    private static int visible() {
        // Counts non-empty cells, since 9 marks an empty cell in the grid string.
        return grid().replace("9", "").length();
    }

    @Test
    public void bombPaintAndRefreshEachSpendTheirOwnKind() {
        Phone phone = Phone.start();
        menu(phone, 5); // new-user gift: 3 of each prop
        tap(phone, child(find(GoldRewardDialog.class), 0));
        tap(phone, child(find(GoldRewardDialog.class), 1));
        menu(phone, 0);
        phone.run(2.5f);

        hud(phone, 0);
        tapCell(phone, 4, 4);
        // The bomb at column 4, row 4 removed 9 tiles: 100 - 9 = 91.
        assertEquals(91, visible());
        hud(phone, 2); // refresh while tiles drop: nothing happens and no mode is left
        assertEquals(0, PlayerData.gameHud.getMode());
        phone.run(1f);
        // Once the drop finishes, bombs are down from the gift's 3 to 2, and the refresh tapped
        // during the drop spent nothing.
        assertEquals(2, PlayerData.gameHud.bombCount);
        assertEquals(2, Settings.getBomb());

        hud(phone, 1);
        tapCell(phone, 0, 0);
        // The next colour modulo 5, so always a different one; for example a type 4 tile gets
        // painted 0.
        int type = (tile(0, 0).getType() + 1) % 5;
        // For type 2 this taps x = 38 + 144 = 182.
        phone.tap(38 + 72 * type, 140); // the colour panel's button for that type
        assertEquals(type, tile(0, 0).getType());
        assertEquals(2, PlayerData.gameHud.colorCount);
        assertEquals(2, Settings.getBrush());
        // Refresh is still at 3, so painting spent only a brush.
        assertEquals(3, Settings.getRotate());

        String before = grid();
        hud(phone, 2);
        assertNotEquals(before, grid());
        // Masking all colours to x shows that refresh recolours tiles without moving or removing
        // any.
        assertEquals(before.replaceAll("[0-4]", "x"), grid().replaceAll("[0-4]", "x"));
        assertEquals(2, PlayerData.gameHud.rotateCount);
        assertEquals(2, Settings.getRotate());
        assertEquals(2, Settings.getBrush());
        assertEquals(2, Settings.getBomb());
    }

    @Test
    public void withoutThePropTheShopOpensAndBuysWhileAffordable() {
        Phone phone = Phone.start();
        menu(phone, 0);
        phone.run(2.5f);
        hud(phone, 0);
        PropShopDialog shop = PlayerData.shopDialog;
        assertNotNull(shop.getParent());
        Map<Texture, Float> drawnAt = new HashMap<>();
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y, float width, float height) {
                drawnAt.put(texture, y);
            }
        };
        batch.begin();
        shop.draw(batch, 1);
        batch.end();
        for (int i = 0; i < 3; i++) { // each prop's icon sits in the row of its own button
            Actor button = shop.findActor(PropShopDialog.propNames[i]);
            // Each icon is drawn 4 units above its button's y.
            assertEquals(button.getY() + 4, drawnAt.get(PropShopDialog.propTextures[i]), 0);
        }
        for (int i = 0; i < 3; i++) {
            // From 20 diamonds, two bombs use them all, so the third tap buys nothing.
            phone.tap(360, 586); // buy a bomb, 10 diamonds each: the third is not affordable
        }
        assertEquals(0, GameApp.settings.getDiamondAmount());
        // The HUD's own coin count, read reflectively as a long, must also be 0.
        assertEquals(0L, get(PlayerData.gameHud, "coins"));
        assertEquals(2, Settings.getBomb());
        assertEquals(2, PlayerData.gameHud.bombCount);
        phone.tap(360, 496); // a brush, not affordable
        assertEquals(0, Settings.getBrush());
        tap(phone, child(shop, 0));
        // Child 0 closes the shop.
        assertNull(shop.getParent());
    }

    @Test
    public void fewDiamondsOpenTheGiftWhichAdds180() {
        Phone phone = Phone.start();
        // With only 5 diamonds and no brushes, the paint button opens the gift dialog rather than
        // the shop.
        GameApp.settings.setDiamondAmount(5);
        menu(phone, 0);
        phone.run(2.5f);
        hud(phone, 1);
        PresentGiftDialog gift = find(PresentGiftDialog.class);
        assertNotNull(gift);
        tap(phone, child(gift, 1));
        // 5 + 180 = 185, and accepting the gift closes the dialog.
        assertEquals(185, GameApp.settings.getDiamondAmount());
        assertNull(gift.getParent());
    }
}
