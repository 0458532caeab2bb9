/*
 * Scripts three distance-driven phases. Phase 0 clamps at 468 and shows screen 0. Phase 1 clamps
 * at 590 and re-shows a screen every update until player.checkpoint equals 1, then shows screen 1.
 * Phase 2 shows screen 2 once distance passes 1000, and later phases do nothing.
 */
package app.stage.script;

import app.screen.image.ImageScreen;
import app.stage.GameStage;
import com.game.screens.ScreenManager;

public class OpeningStage
        extends ScriptedStage {
    private int firstThreshold;
    private int secondThreshold;
    private int thirdThreshold;

    public OpeningStage() {
        firstThreshold = 468;
        secondThreshold = 590;
        thirdThreshold = 1000;
    }

    @Override
    public void update() {
        switch (phase) {
            case 0:
                if (player.distance > firstThreshold) {
                    player.distance = firstThreshold;
                    player.checkpointReached();
                    ImageScreen screen = new ImageScreen(0);
                    screen.setIndex(0);
                    screen.show();
                    phase++;
                }
                break;

            case 1:
                // Once checkpoint is 1 this test fails and the else branch runs, so clamping stops
                // and the phase advances on that same update.
                if (player.distance > secondThreshold && player.checkpoint != 1) {
                    player.distance = secondThreshold;
                    player.checkpointReached();
                    // Screen 11 when isUnlocked(14) is true, else 0.
                    int imageIndex = !((GameStage) ScreenManager.playScreen)
                            .isUnlocked(14) ? 0 : 11;
                    ImageScreen screen = new ImageScreen(imageIndex);
                    screen.setIndex(imageIndex);
                    screen.show();
                } else if (player.checkpoint == 1) {
                    ImageScreen screen = new ImageScreen(1);
                    screen.setIndex(1);
                    screen.show();
                    phase++;
                }
                break;

            case 2:
                // Neither clamps distance nor calls checkpointReached.
                if (player.distance > thirdThreshold) {
                    ImageScreen screen = new ImageScreen(2);
                    screen.setIndex(2);
                    screen.show();
                    phase++;
                }
                break;
        }
    }
}
