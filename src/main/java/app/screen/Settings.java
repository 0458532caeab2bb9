package app.screen;

/**
 * The player's options. The options screen toggles sound, Engine plays music only while it is on,
 * and Persistence keeps it.
 */
public class Settings {
    /**
     * On until a saved record says otherwise (Persistence.load).
     */
    public static boolean soundOn = true;
}
