package app;

import app.overlay.CountdownWidget;
import app.resource.GameResources;
import app.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A stage starts behind its countdown: play waits until fire starts it, and it runs out and
 * removes itself within three seconds.
 */
public class CountdownTest {

    /**
     * Whether the countdown's digit (play image 3, below the middle of its panel) is drawn.
     */
    private static boolean digitShown() {
        int[] rgb = new int[1];
        GameResources.getPlayUiImage(3).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // The digit's pixel is at x 126, y 192 of the 240-wide screen. It is compared with the
        // first pixel of play image 3.
        return (rgb[0] & 0xffffff) == GameDriver.screen()[192 * 240 + 126];
    }

    @Test
    public void fireStartsTheCountdownWhichRunsOutAndLetsPlayBegin() throws Exception {
        GameStage stage = GameDriver.toStage(0);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof CountdownWidget);
        int x = stage.player.posX;
        GameDriver.hold(GameDriver.RIGHT, 500);
        // Before fire, held right leaves the hero where it stood.
        assertEquals("play waits", x, stage.player.posX);
        assertFalse(digitShown());

        GameDriver.press(GameDriver.FIRE);
        long start = System.currentTimeMillis();
        // Up to half a second for the digit to appear.
        for (int i = 0; i < 10 && !digitShown(); i++) {
            Thread.sleep(50);
        }
        assertTrue(digitShown());
        Thread.sleep(1500);
        assertEquals("still counting", 1, stage.widgets.size());
        assertTrue(GameDriver.waitForWidgets(stage, 0) == null);
        long took = System.currentTimeMillis() - start;
        // From fire to the widget's removal takes between 2 and 4 seconds.
        assertTrue(took + " ms", took > 2000 && took < 4000);

        GameDriver.hold(GameDriver.RIGHT, 500);
        assertTrue("play goes on", stage.player.posX > x);
    }
}
