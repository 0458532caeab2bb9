package com.pub;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite that plays animations: one of its actions is current, and frames holds that
 * action's frames.
 */
public class AnimatedSprite {
    public AnimData[] actions;
    public AnimData current;
    /**
     * Kept in step with current by select; setting current directly would leave this on the old
     * action.
     */
    public com.velrorix.AnimatedSprite[] frames;
    public int x;
    public int y;
    public int anchor = Graphics.TOP | Graphics.LEFT;

    public AnimatedSprite(AnimData[] actions) {
        this.actions = actions;
        // actions must hold at least one AnimData.
        select(0);
    }

    protected void select(int action) {
        current = actions[action];
        frames = current.frames;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setFrame(int frame) {
        // Must lie within 0..frames.length - 1, since draw indexes frames with it.
        current.frame = frame;
    }

    public void setFrameRange(int first, int last) {
        // Changes the AnimData itself, so any sprite holding the same AnimData sees the new range.
        current.first = first;
        current.last = last;
    }

    public void setLooping(boolean looping) {
        current.looping = looping;
    }

    public void animate() {
        current.step(1);
    }

    public void animateReverse() {
        current.step(-1);
    }

    public AnimData getPlayer() {
        return current;
    }

    public void restart() {
        current.restart();
    }

    public void draw(Graphics g) {
        draw(g, x, y);
    }

    /**
     * Draws the current frame with its anchor point at (x, y), unless that frame is hidden.
     */
    public void draw(Graphics g, int x, int y) {
        // Frame objects are shared between copies, so anchor and position are set again on every
        // draw.
        com.velrorix.AnimatedSprite frame = frames[current.frame];
        frame.setAnchor(anchor);
        frame.setPosition(x, y);
        frame.paint(g);
    }
}
