package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resource.GameResources;
import app.overlay.Widget;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.TextRenderer;

/**
 * State 18, the activation gate. Shows the image for the static choice. After 50 updates it acts
 * on that choice: 0 (the fee picture) buys product 0, whose answer comes back here as 1 (paid) or
 * goes home (unpaid); 1 (the second picture) goes on to stage select. The back key declines the
 * purchase while the fee picture shows.
 */
public class ChoiceScene extends Widget {

	private Image firstImage = null;
	private Image secondImage = null;
	private int timer = 0;
	public static int choice = 0;

	public ChoiceScene() {
        firstImage = GameResources.feeUiSheet.getImage(0);
        secondImage = GameResources.feeUiSheet.getImage(1);
	}

	public void update() {
        // Before the purchase starts the player may decline it, which ends as an unpaid one does.
        if (choice == 0 && GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
            return;
        }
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
            TextRenderer.drawText(16777215, 8208152, graphics, TextRenderer.getString(6, 5),
                    GameUtil.screenWidth, GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            break;
        case 1:
            graphics.drawImage(secondImage, 0, 80, 0x14);
            break;
        }
	}
}
