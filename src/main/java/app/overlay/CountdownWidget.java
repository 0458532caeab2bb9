/*
 * Draws a panel near the top of the screen that holds a caller-supplied image. After a key press
 * sets active, it steps a sprite frame from 5 down to 0 and then removes itself. handleFire starts
 * the sequence, tick moves frameIndex on a ten-tick schedule, and render uses frameIndex to pick a
 * column of an 11-column sheet.
 */
package app.overlay;

import app.resource.GameResources;
import app.stage.Screen;
import com.engine.core.GameUtil;
import com.pub.Drawing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CountdownWidget extends Widget {

    private Image panelImage;

    private Image contentImage;

    private int tickCount;

    private int frameIndex;

    private boolean active;

    public CountdownWidget() {
        frameIndex = 5;
        active = false;
        panelImage = GameResources.getPlayUiImage(26);
        posX = Screen.centerX - panelImage.getWidth() / 2;
        posY = 50;
    }

    public void setContentImage(Image image) {
        contentImage = image;
    }

    public void render(Graphics g) {
        // Anchor 20 is TOP|LEFT. contentImage is drawn every time, so setContentImage must be
        // called before the first render.
        g.drawImage(panelImage, posX, posY, 20);
        g.drawImage(contentImage, posX + 5, posY + 20, 20);
        if (active) {
            Image digitSheet = GameResources.getPlayUiImage(3);
            // Each frame is one eleventh of the sheet width. With a 110-pixel sheet and frameIndex
            // 5, the source x is 10 * 5 = 50.
            Drawing.drawRegion(g, digitSheet, Screen.centerX,
                    posY + panelImage.getHeight() - 40, (digitSheet.getWidth() / 11) * frameIndex, 0,
                    digitSheet.getWidth() / 11, digitSheet.getHeight(), 0);
        }
    }

    public void tick() {
        if (active) {
            // tickCount only grows while active, so the schedule counts from activation: frame 4
            // at tick 10, frame 0 at tick 50, and removal at tick 55.
            tickCount++;
            if (tickCount == 10) {
                frameIndex = 4;
            } else if (tickCount == 20) {
                frameIndex = 3;
            } else if (tickCount == 30) {
                frameIndex = 2;
            } else if (tickCount == 40) {
                frameIndex = 1;
            } else if (tickCount == 50) {
                frameIndex = 0;
            } else if (tickCount == 55) {
                removeFromScreen();
            }
        }
    }

    public void handleFire() {
        if (GameUtil.isPressed(0x4020)) {
            active = true;
        }
    }

    public int getWidth() {
        return panelImage.getWidth();
    }

    public int getHeight() {
        return panelImage.getHeight();
    }
}
