package game.screens;

import app.Config;
import app.overlay.Widget;
import app.screen.PlayScene;
import app.screen.Progress;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.game.screens.ScreenManager;
import com.pub.TextRenderer;

import javax.microedition.lcdui.Graphics;

/**
 * State 10: picks the stage to play among those reached. Left and right move, fire starts it
 * through the loading screen (state 11), the back key returns home.
 */
public class StageSelectScreen extends Widget {
    /**
     * The stage chosen, 0 to 26: world stage / 7, stage stage % 7; 6, 13 and 20 are the
     * mini-games 0 to 2.
     */
    public static int stage = 0;

    /**
     * The last stage that can be picked: the furthest reached, or the one set by whoever sent the
     * player here; only stages 0 to 2 until the game is unlocked.
     */
    private int last;

    public StageSelectScreen() {
        last = Math.min(Math.max(Progress.level, stage), 26);
        if (!Config.unlocked && last > 2) {
            last = 2;
        }
        if (stage > last) {
            stage = last;
        }
    }

    public void update() {
        if (GameUtil.isPressed(16 | 4096) && stage > 0) {
            stage--;
        } else if (GameUtil.isPressed(64 | 8192) && stage < last) {
            stage++;
        } else if (GameUtil.isPressed(32 | 16384)) {
            Progress.currentLevel = stage;
            PlayScene.mode = (byte) (stage % 7 == 6 ? stage / 7 + 1 : 0);
            ScreenManager.subState = PlayScene.mode;
            // Leaving this state releases the level assets and the screen, so the loading screen
            // is made after the change.
            Engine.changeState((byte) 11, (byte) 0);
            ScreenManager.screen = new PlayScene();
        } else if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 4, (byte) 0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        TextRenderer.drawText(16777215, 8208152, g, (stage / 7 + 1) + " - " + (stage % 7 + 1), GameUtil.centerX,
                GameUtil.centerY, Graphics.HCENTER | Graphics.BASELINE);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
