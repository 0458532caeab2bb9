package app;

import app.resource.GameResources;
import app.screen.ItemListScreen;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BootTest {

    private static int pixel(javax.microedition.lcdui.Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // Alpha is masked off so values compare with GameDriver.screen, which drops it too.
        return rgb[0] & 0xffffff;
    }

    /**
     * Boot runs 0 -> 1 -> splash 2 -> cover 3 by itself; a key on the cover leads to the home menu,
     * whose items drop in and whose selection moves with up and down.
     */
    @Test
    public void bootsThroughTheCoverToTheHomeMenu() throws Exception {
        GameDriver.start();
        assertTrue("splash", GameDriver.waitForState(2));
        assertTrue("cover", GameDriver.waitForState(3));
        assertEquals(2, Engine.previousState);
        // The same wait toHomeMenu makes before the cover takes a key.
        Thread.sleep(6000);
        GameDriver.press(GameDriver.FIRE);
        assertTrue("home menu", GameDriver.waitForState(4));
        assertTrue(ScreenManager.screen instanceof ItemListScreen);
        // Time for the menu items to drop in and settle.
        Thread.sleep(4000);
        // Slot 4 (the upgrade item) sits at y 160..190; the selection starts on slot 5 above it.
        int slot4 = 175 * 240 + 120;
        assertEquals(pixel(GameResources.getMenuUiImage(24)), GameDriver.screen()[slot4]);
        GameDriver.press(GameDriver.DOWN);
        // Down moves the selection from slot 5 onto slot 4, so its pixel changes from image 24 to
        // image 29.
        assertEquals(pixel(GameResources.getMenuUiImage(29)), GameDriver.screen()[slot4]);
        // the two items that dropped first have settled: their puffs played out and the menu
        // stopped shaking ten frames after each landed
        Class item = Class.forName("app.screen.BouncingItem");
        // items is read by reflection.
        Object[] items = (Object[]) HomeMenuTargetsTest.field(ItemListScreen.class, ScreenManager.screen, "items");
        for (int i = 0; i < items.length; i++) {
            assertEquals(Boolean.FALSE, HomeMenuTargetsTest.field(item, items[i], "bouncing"));
            assertEquals(Integer.valueOf(10), HomeMenuTargetsTest.field(item, items[i], "frame"));
        }
    }
}
