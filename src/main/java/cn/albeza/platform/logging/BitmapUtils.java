/*
 * Loads, inspects, rotates and saves pictures. Decoding takes two passes: a bounds-only pass reads
 * the size, sampleSize picks a power-of-two reduction, and a second pass decodes at that
 * reduction, so large photos are never decoded at full size. Streams and cursors are closed in
 * finally blocks, and failures are logged and turned into null, false or 0.
 */
package cn.albeza.platform.logging;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    /**
     * Longest side, in pixels, a thumbnail may keep after sampling.
     */
    private static final int THUMBNAIL_SIDE = 480;

    private BitmapUtils() {
    }

    /**
     * Decodes the file scaled down by powers of two until neither side exceeds maxSide pixels;
     * null if it is not an image.
     */
    public static Bitmap getBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a 4000x3000 file and maxSide 1000 the loop stops at 4, because 4000/4 equals 1000,
        // so the bitmap comes out 1000x750.
        options.inSampleSize = sampleSize(options, maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int sample = 1;
        // Integer division rounds down, so a side may end up exactly maxSide. A maxSide of 0 or
        // less means no limit and keeps sample at 1.
        while (maxSide > 0 && (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide)) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * A bitmap of the picture behind a content Uri, scaled down for display; null if unreadable.
     */
    public static Bitmap getThumbnailImage(Context context, Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass has consumed this stream, so it is closed and the Uri reopened for
            // the real decode.
            CollectionUtils.close(in);
            options.inSampleSize = sampleSize(options, THUMBNAIL_SIDE);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            AppLogger.error("BitmapUtils", e);
            return null;
        } finally {
            // If reopening failed, in still holds the first stream; close swallows exceptions, so
            // closing it again does no harm.
            CollectionUtils.close(in);
        }
    }

    /**
     * The file path of a picture Uri: the path itself for file Uris, else the media store's data
     * column; null if unknown.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File Uris carry the path themselves; any other Uri is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks only for the DATA column; a query with no row falls through to null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            AppLogger.error("BitmapUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The rotation recorded in the picture's EXIF orientation: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            // A file without an orientation tag counts as normal, and an unreadable file ends in
            // the catch and also gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored and transposed orientations are not mapped and give 0.
            default:
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns a bitmap rotated clockwise by degree, with filtering, sized to hold the result, so
     * 90 and 270 swap width and height. For 0 degrees Android may hand back the input object
     * itself, so check before recycling the input.
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as PNG; false if the file cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 is ignored; the return value is compress's
            // own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            AppLogger.error("BitmapUtils", e);
            return false;
        } finally {
            // Runs even when the file failed to open, because close accepts null.
            CollectionUtils.close(out);
        }
    }
}
