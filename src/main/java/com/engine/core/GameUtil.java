package com.engine.core;

import java.util.Random;

/**
 * Screen geometry, the key state of the current frame and random numbers, shared by every screen.
 * Engine fills the key masks once per frame.
 */
public class GameUtil {
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * Worked out once from the starting sizes: 120 and 160.
     */
    public static int centerX = screenWidth / 2;
    public static int centerY = screenHeight / 2;

    /**
     * Masks of the keys pressed since the previous frame, and of the keys held down now.
     */
    public static int pressedKeys;
    public static int heldKeys;
    /**
     * Non-zero once any key was pressed; a screen that acts on it clears it.
     */
    public static int pendingAction;

    private static final Random random = new Random();

    /**
     * True in the one frame after a key of the mask was pressed.
     */
    public static boolean isPressed(int mask) {
        return (pressedKeys & mask) != 0;
    }

    public static boolean isHeld(int mask) {
        return (heldKeys & mask) != 0;
    }

    /**
     * A number from 0 to n - 1.
     */
    public static int random(int n) {
        // >>> 1 clears the sign bit so the remainder lies in 0..n-1; n must be above 0 or the
        // division throws.
        return (random.nextInt() >>> 1) % n;
    }

    /**
     * A number from low to high, both included.
     */
    public static int random(int low, int high) {
        // random(3, 5) is 3 + random(3), so 3, 4 or 5.
        return low + random(high - low + 1);
    }
}
