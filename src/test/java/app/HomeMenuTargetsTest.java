/*
 * Drives the home menu's options and credits items by key presses and checks the results through
 * public statics and reflected private fields. The class setup reaches the home menu once, and
 * each test ends with the back key returning to state 4, so the next test starts from the home
 * menu. The selected index is a static field, so `select` always moves from wherever the last test
 * left it. The options test toggles sound off and then on again, leaving the music playing for
 * later tests.
 */
package app;

import app.screen.CreditsScreen;
import app.screen.Settings;
import app.screen.TiledMenuScreen;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home menu's options and about items, each opened with fire and left with the back key.
 */
public class HomeMenuTargetsTest {

    @BeforeClass
    public static void home() throws Exception {
        GameDriver.toHomeMenu();
    }

    /**
     * Reads a private field by reflection; pass null as owner for a static field.
     */
    static Object field(Class type, Object owner, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Moves the home menu's selection to an item: 0 exit ... 5 start, selection starting at 5 and
     * going down one item a key.
     */
    static void select(int item) throws Exception {
        int selected = ((Integer) field(app.screen.ItemListScreen.class, null, "selectedIndex")).intValue();
        // Each press moves one item down, and (i + 5) % 6 wraps 0 back to 5. From 5 to 2 this is
        // 5→4→3→2, three presses. An item outside 0..5 never ends the loop.
        for (int i = selected; i != item; i = (i + 5) % 6) {
            GameDriver.press(GameDriver.DOWN);
        }
    }

    @Test
    public void soundOffStopsTheMusicAndItStaysOff() throws Exception {
        assertNotNull("the home menu plays its track", field(Engine.class, null, "player"));
        select(2);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(5));
        assertTrue(ScreenManager.screen instanceof TiledMenuScreen);
        GameDriver.press(GameDriver.LEFT);
        assertFalse(Settings.soundOn);
        // A null player field is taken to mean the music stopped.
        assertNull("the music stopped", field(Engine.class, null, "player"));
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));
        assertNull("no track starts while sound is off", field(Engine.class, null, "player"));

        // Turning sound back on restores the state the other tests expect.
        select(2);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(5));
        GameDriver.press(GameDriver.RIGHT);
        assertTrue(Settings.soundOn);
        assertNotNull("sound on plays again", field(Engine.class, null, "player"));
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));
    }

    @Test
    public void theCreditsScrollAndClamp() throws Exception {
        select(3);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameDriver.waitForState(7));
        CreditsScreen credits = (CreditsScreen) ScreenManager.screen;
        GameDriver.hold(GameDriver.DOWN, 500);
        int cursor = ((Integer) field(CreditsScreen.class, credits, "cursor")).intValue();
        assertTrue(cursor > 0 && cursor < 28);
        // A long hold pushes the cursor past its end, and it stays clamped at 28. Holding up then
        // stops it at 0.
        GameDriver.hold(GameDriver.DOWN, 2500);
        assertEquals(28, ((Integer) field(CreditsScreen.class, credits, "cursor")).intValue());
        GameDriver.hold(GameDriver.UP, 2500);
        assertEquals(0, ((Integer) field(CreditsScreen.class, credits, "cursor")).intValue());
        GameDriver.press(GameDriver.SOFT_RIGHT);
        assertTrue(GameDriver.waitForState(4));
    }
}
