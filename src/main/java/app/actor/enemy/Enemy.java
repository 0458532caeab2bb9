package app.actor.enemy;

import app.Actor;
import app.resource.GameResources;
import app.screen.FrameAnimation;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy of the level. While placed it is one of the play screen's actors; activate() starts
 * it and isFinished() tells when it is done, so the level can put another in its place.
 */
public class Enemy extends Actor {
    /**
     * Picture of the enemy, drawn centred on its position: image 4 of the second mini-game's pack.
     */
    public FrameAnimation sprite;
    private boolean active;

    public Enemy() {
        sprite = new FrameAnimation(this, GameResources.getMini02UiImage(4), 0, 0, 0);
    }

    /**
     * Width of the enemy.
     */
    public int getSize() {
        return sprite.frames[0].getWidth();
    }

    public void activate() {
        active = true;
    }

    public boolean isFinished() {
        return !active;
    }

    public void reset() {
        active = false;
    }

    public void paint(Graphics g) {
        if (visible) {
            g.drawImage(sprite.frames[0], screenX(), screenY(), Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
