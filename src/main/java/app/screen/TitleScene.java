/*
 * Shows two title pictures in turn, start UI images 9 and 10. The first press of key 32 moves to
 * the second picture, and only a later press switches the engine to state 14.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;

public class TitleScene extends Widget {

	private int page;

	public TitleScene() {
        page = 0;
	}

	public void update() {
        if (GameUtil.isPressed(32)) {
            if (page < 1) {
                page++;
            } else {
                Engine.changeState((byte) 14, (byte) 0);
            }
        }
	}

	public void render(Graphics graphics) {
        super.render(graphics);
        switch (page) {
        case 0:
            graphics.drawImage(

            GameResources.getStartUiImage(9),
                    0, 0,
                    Graphics.LEFT | Graphics.TOP);
            break;
        case 1:
            graphics.drawImage(
                    GameResources.getStartUiImage(10),
                    0, 0,
                    Graphics.LEFT | Graphics.TOP);
            break;
        }
	}
}
