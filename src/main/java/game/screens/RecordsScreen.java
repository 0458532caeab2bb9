package game.screens;

import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 14: records, where the intros and a continue bought with a credit lead. The back key returns home (state 4).
 */
public class RecordsScreen extends Widget {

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
