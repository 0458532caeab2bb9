package app;

import app.screen.Progress;
import app.screen.Settings;
import game.Profile;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the game keeps between runs is saved when the player leaves it and read back when it
 * starts again.
 */
public class SaveTest {

    @Test
    public void progressAndSoundSurviveExitAndRestart() throws Exception {
        GameDriver.toHomeMenu();
        // progress made in play: a stage reached, the first mini-game won, a hero chosen, lives bought
        Progress.level = 9;
        Config.flags[6] = 1;
        Profile.heroType = 2;
        // 200 is above 127, the largest signed byte, so it survives only if more than one byte is
        // saved.
        Config.credits = 200;
        // Home entry 2, then left, switches sound. The check after the restart expects it off.
        HomeMenuTargetsTest.select(2);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));

        HomeMenuTargetsTest.select(0);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(8));
        GameDriver.press(GameDriver.FIRE);
        Thread.sleep(300);
        // A null context shows that the exit went through the MIDlet's end, where saving happens.
        assertNull("the MIDlet has ended", MIDletBridge.getMIDletContext(GameDriver.midlet));

        // Everything is cleared before the relaunch, so the asserts below can pass only if the
        // values are read back from the record.
        Progress.level = 0;
        Config.flags[6] = 0;
        Profile.heroType = 0;
        Config.credits = 0;
        Settings.soundOn = true;
        GameDriver.launch();
        assertTrue("booted", GameDriver.waitForState(3));
        assertEquals(9, Progress.level);
        assertEquals(1, Config.flags[6]);
        assertEquals(2, Profile.heroType);
        assertEquals("bought lives past a byte", 200, Config.credits);
        assertFalse(Settings.soundOn);
    }
}
