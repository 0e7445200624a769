package cn.albeza.platform.logging;

import android.os.Environment;

public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * True if external storage is mounted and has more than the given number of bytes free.
     */
    public static boolean isExternalMemoryAvailable(long bytes) {
        // The check is strictly greater than. getUsableSpace counts only the space this app may
        // write.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().getUsableSpace() > bytes;
    }
}
