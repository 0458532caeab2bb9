/*
 * Drives level events from player.distance, one phase per stretch of the level. Phases 0 and 4
 * wait for distance to pass a threshold, clamp distance back to it, call checkpointReached and
 * show an ImageScreen before advancing. Phases 1 and 5 keep clamping and re-showing a screen on
 * every update past their threshold until player.checkpoint equals 2. Phase 2 runs unconditionally
 * on a single update. Phase 6 just moves to 7, where no case matches and update does nothing.
 */
package app.stage.script;

import app.screen.image.ImageScreen;
import app.stage.GameStage;
import com.game.screens.ScreenManager;

public class BossStage
        extends ScriptedStage {
    /**
     * Distances compared against player.distance. The phases use them in the order 395, 533, 1200,
     * 2100, 2276.
     */
    private int firstThreshold;
    private int secondThreshold;
    private int fourthThreshold;
    private int fifthThreshold;
    private int thirdThreshold;

    public BossStage() {
        firstThreshold = 395;
        secondThreshold = 533;
        fourthThreshold = 2100;
        fifthThreshold = 2276;
        thirdThreshold = 1200;
    }

    @Override
    public void update() {
        switch (phase) {
            case 0:
                if (player.distance > firstThreshold) {
                    // Clamping holds the player exactly at the threshold on the update that
                    // triggers the event.
                    player.distance = firstThreshold;
                    player.checkpointReached();
                    ImageScreen screen = new ImageScreen(0);
                    screen.setIndex(0);
                    screen.show();
                    phase++;
                }
                break;

            case 1:
                if (player.distance > secondThreshold) {
                    player.distance = secondThreshold;
                    player.checkpointReached();
                    // Screen 10 when isUnlocked(15) is true, else 0. The same index goes to both
                    // the constructor and setIndex.
                    int imageIndex = !((GameStage) ScreenManager.playScreen)
                            .isUnlocked(15) ? 0 : 10;
                    ImageScreen screen = new ImageScreen(imageIndex);
                    screen.setIndex(imageIndex);
                    screen.show();
                }

                // Checked on the same update, after the distance test, so both screens can be
                // shown in one call.
                if (player.checkpoint == 2) {
                    ImageScreen screen = new ImageScreen(6);
                    screen.setIndex(6);
                    screen.show();
                    phase++;
                }
                break;

            case 2:
                ImageScreen screen = new ImageScreen(13);
                screen.setIndex(13);
                screen.setShowInfo(true);
                screen.show();

                // Goes on to case 3, the only place thirdThreshold is read.
                phase++;
                break;

            case 3:
                // Unlike the other distance phases, distance is not clamped here, and
                // checkpointReached runs after the screen is shown.
                if (player.distance > thirdThreshold) {
                    screen = new ImageScreen(8);
                    screen.setIndex(8);
                    screen.setShowMenu(true);
                    screen.show();
                    player.checkpointReached();
                    phase++;
                }
                break;

            case 4:
                if (player.distance > fourthThreshold) {
                    player.distance = fourthThreshold;
                    player.checkpointReached();
                    screen = new ImageScreen(0);
                    screen.setIndex(0);
                    screen.show();
                    phase++;
                }
                break;

            case 5:
                if (player.distance > fifthThreshold) {
                    player.distance = fifthThreshold;
                    player.checkpointReached();
                    // Until checkpoint is 2, every update past 2276 clamps again and re-shows
                    // screen 0. At checkpoint 2, screen 7 is shown and the phase advances.
                    if (player.checkpoint != 2) {
                        screen = new ImageScreen(0);
                        screen.setIndex(0);
                        screen.show();
                    } else {
                        screen = new ImageScreen(7);
                        screen.setIndex(7);
                        screen.show();
                        phase++;
                    }
                }
                break;

            case 6:
                phase++;
                break;
        }
    }
}
