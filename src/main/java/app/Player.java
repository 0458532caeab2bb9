package app;

/**
 * The player of the main level as the stage scripts and dialogs see it: how far it has come, the
 * checkpoint it is at, and its hero type.
 */
public class Player extends Actor {
    /**
     * Set once the final stage's closing scene has played; kept for the whole run.
     */
    public static boolean cutsceneDone;

    public int distance;
    /**
     * Where the guide stands on a guide stage: 0, then the stage's number plus one once the hero has
     * beaten an enemy there (GameStage). The stage's script waits for its value, and the skill book
     * opens its pages by it (TextPageScreen.updateEnabled).
     */
    public int checkpoint;
    /**
     * lossCount: how often the stage now played has been lost; lives: the lives left on it.
     */
    public int lossCount;
    public int lives;
    /**
     * Distance recorded by the last checkpointReached().
     */
    public int savedDistance;
    /**
     * Hero type. ScreenManager saves it to Profile.heroType when the level is left.
     */
    public byte heroType;

    /**
     * Records the current distance as the point a restart goes back to.
     */
    public void checkpointReached() {
        // GameStage.restart and a fall into a pit put the hero back at this distance, so each
        // checkpoint moves where a restart begins.
        savedDistance = distance;
    }

    /**
     * Revives the hero on the spot (the product ScreenManager.onMenuChoice gives as choice 1): its
     * lives are full again. A hero whose revive is not bought stays as it is, and its loss goes on.
     */
    public void activate() {
        // Without the revive, lives stay at 0 or below and GameStage.play ends the stage on its
        // next frame.
        if (Config.heroUnlocked) {
            lives = 3;
        }
    }
}
