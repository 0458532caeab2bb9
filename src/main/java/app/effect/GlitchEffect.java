/*
 * Draws a lightning-like bolt effect inside a rectangle. setSize must run before draw, because it
 * creates the static Random that every instance shares, records the size and allocates the three
 * per-row path arrays. On roughly 12% of draw calls, buildPaths fills a main path and two short
 * branches with one x value per row, where -1 means no point, and drawBolts paints them relative
 * to the rectangle's corner.
 */
package app.effect;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class GlitchEffect {

    int tint;
    int width;
    int height;
    private boolean flicker = false;
    private int centerX;
    private int centerY;
    private int[] pathA;
    private int[] pathB;
    private int[] pathC;
    private static Random random;
    private byte[] codesA;
    private byte[] codesB;

    /**
     * Negative sizes are rejected here. buildPaths also needs a width of at least 1 and a height
     * of at least 3, since it takes values modulo width and modulo height - 2, and it starts
     * branches from row 2.
     */
    public void setSize(int areaWidth, int areaHeight) {
        if (areaWidth < 0 || areaHeight < 0) {
            throw new IllegalArgumentException();
        }
        tint = -1;
        random = new Random();
        width = areaWidth;
        height = areaHeight;
        codesA = new byte[17];
        codesB = new byte[17];
        fillPrimaryCodes();
        fillSecondaryCodes();
        centerX = width >> 1;
        centerY = height >> 1;
        allocPaths();
    }

    public void draw(Graphics g, int x, int y) {
        g.setClip(x, y, width, height);
        // random.nextInt() % 100 lies in -99..99, so abs gives 0..99, and a roll below 12 hits on
        // 12 of those 100 values.
        int roll = Math.abs(random.nextInt() % 100);
        if (flicker) {
            if (roll < 12) {
                g.setColor(0);
                g.fillRect(x, y, width, height);
            } else {
                g.setColor(tint);
                g.fillRect(x, y, width, height);
            }
        }
        roll = Math.abs(random.nextInt() % 100);
        if (roll < 12) {
            buildPaths();
            // Translating first lets drawBolts use coordinates relative to the rectangle, so path
            // x values and row numbers work at any position. The second translate undoes it.
            g.translate(x, y);
            drawBolts(g);
            g.translate(-x, -y);
        }
    }

    // a main path from the top plus two branches that split off at random rows
    private void buildPaths() {
        // The main path starts at a random column in 0..width-1, and both branches share that
        // column at row 0. Row 0 itself is never drawn.
        pathA[0] = Math.abs(random.nextInt() % width);
        pathB[0] = pathA[0];
        pathC[0] = pathA[0];

        // Branch starts fall in rows 2..height-1, so the neighbour check below can read row
        // start-1, which the earlier loop set to -1. Ends lie from 1 to about height/2 rows after
        // the start: for height 100 and a roll of 57, endB = startB + 28 + 1.
        int startB = Math.abs(random.nextInt() % (height - 2)) + 2;
        int startC = Math.abs(random.nextInt() % (height - 2)) + 2;
        int endB = startB + (Math.abs(random.nextInt() % height) >> 1) + 1;
        int endC = startC + (Math.abs(random.nextInt() % height) >> 1) + 1;

        for (int idx = 1; idx < height; idx++) {
            // Values 6..9 of 0..9 step right, so each row moves right 40% of the time and left
            // 60%. The path may leave the screen; drawBolts skips those rows.
            pathA[idx] = pathA[idx - 1]
                    + (Math.abs(random.nextInt() % 10) > 5 ? 1 : -1);
            pathB[idx] = -1;
            pathC[idx] = -1;
        }

        // Each branch leaves the main path at its start row. Row start-1 holds -1, so whenever the
        // start x is -1 or more, the first step takes the else branch. From then on it only adds 0
        // or 1, so the branch drifts right or goes straight down, for example 40, 41, 41, 42. Only
        // a start x below -1 makes it step left.
        pathB[startB] = pathA[startB];
        for (int idx = startB + 1; idx < height; idx++) {
            if (pathB[idx - 2] > pathB[idx - 1]) {
                pathB[idx] = pathB[idx - 1]
                        + (Math.abs(random.nextInt() % 10) > 5 ? -1 : 0);
            } else {
                pathB[idx] = pathB[idx - 1]
                        + (Math.abs(random.nextInt() % 10) > 5 ? 0 : 1);
            }
        }

        pathC[startC] = pathA[startC];
        for (int idx = startC + 1; idx < height; idx++) {
            if (pathC[idx - 2] > pathC[idx - 1]) {
                pathC[idx] = pathC[idx - 1]
                        + (Math.abs(random.nextInt() % 10) > 5 ? -1 : 0);
            } else {
                pathC[idx] = pathC[idx - 1]
                        + (Math.abs(random.nextInt() % 10) > 5 ? 0 : 1);
            }
        }

        // Rows from endB down are set back to -1, which cuts each branch short. When endB is at or
        // past height, this loop does nothing.
        for (int idx = endB; idx < height; idx++) {
            pathB[idx] = -1;
        }

        for (int idx = endC; idx < height; idx++) {
            pathC[idx] = -1;
        }
    }

    private void drawBolts(Graphics g) {
        for (int idx = 1; idx < height; idx++) {
            // Each point is a five-pixel horizontal strip: darker blue at ±2, brighter blue at ±1
            // and white in the middle. The bounds test keeps the whole strip inside the width and
            // also skips the -1 rows. setColor uses only the low 24 bits, so the leading ff byte
            // has no effect.
            if (pathA[idx] >= 2 && pathA[idx] < width - 2) {
                g.setColor(0xff000080);
                g.drawLine(pathA[idx] - 2, idx, pathA[idx] - 2, idx);
                g.drawLine(pathA[idx] + 2, idx, pathA[idx] + 2, idx);
                g.setColor(0xff0000f0);
                g.drawLine(pathA[idx] - 1, idx, pathA[idx] - 1, idx);
                g.drawLine(pathA[idx] + 1, idx, pathA[idx] + 1, idx);
                g.setColor(0xffffffff);
                g.drawLine(pathA[idx], idx, pathA[idx], idx);
            }

            if (pathB[idx] >= 2 && pathB[idx] < width - 2) {
                g.setColor(0xff000080);
                g.drawLine(pathB[idx] - 2, idx, pathB[idx] - 2, idx);
                g.drawLine(pathB[idx] + 2, idx, pathB[idx] + 2, idx);
                g.setColor(0xff0000f0);
                g.drawLine(pathB[idx] - 1, idx, pathB[idx] - 1, idx);
                g.drawLine(pathB[idx] + 1, idx, pathB[idx] + 1, idx);
                g.setColor(0xffffffff);
                g.drawLine(pathB[idx], idx, pathB[idx], idx);
            }

            if (pathC[idx] >= 2 && pathC[idx] < width - 2) {
                g.setColor(0xff000080);
                g.drawLine(pathC[idx] - 2, idx, pathC[idx] - 2, idx);
                g.drawLine(pathC[idx] + 2, idx, pathC[idx] + 2, idx);
                g.setColor(0xff0000f0);
                g.drawLine(pathC[idx] - 1, idx, pathC[idx] - 1, idx);
                g.drawLine(pathC[idx] + 1, idx, pathC[idx] + 1, idx);
                g.setColor(0xffffffff);
                g.drawLine(pathC[idx], idx, pathC[idx], idx);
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

    private void allocPaths() {
        pathA = new int[height];
        pathB = new int[height];
        pathC = new int[height];
    }
}
