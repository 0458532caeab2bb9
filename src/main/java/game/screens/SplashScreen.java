/*
 * Shows the menu pack's image 2 centred until 40 updates pass or a key action is pending, then
 * clears that action and changes to state 3.
 */
package game.screens;

import app.overlay.Widget;
import app.resource.GameResources;
import com.engine.core.Engine;
import com.engine.core.GameUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's logo on black for two seconds, or until a key, then the title.
 */
public class SplashScreen extends Widget {
    private static final int FRAMES = 40;
    private int ticks;

    public void update() {
        ticks++;
        // ticks first exceeds 40 on the 41st update, so the splash holds for about 40 frames.
        if (ticks > FRAMES || GameUtil.pendingAction != 0) {
            GameUtil.pendingAction = 0;
            Engine.changeState((byte) 3, (byte) 0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        Image logo = GameResources.getMenuUiImage(2);
        g.drawImage(logo, GameUtil.centerX, GameUtil.centerY, Graphics.HCENTER | Graphics.VCENTER);
    }
}
