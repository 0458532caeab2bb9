package com.pub;

import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The loaded sprite sheets, by bank (one per frame-data pack) and sheet id. pool holds every
 * loaded resource; slot 0 is the font, and slotIds[bank][id] is the slot of a loaded sheet or -1.
 */
public class SpriteCache {
    public static final int BANKS = 64;
    public static final int SHEETS = 16;

    public static Vector pool;
    public static Sheet[][] sprites;
    public static int[][] slotIds;

    /**
     * Starts the pool with the font description read from /font.bin.
     */
    public static void init() throws java.io.IOException {
        pool = new Vector();
        // getResourceAsStream returns null for a missing file, so the first read then throws
        // NullPointerException.
        InputStream in = SpriteCache.class.getResourceAsStream("/font.bin");
        byte[] font = new byte[3];
        for (int i = 0; i < font.length; i++) {
            // read returns -1 at end of stream, so a short file fills the rest with (byte) -1
            // rather than failing.
            font[i] = (byte) in.read();
        }
        in.close();
        // This has to be the first element so the font sits in slot 0.
        pool.addElement(font);
    }

    /**
     * Empties every sheet slot.
     */
    public static void loadDefaults() {
        // This drops every sheet loaded before. Banks are 0 to 63 and ids 0 to 15; load and
        // isLoaded need this called first.
        sprites = new Sheet[BANKS][SHEETS];
        slotIds = new int[BANKS][SHEETS];
        for (int bank = 0; bank < BANKS; bank++) {
            for (int id = 0; id < SHEETS; id++) {
                slotIds[bank][id] = -1;
            }
        }
    }

    public static boolean isLoaded(int bank, int id) {
        return sprites[bank][id] != null;
    }

    /**
     * Reads sheet /sheets/bank/id.png into the pool.
     */
    public static void load(int bank, int id) {
        try {
            // If the image fails to load, nothing is recorded and isLoaded stays false, so a later
            // load tries again.
            Sheet sheet = new Sheet(Image.createImage("/sheets/" + bank + "/" + id + ".png"));
            // The size before adding is the index the sheet is about to take.
            slotIds[bank][id] = pool.size();
            pool.addElement(sheet);
            sprites[bank][id] = sheet;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
