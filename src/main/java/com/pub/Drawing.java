package com.pub;

import com.engine.core.GameUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers. Transforms are MIDP's Sprite.TRANS_* codes 0..7.
 */
public class Drawing {
    /**
     * Where each transform sends the x and y axes: {xx, xy, yx, yy} with x' = xx*x + xy*y and
     * y' = yx*x + yy*y.
     */
    private static final int[][] AXES = {
            {1, 0, 0, 1}, {1, 0, 0, -1}, {-1, 0, 0, 1}, {-1, 0, 0, -1},
            {0, 1, 1, 0}, {0, -1, 1, 0}, {0, 1, -1, 0}, {0, -1, -1, 0}};
    /**
     * combined[inner][outer]; null until init runs, so combineTransform must not be called before
     * it.
     */
    private static int[][] combined;

    /**
     * Builds the table of combined transforms.
     */
    public static void init() {
        combined = new int[8][8];
        for (int inner = 0; inner < 8; inner++) {
            for (int outer = 0; outer < 8; outer++) {
                int[] a = AXES[outer];
                int[] b = AXES[inner];
                // The matrix of outer times inner, the inner transform applied first; inner 1 ({1,
                // 0, 0, -1}) then outer 2 ({-1, 0, 0, 1}) gives {-1, 0, 0, -1}, transform 3.
                int[] m = {a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3],
                        a[2] * b[0] + a[3] * b[2], a[2] * b[1] + a[3] * b[3]};
                // The eight matrices are all the distinct signed 2 x 2 permutations and any
                // product of two is again one of them, so exactly one t matches.
                for (int t = 0; t < 8; t++) {
                    if (AXES[t][0] == m[0] && AXES[t][1] == m[1] && AXES[t][2] == m[2] && AXES[t][3] == m[3]) {
                        combined[inner][outer] = t;
                    }
                }
            }
        }
    }

    /**
     * The transform that applies inner first and then outer.
     */
    public static int combineTransform(int inner, int outer) {
        return combined[inner][outer];
    }

    /**
     * Draws the w x h region at (srcX, srcY) of the image with its anchor point at (x, y); anchor
     * 0 is the top-left corner.
     */
    public static void drawRegion(Graphics g, Image image, int x, int y, int srcX, int srcY, int w, int h, int anchor) {
        // Always draws untransformed, with transform 0.
        g.drawRegion(image, srcX, srcY, w, h, 0, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /**
     * Draws value in decimal from a strip of digit cells 0..9, each digitWidth wide, starting at
     * (x, y).
     */
    public static void drawNumber(Graphics g, Image digits, int x, int y, int digitWidth, int value) {
        // The sign is dropped: -42 draws as 42. Value 307 with digitWidth 8 takes cells at srcX
        // 24, 0 and 56, drawn at x, x + 8 and x + 16.
        String text = String.valueOf(Math.abs(value));
        for (int i = 0; i < text.length(); i++) {
            drawRegion(g, digits, x + i * digitWidth, y, (text.charAt(i) - '0') * digitWidth, 0, digitWidth, digits.getHeight(), 0);
        }
    }

    /**
     * Fills a rectangle with colour rgb at opacity alpha (0..255).
     */
    public static void fillAlphaRect(Graphics g, int x, int y, int w, int h, int rgb, int alpha) {
        // createRGBImage rejects a width or height of 0, so an empty rectangle returns before it.
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] row = new int[w];
        for (int i = 0; i < w; i++) {
            // Alpha goes in the top byte: alpha 128 and rgb 0xFF0000 give 0x80FF0000.
            row[i] = (alpha << 24) | (rgb & 0xffffff);
        }
        // One w x 1 image drawn h times keeps the pixel array at w ints.
        Image line = Image.createRGBImage(row, w, 1, true);
        for (int j = 0; j < h; j++) {
            g.drawImage(line, x, y + j, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void fillBackground(Graphics g, int color) {
        g.setColor(color);
        // Covers GameUtil's screen size, not the clip.
        g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    }
}
