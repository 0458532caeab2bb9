package app.screen;

/**
 * How far the player has come. Stages are numbered 0 to 26, seven to a world (world = index / 7,
 * stage = index % 7); stages 6, 13 and 20 are the three mini-games.
 */
public class Progress {
    /**
     * The furthest stage reached: a cleared level moves it on (at most 26), a lost game resets it.
     */
    public static int level = 0;
    /**
     * The stage that PlayScene loads.
     */
    public static int currentLevel = 0;
    /**
     * Mini-games played to the end.
     */
    public static int miniGamesFinished = 0;
    /**
     * Levels played to the end.
     */
    public static int levelsFinished = 0;
}
