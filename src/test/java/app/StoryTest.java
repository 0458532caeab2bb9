/*
 * Starts stage 0 from stage select and checks that the story sequence shows first. The records
 * screen (state 14) must follow, and FIRE there must go on into play (state 9) on level 0.
 */
package app;

import app.screen.Progress;
import app.screen.StorySequence;
import com.game.screens.ScreenManager;
import game.screens.RecordsScreen;
import game.screens.StageSelectScreen;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * A new game's first stage opens with the story, which ends in the records, from where play goes
 * on.
 */
public class StoryTest {

    @Test
    public void theStoryLeadsToTheRecordsAndPlayGoesOn() throws Exception {
        GameDriver.toHomeMenu();
        StageSelectScreen.stage = 0;
        HomeMenuTargetsTest.select(5);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(10));
        GameDriver.press(GameDriver.FIRE);
        assertTrue(ScreenManager.screen instanceof StorySequence);
        // The empty loop retries the wait up to 12 times, because the story can outlast a single
        // wait.
        for (int i = 0; i < 12 && !GameDriver.waitForState(14); i++) {
        }
        assertTrue("the story ends in the records", ScreenManager.screen instanceof RecordsScreen);
        GameDriver.press(GameDriver.FIRE);
        assertTrue("play goes on", GameDriver.waitForState(9));
        assertTrue(Progress.currentLevel == 0);
    }
}
