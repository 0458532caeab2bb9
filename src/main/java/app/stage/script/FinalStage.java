/*
 * Scripts three phases using player.distance and player.checkpoint. Phase 0 clamps at 1380 and
 * shows screen 0. Phase 1 clamps at 1565 and re-shows a screen on each update until checkpoint
 * reaches 4; it then shows screen 5, sets the static Player.cutsceneDone and advances. Phase 2
 * shows screen 14 once.
 */
package app.stage.script;

import app.Player;
import app.screen.image.ImageScreen;
import app.stage.GameStage;
import com.game.screens.ScreenManager;

public class FinalStage
        extends ScriptedStage {
    private int firstThreshold;
    private int secondThreshold;

    public FinalStage() {
        firstThreshold = 1380;
        secondThreshold = 1565;
    }

    @Override
    public void update() {
        switch (phase) {
            case 0:
                if (player.distance > firstThreshold) {
                    player.distance = firstThreshold;
                    player.checkpointReached();
                    // The only screen here built without setIndex; the index is passed to the
                    // constructor alone.
                    new ImageScreen(0).show();
                    phase++;
                }
                break;

            case 1:
                if (player.distance > secondThreshold && player.checkpoint != 4) {
                    player.distance = secondThreshold;
                    player.checkpointReached();
                    // Screen 9 when isUnlocked(16) is true, else 0.
                    int imageIndex = !((GameStage) ScreenManager.playScreen)
                            .isUnlocked(16) ? 0 : 9;
                    ImageScreen screen = new ImageScreen(imageIndex);
                    screen.setIndex(imageIndex);
                    screen.show();
                } else if (player.checkpoint == 4) {
                    ImageScreen screen = new ImageScreen(5);
                    screen.setIndex(5);
                    screen.show();
                    phase++;
                    Player.cutsceneDone = true;
                }
                break;

            case 2:
                ImageScreen screen = new ImageScreen(14);
                screen.setIndex(14);
                screen.show();

                phase++;
                break;
        }
    }
}
