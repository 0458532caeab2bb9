package com.scroll;

/**
 * One scroll axis: the position of a view on it and the length (limit) of what it scrolls over.
 */
public class Slider {
    public int position;
    public int limit;

    /**
     * Back to the start of something limit long.
     */
    public void reset(int limit) {
        // limit is stored as given; position is never clamped to it.
        this.limit = limit;
        position = 0;
    }
}
