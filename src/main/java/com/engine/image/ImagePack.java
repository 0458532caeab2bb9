package com.engine.image;

import com.data.MemoryCache;
import com.engine.data.DataBlock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * A named pack of numbered entries in the jar: images /name/i.png or data blocks /name/i.bin.
 * An entry is read when first asked for; release drops what was read, and a later request reads
 * it again.
 */
public class ImagePack {
    private final String name;
    private final Hashtable images = new Hashtable();

    private ImagePack(String name) {
        this.name = name;
    }

    /**
     * With flag -1 every image of the pack is read at once; with 0 entries are read on demand.
     */
    public static ImagePack load(String name, int flag) {
        ImagePack pack = new ImagePack(name);
        if (flag == -1) {
            // Stops at the first index with no image, so a gap in the numbering ends the preload.
            for (int i = 0; pack.getImage(i) != null; i++) {
            }
        }
        return pack;
    }

    /**
     * Null when the pack has no such image.
     */
    public Image getImage(int index) {
        // Hashtable needs object keys.
        Integer key = new Integer(index);
        Image image = (Image) images.get(key);
        if (image == null) {
            try {
                image = Image.createImage("/" + name + "/" + index + ".png");
                images.put(key, image);
            } catch (Exception e) {
                // Any failure returns null and caches nothing, so a later call tries the jar
                // again.
                return null;
            }
        }
        return image;
    }

    /**
     * Reads data entry index; a cached entry is kept in MemoryCache until that is cleared.
     */
    public DataBlock getBlock(int index, boolean cached) throws java.io.IOException {
        String path = "/" + name + "/" + index + ".bin";
        // Looked up first even when cached is false, so an entry once cached is reused by every
        // call for that path.
        DataBlock block = (DataBlock) MemoryCache.get(path);
        if (block == null) {
            InputStream in = ImagePack.class.getResourceAsStream(path);
            if (in == null) {
                throw new java.io.IOException("missing " + path);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            // read gives -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            block = new DataBlock(bytes.toByteArray());
            // An uncached block is read from the jar again on every call.
            if (cached) {
                MemoryCache.put(path, block);
            }
        }
        return block;
    }

    public void release() {
        // Clears images only; data blocks stay in MemoryCache until it is cleared.
        images.clear();
    }
}
