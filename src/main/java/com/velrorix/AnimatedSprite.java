/*
 * Builds a composite sprite from one record of a DataBlock. The constructor makes sure every
 * sprite sheet the record lists is in SpriteCache. It then reads the parts, each a cached sprite
 * with a level, a position and paint flags, followed by the labelled rectangles. draw paints each
 * part from SpriteCache, placing it for one of eight transforms, and the inherited remap tables
 * can swap a part's id and level first. setTransform keeps the rectangles matched to the transform
 * by undoing the old one before applying the new one, and releaseParts drops every array,
 * optionally freeing the sheets in the cache too.
 */
package com.velrorix;

import com.engine.data.DataBlock;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite built from parts of loaded sprite sheets, with labelled rectangles
 * that follow its transform.
 */
public class AnimatedSprite extends BaseSprite {

    private boolean useOffsets;
    /**
     * Rectangle geometry, indexed alike from 0 to rectangleCount - 1 together with labels.
     * setTransform rewrites these in place to match the transform.
     */
    public short[] originX;
    public short[] originY;
    public short[] widths;
    public short[] heights;
    /**
     * Per-part position, indexed like partIds, partLevels and partFlags from 0 to partCount - 1.
     */
    private short[] offsetX;
    private short[] offsetY;
    private byte[] partIds;
    /**
     * Held as short so that levels read from a byte can stay in the range 0 to 255.
     */
    private short[] partLevels;
    private byte[] partFlags;
    public String[] labels;

    /**
     * Number of parts that draw paints. It is not reset when releaseParts drops the part arrays.
     */
    private byte partCount;

    public AnimatedSprite() {

    }

    /**
     * Reads from the position seek returns for index: a sheet count byte and one id byte per
     * sheet, then the name as a 2-byte length plus UTF-8 bytes. Next come the rectangle count byte,
     * a byte that is not used, the part count byte and five 2-byte values. Then 7 bytes per part
     * follow, and per rectangle four 2-byte values and a length-prefixed UTF-8 label. With null db
     * nothing is read and every array stays null.
     */
    public AnimatedSprite(DataBlock db, int index, boolean relativeToShift,
                          int bank) {
        if (db == null) {
            return;
        }

        // seek gives the record's start offset, and pos then walks forward through it field by
        // field, so each read must advance pos by exactly the bytes it consumed.
        int pos = db.seek(index);
        useOffsets = relativeToShift;
        sheetCount = db.bytes()[pos];
        pos++;
        sheetIds = new byte[sheetCount];

        for (int i = 0; i < sheetCount; i++) {
            sheetIds[i] = db.bytes()[pos];
            pos++;
        }

        this.bank = bank;

        // Sheets already loaded in this bank are reused, and only missing ones are loaded.
        for (int i = 0; i < sheetCount; i++) {
            if (!com.pub.SpriteCache.isLoaded(this.bank, sheetIds[i])) {
                com.pub.SpriteCache.load(this.bank, sheetIds[i]);
            }
        }

        // pos skips the length and the name bytes whether or not the decoding below succeeds,
        // which keeps the later fields aligned.
        short textLength = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;

        byte[] textBytes = new byte[textLength];

        System.arraycopy(db.bytes(), pos, textBytes, 0, textLength);

        pos += textLength;

        // A failed decode is ignored and leaves name as it was.
        try {
            name = new String(textBytes, "UTF-8");
        } catch (Exception e) {

        }
        rectangleCount = db.bytes()[pos];
        pos++;

        // a byte that is not used
        pos++;

        originX = new short[rectangleCount];
        originY = new short[rectangleCount];
        widths = new short[rectangleCount];
        heights = new short[rectangleCount];
        labels = new String[rectangleCount];

        partCount = db.bytes()[pos];
        pos++;

        offsetX = new short[partCount];
        offsetY = new short[partCount];

        partIds = new byte[partCount];
        partLevels = new short[partCount];
        partFlags = new byte[partCount];

        // this value is read but not used
        com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;

        // The shift must be read before any part or rectangle, because with relativeToShift it is
        // subtracted from each of their positions.
        shiftX = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;
        shiftY = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;

        // The frame size is what draw and the transform methods mirror against; for example, a
        // flipped x becomes frameWidth minus the offset.
        frameWidth = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;
        frameHeight = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
        pos += 2;

        for (int i = 0; i < partCount; i++) {

            partIds[i] = db.bytes()[pos];
            pos++;
            partLevels[i] = db.bytes()[pos];
            pos++;
            // negative bytes are shifted up by 256, so the level reads as unsigned
            if (partLevels[i] < 0) {
                // For example -1 becomes 255 and -128 becomes 128.
                partLevels[i] = (short) (partLevels[i] + 0x0100);
            }
            // With relativeToShift set, positions are stored relative to the shift: a stored 40
            // with shiftX 16 becomes 24.
            offsetX[i] = (short) (com.engine.core.Engine.readShort(db.bytes(), pos) - (relativeToShift ? shiftX
                    : 0));
            pos += 2;
            offsetY[i] = (short) (com.engine.core.Engine.readShort(db.bytes(), pos) - (relativeToShift ? shiftY
                    : 0));
            pos += 2;

            partFlags[i] = db.bytes()[pos];
            pos++;

            // The part's sprite gets its level as soon as the part is read, so SpriteCache must
            // already hold an entry for that id in this bank.
            com.pub.SpriteCache.sprites[this.bank][partIds[i]]
                    .setLevel(partLevels[i]);
        }
        for (int i = 0; i < rectangleCount; i++) {

            // Rectangle origins get the same shift adjustment as part offsets, while widths and
            // heights are taken as stored.
            originX[i] = (short) (com.engine.core.Engine.readShort(db.bytes(), pos) - (relativeToShift ? shiftX
                    : 0));
            pos += 2;

            originY[i] = (short) (com.engine.core.Engine.readShort(db.bytes(), pos) - (relativeToShift ? shiftY
                    : 0));
            pos += 2;
            widths[i] = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
            pos += 2;
            heights[i] = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
            pos += 2;

            // Each label uses the same length-prefixed layout as the name, and a failed decode
            // leaves that label null.
            textLength = (short) com.engine.core.Engine.readShort(db.bytes(), pos);
            pos += 2;

            textBytes = new byte[textLength];
            System.arraycopy(db.bytes(), pos, textBytes, 0, textLength);
            pos += textLength;
            try {
                labels[i] = new String(textBytes, "UTF-8");
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Returns toIds at the first position where fromIds equals the part's id, or the stored id
     * when remapping is off or nothing matches. With fromIds {3, 5} and toIds {7, 9}, part id 5
     * becomes 9.
     */
    private byte mapPartId(int i) {
        if (remapped) {
            for (int j = 0; j < fromIds.length; j++) {
                if (fromIds[j] == partIds[i]) {
                    return (byte) toIds[j];
                }
            }
        }
        return partIds[i];
    }

    /**
     * Does the same lookup for levels, matching the part's level in fromLevels and returning the
     * entry of toLevels at that position.
     */
    private short mapPartLevel(int i) {
        if (remapped) {
            for (int j = 0; j < fromIds.length; j++) {
                if (fromLevels[j] == partLevels[i]) {
                    return (short) toLevels[j];
                }
            }
        }
        return partLevels[i];
    }

    // each case places the parts for one of the eight transforms
    public void draw(Graphics g, int x, int y, int extraX, int extraY) {
        // extraX and extraY are added to every position, so they shift the sprite rather than
        // size it.
        // Transform 0 passes the part flags unchanged, and every other transform combines them
        // with transform.
        switch (transform) {
            case 0:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));

                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + offsetX[i] + extraX, y + offsetY[i] + extraY, Graphics.LEFT
                            | Graphics.TOP, partFlags[i]);
                }
                break;
            // Transform 1 mirrors vertically: the part is anchored by its bottom edge, measured up
            // from the frame bottom. For example, offsetY 10 in a 64-high frame puts the bottom at
            // y + 54.
            case 1:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));

                    com.pub.SpriteCache.sprites[bank][partIds[i]]
                            .paint(g, x + offsetX[i] + extraX,
                                    y + frameHeight - offsetY[i] + extraY,
                                    Graphics.LEFT
                                            | Graphics.BOTTOM, com.pub.Drawing.combineTransform(
                                    partFlags[i], transform));
                }
                break;
            // Transform 2 mirrors horizontally, with the part anchored by its right edge. For
            // example, offsetX 8 in a 48-wide frame puts the right edge at x + 40.
            case 2:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));
                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + frameWidth - offsetX[i] + extraX,
                            y + offsetY[i] + extraY, Graphics.TOP
                                    | Graphics.RIGHT,
                            com.pub.Drawing.combineTransform(partFlags[i], transform));
                }
                break;
            // Transform 3 mirrors on both axes and anchors the part by its bottom-right corner.
            case 3:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));
                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + frameWidth - offsetX[i] + extraX, y
                            + frameHeight - offsetY[i] + extraY, Graphics.BOTTOM
                            | Graphics.RIGHT,
                            com.pub.Drawing.combineTransform(partFlags[i], transform));
                }
                break;
            // Transforms 4 to 7 swap the axes: offsetY runs along x and offsetX along y, and
            // frameHeight bounds the horizontal extent while frameWidth bounds the vertical one.
            // Transform values outside 0 to 7 draw nothing.
            case 4:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));

                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + offsetY[i] + extraX, y + offsetX[i] + extraY, Graphics.LEFT
                            | Graphics.TOP, com.pub.Drawing.combineTransform(
                            partFlags[i], transform));
                }
                break;
            // Transform 5 measures x back from frameHeight and anchors the part at its right edge.
            case 5:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));

                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + frameHeight - offsetY[i] + extraX, y + offsetX[i]
                            + extraY, Graphics.TOP | Graphics.RIGHT,
                            com.pub.Drawing.combineTransform(partFlags[i], transform));
                }

                break;
            // Transform 6 measures y back from frameWidth and anchors the part at its bottom edge.
            case 6:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));
                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + offsetY[i] + extraX, y + frameWidth - offsetX[i]
                            + extraY, Graphics.LEFT | Graphics.BOTTOM,
                            com.pub.Drawing.combineTransform(partFlags[i], transform));

                }
                break;
            // Transform 7 measures both coordinates back and anchors the part at its bottom-right
            // corner.
            case 7:
                for (int i = 0; i < partCount; i++) {
                    com.pub.SpriteCache.sprites[bank][mapPartId(i)]
                            .setLevel(mapPartLevel(i));
                    com.pub.SpriteCache.sprites[bank][partIds[i]].paint(g, x
                            + frameHeight - offsetY[i] + extraX, y + frameWidth
                            - offsetX[i] + extraY, Graphics.BOTTOM
                            | Graphics.RIGHT,
                            com.pub.Drawing.combineTransform(partFlags[i], transform));

                }
                break;
        }

    }

    /**
     * Frees the cached sheets as well as the arrays.
     */
    public void dispose() {
        releaseParts(true);
    }

    /**
     * With delete true, each listed sheet still loaded in this bank is released, its slot id set
     * to -1 and its cache entry cleared; with false, the sheets stay in SpriteCache. Either way
     * the arrays and name become null while partCount and rectangleCount keep their values, so
     * draw and setTransform must not be called afterwards.
     */
    public void releaseParts(boolean delete) {
        if (delete) {
            for (int i = 0; i < sheetCount; i++) {
                if (com.pub.SpriteCache.isLoaded(bank, sheetIds[i])) {
                    com.pub.SpriteCache.sprites[bank][sheetIds[i]].release();
                    com.pub.SpriteCache.slotIds[bank][sheetIds[i]] = -1;
                    com.pub.SpriteCache.sprites[bank][sheetIds[i]] = null;
                }
            }
        }
        originX = null;
        originY = null;
        widths = null;
        heights = null;
        labels = null;
        offsetX = null;
        offsetY = null;
        partIds = null;
        partLevels = null;
        partFlags = null;
        name = null;
    }

    /**
     * Exact inverse of applyTransform for the current transform. For transform 5 in a 64-high
     * frame, applyTransform turns the rectangle (10, 20, 8, 4) into (40, 10, 4, 8), and this
     * method turns it back, since originY = 64 - 40 - 4 = 20. Transforms 1 to 4 are their own
     * inverse, so those cases match applyTransform, and transform 0 or any other value leaves the
     * rectangle unchanged.
     */
    private void reverseTransform(int k) {
        short tempX = originX[k];
        short tempY = originY[k];
        // save original values.
        short tempWidth = widths[k];
        short tempHeight = heights[k];

        switch (transform) {
            case 1:
                originX[k] = tempX;
                originY[k] = (short) (frameHeight - tempY - tempHeight);

                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 2:
                originX[k] = (short) (frameWidth - tempX - tempWidth);
                originY[k] = tempY;
                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 3:
                originX[k] = (short) (frameWidth - tempX - tempWidth);
                originY[k] = (short) (frameHeight - tempY - tempHeight);
                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 4: {
                originX[k] = tempY;
                originY[k] = tempX;
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
            case 5: {
                originX[k] = tempY;
                originY[k] = (short) (frameHeight - tempX - tempWidth);
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }

            case 6: {
                originX[k] = (short) (frameWidth - tempY - tempHeight);
                originY[k] = tempX;
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }

            case 7: {
                originX[k] = (short) (frameWidth - tempY - tempHeight);
                originY[k] = (short) (frameHeight - tempX - tempWidth);
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
        }
    }

    /**
     * Moves rectangle k from untransformed frame coordinates into those of the current transform.
     * Flips mirror against frameWidth or frameHeight, and transforms 4 to 7 swap the x and y
     * values and the width and height.
     */
    public void applyTransform(int k) {
        short tempX = originX[k];
        short tempY = originY[k];
        // save original values.
        short tempWidth = widths[k];
        short tempHeight = heights[k];

        switch (transform) {
            case 1:
                originX[k] = tempX;
                originY[k] = (short) (frameHeight - tempY - tempHeight);

                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 2:
                originX[k] = (short) (frameWidth - tempX - tempWidth);
                originY[k] = tempY;
                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 3:
                originX[k] = (short) (frameWidth - tempX - tempWidth);
                originY[k] = (short) (frameHeight - tempY - tempHeight);
                widths[k] = tempWidth;
                heights[k] = tempHeight;
                break;
            case 5: {
                originX[k] = (short) (frameHeight - tempY - tempHeight);
                originY[k] = tempX;
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
            case 4: {
                originX[k] = tempY;
                originY[k] = tempX;
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
            case 6: {
                originX[k] = tempY;
                originY[k] = (short) (frameWidth - tempX - tempWidth);
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
            case 7: {
                originX[k] = (short) (frameHeight - tempY - tempHeight);
                originY[k] = (short) (frameWidth - tempX - tempWidth);
                widths[k] = tempHeight;
                heights[k] = tempWidth;
                break;
            }
        }
    }

    /**
     * Every rectangle is first returned to its untransformed state, so repeating the same
     * transform does not compound it: setting 2 twice leaves the rectangles mirrored once. The
     * loops run to rectangleCount, so the rectangle arrays must still be allocated.
     */
    public void setTransform(int newTransform) {

        // undo the current transform before applying the new one
        for (int k = 0; k < rectangleCount; k++) {
            reverseTransform(k);
        }

        transform = (byte) newTransform;

        for (int k = 0; k < rectangleCount; k++) {
            applyTransform(k);
        }

        layout(anchor);
    }

    public boolean isReady() {
        return false;
    }
}
