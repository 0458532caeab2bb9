package app;

import com.engine.core.Engine;
import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * Runs the game's MIDlet in MicroEmulator without a window (240 x 320 large device), sends it keys
 * and reads its screen. Each test class gets a JVM of its own, so one game a class.
 */
public class GameDriver {
    /**
     * Key codes as the emulated device reports them; negative codes are the game and soft keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static GameMIDlet midlet;

    /**
     * Sets up the emulator and starts the MIDlet; a game an earlier test of the class started is
     * closed first, as the phone closes it, and the MIDlet started again.
     */
    public static void start() throws Exception {
        // A second start in the same JVM keeps the emulator and its in-memory record store, so
        // saved data carries over to the new launch.
        if (midlet != null) {
            Engine.quit();
            // Gives the closing game time to stop before the next MIDlet starts.
            Thread.sleep(200);
            launch();
            return;
        }
        final DisplayComponent displayComponent = new NoUiDisplayComponent();
        final InputMethod inputMethod = new J2SEInputMethod();
        final FontManager fontManager = new J2SEFontManager();
        // The display needs the context to be built, so the context reads it through this array,
        // which is filled afterwards.
        final DeviceDisplay[] display = new DeviceDisplay[1];
        EmulatorContext context = new EmulatorContext() {
            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display[0];
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                // Game resources load from the root of the test classpath.
                return GameDriver.class.getResourceAsStream("/" + name);
            }

            public boolean platformRequest(String url) {
                // There is no browser: the request is refused, and the game goes on as if the
                // phone had declined it.
                return false;
            }
        };
        display[0] = new J2SEDeviceDisplay(context);
        Common common = new Common(context);
        common.setDevice(DeviceImpl.create(context, GameDriver.class.getClassLoader(),
                "org/microemu/device/large/device.xml", J2SEDevice.class));
        // Saves last only as long as the JVM, so each test class starts with none.
        common.setRecordStoreManager(new MemoryRecordStoreManager());
        launch();
    }

    /**
     * Starts the MIDlet afresh in the emulator set up by start, with the same record store.
     */
    public static void launch() throws Exception {
        midlet = new GameMIDlet();
        MIDletBridge.getMIDletAccess(midlet).startApp();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * Presses and releases a key, leaving the game a few frames to see it.
     */
    public static void press(int keyCode) throws InterruptedException {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        // 120 ms down and 80 ms up leave the game several frames to see the key both ways.
        Thread.sleep(120);
        display.keyReleased(keyCode);
        Thread.sleep(80);
    }

    /**
     * Holds a key down for a while.
     */
    public static void hold(int keyCode, int millis) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(millis);
        display().keyReleased(keyCode);
        Thread.sleep(80);
    }

    /**
     * Starts the game and goes from the cover to the home menu once its items have dropped in.
     */
    public static void toHomeMenu() throws Exception {
        start();
        waitForState(3);
        // the cover takes its key once its last sprite has crossed the screen
        Thread.sleep(6000);
        press(FIRE);
        waitForState(4);
        Thread.sleep(4000);
    }

    /**
     * From the start, through stage select into the first stage (played before, so no story
     * comes first), past the countdown it starts with.
     */
    public static app.stage.GameStage playFirstStage() throws Exception {
        return playStage(0);
    }

    /**
     * Into stage n of world 0 as toStage does, past the countdown.
     */
    public static app.stage.GameStage playStage(int n) throws Exception {
        app.stage.GameStage stage = toStage(n);
        press(FIRE);
        waitForWidgets(stage, 0);
        return stage;
    }

    /**
     * From the start, through stage select into stage n of world 0 (the first one played before,
     * so no story comes first), where the countdown waits for fire.
     */
    public static app.stage.GameStage toStage(int n) throws Exception {
        toHomeMenu();
        // The first stage counts as played, so no story comes before it.
        Config.flags[0] = 1;
        app.screen.Progress.level = n;
        press(FIRE);
        waitForState(10);
        // the stage chosen before stays chosen while the phone runs the game
        for (int i = 0; i < 30 && game.screens.StageSelectScreen.stage != n; i++) {
            press(game.screens.StageSelectScreen.stage < n ? RIGHT : LEFT);
        }
        press(FIRE);
        org.junit.Assert.assertTrue("play", waitForState(9));
        return (app.stage.GameStage) com.game.screens.ScreenManager.playScreen;
    }

    /**
     * Waits up to ten seconds for the play screen to show a number of widgets; the one on top, or
     * null.
     */
    public static Object waitForWidgets(app.stage.GameStage stage, int count) throws InterruptedException {
        // 200 polls of 50 ms make the ten seconds. The extra 100 ms below lets that frame finish.
        for (int i = 0; i < 200 && stage.widgets.size() != count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        // The last widget added is the one on top.
        return stage.widgets.isEmpty() ? null : stage.widgets.lastElement();
    }

    /**
     * Closes the guide picture on top with fire once its backdrop has played.
     */
    public static void closePicture() throws InterruptedException {
        Thread.sleep(800);
        press(FIRE);
    }

    /**
     * The hero standing still jumps onto the walker that comes to it, until it has beaten one (the
     * checkpoint of a guide stage is set) or twenty seconds have passed.
     */
    public static void stompWalker(app.stage.GameStage stage) throws InterruptedException {
        // 1000 rounds of at least 20 ms make about twenty seconds, ignoring the time the presses
        // take.
        for (int i = 0; i < 1000 && stage.player.checkpoint == 0; i++) {
            for (int j = 0; j < stage.actors.size(); j++) {
                Object thing = stage.actors.elementAt(j);
                // Anything that is not a walker gives dx 0, so only a walker can trigger a jump.
                int dx = thing instanceof game.play.Walker ? Math.abs(((game.play.Walker) thing).posX - stage.player.posX) : 0;
                // A walker 40 to 48 pixels away triggers a jump. The 1.5 s pause lets the jump
                // finish before the next check.
                if (dx >= 40 && dx <= 48) {
                    press(UP);
                    Thread.sleep(1500);
                }
            }
            Thread.sleep(20);
        }
    }

    /**
     * Holds right in the first stage and jumps before its pit (which starts at x 320); right
     * stays held.
     */
    public static void runOverThePit(app.stage.GameStage stage) throws InterruptedException {
        // Right is not released here; the caller must release it.
        display().keyPressed(RIGHT);
        // The jump comes at x 250, 70 pixels before the pit, after at most 200 * 20 ms = 4 s.
        for (int i = 0; i < 200 && stage.player.posX < 250; i++) {
            Thread.sleep(20);
        }
        press(UP);
    }

    /**
     * Holds right, into the first stage's pit, until the hero's lives change or play is left
     * (twenty seconds at most).
     */
    public static void runIntoThePit(app.stage.GameStage stage) throws InterruptedException {
        int lives = stage.player.lives;
        display().keyPressed(RIGHT);
        // 400 polls of 50 ms make twenty seconds. The loop also stops once the state leaves 9
        // (play).
        for (int i = 0; i < 400 && Engine.state == 9 && stage.player.lives == lives; i++) {
            Thread.sleep(50);
        }
        display().keyReleased(RIGHT);
    }

    /**
     * Waits up to ten seconds for the game to reach a state.
     */
    public static boolean waitForState(int state) throws InterruptedException {
        for (int i = 0; i < 200 && Engine.state != state; i++) {
            Thread.sleep(50);
        }
        // the frame that changed the state is still building its screen
        Thread.sleep(100);
        return Engine.state == state;
    }

    /**
     * The screen as the phone shows it, as 0xRRGGBB pixels.
     */
    public static int[] screen() {
        // The emulated device's 240 x 320 screen.
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is dropped so pixels compare as 0xRRGGBB.
            pixels[i] &= 0xffffff;
        }
        return pixels;
    }
}
