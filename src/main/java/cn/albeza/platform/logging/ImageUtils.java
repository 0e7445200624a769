/*
 * Compresses a picture file into a JPEG under a byte limit. compressImage first lowers the JPEG
 * quality step by step, then halves the decode size, and writes the first result that fits.
 */
package cn.albeza.platform.logging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes src as a JPEG of at most maxBytes to dst, lowering the quality and then the size
     * until it fits. Returns dst, or null if src is not an image or dst cannot be written.
     */
    public static String compressImage(String src, String dst, int maxBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding starts at full resolution, and the sample size doubles each round.
        options.inSampleSize = 1;
        OutputStream out = null;
        try {
            while (true) {
                Bitmap bitmap = BitmapFactory.decodeFile(src, options);
                if (bitmap == null) {
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int quality = 90;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                // Quality runs 90, 80 and on down to 30, at most seven tries; at 30 the loop stops
                // even if the bytes are still too many.
                while (bytes.size() > maxBytes && quality > 30) {
                    quality -= 10;
                    bytes.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                }
                // The JPEG bytes are already in memory, so the pixels are freed before the next,
                // smaller decode.
                bitmap.recycle();
                // At a sample size of 64 the method writes the last result even if it is still
                // over maxBytes. For example, if 700000 bytes remain at quality 30 against a limit
                // of 200000, the next round decodes at half width and height, about a quarter of
                // the pixels.
                if (bytes.size() <= maxBytes || options.inSampleSize >= 64) {
                    File dstFile = new File(dst);
                    // A bare file name has no parent, so only a path with a directory part creates
                    // directories.
                    if (dstFile.getParentFile() != null) {
                        dstFile.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(dstFile);
                    bytes.writeTo(out);
                    return dst;
                }
                options.inSampleSize *= 2;
            }
        } catch (Exception e) {
            AppLogger.error("ImageUtils", e);
            return null;
        } finally {
            CollectionUtils.close(out);
        }
    }
}
