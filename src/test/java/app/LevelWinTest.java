package app;

import app.screen.Progress;
import app.screen.ResultScreen;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Running to the end of the first stage, over its pit and through its guide, wins it: the result
 * shows, the next stage is reached, and the result's confirm loads it.
 */
public class LevelWinTest {

    @Test
    public void aWinShowsTheResultAndGoesOnToTheNextStage() throws Exception {
        GameStage stage = GameDriver.playFirstStage();

        GameDriver.runOverThePit(stage);
        // the guide: its picture at 468, then the hero is held at 590 until it beats the walker
        GameDriver.waitForWidgets(stage, 1);
        GameDriver.closePicture();
        GameDriver.waitForWidgets(stage, 1);
        // Released before closing, otherwise the held key brings the picture back.
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        GameDriver.closePicture();
        GameDriver.waitForWidgets(stage, 0);
        GameDriver.stompWalker(stage);
        GameDriver.waitForWidgets(stage, 1);
        GameDriver.closePicture();
        // Runs on past checkpoint 1 to the last picture, then to the stage's end.
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        GameDriver.waitForWidgets(stage, 1);
        GameDriver.closePicture();
        // Waits up to 15 s (300 x 50 ms) for the result to come on top.
        for (int i = 0; i < 300 && (stage.widgets.isEmpty() || !(stage.widgets.lastElement() instanceof ResultScreen)); i++) {
            Thread.sleep(50);
        }
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        assertTrue("the result", stage.widgets.lastElement() instanceof ResultScreen);
        assertTrue(stage.player.lives > 0);
        // Progress.level counts from 0, so 1 is the second stage.
        assertEquals("the next stage is reached", 1, Progress.level);

        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(9));
        // The next stage came in through the loading screen (state 11).
        assertEquals(11, Engine.previousState);
        GameStage next = (GameStage) ScreenManager.playScreen;
        assertEquals(0, next.level.world);
        assertEquals(1, next.level.stage);
    }
}
