package app.stage;

import app.Actor;
import app.resource.GameResources;
import com.pub.Sprite;

import javax.microedition.lcdui.Graphics;

/**
 * Enemy of the first mini-game. It falls through the scene and leaves it once it is below the
 * view, which lowers the level's count of live enemies.
 */
public class Enemy extends Actor {
    private final PlayLevelOne screen;
    private Sprite sprite = GameResources.getMini01SpriteB();
    public int speedY = 4;

    public Enemy(PlayLevelOne screen) {
        this.screen = screen;
    }

    public void update() {
        posY += speedY;
        if (scene != null && posY > scene.getCameraY() + Screen.screenHeight) {
            scene.removeSprite(this);
            PlayLevelOne.decreaseLiveCount(screen);
        }
    }

    public void paint(Graphics g) {
        if (visible) {
            sprite.draw(g, screenX(), screenY());
        }
    }
}
