/*
 * Base overlay that show registers in ScreenManager.playScreen.widgets and removeFromScreen takes
 * out again. By default it fills the screen black while visible and closes on one key. Subclasses
 * override render, handleFire, tick and getWidth/getHeight, and the last two feed the centering in
 * show.
 */
package app.overlay;

import app.stage.Screen;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;

import javax.microedition.lcdui.Graphics;

public class Widget
        extends Drawable {
    public int posX,
            posY;
    public boolean visible;
    /**
     * When true, show recomputes posX and posY from getWidth/getHeight, overwriting any position
     * set earlier.
     */
    public boolean centered;

    public Widget() {
        visible = true;
        centered = true;
    }

    public void tick() {
    }

    @Override
    public void update() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void render(Graphics g) {
        if (visible) {
            drawBackground(g);
        }
    }

    private void drawBackground(Graphics graphics) {
        // Color 0 is black, and the fill covers the whole screen, hiding whatever is drawn beneath
        // it.
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    }

    public void handleFire() {
        if (GameUtil.isPressed(0x10000)) {
            removeFromScreen();
        }
    }

    public void show() {
        if (centered) {
            // Uses getWidth/getHeight, which return 0 here, so a base widget's corner lands at
            // Screen.centerX, centerY.
            posX = Screen.centerX - getWidth() / 2;
            posY = Screen.centerY - getHeight() / 2;
        }
        ScreenManager.playScreen.widgets.addElement(this);
    }

    public void removeFromScreen() {
        ScreenManager.playScreen.widgets.removeElement(this);
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
