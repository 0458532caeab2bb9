/*
 * Opens stage 7 and then stage 6 from stage select. Each time it checks which intro screens show
 * before the records screen.
 */
package app;

import app.screen.HintScene;
import app.screen.Progress;
import app.screen.TitleScene;
import com.game.screens.ScreenManager;
import game.screens.RecordsScreen;
import game.screens.StageSelectScreen;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * A new world opens with its two title pages, a mini-game with its hint page; both lead to the
 * records, whose back key returns to stage select.
 */
public class WorldIntroTest {

    /**
     * Sets the stage to open, goes from the home menu into stage select (state 10) and confirms.
     * The caller then checks which screen follows.
     */
    private static void choose(int stage) throws Exception {
        StageSelectScreen.stage = stage;
        HomeMenuTargetsTest.select(5);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(10));
        GameDriver.press(GameDriver.FIRE);
    }

    @Test
    public void titleAndHintPagesLeadToTheRecords() throws Exception {
        GameDriver.toHomeMenu();
        Progress.level = 7;
        choose(7);
        assertTrue(ScreenManager.screen instanceof TitleScene);
        // FIRE turns to the second title page, and FIRE again leads to the records.
        GameDriver.press(GameDriver.FIRE);
        assertTrue("the second page", ScreenManager.screen instanceof TitleScene);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(14));
        // SOFT_RIGHT on the records returns to stage select, and pressing it again returns to the
        // home menu, where the next choose begins.
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(10));
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));

        choose(6);
        // Stage 6 opens a single hint page instead, and one FIRE reaches the records.
        assertTrue(ScreenManager.screen instanceof HintScene);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(14));
        assertTrue(ScreenManager.screen instanceof RecordsScreen);
    }
}
