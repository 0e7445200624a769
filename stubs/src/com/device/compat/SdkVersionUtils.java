// Stand-in for com.device.compat.SdkVersionUtils (unknown library, not served); written from the app's calls.
package com.device.compat;

import android.os.Build;

public class SdkVersionUtils {

    /** Android 4.4 (API 19) or later. */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
