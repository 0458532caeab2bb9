package com.velrorix;

import javax.microedition.lcdui.Graphics;

/**
 * What every frame shares: the sheets it is drawn from, its size, transform and placement. The
 * frame is drawn with its anchor point at (x, y); layout works out the top-left corner.
 */
public abstract class BaseSprite {
    public String name;
    public int bank;
    public byte sheetCount;
    public byte[] sheetIds;
    public byte rectangleCount;
    public short shiftX;
    public short shiftY;
    public short frameWidth;
    public short frameHeight;
    public byte transform;

    /**
     * Part remapping: a part with id fromIds[j] is drawn with toIds[j], and a part at level
     * fromLevels[j] at toLevels[j], while remapped is set.
     */
    public boolean remapped;
    public int[] fromIds;
    public int[] toIds;
    public int[] fromLevels;
    public int[] toLevels;

    /**
     * Until setAnchor is called, (x, y) is the top-left corner.
     */
    public int anchor = Graphics.TOP | Graphics.LEFT;
    public int x;
    public int y;
    public boolean visible = true;
    protected int left;
    protected int top;

    public abstract void draw(Graphics g, int x, int y, int extraX, int extraY);

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // Both setters run layout again so left and top follow x, y and anchor. Changing
        // frameWidth, frameHeight or transform directly needs a layout call of its own.
        layout(anchor);
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
        layout(anchor);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Transforms 4 to 7 turn the frame on its side, so width and height swap.
     */
    public void layout(int anchor) {
        // A frame 20 wide and 30 tall with transform 5 lays out 30 wide and 20 tall.
        int width = transform < 4 ? frameWidth : frameHeight;
        int height = transform < 4 ? frameHeight : frameWidth;
        left = x;
        top = y;
        // HCENTER takes precedence over RIGHT and VCENTER over BOTTOM. LEFT, TOP and BASELINE
        // leave the corner at (x, y).
        if ((anchor & Graphics.HCENTER) != 0) {
            left -= width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            left -= width;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            top -= height / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            top -= height;
        }
    }

    public void paint(Graphics g) {
        if (visible) {
            draw(g, left, top, 0, 0);
        }
    }
}
