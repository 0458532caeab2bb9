package app;

import app.resource.GameResources;
import app.screen.image.ImageScreen;
import app.stage.GameStage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first stage runs its guide script: its pictures show at 468, at 590 (where the hero is held
 * until it has beaten an enemy, the stage's checkpoint 1) and past 1000.
 */
public class GuideScriptTest {

    /**
     * Whether the middle of the screen shows guide picture i.
     */
    private static boolean shows(int i) {
        // Reads the top-left pixel of guide picture i; the mask drops the alpha byte so it can be
        // compared with the screen buffer's value.
        int[] rgb = new int[1];
        GameResources.guideUiSheet.getImage(i).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // The screen buffer holds 240 pixels a row, so 140 * 240 + 120 is the pixel at x 120, y
        // 140.
        return (rgb[0] & 0xffffff) == GameDriver.screen()[140 * 240 + 120];
    }

    @Test
    public void theOpeningShowsItsPicturesAndHoldsTheHeroUntilItsCheckpoint() throws Exception {
        GameStage stage = GameDriver.playFirstStage();
        GameDriver.runOverThePit(stage);

        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        assertEquals(468, stage.player.distance);
        assertEquals("a restart comes back here", 468, stage.player.savedDistance);
        // Gives the picture time to be drawn before its pixel is compared.
        Thread.sleep(800);
        assertTrue("picture 0", shows(0));
        GameDriver.press(GameDriver.FIRE);

        Object held = GameDriver.waitForWidgets(stage, 1);
        assertTrue(held instanceof ImageScreen);
        assertEquals(590, stage.player.distance);
        assertEquals(0, stage.player.checkpoint);
        // pushing on brings the picture back and the hero stays
        GameDriver.closePicture();
        // Waits up to 2 s (100 x 20 ms) for a widget other than the held picture to come on top.
        for (int i = 0; i < 100 && (stage.widgets.isEmpty() || stage.widgets.lastElement() == held); i++) {
            Thread.sleep(20);
        }
        assertTrue(stage.widgets.lastElement() instanceof ImageScreen);
        assertEquals(590, stage.player.distance);
        // Released first; a held key would push on and bring the picture back once more.
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        GameDriver.closePicture();
        // null means no widget is left over the stage.
        assertTrue(GameDriver.waitForWidgets(stage, 0) == null);

        GameDriver.stompWalker(stage);
        assertEquals(1, stage.player.checkpoint);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        Thread.sleep(800);
        assertTrue("picture 1", shows(1));
        GameDriver.press(GameDriver.FIRE);

        // Runs on from checkpoint 1 to the third picture, past 1000.
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        assertTrue(stage.player.distance > 1000);
        Thread.sleep(800);
        assertTrue("picture 2", shows(2));
    }

    /**
     * The third stage holds the hero that jumps past 1754 there, its restart point, on solid
     * ground: once its picture is closed the hero lands, and goes on from there alive. The run
     * there is the level's own, so the hero starts near.
     */
    @Test
    public void theThirdStageHoldsTheHeroOnTheGround() throws Exception {
        GameStage stage = GameDriver.playStage(2);
        // This is 34 short of the restart point at 1754, so a short run and a jump carry the hero
        // past it.
        stage.player.distance = 1720;
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        GameDriver.press(GameDriver.UP);
        assertTrue(GameDriver.waitForWidgets(stage, 1) instanceof ImageScreen);
        assertEquals(1754, stage.player.savedDistance);
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        GameDriver.closePicture();
        // Time for the hero to fall back onto the ground at 1754.
        Thread.sleep(1000);
        assertEquals("landed", 1754, stage.player.posX);
        assertEquals(stage.stageData.groundTop(1754), stage.player.posY);
        GameDriver.display().keyPressed(GameDriver.RIGHT);
        GameDriver.press(GameDriver.UP);
        // onto the higher ground, where a walker may bounce the hero up again
        for (int i = 0; i < 60 && (stage.player.posX <= 1754
                || stage.player.posY != stage.stageData.groundTop(stage.player.posX)); i++) {
            Thread.sleep(50);
        }
        GameDriver.display().keyReleased(GameDriver.RIGHT);
        assertTrue(stage.widgets.isEmpty());
        assertTrue("past it", stage.player.posX > 1754);
        assertEquals("on the ground", stage.stageData.groundTop(stage.player.posX), stage.player.posY);
        assertTrue("alive", stage.player.lives > 0);
    }
}
