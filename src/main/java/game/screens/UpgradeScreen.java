package game.screens;

import app.Config;
import app.overlay.Widget;
import app.resource.GameResources;
import app.screen.Progress;
import com.engine.core.Engine;
import com.engine.core.GameUtil;
import com.pub.Sprite;
import com.pub.TextRenderer;
import game.play.Level;

import javax.microedition.lcdui.Graphics;

/**
 * State 15: the rides, one at a time, over the ride sprites ScreenManager loads and the riding
 * pack. Each ride carries the hero through a run of stages (the loading screen picks it the same
 * way) and is locked until the first of them can be picked. Left and right browse, fire, 5 or the
 * left soft key open the shop (state 12), the back key returns home (state 4).
 */
public class UpgradeScreen extends Widget {

    /**
     * The stages (world * 7 + stage) each ride is used on: A world 1, B and C world 2 before and
     * from its fourth stage, D world 3, the last world 4.
     */
    private static final int[] firstStage = {0, 7, 10, 14, 21};
    /**
     * The last stage each ride is used on, paired by index with firstStage. Ride B, for example,
     * covers stages 7 to 9.
     */
    private static final int[] lastStage = {6, 9, 13, 20, 26};

    /**
     * Static, so the screen opens again on the ride browsed last.
     */
    private static int shown = 0;

    private final Sprite[] rides;

    public UpgradeScreen() {
        // The riding pack is turned on before the ride sprites are read from it. leave turns it
        // off again on both exits.
        GameResources.setRidingUi(true);
        rides = new Sprite[] {
                GameResources.getRideASprites(), GameResources.getRideBSprites(),
                GameResources.getRideCSprites(), GameResources.getRideDSprites(),
                GameResources.getMini03Sprites()
        };
        for (int i = 0; i < rides.length; i++) {
            rides[i].setAction(1);
        }
    }

    /**
     * Open when its first stage can be picked on stage select: reached, and within the first three
     * stages until the game is unlocked.
     */
    private static boolean open(int ride) {
        int reach = Progress.level;
        // Until the game is unlocked, reach is capped at 2, so only ride A (first stage 0) can
        // open. At level 5, locked, the rides from stage 7 on stay locked.
        if (!Config.unlocked && reach > 2) {
            reach = 2;
        }
        return firstStage[ride] <= reach;
    }

    public void update() {
        rides[shown].update();
        // The else-if chain takes at most one key a frame. Browsing stops at either end instead of
        // wrapping.
        if (GameUtil.isPressed(16 | 4096) && shown > 0) {
            shown--;
        } else if (GameUtil.isPressed(64 | 8192) && shown < rides.length - 1) {
            shown++;
        } else if (GameUtil.isPressed(32 | 16384 | 32768)) {
            leave((byte) 12);
        } else if (GameUtil.isPressed(65536)) {
            leave((byte) 4);
        }
    }

    private void leave(byte state) {
        GameResources.setRidingUi(false);
        Engine.changeState(state, (byte) 0);
    }

    public void render(Graphics g) {
        super.render(g);
        g.drawImage(GameResources.getRidingUiImage(4), 0, 0, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawText(16777215, 8208152, g, TextRenderer.getString(6, ShopScreen.RIDES_TEXT),
                GameUtil.centerX, 20, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(GameResources.getRidingUiImage(0), GameUtil.centerX, 70, Graphics.TOP | Graphics.HCENTER);
        rides[shown].getSprite().setAnchor(Graphics.HCENTER | Graphics.BOTTOM);
        rides[shown].getSprite().setPosition(GameUtil.centerX, 190);
        rides[shown].getSprite().paint(g);
        // Riding image 3 is drawn over a ride whose first stage cannot be picked yet.
        if (!open(shown)) {
            g.drawImage(GameResources.getRidingUiImage(3), GameUtil.centerX, 130,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        // Arrows show only in the directions browsing can still go.
        if (shown > 0) {
            g.drawImage(GameResources.getRidingUiImage(1), 6, 140, Graphics.LEFT | Graphics.VCENTER);
        }
        if (shown < rides.length - 1) {
            g.drawImage(GameResources.getRidingUiImage(2), GameUtil.screenWidth - 6, 140,
                    Graphics.RIGHT | Graphics.VCENTER);
        }
        // Stage numbers read one-based as world-stage. With seven stages a world, ride C (10 to
        // 13) reads "2-4 ~ 2-7".
        String stages = (firstStage[shown] / Level.STAGES_PER_WORLD + 1) + "-" + (firstStage[shown] % Level.STAGES_PER_WORLD + 1) + " ~ "
                + (lastStage[shown] / Level.STAGES_PER_WORLD + 1) + "-" + (lastStage[shown] % Level.STAGES_PER_WORLD + 1);
        TextRenderer.drawText(16777215, 8208152, g, stages, GameUtil.centerX, 232,
                Graphics.HCENTER | Graphics.VCENTER);
        ShopScreen.drawSoftKeys(g, TextRenderer.getString(6, ShopScreen.SHOP_TEXT));
    }
}
