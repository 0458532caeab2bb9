package app;

import app.actor.enemy.Tentacle;
import app.resource.GameResources;
import app.screen.Progress;
import app.stage.GameScene;
import app.stage.PlayLevelOne;
import app.stage.PlayLevelTwo;
import app.stage.Screen;
import com.engine.core.Engine;
import com.engine.image.ImagePack;
import com.game.screens.ScreenManager;
import game.screens.StageSelectScreen;
import org.junit.BeforeClass;
import org.junit.Test;
import sprites.MovingSprite;
import sprites.ObjectFactory;

import javax.microedition.lcdui.Image;
import java.util.Hashtable;
import java.util.Vector;

import static app.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The three mini-games (stages 6, 13 and 20), each reached from stage select and played by keys:
 * fire starts the countdown, the arrows dodge the enemies to the end of the scene, the right soft
 * key leaves the win screen; and a loss, its retry and its way back.
 */
public class MiniGameTest {

    @BeforeClass
    public static void home() throws Exception {
        // play() starts from the home menu (4) or from stage select (10). Every test here ends at
        // stage select, so the next play() goes on from there.
        toHomeMenu();
        // A game that has come as far as the third world's mini-game.
        Progress.level = 20;
    }

    static Object field(Class type, Object owner, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The mini-game phase is 0 countdown, 1 playing, 2 won and 3 lost, as the tests below expect.
     */
    static int phase() throws Exception {
        Screen screen = (Screen) ScreenManager.playScreen;
        return ((Integer) field(screen.getClass(), screen, "phase")).intValue();
    }

    /**
     * Each mini-game keeps its lives in its own place: GameScene and PlayLevelTwo in a static,
     * PlayLevelOne in its own stats field.
     */
    static int lives() throws Exception {
        Screen screen = (Screen) ScreenManager.playScreen;
        if (screen instanceof GameScene) {
            return GameScene.session.lives;
        }
        if (screen instanceof PlayLevelTwo) {
            return PlayLevelTwo.stats.lives;
        }
        return ((GameData) field(PlayLevelOne.class, screen, "stats")).lives;
    }

    /**
     * From the home menu (its selection on stage select) or stage select into mini-game k.
     */
    static Screen play(int k) throws Exception {
        if (Engine.state == 4) {
            press(FIRE);
            assertTrue("stage select", waitForState(10));
        }
        // Mini-game k is stage 7k + 6, that is 6, 13 and 20. At most 30 presses are made toward
        // it.
        for (int i = 0; i < 30 && StageSelectScreen.stage != 7 * k + 6; i++) {
            press(StageSelectScreen.stage < 7 * k + 6 ? RIGHT : LEFT);
        }
        assertEquals(7 * k + 6, StageSelectScreen.stage);
        // A mini-game not yet won first shows its hint, then the records, each taking fire.
        for (int i = 0; i < 4 && (Engine.state == 10 || Engine.state == 14); i++) {
            press(FIRE);
            Thread.sleep(300);
        }
        assertTrue("mini-game " + k, waitForState(9));
        return (Screen) ScreenManager.playScreen;
    }

    /**
     * Fire starts the countdown; three seconds later (61 frames) play begins.
     */
    static void countDown() throws Exception {
        press(FIRE);
        // This is half the countdown, so phase 0 must still hold.
        Thread.sleep(1500);
        assertEquals("counting down", 0, phase());
        // Waits up to 4 s more for play to begin.
        for (int i = 0; i < 40 && phase() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals("playing", 1, phase());
    }

    /**
     * Plays until the phase leaves 1, giving the dodge a look every 50 ms; at most a minute.
     */
    static void playOut(int dodge) throws Exception {
        for (int i = 0; i < 1200 && phase() == 1; i++) {
            // dodge picks the game: 0 falling enemies, 1 leaps, 2 tentacles. The loop sleeps only
            // when no key was pressed.
            int key = dodge == 0 ? dodgeFalling() : dodge == 1 ? dodgeLeap() : dodgeTentacle();
            if (key != 0) {
                press(key);
            } else {
                Thread.sleep(50);
            }
        }
    }

    /**
     * PlayLevelOne: steps aside from an enemy coming down on the player's column.
     */
    static int dodgeFalling() throws Exception {
        Screen screen = (Screen) ScreenManager.playScreen;
        PlayerFigure player = screen.player;
        Vector sprites = (Vector) field(ObjectFactory.class, screen.world, "sprites");
        for (int i = 0; i < sprites.size(); i++) {
            Actor enemy = (Actor) sprites.elementAt(i);
            // The enemy is within 40 across and above the player (a smaller y is higher).
            if (Math.abs(enemy.posX - player.posX) < 40 && enemy.posY < player.posY) {
                // Moves away from the enemy unless that runs into an edge: at x 70 or less the
                // player goes right, past 170 it goes left.
                boolean left = enemy.posX > player.posX ? player.posX > 70 : player.posX > 170;
                return left ? LEFT : RIGHT;
            }
        }
        return 0;
    }

    /**
     * GameScene: keeps out of the column of the enemy leaping up.
     */
    static int dodgeLeap() {
        Screen screen = (Screen) ScreenManager.playScreen;
        PlayerFigure player = screen.player;
        if (screen.actors.isEmpty()) {
            return 0;
        }
        Actor enemy = (Actor) screen.actors.elementAt(0);
        // Only the first actor is watched; 44 across is the danger width.
        if (Math.abs(enemy.posX - player.posX) < 44) {
            boolean left = enemy.posX > player.posX ? player.posX > 60 : player.posX > 180;
            return left ? LEFT : RIGHT;
        }
        return 0;
    }

    /**
     * PlayLevelTwo: leaves the row of a tentacle reaching out (one at rest lags its anchor by the
     * camera's step, as the anchor is moved after the tentacle's update).
     */
    static int dodgeTentacle() throws Exception {
        Screen screen = (Screen) ScreenManager.playScreen;
        PlayerFigure player = screen.player;
        Tentacle[] tentacles = (Tentacle[]) field(PlayLevelTwo.class, screen, "tentacles");
        for (int i = 0; i < tentacles.length; i++) {
            Tentacle tentacle = tentacles[i];
            // A reaching tentacle is more than 8 left of its anchor, since one at rest lags by
            // less. Its row must also be within 36 of the player's, either way.
            if (tentacle.posX < tentacle.anchorX - 8 && tentacle.posY - 36 < player.posY && player.posY - 36 < tentacle.posY) {
                // Goes up unless y is 100 or less, and down unless y is past 250.
                boolean up = tentacle.posY > player.posY ? player.posY > 100 : player.posY > 250;
                return up ? UP : DOWN;
            }
        }
        return 0;
    }

    static int pixel(int x, int y) {
        return screen()[y * 240 + x];
    }

    static int colour(int playUiImage) {
        int[] rgb = new int[1];
        GameResources.getPlayUiImage(playUiImage).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static boolean released(ImagePack pack) throws Exception {
        // A released pack holds no images.
        return ((Hashtable) field(ImagePack.class, pack, "images")).isEmpty();
    }

    /**
     * Plays mini-game k to its end, checks the win screen and leaves it with the right soft key.
     */
    static void win(int k, int dodge) throws Exception {
        Screen screen = play(k);
        // Taken before play, so the count can be checked to grow by exactly one.
        int finished = Progress.miniGamesFinished;
        countDown();
        playOut(dodge);
        assertEquals("won", 2, phase());
        if (screen instanceof PlayLevelTwo) {
            // landed, the player settles on the row of the third tentacle
            for (int i = 0; i < 60 && screen.player.posY != 220; i++) {
                Thread.sleep(50);
            }
            assertEquals(220, screen.player.posY);
        }
        assertTrue("lives left", lives() > 0);
        // Read before leaving, since leaving resets it to 0.
        int score = GameData.score;
        assertTrue("a score", score > 0);
        // The title at x 120, y 160 must match play image 20's top-left pixel.
        assertEquals("the win title", colour(20), pixel(120, 160));
        press(SOFT_RIGHT);
        assertTrue("back to stage select", waitForState(10));
        assertNull(ScreenManager.playScreen);
        assertEquals(0, GameData.score);
        // The stage's flag marks the mini-game won.
        assertEquals(1, Config.flags[7 * k + 6]);
        assertEquals(finished + 1, Progress.miniGamesFinished);
        // The score is added to Config.points.
        assertTrue("points earned", Config.points >= score);
    }

    @Test
    public void theFirstIsClimbedToItsTop() throws Exception {
        // Config.points must rise by exactly the mini-game's fixed score, whatever was scored in
        // play.
        int points = Config.points;
        win(0, 0);
        assertEquals(points + GameData.firstMiniGameScore, Config.points);
        assertTrue("its pack released", released(GameResources.level02Sheet));
    }

    @Test
    public void theSecondIsScrolledToItsBottom() throws Exception {
        int points = Config.points;
        win(1, 1);
        assertEquals(points + GameData.secondMiniGameScore, Config.points);
        assertTrue("its pack released", released(GameResources.mini02UiSheet));
    }

    @Test
    public void theThirdIsPushedToItsRightEnd() throws Exception {
        int points = Config.points;
        win(2, 2);
        assertEquals(points + GameData.thirdMiniGameScore, Config.points);
    }

    /**
     * A drifting decoration that has left the view on the left comes back from its right edge.
     */
    @Test
    public void aDecorationComesBackFromTheRightEdge() throws Exception {
        // A 40 by 20 sprite moving at speed 1.
        MovingSprite cloud = new MovingSprite(null, Image.createImage(40, 20), 40, 20, (byte) 0);
        cloud.setSpeed(1);
        int x = -500;
        // At most 100000 steps, reading the private x after each one.
        for (int i = 0; i < 100000 && x <= -500; i++) {
            cloud.update(0, 0);
            x = ((Integer) field(MovingSprite.class, cloud, "x")).intValue();
        }
        // 240 is the screen's width, its right edge.
        assertEquals(240, x);
    }

    /**
     * In the second mini-game the player stands in the way of each leap until no life is left; the
     * left soft key starts it afresh, the right soft key after a second loss goes to stage select.
     */
    @Test
    public void aLossIsRetriedThenLeft() throws Exception {
        Screen first = play(1);
        for (int round = 0; round < 2; round++) {
            countDown();
            for (int i = 0; i < 600 && phase() == 1; i++) {
                Screen screen = (Screen) ScreenManager.playScreen;
                Actor enemy = screen.actors.isEmpty() ? null : (Actor) screen.actors.elementAt(0);
                // Walks toward the enemy until within 30, to stand in the way of its leap.
                if (enemy != null && Math.abs(enemy.posX - screen.player.posX) > 30) {
                    press(enemy.posX < screen.player.posX ? LEFT : RIGHT);
                } else {
                    Thread.sleep(50);
                }
            }
            assertEquals("lost", 3, phase());
            assertTrue("no life left", lives() < 1);
            assertEquals("the loss title", colour(21), pixel(120, 160));
            if (round == 0) {
                // The left soft key retries with a new screen and three lives.
                press(SOFT_LEFT);
                assertTrue("a fresh game", ScreenManager.playScreen != first);
                assertEquals(0, phase());
                assertEquals(3, lives());
            }
        }
        // After the second loss, the right soft key leaves.
        press(SOFT_RIGHT);
        assertTrue("back to stage select", waitForState(10));
        assertNull(ScreenManager.playScreen);
        assertTrue("its pack released", released(GameResources.mini02UiSheet));
    }
}
