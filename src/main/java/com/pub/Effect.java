/*
 * A fixed rectangle filled in color 0 at an opacity that update raises each frame, drawn through
 * Drawing.fillAlphaRect.
 */
package com.pub;

import javax.microedition.lcdui.Graphics;

/**
 * A dark panel that fades in behind a block of text.
 */
public class Effect {
    private static final int MAX_ALPHA = 160;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private int alpha;

    public Effect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void update() {
        // Alpha starts at 0 and gains 16 a call, reaching the cap of 160 after ten calls.
        alpha = Math.min(MAX_ALPHA, alpha + 16);
    }

    public void paint(Graphics g) {
        Drawing.fillAlphaRect(g, x, y, width, height, 0, alpha);
    }
}
