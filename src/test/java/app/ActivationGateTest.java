/*
 * Checks that going on from a finished level passes through the gate: the closing dialog leads to
 * state 18 and then to the purchase in state 13. An unpaid answer returns home with the game still
 * locked. A paid one sets choice 1, unlocks the game, sets the low bit of the saved value at 0x41
 * and opens stage select.
 */
package app;

import app.overlay.DialogWidget;
import app.screen.ChoiceScene;
import org.junit.Test;

import static app.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivationGateTest {

    /**
     * In play, the level's closing dialog (mode 0) takes the back key to go on: that is the gate.
     */
    private static void goOnFromALevel() throws Exception {
        PurchaseSteps.toPlay();
        DialogWidget dialog = new DialogWidget();
        dialog.setMode(0);
        dialog.show();
        press(SOFT_RIGHT);
        assertTrue("the gate", waitForState(18));
        assertEquals(0, ChoiceScene.choice);
        assertTrue("buying the game", waitForState(13));
        PurchaseSteps.readAnswer();
    }

    @Test
    public void theGateBlocksAnUnpaidGameAndOpensForAPaidOne() throws Exception {
        GameDriver.toHomeMenu();
        goOnFromALevel();
        assertTrue(waitForState(4));
        assertFalse(Config.unlocked);
        assertEquals(0, PurchaseSteps.saved(0x41) & 1);

        // The second run differs only in the emulated payment now succeeding.
        vendor.SMS.paid = true;
        goOnFromALevel();
        assertTrue(waitForState(18));
        assertEquals(1, ChoiceScene.choice);
        assertTrue("stage select", waitForState(10));
        assertTrue(Config.unlocked);
        assertEquals(1, PurchaseSteps.saved(0x41) & 1);
    }
}
