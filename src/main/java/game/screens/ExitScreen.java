package game.screens;

import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 8: asks whether to leave the game. Fire, 5 or the left soft key quits; the back key
 * returns home.
 */
public class ExitScreen extends Widget {

    public void update() {
        // Quit is checked before back, so pressing both in one update quits.
        if (GameUtil.isPressed(32) || GameUtil.isPressed(16384) || GameUtil.isPressed(32768)) {
            Engine.quit();
        } else if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
        }
    }

    /**
     * The two soft-key labels in the bottom corners, as HelpScreen draws them.
     */
    public void render(Graphics g) {
        super.render(g);
        // The question is centred on the screen both ways. The labels sit 4 pixels in from the
        // bottom corners.
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 19), GameUtil.centerX, GameUtil.centerY,
                Graphics.HCENTER | Graphics.VCENTER);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 1), 4, GameUtil.screenHeight - 4,
                Graphics.BOTTOM | Graphics.LEFT);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 2), GameUtil.screenWidth - 4,
                GameUtil.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
