package app;

import com.engine.core.Engine;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the game canvas full screen and starts its loop.
 */
public class GameMIDlet extends MIDlet {
    private Engine engine;

    protected void startApp() {
        // startApp runs again on each resume: only the first call builds and starts the engine,
        // later ones just lift the pause overlay.
        if (engine == null) {
            engine = new Engine(this);
            Display.getDisplay(this).setCurrent(engine);
            engine.start();
        } else {
            ScreenManager.hideOverlay();
        }
    }

    /**
     * The phone pauses the game (a call): play stands still until startApp resumes it.
     */
    protected void pauseApp() {
        ScreenManager.showOverlay();
    }

    protected void destroyApp(boolean unconditional) {
        Engine.stop();
    }
}
