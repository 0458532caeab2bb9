package game.play;

import app.PlayerFigure;
import app.GameData;
import app.overlay.Widget;
import sprites.ObjectFactory;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of whatever runs in the play state: the main level and the three mini-games. Widgets shown
 * in play sit in widgets: the top one gets handleFire(), every one tick(), and they are drawn over
 * the screen.
 */
public class PlayScreen {
    public Vector widgets = new Vector();
    public Vector actors = new Vector();
    public PlayerFigure player;
    /**
     * The controller the HUD and the shop pages read.
     */
    public PlayerFigure actor;
    public GameData stats;
    public Level level;
    public ObjectFactory stageData;
    /**
     * An overlay is shown over the play (ScreenManager.showOverlay).
     */
    protected boolean overlay;

    public void update() {
        updateWidgets();
    }

    public void paint(Graphics g) {
        paintWidgets(g);
    }

    public void setOverlay(boolean shown) {
        overlay = shown;
    }

    /**
     * True for the main level, false for the mini-games.
     */
    public boolean isStageMode() {
        // The base returns false, so the main level's screen must override this.
        return false;
    }

    /**
     * Works on a copy, as a widget may remove itself or show another.
     */
    protected void updateWidgets() {
        // Widgets added or removed during this pass take effect on the next update, not halfway
        // through the loop.
        Widget[] shown = new Widget[widgets.size()];
        widgets.copyInto(shown);
        if (shown.length > 0) {
            // Only the last widget in the vector, the top one, gets fire; the others just tick.
            shown[shown.length - 1].handleFire();
        }
        for (int i = 0; i < shown.length; i++) {
            shown[i].tick();
        }
    }

    protected void paintWidgets(Graphics g) {
        // This reads the live vector in order, so later widgets paint over earlier ones.
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).render(g);
        }
    }
}
