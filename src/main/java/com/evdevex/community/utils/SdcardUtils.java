/*
 * Checks whether external storage is mounted. If so it is the writable root; otherwise the root
 * falls back to the app's internal files directory. Free bytes of external storage are read
 * through StatFs.
 */
package com.evdevex.community.utils;

import android.os.Environment;
import android.os.StatFs;

import cn.albeza.platform.base.app.AppHolder;

/**
 * 存储卡状态与空间
 */
public class SdcardUtils {

    public static boolean isExternalSdcardWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 可写的存储根目录：存储卡，不可写时为应用的文件目录 */
    public static String getAvailableSdcard() {
        return isExternalSdcardWriteable() ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : AppHolder.getContext().getFilesDir().getAbsolutePath();
    }

    /** 存储卡可用空间（字节），不可写时为 0 */
    public static long getAvailableExternalMemorySize() {
        // StatFs is only built for mounted storage, so an unmounted card reports 0 instead of
        // being queried.
        if (!isExternalSdcardWriteable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
