package app;

/**
 * Game-wide settings and progress flags, all static. Persistence saves and loads the ones kept
 * between runs.
 */
public class Config {
    /**
     * Stages are numbered 0 to 27 (world * 7 + stage), one slot each in flags and unlocks.
     */
    private static final int STAGE_SLOTS = 28;

    /**
     * The full game is bought; until then only the first stages can be played.
     */
    public static boolean unlocked;
    /**
     * When set, GameStage.loseLife revives the hero at once through Player.activate instead of
     * offering product 1.
     */
    public static boolean heroUnlocked;
    public static int livesLost;
    /**
     * Continues that can be spent after a lost level: the lives the player buys
     * (ScreenManager.onMenuChoice) and a continue spends (DialogWidget).
     */
    public static int credits;
    /**
     * Grows by each won mini-game's static score through GameData.recordResult.
     */
    public static int points;

    /**
     * Per stage: 1 once the stage has been played to the end.
     */
    public static int[] flags = new int[STAGE_SLOTS];
    /**
     * Per stage: 1 once its extra is unlocked (GameStage.isUnlocked).
     */
    public static int[] unlocks = new int[STAGE_SLOTS];

    /**
     * Set by GameStage.win from the stage just won, before its result or unlock dialog shows.
     */
    public static int levelScore;
    public static int bonusScore;
    /**
     * Added to the play screen's stats.score and stats.bonus in the HUD.
     */
    public static int scoreValue;
    public static int bonusValue;
    /**
     * Make the HUD score or bonus blink; the HUD clears them after the blink.
     */
    public static boolean flashScore;
    /**
     * GameStage sets flashScore when an enemy is beaten and flashBonus when a coin is taken.
     */
    public static boolean flashBonus;

    /**
     * HUD buttons enabled, in the wide layout (A) and the narrow one (B).
     */
    public static boolean leftEnabledA;
    public static boolean centerEnabledA;
    public static boolean rightEnabledA;
    public static boolean leftEnabledB;
    public static boolean centerEnabledB;
    public static boolean rightEnabledB;

    /**
     * The four guide pages: bought (unlocked) and read.
     */
    public static boolean firstPageUnlocked;
    public static boolean secondPageUnlocked;
    public static boolean thirdPageUnlocked;
    public static boolean fourthPageUnlocked;
    public static boolean firstPageRead;
    public static boolean secondPageRead;
    public static boolean thirdPageRead;
    public static boolean fourthPageRead;

    /**
     * A mini-game saved to be played again: cleared when it is won.
     */
    public static boolean savedLevelOne;
    public static boolean savedLevelTwo;
    public static boolean muted;
}
