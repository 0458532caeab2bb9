package app;

import app.overlay.DialogWidget;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Running into the pit of the first stage three times loses every life: the revive on the spot
 * is offered, and unpaid the dialog shows, whose retry plays the stage again from its start with
 * every life and object back. Paid, the hero plays on, and is revived at once the next time.
 */
public class LevelLossTest {

    @Test
    public void aLossShowsTheDialogAndARetryRestartsTheStage() throws Exception {
        GameStage stage = GameDriver.playFirstStage();
        int objects = stage.actors.size();
        int startX = stage.player.posX;

        // At most three pit runs, stopping as soon as play (state 9) gives way to the revive
        // offer.
        for (int i = 0; i < 3 && Engine.state == 9; i++) {
            GameDriver.runIntoThePit(stage);
        }
        assertEquals("the revive is offered", 13, Engine.state);
        GameDriver.press(GameDriver.FIRE);
        // Unpaid, the revive is not given and play resumes under the loss dialog.
        PurchaseSteps.readAnswer();
        assertTrue(GameDriver.waitForState(9));
        assertTrue("the dialog", GameDriver.waitForWidgets(stage, 1) instanceof DialogWidget);
        assertEquals("not revived", 0, stage.player.lives);
        assertEquals("lost once", 1, stage.player.lossCount);

        // The dialog's retry.
        GameDriver.press(GameDriver.SOFT_RIGHT);
        Thread.sleep(200);
        assertEquals(9, Engine.state);
        assertTrue(stage == ScreenManager.playScreen);
        assertTrue(stage.widgets.isEmpty());
        assertEquals(3, stage.player.lives);
        assertEquals(startX, stage.player.posX);
        assertEquals(objects, stage.actors.size());
        GameDriver.hold(GameDriver.RIGHT, 600);
        assertTrue("it plays again", stage.player.posX > startX);

        // From here the purchase goes through.
        vendor.SMS.paid = true;
        // One pit run is then enough to lose the last life.
        stage.player.lives = 1;
        GameDriver.runIntoThePit(stage);
        assertEquals(13, Engine.state);
        GameDriver.press(GameDriver.FIRE);
        PurchaseSteps.readAnswer();
        assertTrue(GameDriver.waitForState(9));
        Thread.sleep(200);
        assertTrue("play goes on", stage.widgets.isEmpty());
        assertEquals("revived", 3, stage.player.lives);
        // The paid revive sets bit value 2 in saved entry 0x41, and the next loss below is revived
        // without the offer.
        assertEquals(2, PurchaseSteps.saved(0x41) & 2);

        stage.player.lives = 1;
        GameDriver.runIntoThePit(stage);
        assertEquals("not asked again", 9, Engine.state);
        assertEquals(3, stage.player.lives);
    }
}
