package game.screens;

import app.Config;
import app.overlay.Widget;
import app.resource.GameResources;
import app.screen.Progress;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.TextRenderer;
import game.play.Level;

import javax.microedition.lcdui.Graphics;

/**
 * State 14: the saved records, where the intros and a continue bought with a credit lead: the
 * furthest stage reached, the mini-games won and the continues left. Fire or 5 goes on with the
 * stage chosen; the back key returns to stage select.
 */
public class RecordsScreen extends Widget {
    /**
     * These are the mini-game stages, the last of each world: 7k + 6 for worlds 0 to 2.
     */
    private static final int[] MINI_GAME_STAGES = {6, 13, 20};

    public RecordsScreen() {
        // the intros draw from the start pack
        if (GameResources.startUiSheet != null) {
            GameResources.setStartUi(false);
        }
    }

    public void update() {
        // This takes one key fewer than the shop screens' confirm, which also accepts 32768.
        if (GameUtil.isPressed(32 | 16384)) {
            // This plays Progress.currentLevel, set by whatever led here, not Progress.level,
            // which is shown as the furthest reached.
            StageSelectScreen.play(Progress.currentLevel);
        } else if (GameUtil.isPressed(65536)) {
            Engine.changeState((byte) 10, (byte) 0);
        }
    }

    public void render(Graphics g) {
        super.render(g);
        int won = 0;
        for (int i = 0; i < MINI_GAME_STAGES.length; i++) {
            // A non-zero flag at a mini-game stage counts as won.
            if (Config.flags[MINI_GAME_STAGES[i]] != 0) {
                won++;
            }
        }
        // Stages are shown from 1: level 17 reads "3 - 4".
        String[] lines = {TextRenderer.getString(6, 26) + (Progress.level / Level.STAGES_PER_WORLD + 1) + " - " + (Progress.level % Level.STAGES_PER_WORLD + 1),
                TextRenderer.getString(6, 27) + won + " / " + MINI_GAME_STAGES.length,
                TextRenderer.getString(6, 28) + Config.credits};
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 25), GameUtil.centerX, 40, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawText(16777215, 8208152, g, lines[i], 40, 100 + 30 * i, Graphics.LEFT | Graphics.TOP);
        }
        TextRenderer.drawText(16770048, 8192000, g, TextRenderer.getString(6, 29), GameUtil.centerX, 240, Graphics.HCENTER | Graphics.TOP);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, 5), GameUtil.screenWidth,
                GameUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
