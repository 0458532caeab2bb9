package com.pub;

/**
 * An animation played by action: setAction picks one, update plays it in a loop, and getSprite is
 * its current frame.
 */
public interface Animation {
    /**
     * Gives a frame object, not a com.pub.AnimatedSprite.
     */
    com.velrorix.AnimatedSprite getSprite();

    void setAction(int action);

    void update();
}
