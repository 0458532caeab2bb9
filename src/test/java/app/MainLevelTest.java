package app;

import app.resource.GameResources;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import game.screens.StageSelectScreen;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From stage select the first stage loads (state 11) into play (state 9): the hero runs with the
 * keys, the map scrolls under it and the HUD is drawn over the level.
 */
public class MainLevelTest {

    @Test
    public void aStageLoadsAndPlays() throws Exception {
        GameDriver.toHomeMenu();
        // the first stage was played before, so no story comes first
        Config.flags[0] = 1;
        // Fire on the home menu opens stage select.
        GameDriver.press(GameDriver.FIRE);
        assertTrue("stage select", GameDriver.waitForState(10));
        assertTrue(ScreenManager.screen instanceof StageSelectScreen);
        GameDriver.press(GameDriver.FIRE);
        assertTrue("play", GameDriver.waitForState(9));
        assertEquals("through the loading screen", 11, Engine.previousState);
        GameStage stage = (GameStage) ScreenManager.playScreen;
        assertEquals(0, stage.level.world);
        assertEquals(0, stage.level.stage);
        assertEquals(3, stage.player.lives);
        // past the countdown
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitForWidgets(stage, 0);

        int x = stage.player.posX;
        GameDriver.hold(GameDriver.RIGHT, 1200);
        // The hero must move more than 60 in 1.2 s of holding right.
        assertTrue("the hero runs", stage.player.posX > x + 60);
        assertTrue("the map scrolls", stage.stageData.getCameraX() > 0);
        // On the first stage the distance run equals the hero's x.
        assertEquals(stage.player.posX, stage.player.distance);

        // the HUD's bottom-left label (play image 4) lies over the level
        int[] rgb = new int[1];
        // The label's top-left pixel, with alpha masked off.
        GameResources.getPlayUiImage(4).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // Row 319, column 1 of the 240-wide screen buffer.
        assertEquals(rgb[0] & 0xffffff, GameDriver.screen()[319 * 240 + 1]);
    }

    /**
     * The phone pauses the game (a call): play stands still until the game is resumed.
     */
    @Test
    public void aPauseStopsPlayAndAResumeGoesOn() throws Exception {
        GameStage stage = GameDriver.playFirstStage();
        // Pauses the MIDlet as the phone would.
        MIDletBridge.getMIDletAccess(GameDriver.midlet).pauseApp();
        int x = stage.player.posX;
        GameDriver.hold(GameDriver.RIGHT, 600);
        // Holding right while paused leaves the hero where it was.
        assertEquals("paused", x, stage.player.posX);
        MIDletBridge.getMIDletAccess(GameDriver.midlet).startApp();
        GameDriver.hold(GameDriver.RIGHT, 600);
        assertTrue("resumed", stage.player.posX > x);
    }
}
