package app.screen;

import app.overlay.Widget;

/**
 * A screen whose items slide down into a centred column, one SlidingImage each.
 */
class OwnerScreen extends Widget {
    Object[] items = new Object[0];

    /**
     * Static accessor for the item helpers, like ItemListScreen.getBarHeight.
     */
    static Object[] getItems(OwnerScreen screen) {
        // Gives the array itself, so changes a helper makes to its elements show on the screen.
        return screen.items;
    }
}
