package app;

import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * The player's figure: a sprite moved by a velocity, with the flags the levels set on it. It is
 * also the controller the HUD and the shop pages read (paused, gameState).
 */
public class PlayerFigure extends Player {
    /**
     * Pages of the guide opened in the tutorial (ImageScreen sets them, TextPageScreen reads them).
     */
    public static boolean pageOneEnabled;
    public static boolean pageTwoEnabled;
    public static boolean pageThreeEnabled;

    public boolean paused;
    /**
     * Controller state, set by setState; the HUD picks button frames by it (1 to 4).
     */
    public int gameState;
    public int speedX;
    public int speedY;

    private Sprite sprite;
    private int stunTicks;
    private boolean animated;
    private boolean solid;
    private boolean grounded;
    private boolean flying;
    private boolean invincible;
    private boolean falling;
    private boolean gravityEnabled;
    private boolean collidable;
    private boolean looping;
    private boolean mirrored;
    private boolean repeating;

    /**
     * The figure is drawn with the middle of its bottom edge at its position.
     */
    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
        if (sprite != null) {
            // A bottom-centre anchor: posX is the middle and posY the feet, which overlaps and
            // getOffsetY measure from.
            sprite.setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    public void setState(byte state) {
        gameState = state;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setSolid(boolean solid) {
        this.solid = solid;
    }

    public void setGrounded(boolean grounded) {
        this.grounded = grounded;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public void setInvincible(boolean invincible) {
        this.invincible = invincible;
    }

    /**
     * Also while stunned: a hit stuns the figure, and it takes no other hit until the stun is over.
     */
    public boolean isInvincible() {
        return invincible || stunTicks > 0;
    }

    public void setFalling(boolean falling) {
        this.falling = falling;
    }

    public void setGravityEnabled(boolean gravityEnabled) {
        this.gravityEnabled = gravityEnabled;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setStunTicks(int ticks) {
        // update counts it down one a frame; 40 ticks is two seconds at 20 frames a second.
        stunTicks = ticks;
    }

    /**
     * Stops the figure: the velocity becomes 0.
     */
    public void clearMotion() {
        speedX = 0;
        speedY = 0;
    }

    public int getWidth() {
        // With no sprite the size is 0, and overlaps then tests the position as a point.
        return sprite == null ? 0 : sprite.getAnimation().getWidth();
    }

    public int getHeight() {
        return sprite == null ? 0 : sprite.getAnimation().getHeight();
    }

    /**
     * Distance from posY up to the top of the figure.
     */
    public int getOffsetY() {
        return getHeight();
    }

    public void update() {
        // The velocity moves the figure first; a stun set to n ends on the n-th update.
        posX += speedX;
        posY += speedY;
        if (stunTicks > 0) {
            stunTicks--;
        }
        if (animated && sprite != null) {
            // The sprite advances only after setAnimated(true), which GameStage.start calls.
            sprite.update();
        }
    }

    /**
     * Whether the figure overlaps a rectangle of the scene (left, top, width, height).
     */
    public boolean overlaps(int left, int top, int width, int height) {
        // The bounds are strict, so a rectangle that only touches an edge does not count. Example:
        // a figure 20 wide at posX 100 spans 90 to 110, so a rectangle from left 110 misses.
        return left < posX + getWidth() / 2 && posX - getWidth() / 2 < left + width
                && top < posY && posY - getHeight() < top + height;
    }

    /**
     * Draws the figure whatever the visible flag says. The mini-games set it false, with six other
     * switches, right after creating their figure, and then paint that figure every frame and
     * steer it out of harm: it is the one thing they show the player, so the flag cannot hide it.
     */
    public void paint(Graphics g) {
        if (sprite != null) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
