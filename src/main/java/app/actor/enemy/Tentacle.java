package app.actor.enemy;

import app.Actor;
import app.resource.GameResources;
import app.stage.PlayLevelTwo;
import com.game.screens.ScreenManager;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A tentacle of the third mini-game, drawn from its tip (its position, on the bottom of its row)
 * to the right. It waits at anchorX, which the level pins just past the right edge of the view,
 * until select() sends it: it reaches left SPEED pixels a frame until its tip is at the left edge
 * of the view, and is then drawn back to its anchor at once. Touching the player on the way costs
 * the mini-game one life, once a strike.
 */
public class Tentacle extends Actor {
    private static final int SPEED = 8;
    public int anchorX;
    private Sprite sprite = GameResources.getMini03TentacleSprite();
    private boolean selected;
    private boolean hit;

    public Tentacle() {
        sprite.setAnchor(Graphics.LEFT | Graphics.BOTTOM);
    }

    /**
     * Length of the tentacle: the width of its sprite.
     */
    public int getLength() {
        return sprite.getAnimation().getWidth();
    }

    public void select() {
        selected = true;
        hit = false;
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
            // An idle tentacle follows anchorX every frame, so the level can move the anchor with
            // the view.
            posX = anchorX;
            return;
        }
        posX -= SPEED;
        // With a still view and the anchor 240 pixels right of the view's left edge, SPEED 8
        // strikes for 30 updates and resets on the 30th.
        if (posX <= scene.getCameraX()) {
            reset();
            return;
        }
        int height = sprite.getAnimation().getHeight();
        // The hit box runs from the tip rightwards over the full length, up from the bottom of its
        // row.
        if (!hit && ScreenManager.playScreen.player.overlaps(posX, posY - height, getLength(), height)) {
            hit = true;
            PlayLevelTwo.stats.onHit();
        }
    }

    public void paint(Graphics g) {
        if (visible) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
