package app.actor;

import app.Actor;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A shot: a sprite that moves by its velocity every update. The mini-games keep their shots in
 * Screen.bullets.
 */
public class Bullet extends Actor {
    public Sprite sprite;
    public int speedX;
    public int speedY;

    public void update() {
        posX += speedX;
        posY += speedY;
    }

    public void paint(Graphics g) {
        if (visible && sprite != null) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
