package com.data;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * What a stage is made of, read from /level/world_stage.bin: the ground, one byte a 16-pixel
 * column giving its height in tiles (0 a pit), then the objects placed in it, each an id and the
 * map position of its feet. objectIds lists their ids, so that their frames can be loaded.
 */
public class LevelData {
    public byte[] ground = new byte[0];
    public int[] objectIds = new int[0];
    public int[] objectX = new int[0];
    public int[] objectY = new int[0];

    /**
     * Layout: short column count, the columns, short object count, then id, x, y as shorts.
     */
    public LevelData(int world, int stage) {
        // On an IOException the fields keep what was read so far, so a failed read can leave
        // ground filled and the object arrays partly zero.
        try {
            DataInputStream in = new DataInputStream(
                    LevelData.class.getResourceAsStream("/level/" + world + "_" + stage + ".bin"));
            ground = new byte[in.readShort()];
            in.readFully(ground);
            int count = in.readShort();
            objectIds = new int[count];
            objectX = new int[count];
            objectY = new int[count];
            for (int i = 0; i < count; i++) {
                // Each object takes three shorts, 6 bytes; x and y are signed, so positions may be
                // negative.
                objectIds[i] = in.readShort();
                objectX[i] = in.readShort();
                objectY[i] = in.readShort();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
