package app.screen;

import app.overlay.Widget;
import app.resource.GameResources;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen view of the stage item that DialogWidget pictured, shown over play. The back key
 * closes it (Widget.handleFire).
 */
public class ItemScene extends Widget {

    /**
     * Play UI picture of each choice, as DialogWidget pairs them: (0,2) 40 is choice 0, (1,5) 42
     * is 1, (0,5) 39 is 2, (1,2) 41 is 3 and (2,2) 43 is 4.
     */
    private static final int[] pictures = {40, 42, 39, 41, 43};

    private int choice = 0;

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void render(Graphics g) {
        // The widget's own drawing goes first, so the picture and text sit on top of it.
        super.render(g);
        // choice indexes pictures directly; a value outside 0 to 4 makes the lookup throw.
        g.drawImage(GameResources.getPlayUiImage(pictures[choice]), GameUtil.centerX, GameUtil.centerY,
                Graphics.HCENTER | Graphics.VCENTER);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
