package game.play;

import app.actor.enemy.Enemy;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * An enemy of a level: its figure stands on the middle of its bottom edge and walks its ground,
 * turning where the ground half a width ahead is higher or lower or the map ends. The hero beats
 * it by landing on it hp times.
 */
public class Walker extends Enemy {
    public final Sprite look;
    public int hp;
    /**
     * The walker starts moving left, one unit per update.
     */
    private int speedX = -1;

    public Walker(Sprite look, int hp) {
        super(null);
        this.look = look;
        this.hp = hp;
        look.setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
    }

    public int getWidth() {
        return look.getAnimation().getWidth();
    }

    public int getHeight() {
        return look.getAnimation().getHeight();
    }

    public void update() {
        look.update();
        // With posX 100 and width 24, a walker facing left checks the ground at 88.
        int ahead = posX + speedX * getWidth() / 2;
        // Ground must equal posY exactly, so any step up or down turns the walker. It does not
        // move on the update it turns.
        if (ahead < 0 || ahead >= scene.getMapWidth() || scene.groundTop(ahead) != posY) {
            speedX = -speedX;
        } else {
            posX += speedX;
        }
    }

    public void paint(Graphics g) {
        look.draw(g, screenX(), screenY());
    }
}
