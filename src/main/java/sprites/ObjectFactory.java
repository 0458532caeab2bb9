package sprites;

import app.Actor;
import app.Actor2;
import com.engine.core.GameUtil;
import com.scroll.SliderBank;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A scene: its map size, the camera over it and the sprites in it. The camera's horizontal axis
 * is slider 0 of SliderBank (its limit the map width), the foreground layer slider 1.
 */
public class ObjectFactory {
    /**
     * The stage of a world that holds its mini-game.
     */
    private static final int MINI_GAME_STAGE = 6;

    public final int world;
    public final int stage;
    private int cameraY;
    private int mapHeight;
    private final Vector sprites = new Vector();

    /**
     * The map is one screen until the level's map is read.
     */
    private ObjectFactory(int world, int stage) {
        this.world = world;
        this.stage = stage;
        mapHeight = GameUtil.screenHeight;
        SliderBank.get(0).reset(GameUtil.screenWidth);
        SliderBank.get(1).reset(GameUtil.screenWidth);
    }

    /**
     * The scene of mini-game k, which is stage 6 of world k.
     */
    public static ObjectFactory create(int miniGame) {
        return create(miniGame, MINI_GAME_STAGE);
    }

    public static ObjectFactory create(int world, int stage) {
        return new ObjectFactory(world, stage);
    }

    /**
     * Attaches the player the scene follows: it is drawn through the scene's camera.
     */
    public void follow(Actor2 actor) {
        actor.scene = this;
    }

    /**
     * Adds a sprite, or moves it to the top if it is already in the scene.
     */
    public void addSprite(Actor sprite) {
        sprites.removeElement(sprite);
        sprites.addElement(sprite);
        sprite.scene = this;
    }

    public void removeSprite(Actor sprite) {
        sprites.removeElement(sprite);
    }

    public int getCameraX() {
        return SliderBank.get(0).position;
    }

    public int getCameraY() {
        return cameraY;
    }

    public void setCamera(int x, int y) {
        SliderBank.get(0).position = x;
        cameraY = y;
    }

    public int getMapWidth() {
        return SliderBank.get(0).limit;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    /**
     * Updates every sprite; a sprite may leave the scene while doing so.
     */
    public void tick() {
        Actor[] all = snapshot();
        for (int i = 0; i < all.length; i++) {
            all[i].update();
        }
    }

    public void render(Graphics g) {
        Actor[] all = snapshot();
        for (int i = 0; i < all.length; i++) {
            all[i].paint(g);
        }
    }

    /**
     * Draws the layer in front of the player. The scene has no foreground layer until its map is
     * read.
     */
    public void drawForeground(Graphics g) {
    }

    private Actor[] snapshot() {
        Actor[] all = new Actor[sprites.size()];
        sprites.copyInto(all);
        return all;
    }
}
