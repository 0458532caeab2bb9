package app;

import app.shop.RecordStorage;
import app.shop.SmsSender;

import static org.junit.Assert.assertTrue;

/**
 * The steps the purchase tests share, all through keys on the running game.
 */
class PurchaseSteps {

    /**
     * From the home menu with stage select selected into the first stage in play.
     */
    static void toPlay() throws Exception {
        // the first stage was played before, so no story comes first
        Config.flags[0] = 1;
        GameDriver.press(GameDriver.FIRE);
        assertTrue("stage select", GameDriver.waitForState(10));
        for (int i = 0; i < 3; i++) {
            GameDriver.press(GameDriver.LEFT);
        }
        GameDriver.press(GameDriver.FIRE);
        // The second wait gives play twice the time to start.
        assertTrue("play", GameDriver.waitForState(9) || GameDriver.waitForState(9));
        Thread.sleep(500);
    }

    /**
     * In state 13 with the message sent: waits for the answer, then reads it away.
     */
    static void readAnswer() throws Exception {
        // Waits up to 100 times 50 ms, five seconds, for sendStatus to leave -1, the value it
        // keeps while no answer has come.
        for (int i = 0; i < 100 && SmsSender.sendStatus == -1; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        GameDriver.press(GameDriver.FIRE);
    }

    /**
     * A field of the saved record (Persistence's codes).
     */
    static int saved(int code) {
        // Reloads first, so the value comes from what was saved rather than from anything held in
        // memory.
        RecordStorage.load();
        return RecordStorage.readValue(code, 0);
    }
}
