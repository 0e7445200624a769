package cn.albeza.platform.logging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Reads the stream to its end as text in the given encoding; the caller closes it.
     */
    public static String getContent(InputStream in, String encoding) throws IOException {
        // The whole stream is held in memory. An unknown encoding name throws
        // UnsupportedEncodingException.
        return new String(readAll(in), encoding);
    }

    /**
     * MIME type guessed from the file name's extension, or null if unknown.
     */
    public static String getFileMIME(String fileName) {
        // Only the name is looked at, not the contents; "a.png" gives image/png.
        return fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
    }

    /**
     * Reads the whole file into memory and always closes it, even when reading fails.
     */
    public static byte[] getBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            CollectionUtils.close(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
