/*
 * Runs a three-step script driven by player.distance and the enemy count. Phase 0 clamps at 1754,
 * shows screen 3 and sets Config.unlocks[2]. Phase 1 waits until no Enemy remains in the actor
 * list, clamping at 2189 and re-showing screen 3 meanwhile, and then shows a dialog screen. Phase
 * 2 shows screen 12 once, and from phase 3 on nothing happens.
 */
package app.stage.script;

import app.Config;
import app.actor.enemy.Enemy;
import app.screen.image.ImageScreen;
import com.game.screens.ScreenManager;

public class EpilogueStage
        extends ScriptedStage {
    private int firstThreshold;
    private int secondThreshold;

    public EpilogueStage() {
        firstThreshold = 1754;
        secondThreshold = 2189;
    }

    @Override
    public void update() {
        switch (phase) {
            case 0:
                if (player.distance > firstThreshold) {
                    player.distance = firstThreshold;
                    player.checkpointReached();
                    ImageScreen screen = new ImageScreen(3);
                    screen.setIndex(3);
                    screen.show();
                    Config.unlocks[2] = 1;
                    phase++;
                }
                break;

            case 1:
                // Tested before distance, so clearing the enemies advances the phase even while
                // the player is held at secondThreshold.
                if (noEnemiesLeft()) {
                    ImageScreen screen = new ImageScreen(4);
                    screen.setIndex(4);
                    screen.setShowDialog(true);
                    screen.show();
                    phase++;
                    break;
                } else if (player.distance > secondThreshold) {
                    player.distance = secondThreshold;
                    player.checkpointReached();
                    ImageScreen screen = new ImageScreen(3);
                    screen.setIndex(3);
                    screen.show();
                }
                break;

            case 2:
                ImageScreen screen = new ImageScreen(12);
                screen.setIndex(12);
                screen.show();

                phase++;
                break;
        }
    }

    /**
     * Linear scan of playScreen.actors. An empty list returns true.
     */
    private boolean noEnemiesLeft() {
        for (int i = 0; i < ScreenManager.playScreen.actors.size(); i++) {
            if (ScreenManager.playScreen.actors.elementAt(i) instanceof Enemy) {
                return false;
            }
        }
        return true;
    }
}
