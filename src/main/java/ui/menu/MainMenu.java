package ui.menu;

import com.engine.core.GameUtil;
import com.pub.Drawing;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * What state 0 shows while the game starts: a black screen with the loading line.
 */
public class MainMenu {
    public void paint(Graphics g) {
        // The whole screen is cleared to black first. Only the loading line, text 4 of table 6, is
        // drawn over it, centred on its baseline.
        Drawing.fillBackground(g, 0);
        TextRenderer.drawText(0xffffff, g, TextRenderer.getString(6, 4), GameUtil.centerX, GameUtil.centerY, Graphics.HCENTER | Graphics.BASELINE);
    }
}
