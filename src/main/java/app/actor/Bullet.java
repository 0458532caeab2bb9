package app.actor;

import app.Actor;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * Something that flies through a scene and hurts the player it touches: a sprite drawn with the
 * middle of its bottom edge at its position, moved by its velocity every update.
 */
public class Bullet extends Actor {
    public Sprite sprite;
    public int speedX;
    public int speedY;

    public Bullet(Sprite sprite) {
        this.sprite = sprite;
        // Same anchor as the player figure, so the overlap box in stage.Enemy takes posX as the
        // middle and posY as the bottom.
        sprite.setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
    }

    public int getWidth() {
        return sprite.getAnimation().getWidth();
    }

    public int getHeight() {
        return sprite.getAnimation().getHeight();
    }

    public void update() {
        // No gravity: a bullet keeps a straight path until something removes it.
        posX += speedX;
        posY += speedY;
    }

    public void paint(Graphics g) {
        if (visible) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
