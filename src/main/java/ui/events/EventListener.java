package ui.events;

/**
 * What EventHandler asks of the game: the outcome of a purchase, going back to the previous
 * state, and the two soft-key labels it draws on Engine.graphics.
 */
public interface EventListener {
    /**
     * Product choice was bought (paid true) or not.
     */
    void onMenuChoice(boolean paid, int choice);

    /**
     * Back to the previous state. EventHandler itself never calls this.
     */
    void onRepeat();

    /**
     * Label of the left soft key, bottom left.
     */
    void drawTitle(String s, int color);

    /**
     * Label of the right soft key, bottom right.
     */
    void drawFooter(String s, int color);
}
