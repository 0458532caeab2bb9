/*
 * Saves progress at level 5 with flag 6 set, reaches the help screen from stage select and checks
 * that leaving it returns to state 10 with the progress at zero.
 */
package app;

import app.screen.HelpScreen;
import app.screen.Progress;
import com.game.screens.ScreenManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The help screen, opened from stage select, clears the saved progress and goes back there.
 */
public class ClearSaveTest {

    @Test
    public void helpClearsTheSavedProgress() throws Exception {
        GameDriver.toHomeMenu();
        Progress.level = 5;
        Config.flags[6] = 1;
        Persistence.save();
        HomeMenuTargetsTest.select(5);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(10));
        GameDriver.press(GameDriver.SOFT_LEFT);
        assertTrue(GameDriver.waitForState(6));
        assertTrue(ScreenManager.screen instanceof HelpScreen);
        GameDriver.press(GameDriver.SOFT_LEFT);
        assertTrue("back where it came from", GameDriver.waitForState(10));
        assertEquals(0, Progress.level);

        // Raising the level in memory before loading shows that the zero comes from the stored
        // record and not from memory left over.
        Progress.level = 5;
        Persistence.load();
        assertEquals("the record holds the cleared progress", 0, Progress.level);
        assertEquals(0, Config.flags[6]);
    }
}
