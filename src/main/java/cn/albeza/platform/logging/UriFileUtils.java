package cn.albeza.platform.logging;

import android.net.Uri;

import java.io.File;

public final class UriFileUtils {

    private UriFileUtils() {
    }

    /**
     * The file of a file Uri, or of a Uri whose path is a plain file path.
     */
    public static File getFileFromUri(Uri uri) {
        // A null Uri or a Uri without a path gives null. The scheme is never checked, so any Uri
        // with a path gives a File.
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }
}
