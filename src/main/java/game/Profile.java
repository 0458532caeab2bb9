package game;

/**
 * The player's lasting choices. heroType is the hero type kept from the last level played.
 */
public class Profile {
    /**
     * This is one static value shared by every screen, and it starts at 0.
     */
    public static byte heroType;
}
