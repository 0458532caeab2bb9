package app;

import app.resource.GameResources;
import app.screen.Settings;
import app.screen.TextPageScreen;
import app.screen.TiledMenuScreen;
import app.screen.image.ImageScreen;
import app.stage.GameStage;
import com.engine.core.Engine;
import game.play.Walker;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the second stage, once the hero has beaten an enemy (checkpoint 2), the guide's info picture
 * opens the skill book on its second page: at this step of the guide only the first page can be
 * used, and a page not bought asks to be bought. Further on, its menu picture
 * opens the options over play.
 */
public class SkillBookTest {

    private static int colour(javax.microedition.lcdui.Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // Drops the alpha byte, so only colour is compared.
        return rgb[0] & 0xffffff;
    }

    /**
     * Whether page i is the one shown: its tab is highlighted.
     */
    private static boolean onPage(int i) {
        // The screen is 240 pixels wide and is indexed as y * 240 + x. Tab i is sampled on row 135
        // at x = 34 + 52 * i, so tab 2 is sampled at x 138.
        return colour(GameResources.getShopUiImage(1)) == GameDriver.screen()[135 * 240 + 34 + i * 52];
    }

    /**
     * Whether the book's left soft key acts: its enabled button is drawn.
     */
    private static boolean enabled() {
        // Samples pixel (40, 290) against the enabled button image.
        return colour(GameResources.getButtonUiImage(2)) == GameDriver.screen()[290 * 240 + 40];
    }

    @Test
    public void theBookFollowsTheGuideAndAsksToBuyALockedPage() throws Exception {
        GameStage stage = GameDriver.playStage(1);
        Walker walker = (Walker) stage.actors.elementAt(0);
        // over the pit onto its ground while it walks away, then onto it when it comes back
        for (int i = 0; i < 300 && walker.posX > 300; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 300 && walker.posX < 350; i++) {
            Thread.sleep(20);
        }
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        for (int i = 0; i < 200 && stage.player.posX < 150; i++) {
            Thread.sleep(10);
        }
        // The jump starts at x 150, and right stays held until x 290.
        GameDriver.press(GameDriver.UP);
        for (int i = 0; i < 200 && stage.player.posX < 290; i++) {
            Thread.sleep(10);
        }
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        GameDriver.stompWalker(stage);
        // Beating the walker is what brings checkpoint 2, which the book's pages depend on.
        assertEquals(2, stage.player.checkpoint);

        // the pictures at 395 and of the checkpoint, then the one that opens the book
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        GameDriver.closePicture();
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        GameDriver.closePicture();
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        // This third picture is the book's, and the close attempt must leave it open.
        GameDriver.closePicture();
        Thread.sleep(300);
        assertTrue("fire does not close it", stage.widgets.lastElement() instanceof ImageScreen);
        // The book opens on its second page, index 1, which cannot be used at this step of the
        // guide.
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof TextPageScreen);
        assertTrue(PlayerFigure.pageTwoEnabled);
        assertTrue(onPage(1));
        assertFalse(enabled());

        GameDriver.press(GameDriver.LEFT);
        assertTrue(onPage(0));
        // Only the first page can be used here.
        assertTrue(enabled());
        GameDriver.press(GameDriver.SOFT_LEFT);
        // First page not bought: its soft key asks to buy it.
        assertTrue("asks to buy page 1", GameDriver.waitForState(13));
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(9));
        assertFalse(Config.firstPageUnlocked);
        // Left from the first page wraps round to the last one, index 3.
        GameDriver.press(GameDriver.LEFT);
        assertTrue(onPage(3));
        assertFalse(enabled());
        GameDriver.press(GameDriver.SOFT_LEFT);
        Thread.sleep(300);
        // A disabled page's soft key does nothing, and play stays in state 9.
        assertEquals("a closed page asks nothing", 9, Engine.state);
        GameDriver.press(GameDriver.LEFT);
        assertTrue(onPage(2));
        assertFalse(enabled());
        GameDriver.press(GameDriver.LEFT);
        assertTrue(onPage(1));
        assertFalse(enabled());
        GameDriver.press(GameDriver.SOFT_RIGHT);
        // Soft right closes the book and returns to play with no widgets left.
        assertTrue(GameDriver.waitForWidgets(stage, 0) == null);

        // past 1200 the guide's menu picture, whose left soft key opens the options over play and
        // their back key returns to it; the run there is the level's own, so the hero starts near
        stage.player.distance = 1190;
        GameDriver.hold(GameDriver.RIGHT, 300);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        GameDriver.press(GameDriver.SOFT_LEFT);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof TiledMenuScreen);
        boolean sound = Settings.soundOn;
        // Right in the options flips the sound setting.
        GameDriver.press(GameDriver.RIGHT);
        assertTrue("sound switched", sound != Settings.soundOn);
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForWidgets(stage, 0) == null);
        assertEquals(9, Engine.state);
    }
}
