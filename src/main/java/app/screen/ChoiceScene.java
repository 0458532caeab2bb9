package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;

/**
 * Shows the image for the static choice. After 50 updates it acts on that choice.
 */
public class ChoiceScene extends Widget {

	// ===== SOURCE: personal variables =====

	private Image firstImage = null;
	private Image secondImage = null;
	private int timer = 0;
	public static int choice = 0;

	// ===== SOURCE: constructor =====

	public ChoiceScene() {
        firstImage = GameResources.feeUiSheet.getImage(0);
        secondImage = GameResources.feeUiSheet.getImage(1);
	}

	// ===== SOURCE: public methods =====

	public void update() {
        timer++;
        // Once past 50, every later update repeats the action. A choice other than 0 or 1 draws
        // nothing and never acts.
        if (timer > 50) {
            if (choice == 0) {
                ScreenManager.handler.dispatch(0);
            }
            if (choice == 1) {
                Engine.changeState((byte) 10,(byte) 0);
            }
        }
	}

	public void render(Graphics graphics) {
        super.render(graphics);
        switch (choice) {
        case 0:
            // 0x14 is Graphics.TOP | Graphics.LEFT.
            graphics.drawImage(firstImage, 0, 80, 0x14);
            break;
        case 1:
            graphics.drawImage(secondImage, 0, 80, 0x14);
            break;
        }
	}
}
