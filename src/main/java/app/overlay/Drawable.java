/*
 * Base drawable with empty update and render hooks for subclasses to override.
 */
package app.overlay;

import javax.microedition.lcdui.Graphics;

public class Drawable {
    public void update() {
    }

    public void render(Graphics g) {
    }
}
