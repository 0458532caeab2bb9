package sprites;

import app.Actor;
import app.PlayerFigure;
import com.data.LevelData;
import app.resource.GameResources;
import com.engine.core.GameUtil;
import com.pub.Sprite;
import com.scroll.SliderBank;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scene: its map size, the camera over it and the sprites in it. The camera's horizontal axis
 * is slider 0 of SliderBank (its limit the map width), the foreground layer slider 1.
 */
public class ObjectFactory {
    /**
     * The stage of a world that holds its mini-game.
     */
    private static final int MINI_GAME_STAGE = 6;
    /**
     * Side of a map tile: a level's ground is one height a 16-pixel column.
     */
    public static final int TILE = 16;
    /**
     * Ground columns are drawn as earth with a 4-pixel strip of grass on top.
     */
    private static final int GRASS = 0x3c9a32;
    private static final int EARTH = 0x8a5a2b;

    public final int world;
    public final int stage;
    private int cameraY;
    private int mapHeight;
    private final Vector sprites = new Vector();
    /**
     * A level's ground (LevelData.ground); null in a mini-game's scene.
     */
    private byte[] ground;
    /**
     * A mini-game's scene: the colour it is drawn over (-1 none), its drifting decorations and the
     * sprites of its foreground layer, spaced half a screen apart along slider 1.
     */
    private static final int SEA = 0x1e64a0;
    /**
     * Any negative value means no backdrop: render fills the screen only when this is 0 or more.
     */
    private int backdrop = -1;
    private MovingSprite[] decorations = new MovingSprite[0];
    private Sprite[] layer = new Sprite[0];

    /**
     * The map is one screen until the level's map is read.
     */
    private ObjectFactory(int world, int stage) {
        this.world = world;
        this.stage = stage;
        // Level maps set only a width, so a level's scene stays one screen tall.
        mapHeight = GameUtil.screenHeight;
        // SliderBank is shared, so both sliders are reset for every new scene before any limit is
        // set.
        SliderBank.get(0).reset(GameUtil.screenWidth);
        SliderBank.get(1).reset(GameUtil.screenWidth);
    }

    /**
     * The scene of mini-game k, which is stage 6 of world k.
     */
    public static ObjectFactory create(int miniGame) {
        // Stage 6 makes create skip reading level data, so ground stays null in every mini-game
        // scene.
        ObjectFactory scene = create(miniGame, MINI_GAME_STAGE);
        int width = GameUtil.screenWidth;
        int height = GameUtil.screenHeight;
        switch (miniGame) {
            case 0:
                // PlayLevelOne's scene is four screens tall and is climbed from its bottom to its
                // top; clouds drift by.
                scene.mapHeight = 4 * height;
                // The camera starts on the bottom screen. With a 320-pixel screen the map is 1280
                // tall and the camera starts at 960.
                scene.cameraY = scene.mapHeight - height;
                scene.decorate(new Image[] {GameResources.getLevel02Image(1), GameResources.getLevel02Image(2),
                        GameResources.getLevel02Image(3)});
                break;
            case 1:
                // GameScene's scene is four screens deep and is scrolled down from its top.
                scene.mapHeight = 4 * height;
                scene.decorate(new Image[] {GameResources.getMini02UiImage(5), GameResources.getMini02UiImage(6),
                        GameResources.getMini02UiImage(7)});
                break;
            case 2:
                // PlayLevelTwo's scene is one screen tall and four wide, over the sea colour; the
                // foreground layer (slider 1) is longer, so that scrolled by 3 for every 2 of the
                // camera both reach their ends together.
                scene.backdrop = SEA;
                SliderBank.get(0).limit = 4 * width;
                // On a 240-wide screen the camera limit is 960 and the layer's is 240 + 720 * 3 /
                // 2 = 1320. Their spans, 720 and 1080, are in the ratio 2:3.
                SliderBank.get(1).limit = width + (4 * width - width) * 3 / 2;
                // Sprites sit half a screen apart over the whole layer: 1320 / 120 gives 11.
                scene.layer = new Sprite[SliderBank.get(1).limit / (width / 2)];
                for (int i = 0; i < scene.layer.length; i++) {
                    scene.layer[i] = GameResources.getMini03Sprites();
                    // Actions cycle 1, 2, 3, 4 along the layer.
                    scene.layer[i].setAction(1 + i % 4);
                    scene.layer[i].setAnchor(Graphics.BOTTOM | Graphics.LEFT);
                }
                break;
        }
        return scene;
    }

    /**
     * Drifting decorations, one per image, each slower than the one before; they show at heights
     * over the whole map.
     */
    private void decorate(Image[] images) {
        decorations = new MovingSprite[images.length];
        for (int i = 0; i < images.length; i++) {
            decorations[i] = new MovingSprite(this, images[i], images[i].getWidth(), images[i].getHeight(), (byte) i);
            decorations[i].setSpeed(1);
            decorations[i].setFrameDelay((byte) i);
            // The vertical range keeps each whole image inside the map.
            decorations[i].setRange(0, mapHeight - images[i].getHeight());
        }
    }

    /**
     * A level's scene reads the stage's map: the camera scrolls over its width.
     */
    public static ObjectFactory create(int world, int stage) {
        ObjectFactory scene = new ObjectFactory(world, stage);
        if (stage != MINI_GAME_STAGE) {
            scene.ground = new LevelData(world, stage).ground;
            // Map width is one tile a column: 100 columns give 1600 pixels.
            SliderBank.get(0).limit = scene.ground.length * TILE;
        }
        return scene;
    }

    /**
     * The y of the top of the ground at map x, columns past either end counting as the end ones;
     * over a pit, twice the map height.
     */
    public int groundTop(int x) {
        // Only a level's scene has ground: in a mini-game's scene, ground is null and this line
        // throws. Negative x and x past the map both clamp to an end column.
        int column = Math.max(0, Math.min(x / TILE, ground.length - 1));
        // Height 3 on a 320-tall map gives a top of 320 - 48 = 272. A pit's top is below the whole
        // map.
        return ground[column] == 0 ? 2 * mapHeight : mapHeight - ground[column] * TILE;
    }

    /**
     * Attaches the player the scene follows: it is drawn through the scene's camera.
     */
    public void follow(PlayerFigure actor) {
        actor.scene = this;
    }

    /**
     * Adds a sprite, or moves it to the top if it is already in the scene.
     */
    public void addSprite(Actor sprite) {
        // Removing first keeps the sprite in the list at most once. Re-adding puts it last, so it
        // is updated and painted last.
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
        for (int i = 0; i < decorations.length; i++) {
            decorations[i].update(getCameraX(), cameraY);
        }
        // The loop runs over a copy, so a sprite that removes itself mid-update does not shift the
        // others past the loop.
        Actor[] all = snapshot();
        for (int i = 0; i < all.length; i++) {
            all[i].update();
        }
    }

    public void render(Graphics g) {
        if (backdrop >= 0) {
            g.setColor(backdrop);
            g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        }
        for (int i = 0; i < decorations.length; i++) {
            decorations[i].paint(g, getCameraX(), cameraY);
        }
        if (ground != null) {
            int cameraX = getCameraX();
            // Only columns from the camera's left edge to the screen's right edge are drawn,
            // stopping at the map's end.
            for (int column = cameraX / TILE; column < ground.length && column * TILE < cameraX + GameUtil.screenWidth; column++) {
                if (ground[column] > 0) {
                    int top = groundTop(column * TILE) - cameraY;
                    g.setColor(EARTH);
                    // Earth fills from the column's top down to the map's bottom, as seen through
                    // the camera.
                    g.fillRect(column * TILE - cameraX, top, TILE, mapHeight - cameraY - top);
                    g.setColor(GRASS);
                    g.fillRect(column * TILE - cameraX, top, TILE, 4);
                }
            }
        }
        // A copy again, as in tick.
        Actor[] all = snapshot();
        for (int i = 0; i < all.length; i++) {
            all[i].paint(g);
        }
    }

    /**
     * Draws the layer in front of the player: the foreground sprites standing on the bottom edge,
     * scrolled by slider 1.
     */
    public void drawForeground(Graphics g) {
        int spacing = GameUtil.screenWidth / 2;
        for (int i = 0; i < layer.length; i++) {
            int x = i * spacing - SliderBank.get(1).position;
            // Only sprites whose half-screen slot overlaps the screen are drawn.
            if (x > -spacing && x < GameUtil.screenWidth) {
                layer[i].draw(g, x, GameUtil.screenHeight);
            }
        }
    }

    private Actor[] snapshot() {
        Actor[] all = new Actor[sprites.size()];
        sprites.copyInto(all);
        return all;
    }
}
