package com.pub;

import javax.microedition.lcdui.Font;

/**
 * The game's font, described by three bytes (face, style, size) as read into the sprite cache's
 * pool.
 */
public class FontLoader {
    public static Font font = Font.getDefaultFont();

    public static void load(Object data) {
        byte[] description = (byte[]) data;
        // data must be a byte array of at least three bytes, or this throws.
        font = Font.getFont(description[0], description[1], description[2]);
    }
}
