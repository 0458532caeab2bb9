package game.screens;

import app.Config;
import app.overlay.Widget;
import app.resource.GameResources;
import app.screen.HintScene;
import app.screen.PlayScene;
import app.screen.Progress;
import app.screen.StorySequence;
import app.screen.TextSequenceScreen;
import app.screen.TitleScene;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.TextRenderer;
import game.play.Level;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * State 10: picks the stage to play among those reached, over the picture of its world (world
 * pack images 0 to 3) with the cloud pack drifting across. The seven stages of the world are a row
 * of slots: image 4 a stage reached, 5 one not yet, 6 the mini-game, 7 the cursor behind the
 * chosen one. Left and right
 * move, fire or 5 starts the stage through the loading screen (state 11), the left soft key opens
 * the help (state 6, where the progress can be cleared), the back key returns home.
 */
public class StageSelectScreen extends Widget {
    /**
     * The stage chosen, 0 to 26: world stage / 7, stage stage % 7; 6, 13 and 20 are the
     * mini-games 0 to 2.
     */
    public static int stage = 0;

    private static final int LAST_STAGE = 26;
    private static final int SLOT_GAP = 32;
    private static final int SLOT_Y = 200;

    /**
     * The last stage that can be picked: the furthest reached, or the one set by whoever sent the
     * player here; a mini-game played to the end (Config.flags) opens the next world.
     */
    private int last;
    private int frame;

    public StageSelectScreen() {
        // last is clamped to 26: Progress.level 9 with stage 3 gives last 9.
        last = Math.min(Math.max(Progress.level, stage), LAST_STAGE);
        // A won mini-game opens the next world's first stage: last 13 with flags[13] set gives 14.
        // Stage 26 is stage 6 of world 3, so last never passes 26.
        if (last % Level.STAGES_PER_WORLD == Level.STAGES_PER_WORLD - 1 && Config.flags[last] != 0) {
            last++;
        }
        // This keeps a stage left from an earlier visit within reach.
        if (stage > last) {
            stage = last;
        }
    }

    /**
     * Plays a stage (a level, or stage 7k+6 the mini-game k) through the loading screen.
     */
    public static void play(int chosen) {
        // These are set before the state change, which makes the loading screen.
        Progress.currentLevel = chosen;
        stage = chosen;
        // mode is 0 for a level and k + 1 for mini-game k, so stage 13 gives mode 2.
        PlayScene.mode = (byte) (chosen % Level.STAGES_PER_WORLD == Level.STAGES_PER_WORLD - 1
                ? chosen / Level.STAGES_PER_WORLD + 1 : 0);
        ScreenManager.subState = PlayScene.mode;
        // Leaving this state releases the level assets and the screen, so the loading screen is
        // made after the change.
        Engine.changeState((byte) 11, (byte) 0);
        ScreenManager.screen = new PlayScene();
    }

    /**
     * Back from winning the last stage, the ending plays (and leads to the catalog, state 16).
     */
    public void update() {
        // This holds only straight after state 9, on stage 26 with its flag set. The return skips
        // input so the ending takes over.
        if (Engine.previousState == 9 && Progress.currentLevel == LAST_STAGE && Config.flags[LAST_STAGE] != 0) {
            GameResources.setStartUi(true);
            ScreenManager.screen = new TextSequenceScreen();
            return;
        }
        frame++;
        // One move per update, stopping at 0 on the left and at last on the right.
        if (GameUtil.isPressed(16 | 4096) && stage > 0) {
            stage--;
        } else if (GameUtil.isPressed(64 | 8192) && stage < last) {
            stage++;
        } else if (GameUtil.isPressed(32 | 16384)) {
            // A stage won before, or any stage that neither opens a world nor is its mini-game,
            // plays at once. An unwon stage 7 shows its intro, while stage 8 plays.
            if (Config.flags[stage] != 0 || stage % Level.STAGES_PER_WORLD != 0
                    && stage % Level.STAGES_PER_WORLD != Level.STAGES_PER_WORLD - 1) {
                play(stage);
            } else {
                // A stage not yet won that opens the game or a world, or a mini-game, first has its
                // intro, which leads to the records (state 14) and play from there.
                Progress.currentLevel = stage;
                GameResources.setStartUi(true);
                // Stage 14 gets TitleScene and stage 20 gets HintScene.
                ScreenManager.screen = stage == 0 ? new StorySequence()
                        : stage % Level.STAGES_PER_WORLD == 0 ? new TitleScene() : new HintScene();
            }
        } else if (GameUtil.isPressed(32768)) {
            Engine.changeState((byte) 6, (byte) 0);
        } else if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
        }
    }

    public void render(Graphics g) {
        int world = stage / Level.STAGES_PER_WORLD;
        g.drawImage(GameResources.getWorldUiImage(world), 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 4; i++) {
            Image cloud = GameResources.cloudSheet.getImage(i);
            // Each cloud wraps over the screen width plus its own, entering from off the left
            // edge. With a screen 240 wide and a cloud 60 wide, cloud 1 at frame 0 is drawn at x
            // 20.
            int x = (frame + i * 80) % (GameUtil.screenWidth + cloud.getWidth());
            g.drawImage(cloud, x - cloud.getWidth(), 30 + i * 30, Graphics.TOP | Graphics.LEFT);
        }
        // Six gaps of 32 span 192, so with centerX 120 the first slot is at 24.
        int left = GameUtil.centerX - SLOT_GAP * (Level.STAGES_PER_WORLD - 1) / 2;
        for (int i = 0; i < Level.STAGES_PER_WORLD; i++) {
            int index = world * Level.STAGES_PER_WORLD + i;
            // The cursor is drawn before the slot so the slot covers it.
            if (index == stage) {
                g.drawImage(GameResources.getWorldUiImage(7), left + i * SLOT_GAP, SLOT_Y,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
            // An unreached slot shows image 5, even for the mini-game, and a reached mini-game
            // shows 6.
            int slotImage = index > last ? 5 : i == Level.STAGES_PER_WORLD - 1 ? 6 : 4;
            g.drawImage(GameResources.getWorldUiImage(slotImage), left + i * SLOT_GAP, SLOT_Y,
                    Graphics.HCENTER | Graphics.VCENTER);
            TextRenderer.drawText(16777215, 8208152, g, String.valueOf(i + 1), left + i * SLOT_GAP, SLOT_Y,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        // Stage 9 reads "2 - 3".
        TextRenderer.drawText(16777215, 8208152, g, (world + 1) + " - " + (stage % Level.STAGES_PER_WORLD + 1),
                GameUtil.centerX, SLOT_Y - 40, Graphics.HCENTER | Graphics.BASELINE);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 24), 0, GameUtil.screenHeight,
                Graphics.BOTTOM | Graphics.LEFT);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
