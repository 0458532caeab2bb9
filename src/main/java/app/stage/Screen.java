package app.stage;

import app.Actor;
import app.actor.enemy.Enemy;
import com.engine.core.GameUtil;
import game.play.PlayScreen;
import sprites.ObjectFactory;

import java.util.Vector;

/**
 * Base of the three mini-games. Each builds its scene in world and its player in player; shots
 * go in bullets.
 */
public class Screen extends PlayScreen {
    /**
     * These copy GameUtil's values once, when this class loads; later changes to GameUtil's sizes
     * do not reach them.
     */
    public static int screenWidth = GameUtil.screenWidth;
    public static int screenHeight = GameUtil.screenHeight;
    public static int width = GameUtil.screenWidth;
    public static int height = GameUtil.screenHeight;
    public static int centerX = GameUtil.centerX;
    public static int centerY = GameUtil.centerY;

    /**
     * Must be set before addSprite or placeEnemy is called, since both use it.
     */
    public ObjectFactory world;
    public Vector bullets = new Vector();

    /**
     * Puts a sprite in the scene, which updates and draws it.
     */
    public void addSprite(Actor sprite) {
        world.addSprite(sprite);
    }

    /**
     * Makes the enemy one of the actors, seen through the scene's camera.
     */
    public void placeEnemy(Enemy enemy) {
        enemy.scene = world;
        actors.addElement(enemy);
    }

    /**
     * Removes the enemy from actors only; its scene field still refers to world.
     */
    public void releaseEnemy(Enemy enemy) {
        actors.removeElement(enemy);
    }
}
