package com.pub;

/**
 * A game object's sprite, built from one animation or from a set of actions.
 */
public class Sprite extends AnimatedSprite implements Animation {

    public Sprite(AnimData frame) {
        super(new AnimData[]{frame});
    }

    public Sprite(AnimData[] frames) {
        super(frames);
    }

    public void setAction(int action) {
        select(action);
        // Restarts even when the same action is set again.
        current.restart();
    }

    public AnimData getAnimation() {
        return current;
    }

    /**
     * Steps the current animation once it has been set active; it stops on its last frame.
     */
    public void advance() {
        if (current.active) {
            current.step(1);
        }
    }

    public void update() {
        // This loops the animation: on the last frame it goes back to the start instead of
        // stepping.
        if (current.frame == current.last) {
            current.restart();
        } else {
            current.step(1);
        }
    }

    public com.velrorix.AnimatedSprite getSprite() {
        return frames[current.frame];
    }
}
