/*
 * Animates falling rain inside a rectangle, one frame per draw call. setSize creates the static
 * Random, stores the size and builds per-drop arrays of position, speed, grey colour and
 * visibility. Each draw moves every drop down by its speed and sends drops that reach the bottom
 * back to row 0. A drop that wraps shows only if its index is below scroll, so the rain thickens
 * over the first frames.
 */
package app.effect;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class RainEffect {

    private static Random random;

    int width;
    int height;
    int color;
    private byte[] codesA;
    private byte[] codesB;
    private int columns;
    private int speed;
    private int scroll;
    private int[] xs;
    private int[] ys;
    private int[] speeds;
    private int[] colors;
    private boolean[] active;

    public void setSize(int areaWidth, int areaHeight) {
        if (areaWidth < 0 || areaHeight < 0)
            throw new IllegalArgumentException();
        random = new Random();
        color = 100;
        width = areaWidth;
        height = areaHeight;
        codesA = new byte[17];
        codesB = new byte[17];
        fillPrimaryCodes();
        fillSecondaryCodes();
        initColumns();
    }

    public void draw(Graphics g, int x, int y) {
        // scroll grows by speed, which is 2, each frame, up to columns. With width 50 there are
        // 100 drops, and all of them can show after 50 frames.
        scroll += speed;
        scroll = scroll <= columns ? scroll : columns;
        // Even-index drops are drawn first as 1x3 strips, then odd ones as 1x5 strips over them. x
        // and y are added to each position because no translate is used.
        for (int idx = 0; idx < columns; idx += 2) {
            ys[idx] += speeds[idx];
            // Visibility changes only when a drop wraps, so a drop stays hidden until it first
            // reaches the bottom, even after scroll has passed its index.
            if (ys[idx] >= height) {
                if (idx < scroll)
                    active[idx] = true;
                else
                    active[idx] = false;
                ys[idx] = 0;
            }
            if (active[idx]) {
                // 100 means "use each drop's own colour"
                if (color == 100)
                    g.setColor(colors[idx]);
                else
                    g.setColor(color);
                g.fillRect(x + xs[idx], y + ys[idx], 1, 3);
            }
        }

        for (int idx = 1; idx < columns; idx += 2) {
            ys[idx] += speeds[idx];
            if (ys[idx] >= height) {
                if (idx < scroll)
                    active[idx] = true;
                else
                    active[idx] = false;
                ys[idx] = 0;
            }
            if (active[idx]) {
                if (color == 100)
                    g.setColor(colors[idx]);
                else
                    g.setColor(color);
                g.fillRect(x + xs[idx], y + ys[idx], 1, 5);
            }
        }

    }

    private void fillPrimaryCodes() {
        codesB[12] = 105;
        codesB[7] = 105;
        codesA[2] = codesA[1] = codesA[0] = 119;
        codesB[16] = codesB[5] = codesB[13] = 97;
        codesA[13] = codesA[3] = 46;
        codesA[15] = codesB[8] = 111;
        codesA[12] = codesA[5] = 115;
        codesB[12] = codesB[7] = 105;
        codesA[9] = codesA[6] = 101;
        codesA[14] = codesA[10] = codesB[15] = codesB[14] = codesB[11] = codesB[1] = 99;
        codesA[8] = codesA[7] = 102;
        codesB[9] = codesB[3] = 32;
    }

    private void fillSecondaryCodes() {
        codesB[0] = 40;
        codesA[16] = 109;
        codesB[2] = 41;
        codesB[4] = 68;
        codesA[4] = 100;
        codesB[6] = 114;
        codesA[11] = 116;
        codesB[10] = 83;
    }

    private void initColumns() {
        scroll = 0;
        columns = width << 1; // two drops per pixel of width

        speed = 2;

        xs = new int[columns];
        speeds = new int[columns];
        ys = new int[columns];
        colors = new int[columns];
        active = new boolean[columns];

        // Speeds are 2..9 pixels per frame. With width 0 there are no drops and this loop is
        // skipped. A nonzero width with zero height throws ArithmeticException from the modulo on
        // height.
        for (int i = 0; i < columns; i++) {
            speeds[i] = speed + Math.abs(random.nextInt() % 8);
            xs[i] = Math.abs(random.nextInt() % width);
            ys[i] = Math.abs(random.nextInt() % height);
            // opaque grey: the same random level in each channel
            colors[i] = 0xff000000 | (64 + Math.abs(random.nextInt() % 64)) * 65793;
            active[i] = false;
        }
    }
}
