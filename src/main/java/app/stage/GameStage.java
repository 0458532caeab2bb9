package app.stage;

import app.Actor;
import app.Actor2;
import app.Config;
import app.GameData;
import app.screen.HudScreen;
import app.screen.PlayScene;
import app.screen.Progress;
import com.engine.core.Engine;
import com.game.screens.ScreenManager;
import game.Profile;
import game.play.Level;
import game.play.PlayScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The main level: stage stage of world world. PlayScene builds it, sets its stageData, loads its
 * resources and then calls start().
 */
public class GameStage extends PlayScreen {
    /**
     * mode: the guided first stages (world 0, stages 0 to 3), or ordinary play.
     */
    public static final int MODE_GUIDE = 0;
    public static final int MODE_PLAY = 1;
    /**
     * Stages 0 to 5 of a world are levels; stage 6 is its mini-game.
     */
    private static final int LAST_LEVEL_STAGE = 5;

    public int mode;
    /**
     * Step of the guide in MODE_GUIDE.
     */
    public int step;
    public Vector effects = new Vector();
    private boolean wide;
    private boolean rewardMode;
    private boolean started;
    private HudScreen hud;

    public GameStage(int world, int stage) {
        level = new Level(world, stage);
        mode = (world == 0 && stage < 4) ? MODE_GUIDE : MODE_PLAY;
        player = new Actor2();
        player.water = Profile.heroType;
        actor = player;
        stats = new GameData();
    }

    /**
     * Starts play once everything is loaded.
     */
    public void start() {
        if (stageData != null) {
            stageData.follow(player);
        }
        hud = new HudScreen(actor, Screen.screenWidth, Screen.screenHeight);
        started = true;
    }

    /**
     * Plays the stage again from the last checkpoint.
     */
    public void restart() {
        player.distance = player.savedDistance;
        start();
    }

    public boolean isUnlocked(int id) {
        return Config.unlocks[id] != 0;
    }

    public boolean hasNextStage() {
        return level.stage < LAST_LEVEL_STAGE;
    }

    /**
     * Goes on to the next stage of this world through the loading screen.
     */
    public void nextStage() {
        int next = level.getLevel() + 1;
        if (Progress.level < next) {
            Progress.level = next;
        }
        Progress.currentLevel = next;
        PlayScene.mode = 0;
        ScreenManager.subState = 0;
        // Leaving play releases the level and its assets, so the loading screen is made after.
        Engine.changeState((byte) 11, (byte) 0);
        ScreenManager.screen = new PlayScene();
    }

    public boolean isRewardMode() {
        return rewardMode;
    }

    /**
     * The HUD's wide layout is in use.
     */
    public boolean isWide() {
        return wide;
    }

    public boolean isStageMode() {
        return true;
    }

    public void update() {
        if (started && !overlay) {
            player.update();
            for (int i = actors.size() - 1; i >= 0; i--) {
                ((Actor) actors.elementAt(i)).update();
            }
            if (stageData != null) {
                stageData.tick();
            }
            hud.update();
        }
        super.update();
    }

    public void paint(Graphics g) {
        // Nothing of the level's map is drawn yet, so the screen is cleared first.
        g.setColor(0);
        g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        if (stageData != null) {
            stageData.render(g);
        }
        player.paint(g);
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).paint(g);
        }
        if (stageData != null) {
            stageData.drawForeground(g);
        }
        if (hud != null) {
            hud.render(g);
        }
        super.paint(g);
    }
}
