/*
 * Both tests reach the ending the same way: stage 26 is opened and a result screen is confirmed,
 * which returns to stage select with the text sequence running. One test lets the sequence run on
 * to the catalog and the other skips it, and both leave the catalog for home with the right soft
 * key.
 */
package app;

import app.screen.Progress;
import app.screen.ResultScreen;
import app.screen.TextSequenceScreen;
import com.game.screens.ScreenManager;
import game.screens.CatalogScreen;
import game.screens.StageSelectScreen;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Back from winning the last stage, the ending plays and leads to the catalog; its skip key goes
 * there at once.
 */
public class EndingTest {

    @BeforeClass
    public static void home() throws Exception {
        GameDriver.toHomeMenu();
    }

    /**
     * Plays the last stage and confirms its result, as a win does.
     */
    private static void winTheLastStage() throws Exception {
        Progress.level = 26;
        StageSelectScreen.stage = 26;
        HomeMenuTargetsTest.select(5);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(10));
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(9));
        // Setting this stage's flag before the result is confirmed is what makes the result count
        // as a win.
        Config.flags[26] = 1;
        new ResultScreen().show();
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(10));
        Thread.sleep(200);
        assertTrue("the ending plays", ScreenManager.screen instanceof TextSequenceScreen);
    }

    @Test
    public void theEndingPlaysToTheCatalog() throws Exception {
        winTheLastStage();
        // Each wait lasts up to ten seconds, so the ending gets about a minute to play out.
        for (int i = 0; i < 6 && !GameDriver.waitForState(16); i++) {
        }
        assertTrue(ScreenManager.screen instanceof CatalogScreen);
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));
    }

    @Test
    public void theEndingCanBeSkipped() throws Exception {
        winTheLastStage();
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(16));
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));
    }
}
