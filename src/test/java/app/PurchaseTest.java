/*
 * Drives the running game by key presses through the shop and buys every product twice. The first
 * round runs with SMS sends refused. The second runs with vendor.SMS.paid set, so sends go
 * through. After each paid buy the test reloads the saved record and checks the product bits under
 * code 0x41 and the life count under 0x12. It then enters play, declines a revive and follows a
 * bought life being spent and then saved at shutdown.
 */
package app;

import app.overlay.DialogWidget;
import app.stage.GameStage;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import game.screens.PurchaseScreen;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static app.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchaseTest {

    /**
     * The shop's rows are products 0, 2, 3, 4, 5.
     */
    private static void buy(int row, int product) throws Exception {
        // Five UP presses, one per row, start the cursor from the top, then row DOWN presses reach
        // the target row.
        for (int i = 0; i < 5; i++) {
            press(UP);
        }
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(FIRE);
        // FIRE on a row opens the product page (state 17), and a second FIRE sends the message and
        // waits in state 13 for the answer.
        assertTrue(waitForState(17));
        assertEquals(product, PurchaseScreen.product);
        press(FIRE);
        assertTrue(waitForState(13));
        PurchaseSteps.readAnswer();
    }

    /**
     * Home, rides, shop; every product bought unpaid changes nothing, then bought paid applies and
     * saves its effect. Product 1 (the hero) is sold in play only. A continue spends a bought life,
     * and the phone closing the game saves what is left.
     */
    @Test
    public void paidPurchasesApplyAndSaveEachProductUnpaidOnesNothing() throws Exception {
        GameDriver.toHomeMenu();
        // Asking the handler for the hero outside play leaves the home menu, state 4, where it is.
        ScreenManager.handler.request(1);
        Thread.sleep(300);
        assertEquals("the hero is not sold outside play", 4, Engine.state);
        // Kept so the test can show that unpaid buys leave the life count unchanged.
        int credits = Config.credits;
        press(DOWN);
        press(FIRE);
        assertTrue(waitForState(15));
        press(SOFT_LEFT);
        assertTrue(waitForState(12));

        // Rows 1 to 4 are products 2 to 5 (row + 1). After each refused answer the product page
        // returns, and SOFT_RIGHT goes back to the shop list, state 12.
        for (int row = 1; row < 5; row++) {
            buy(row, row + 1);
            assertTrue(waitForState(17));
            press(SOFT_RIGHT);
            assertTrue(waitForState(12));
        }
        // Row 0 is product 0. Its refused answer ends in the home menu rather than on the product
        // page.
        buy(0, 0);
        assertTrue("unpaid activation goes home", waitForState(4));
        assertFalse(Config.unlocked || Config.firstPageUnlocked || Config.secondPageUnlocked
                || Config.thirdPageUnlocked || Config.fourthPageUnlocked);
        assertEquals(credits, Config.credits);
        assertEquals(0, PurchaseSteps.saved(0x41));

        // From here sends succeed, so every buy below is paid.
        vendor.SMS.paid = true;
        press(FIRE);
        assertTrue(waitForState(15));
        press(SOFT_LEFT);
        assertTrue(waitForState(12));
        // Each paid product adds its own bit to field 0x41 in row order, so after all five rows
        // the field holds 1|4|8|16|32 = 61.
        int[] bits = {1, 4, 8, 16, 32};
        int bought = 0;
        for (int row = 0; row < 5; row++) {
            buy(row, row == 0 ? 0 : row + 1);
            assertTrue(waitForState(17));
            bought |= bits[row];
            assertEquals(bought, PurchaseSteps.saved(0x41));
            press(SOFT_RIGHT);
            assertTrue(waitForState(12));
        }
        // product 0 sets two lives, 2 and 5 add five each
        assertEquals(12, Config.credits);
        assertEquals(12, PurchaseSteps.saved(0x12));

        // Two SOFT_RIGHT presses back out through state 15 to the home menu.
        press(SOFT_RIGHT);
        assertTrue(waitForState(15));
        press(SOFT_RIGHT);
        assertTrue(waitForState(4));
        press(UP);
        PurchaseSteps.toPlay();
        GameStage stage = (GameStage) ScreenManager.playScreen;
        press(FIRE);
        waitForWidgets(stage, 0);
        // the last life of the stage's third loss: the revive declined, a bought life continues
        stage.player.lossCount = 2;
        stage.player.lives = 1;
        runIntoThePit(stage);
        assertTrue("the revive is offered", waitForState(13));
        press(SOFT_RIGHT);
        assertTrue(waitForState(9));
        // Declining the revive returns to play with a dialog on the stage, and the lives stay at
        // 0.
        assertTrue(waitForWidgets(stage, 1) instanceof DialogWidget);
        assertEquals("not revived", 0, stage.player.lives);
        press(FIRE);
        assertTrue("the records, where play goes on", waitForState(14));
        // FIRE on the dialog spends one bought life: 12 − 1 = 11.
        assertEquals(11, Config.credits);
        // Destroying the MIDlet through the emulator writes the record, so the remaining 11 is
        // read back from storage.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        assertEquals(11, PurchaseSteps.saved(0x12));
    }
}
