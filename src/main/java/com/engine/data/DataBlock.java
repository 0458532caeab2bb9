package com.engine.data;

/**
 * One entry of a data pack: a frame count byte, then one 2-byte offset per frame, then the frame
 * records those offsets point at.
 */
public class DataBlock {
    private final byte[] data;

    public DataBlock(byte[] data) {
        this.data = data;
    }

    public byte[] bytes() {
        return data;
    }

    public int count() {
        // A signed byte, so at most 127 frames.
        return data[0];
    }

    /**
     * The offset of frame index's record.
     */
    public int seek(int index) {
        // Frame 2's offset is in bytes 5 and 6.
        return com.engine.core.Engine.readShort(data, 1 + 2 * index);
    }
}
