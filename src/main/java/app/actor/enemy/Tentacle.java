package app.actor.enemy;

import app.Actor;
import app.resource.GameResources;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A tentacle of the third mini-game. It waits at anchorX, which the level pins to the right edge
 * of the view, until select() picks it.
 */
public class Tentacle extends Actor {
    public int anchorX;
    private Sprite sprite = GameResources.getMini03SpriteB();
    private boolean selected;

    /**
     * Length of the tentacle: the width of its sprite.
     */
    public int getLength() {
        return sprite.getAnimation().getWidth();
    }

    public void select() {
        selected = true;
    }

    /**
     * Drops the selection and puts the tentacle back at its anchor.
     */
    public void reset() {
        selected = false;
        posX = anchorX;
    }

    public void update() {
        if (!selected) {
            posX = anchorX;
        }
    }

    public void paint(Graphics g) {
        if (visible) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
