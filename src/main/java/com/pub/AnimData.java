package com.pub;

import com.engine.data.DataBlock;
import com.engine.image.ImagePack;

/**
 * One animation: the frames of one entry of a frame-data pack, and where its playback stands.
 * Copies share the frames and keep their own playback.
 */
public class AnimData {
    /**
     * Shared with every copy, so free or release on one copy affects them all.
     */
    public com.velrorix.AnimatedSprite[] frames;
    public int frame;
    public int first;
    public int last;
    public boolean looping;
    public boolean active;

    private AnimData() {
    }

    public AnimData(ImagePack archive, int index, int bank) throws java.io.IOException {
        this(archive, index, false, bank, false);
    }

    /**
     * Reads entry index of the pack; its sheets go to the given bank. With relativeToShift set,
     * part positions are stored relative to the frame's shift; with cached set the entry stays in
     * MemoryCache.
     */
    public AnimData(ImagePack archive, int index, boolean relativeToShift, int bank, boolean cached) throws java.io.IOException {
        DataBlock block = archive.getBlock(index, cached);
        frames = new com.velrorix.AnimatedSprite[block.count()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new com.velrorix.AnimatedSprite(block, i, relativeToShift, bank);
        }
        // first starts at 0, so the range covers all frames; an entry of 0 frames gives last -1.
        last = frames.length - 1;
    }

    public AnimData copy() {
        AnimData copy = new AnimData();
        copy.frames = frames;
        // Only frames and last are copied; frame, first, looping and active start at their
        // defaults.
        copy.last = last;
        return copy;
    }

    /**
     * Built on a copy, so the sprite's playback does not move this one.
     */
    public AnimatedSprite createSprite() {
        return new AnimatedSprite(new AnimData[]{copy()});
    }

    /**
     * Moves one frame forward (1) or back (-1) within first..last. At the end a looping animation
     * starts over; any other stays on its last frame.
     */
    public void step(int direction) {
        int next = frame + direction;
        if (next > last) {
            // With first 2 and last 5, stepping on from 5 gives 2 when looping and stays 5
            // otherwise; stepping back from 2 when looping gives 5.
            next = looping ? first : last;
        } else if (next < first) {
            next = looping ? last : first;
        }
        frame = next;
    }

    public void restart() {
        frame = first;
    }

    public boolean isFinished() {
        // A looping animation never reports finished.
        return !looping && frame == last;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getWidth() {
        // Frames may differ in size, so this can change from frame to frame.
        return frames[frame].frameWidth;
    }

    public int getHeight() {
        return frames[frame].frameHeight;
    }

    /**
     * Drops the frames' data and the sheets they loaded.
     */
    public void free() {
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    /**
     * Drops the frames' data; with full set their sheets are released too.
     */
    public void release(boolean full) {
        for (int i = 0; i < frames.length; i++) {
            frames[i].releaseParts(full);
        }
    }
}
