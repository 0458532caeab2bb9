package game.screens;

import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 17: a purchase page, over the shop pack. The back key returns home (state 4).
 */
public class PurchaseScreen extends Widget {

    public void update() {
        if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
