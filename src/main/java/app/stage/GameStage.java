package app.stage;

import app.Actor;
import app.PlayerFigure;
import app.Config;
import app.GameData;
import app.Persistence;
import app.overlay.CountdownWidget;
import app.overlay.DialogWidget;
import app.resource.GameResources;
import app.screen.HudScreen;
import app.screen.Progress;
import app.screen.ResultScreen;
import app.stage.script.BossStage;
import app.stage.script.EpilogueStage;
import app.stage.script.FinalStage;
import app.stage.script.OpeningStage;
import app.stage.script.ScriptedStage;
import com.data.LevelData;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.AnimData;
import com.pub.Sprite;
import game.Profile;
import game.play.Level;
import game.play.PlayScreen;
import game.play.Prop;
import game.play.Walker;
import game.screens.StageSelectScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main level: stage stage of world world. PlayScene builds it, sets its stageData (the map),
 * loads its resources and then calls start(). The hero runs with left and right (4, 6), jumps
 * with up (2) and wins at the end of the map, on a boss stage once the boss is beaten; it has
 * player.lives lives, and loses one to an enemy or organ it touches or a pit it falls in. Play
 * stands still while a widget is shown or an overlay is up.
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
    /**
     * Stages 0 to 2 are played before the game is unlocked: the unlock (ScreenManager.onMenuChoice)
     * opens stage 3.
     */
    private static final int TRIAL_STAGES = 3;
    /**
     * The highest Progress.level a win gives: 26 is world 3, stage 5, the last level.
     */
    private static final int LAST_STAGE = 26;
    /**
     * Lives a stage starts with, as DialogWidget's retry gives them back; and the losses of a stage
     * that may be retried (DialogWidget tests player.lossCount < 3).
     */
    private static final int LIVES = 3;
    private static final int RETRIES = 3;
    private static final int BOSS_HP = 3;
    /**
     * Pixels a frame: running, the jump's start, gravity, the fastest fall, the bounce off an
     * enemy landed on.
     */
    private static final int RUN = 6;
    /**
     * Gravity is added before the move, so a jump goes up 12, 11, ... 1, 0: 78 pixels, at its top
     * on the 12th frame.
     */
    private static final int JUMP = 13;
    private static final int GRAVITY = 1;
    /**
     * Falls are capped at 10 a frame; meet allows the same overshoot when it tells a landing.
     */
    private static final int FALL = 10;
    private static final int BOUNCE = 8;
    /**
     * Frames the hero blinks and takes no hit after losing a life, and after landing on an enemy.
     */
    private static final int HURT_TICKS = 40;
    private static final int STOMP_TICKS = 6;
    /**
     * Where the hero starts without a checkpoint, and how far behind the left edge of the view it
     * runs.
     */
    private static final int START_X = 24;
    private static final int CAMERA_LEAD = 100;
    private static final int[] SKY = {0x78c8ff, 0x4aa0d8, 0xe08850, 0xb8dcff};
    private static final int CLOUD_GAP = 170;

    public int mode;
    public Vector effects = new Vector();
    private boolean wide;
    /**
     * The guide stage's script: it holds the hero at its distances and shows the guide pictures.
     */
    private ScriptedStage script;
    private HudScreen hud;
    private Sprite heroLook;
    private int heroAction;
    private boolean onGround;
    private int hurtTicks;
    private boolean ended;
    private Walker boss;

    public GameStage(int world, int stage) {
        level = new Level(world, stage);
        // Guide mode is world 0, stages 0 to 3: the four stages that start gives a script.
        mode = (world == 0 && stage < 4) ? MODE_GUIDE : MODE_PLAY;
        player = new PlayerFigure();
        player.heroType = Profile.heroType;
        actor = player;
        stats = new GameData();
    }

    /**
     * Starts play once everything is loaded: the hero's figure by its type (1 fire, 2 ice), the
     * HUD, the script of a guide stage (its checkpoint value is the stage's number plus one), and
     * the stage from its start behind the countdown that fire starts.
     */
    public void start() {
        heroLook = player.heroType == 1 ? GameResources.getMaliFireSprites()
                : player.heroType == 2 ? GameResources.getMaliIceSprites() : GameResources.getMaliSprites();
        player.setSprite(heroLook);
        player.setAnimated(true);
        stageData.follow(player);
        hud = new HudScreen(actor, Screen.screenWidth, Screen.screenHeight);
        // Lives are filled only here; restart keeps the lives left.
        player.lives = LIVES;
        if (mode == MODE_GUIDE) {
            switch (level.stage) {
                case 0:
                    script = new OpeningStage();
                    break;
                case 1:
                    script = new BossStage();
                    break;
                case 2:
                    script = new EpilogueStage();
                    break;
                default:
                    script = new FinalStage();
            }
        }
        // restart places the objects and the hero before the countdown shows, and the open widget
        // holds play until the countdown is gone.
        restart();
        CountdownWidget countdown = new CountdownWidget();
        countdown.setContentImage(GameResources.getPlayUiImage(30));
        countdown.show();
    }

    /**
     * Plays the stage again from the last checkpoint: its objects placed afresh from the level
     * data, score, bonus and items back to 0.
     */
    public void restart() {
        // A new GameData leaves the static score alone, so it is zeroed here; bonus and items
        // start at 0 with the new instance.
        GameData.score = 0;
        stats = new GameData();
        actors.removeAllElements();
        placeObjects();
        player.distance = player.savedDistance;
        placeHero();
        player.setState((byte) 0);
        ended = false;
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
        StageSelectScreen.play(level.getLevel() + 1);
    }

    /**
     * The skill book teaches its pages for free (TextPageScreen) on a stage whose extra is unlocked,
     * as EpilogueStage unlocks its own.
     */
    public boolean isRewardMode() {
        return isUnlocked(level.getLevel());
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

    /**
     * An overlay pauses the play, which the controller shows.
     */
    public void setOverlay(boolean shown) {
        super.setOverlay(shown);
        actor.paused = shown;
    }

    public void update() {
        // An ended stage, an overlay or any widget stops play, but the HUD and super.update still
        // run every frame.
        if (!ended && !overlay && widgets.isEmpty()) {
            play();
        }
        hud.update();
        super.update();
    }

    private void play() {
        // the revive on the spot was declined or not paid: the loss goes on
        if (player.lives <= 0) {
            lose();
            return;
        }
        // distance is how far the hero has come: a stage script may have set it back.
        player.posX = player.distance;
        moveHero();
        // The moved position becomes the distance, so a script that sets distance back takes hold
        // on the next frame.
        player.distance = player.posX;
        if (hurtTicks > 0) {
            hurtTicks--;
        }
        // Backwards, so removing the current object (a beaten enemy, a taken coin) skips none; the
        // loop also stops as soon as the stage ends.
        for (int i = actors.size() - 1; i >= 0 && !ended; i--) {
            Actor thing = (Actor) actors.elementAt(i);
            thing.update();
            meet(thing);
        }
        if (!ended && player.posY > stageData.getMapHeight() + player.getHeight()) {
            // a pit: the hero is back at the last checkpoint
            hurtTicks = 0;
            loseLife();
            if (!ended) {
                player.distance = player.savedDistance;
                placeHero();
            }
        }
        // Example: a hero at 500 on a 2000-wide map with a 240 view puts the camera at 400; it is
        // kept between 0 and map width minus view width.
        int cameraX = Math.min(player.posX - CAMERA_LEAD, stageData.getMapWidth() - Screen.screenWidth);
        stageData.setCamera(Math.max(0, cameraX), 0);
        // The end is START_X before the right edge and counts only once any boss is beaten: on a
        // 2000-wide map, from x 1976.
        if (!ended && player.posX >= stageData.getMapWidth() - START_X && (boss == null || boss.hp <= 0)) {
            win();
        }
        if (script != null && !ended) {
            script.update();
        }
    }

    /**
     * Runs on the ground and through the air; higher ground ahead and the ends of the map stop
     * it, and it lands on the ground it comes down on.
     */
    private void moveHero() {
        player.speedX = 0;
        if (GameUtil.isHeld(16 | 4096)) {
            player.speedX = -RUN;
        } else if (GameUtil.isHeld(64 | 8192)) {
            player.speedX = RUN;
        }
        if (onGround && GameUtil.isPressed(4 | 1024)) {
            player.speedY = -JUMP;
        }
        player.speedY = Math.min(player.speedY + GRAVITY, FALL);
        // The leading edge after the step. Example: posX 100, width 20, running right at 6 tests x
        // 116.
        int ahead = player.posX + player.speedX + (player.speedX > 0 ? 1 : -1) * player.getWidth() / 2;
        if (player.speedX != 0 && (ahead < 0 || ahead >= stageData.getMapWidth()
                || stageData.groundTop(ahead) < player.posY)) {
            player.speedX = 0;
        }
        // Feet before the move: a landing needs them at or above the ground then and at or below
        // it now, so a 10-pixel fall cannot pass through.
        int feet = player.posY;
        player.update();
        int top = stageData.groundTop(player.posX);
        onGround = player.speedY >= 0 && feet <= top && player.posY >= top;
        if (onGround) {
            player.posY = top;
            player.speedY = 0;
        }
        int action = !onGround ? 2 : player.speedX != 0 ? 1 : 0;
        if (action != heroAction) {
            heroAction = action;
            heroLook.setAction(action);
        }
    }

    /**
     * The hero meets an object it overlaps: landing on an enemy hurts it, and beats it when its hp
     * are gone (score); any other touch of an enemy or organ costs a life; coins and items are
     * taken.
     */
    private void meet(Actor thing) {
        if (thing instanceof Walker) {
            Walker enemy = (Walker) thing;
            int top = enemy.posY - enemy.getHeight();
            if (!player.overlaps(enemy.posX - enemy.getWidth() / 2, top, enemy.getWidth(), enemy.getHeight())) {
                return;
            }
            // A landing means falling with last frame's feet no more than FALL below the enemy's
            // top. Example: top 200, falling 8 to 205, last feet at 197, so a stomp.
            if (player.speedY > 0 && player.posY - player.speedY <= top + FALL) {
                player.speedY = -BOUNCE;
                hurtTicks = Math.max(hurtTicks, STOMP_TICKS);
                enemy.hp--;
                if (enemy.hp <= 0) {
                    actors.removeElement(enemy);
                    GameData.score++;
                    Config.flashScore = true;
                    // the lesson of a guide stage: its script waits for the checkpoint it sets
                    if (mode == MODE_GUIDE) {
                        player.checkpoint = level.stage + 1;
                    }
                }
            } else if (hurtTicks == 0) {
                loseLife();
            }
        } else if (thing instanceof Prop) {
            Prop prop = (Prop) thing;
            int width = prop.look.getAnimation().getWidth();
            int height = prop.look.getAnimation().getHeight();
            if (!player.overlaps(prop.posX - width / 2, prop.posY - height, width, height)) {
                return;
            }
            if (prop.kind == Prop.ORGAN) {
                if (hurtTicks == 0) {
                    loseLife();
                }
            } else {
                actors.removeElement(prop);
                if (prop.kind == Prop.COIN) {
                    stats.bonus++;
                    Config.flashBonus = true;
                } else {
                    stats.items++;
                }
            }
        }
    }

    private void loseLife() {
        // The grace starts with the loss, so the same touch cannot cost a second life on the next
        // frame.
        hurtTicks = HURT_TICKS;
        player.lives--;
        // the last life: a bought revive on the spot (product 1) revives at once, else it is offered
        if (player.lives <= 0) {
            if (Config.heroUnlocked) {
                player.activate();
            } else {
                // If lives are still 0 or below on the next play frame, lose runs.
                ScreenManager.handler.request(1);
            }
        }
    }

    /**
     * Every life is lost. The dialog offers a retry for the first losses of the stage; after that
     * the unlock to a player still on trial, a continue while credits last, or the game is over.
     */
    private void lose() {
        ended = true;
        player.setState((byte) 4);
        // Counted before the test: losses 1 and 2 offer a retry, and from the third the mode
        // follows the unlock and the credits.
        player.lossCount++;
        DialogWidget dialog = new DialogWidget();
        if (player.lossCount < RETRIES) {
            dialog.setMode(1);
        } else if (!Config.unlocked) {
            dialog.setMode(0);
        } else if (Config.credits > 0) {
            dialog.setMode(3);
        } else {
            dialog.setMode(2);
        }
        dialog.show();
    }

    /**
     * The stage is played to the end: the result shows its score, bonus and items. The last stage
     * of the trial instead shows the dialog whose confirm asks for the unlock.
     */
    private void win() {
        ended = true;
        player.setState((byte) 4);
        int next = level.getLevel() + 1;
        Config.levelScore = GameData.score;
        Config.bonusScore = stats.bonus;
        Config.flags[level.getLevel()] = 1;
        // In the trial, winning stage 2 (next is 3) shows the unlock dialog instead of the result
        // and leaves Progress.level as it is.
        if (!Config.unlocked && next >= TRIAL_STAGES) {
            DialogWidget dialog = new DialogWidget();
            dialog.setMode(0);
            dialog.show();
        } else {
            if (Progress.level < next) {
                Progress.level = Math.min(next, LAST_STAGE);
            }
            new ResultScreen().show();
        }
        // Saved on both branches, so the cleared flag is kept even when the unlock is declined.
        Persistence.save();
    }

    /**
     * The hero stands on the ground at its distance, no nearer the start than START_X.
     */
    private void placeHero() {
        // A distance of 0 starts the hero at START_X; distance is then matched so play goes on
        // from there.
        player.posX = Math.max(START_X, player.distance);
        player.distance = player.posX;
        player.posY = stageData.groundTop(player.posX);
        player.speedX = 0;
        player.speedY = 0;
        onGround = true;
    }

    /**
     * The level data's enemies (101 to 130, two ids a kind as GameResources.loadLevelFrames loads
     * them), organs (301 to 309), coins (201) and items (202); on stages 2 and 5 the world's boss
     * before the end of the map. Platforms and the ids from 336 up are not placed.
     */
    private void placeObjects() {
        AnimData[][] walkers = {GameResources.turtleFrames, GameResources.tigerFrames,
                GameResources.mushroomFrames, GameResources.flowerFrames, GameResources.hippocampusFrames,
                GameResources.fishFrames, GameResources.snakeFrames, GameResources.weaselFrames,
                GameResources.rhinoFrames, GameResources.pigFrames, GameResources.beetleFrames,
                GameResources.turkeyFrames, GameResources.ghostFrames, GameResources.bearFrames,
                GameResources.longFrames};
        AnimData[][] organs = {GameResources.stoneFrames, GameResources.thornFrames,
                GameResources.waterFrames, GameResources.portraitFrames, GameResources.maskFrames,
                GameResources.fireTowerFrames, GameResources.cannonFrames, GameResources.smogFrames,
                GameResources.wormFrames};
        LevelData data = level.getLevelData();
        for (int i = 0; i < data.objectIds.length; i++) {
            int id = data.objectIds[i];
            Actor thing = null;
            if (id >= 101 && id <= 130) {
                // (id - 101) / 2 gives each kind two ids: 101 and 102 are index 0, 129 and 130
                // index 14, the last.
                thing = new Walker(new Sprite(GameResources.cloneFrames(walkers[(id - 101) / 2])), 1);
            } else if (id >= 301 && id <= 309) {
                thing = new Prop(Prop.ORGAN, new Sprite(GameResources.cloneFrames(organs[id - 301])));
            } else if (id == 201) {
                thing = new Prop(Prop.COIN, GameResources.getCoinSprite());
            } else if (id == 202) {
                // the picture ResultScreen shows for each item
                thing = new Prop(Prop.ITEM, GameResources.getLevelShareSpriteAt(15));
            }
            if (thing != null) {
                thing.setPosition(data.objectX[i], data.objectY[i]);
                thing.scene = stageData;
                actors.addElement(thing);
            }
        }
        boss = null;
        if (level.stage == 2 || level.stage == 5) {
            AnimData[][] bosses = {GameResources.huwangFrames, GameResources.longBossFrames,
                    GameResources.frogFrames, GameResources.octopusFrames, GameResources.crabFrames,
                    GameResources.sharkFrames, GameResources.beastFrames, GameResources.kongkaFrames};
            // Two bosses a world: stage 2 takes index world * 2 and stage 5 world * 2 + 1, as 5 /
            // 5 is 1. Example: world 1, stage 5 takes index 3.
            boss = new Walker(new Sprite(GameResources.cloneFrames(bosses[level.world * 2 + level.stage / 5])), BOSS_HP);
            // 4 * 100 / 2 is 200: the boss stands on the ground 200 pixels before the map's right
            // edge, short of the winning line.
            int x = stageData.getMapWidth() - 4 * CAMERA_LEAD / 2;
            boss.setPosition(x, stageData.groundTop(x));
            boss.scene = stageData;
            actors.addElement(boss);
        }
    }

    public void paint(Graphics g) {
        g.setColor(SKY[level.world]);
        g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        if (level.world == 0) {
            // world 0 has the cloud pack (GameResources.loadByType, type 0)
            for (int i = 0; i < 4; i++) {
                Image cloud = GameResources.cloudSheet.getImage(i);
                // Clouds scroll at a third of the camera's speed and wrap every 680 pixels; adding
                // 680 before the second modulo keeps x at 0 or more. Example: cloud 0 with the
                // camera at 300 gives -100, then 580.
                int x = ((i * CLOUD_GAP - stageData.getCameraX() / 3) % (4 * CLOUD_GAP) + 4 * CLOUD_GAP) % (4 * CLOUD_GAP);
                g.drawImage(cloud, x - cloud.getWidth(), 20 + i % 2 * 40, Graphics.TOP | Graphics.LEFT);
            }
        }
        stageData.render(g);
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).paint(g);
        }
        // the hero blinks while no hit can take a life
        if (hurtTicks / 2 % 2 == 0) {
            player.paint(g);
        }
        hud.render(g);
        super.paint(g);
    }
}
