package game.play;

import app.Actor;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A still thing of a level, standing on the middle of its bottom edge and playing its figure: an
 * organ hurts the hero that touches it; a coin (bonus) or an item (inventory) is picked up.
 */
public class Prop extends Actor {
    public static final int ORGAN = 0;
    public static final int COIN = 1;
    public static final int ITEM = 2;

    public final int kind;
    public final Sprite look;

    public Prop(int kind, Sprite look) {
        this.kind = kind;
        this.look = look;
        // The bottom-centre anchor puts the feet at the screen position, so props of any height
        // stand on one ground line.
        look.setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
    }

    public void update() {
        // Sprite.update loops the figure's animation.
        look.update();
    }

    public void paint(Graphics g) {
        look.draw(g, screenX(), screenY());
    }
}
