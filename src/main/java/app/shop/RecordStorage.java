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

    // i packs the field: low 4 bits are its byte width, the rest its base offset;
    // j selects the element, little-endian within the 14-byte buffer
    public static int readValue(int i, int j) {
        int array = 0;
        int k = i & 0xf;
        int l = (i >> 4) + j * k;
        // An offset past the buffer reads 0. A field that runs off the end reads only the bytes
        // that fit.
        if (l >= 14) {
            return 0;
        }
        int i1 = l;
        for (int j1 = 0; i1 < 14 && j1 < k; j1++) {
            array |= (0xff & data[i1]) << (j1 << 3);
            i1++;
        }

        // The result is sign-extended to the field width. For example, i = 0x32 gives offset 3 and
        // width 2, so j = 1 reads bytes 5 and 6. A width-1 byte 0xff returns -1.
        if (k <= 1)
            return (byte) array;
        if (k <= 2)
            return (short) array;
        else
            return array;
    }

    /**
     * Stores the low bytes of i little-endian in memory only. save persists them. Higher bytes are
     * dropped, so 300 written at width 1 stores 44.
     */
    public static void writeValue(int i, int j, int k) {
        int l = j & 0xf;
        int i1 = (j >> 4) + k * l;
        if (i1 >= 14) {
            return;
        }
        int j1 = i1;
        for (int k1 = 0; j1 < 14 && k1 < l; k1++) {
            data[j1] = (byte) (0xff & i);
            i >>= 8;
            j1++;
        }

    }
}
