package app.shop;

import javax.microedition.rms.RecordStore;

/**
 * Holds a 14-byte buffer in record 1 of store "mjasQQ". load must run first, because readValue,
 * writeValue and save all dereference data.
 */
public class RecordStorage {

    private static byte[] data;

    public RecordStorage() {
    }

    public static void save() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore("mjasQQ", true);
            if (recordStore == null) {
                return;
            }
            // RMS record IDs start at 1. load adds that record when the store is empty. The store
            // is closed whether or not the write goes through.
            try {
                recordStore.setRecord(1, data, 0, data.length);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell whether a save failed.
            e.printStackTrace();
        }
        recordStore = null;
    }

    public static void load() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore("mjasQQ", true);
            if (recordStore == null) {
                return;
            }
            try {
                if (recordStore.getNumRecords() == 0) {
                    data = null;
                    // First run: a zeroed record, so every field reads 0.
                    data = new byte[14];
                    recordStore.addRecord(data, 0, 14);
                } else {
                    data = null;
                    data = recordStore.getRecord(1);
                }
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordStore = null;
    }

    // field packs the layout: low 4 bits are its byte width, the rest its base offset;
    // index selects the element, little-endian within the 14-byte buffer
    public static int readValue(int field, int index) {
        int value = 0;
        int width = field & 0xf;
        int offset = (field >> 4) + index * width;
        // An offset past the buffer reads 0. A field that runs off the end reads only the bytes
        // that fit.
        if (offset >= 14) {
            return 0;
        }
        for (int byteIndex = 0; offset < 14 && byteIndex < width; byteIndex++) {
            value |= (0xff & data[offset]) << (byteIndex << 3);
            offset++;
        }

        // The result is sign-extended to the field width. For example, field = 0x32 gives offset 3
        // and width 2, so index = 1 reads bytes 5 and 6. A width-1 byte 0xff returns -1.
        if (width <= 1)
            return (byte) value;
        if (width <= 2)
            return (short) value;
        else
            return value;
    }

    /**
     * Stores the low bytes of value little-endian in memory only. save persists them. Higher bytes
     * are dropped, so 300 written at width 1 stores 44.
     */
    public static void writeValue(int value, int field, int index) {
        int width = field & 0xf;
        int offset = (field >> 4) + index * width;
        if (offset >= 14) {
            return;
        }
        for (int byteIndex = 0; offset < 14 && byteIndex < width; byteIndex++) {
            data[offset] = (byte) (0xff & value);
            value >>= 8;
            offset++;
        }

    }
}
