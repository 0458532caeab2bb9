package com.pub;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;

/**
 * A sprite sheet: a row of square modules as tall as the image. setLevel picks the module the
 * next paint draws.
 */
public class Sheet {
    private Image image;
    private int level;

    public Sheet(Image image) {
        this.image = image;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public void paint(Graphics g, int x, int y, int anchor, int transform) {
        int size = image.getHeight();
        // Modules are as wide as the image is tall: an image 96 wide and 32 tall holds 3 modules,
        // and level 4 draws module 1.
        int module = level % (image.getWidth() / size);
        g.drawRegion(image, module * size, 0, size, size, transform, x, y, anchor);
    }

    public void release() {
        // After release, paint throws on the null image, so the sheet must not be painted again.
        image = null;
    }
}
