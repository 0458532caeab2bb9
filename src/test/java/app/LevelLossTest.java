package app;

import app.overlay.DialogWidget;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Running into the pit of the first stage three times loses every life: the dialog shows, and
 * its retry plays the stage again from its start with every life and object back.
 */
public class LevelLossTest {

    @Test
    public void aLossShowsTheDialogAndARetryRestartsTheStage() throws Exception {
        GameStage stage = GameDriver.playFirstStage();
        int objects = stage.actors.size();
        int startX = stage.player.posX;

        GameDriver.display().keyPressed(GameDriver.RIGHT);
        for (int i = 0; i < 400 && stage.widgets.isEmpty(); i++) {
            Thread.sleep(50);
        }
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        assertTrue("the dialog", stage.widgets.lastElement() instanceof DialogWidget);
        assertEquals(0, stage.player.rank);
        assertEquals("lost once", 1, stage.player.level);

        GameDriver.press(GameDriver.SOFT_RIGHT);
        Thread.sleep(200);
        assertEquals(9, Engine.state);
        assertTrue(stage == ScreenManager.playScreen);
        assertTrue(stage.widgets.isEmpty());
        assertEquals(3, stage.player.rank);
        assertEquals(startX, stage.player.posX);
        assertEquals(objects, stage.actors.size());
        GameDriver.hold(GameDriver.RIGHT, 600);
        assertTrue("it plays again", stage.player.posX > startX);
    }
}
