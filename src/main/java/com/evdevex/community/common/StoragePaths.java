package com.evdevex.community.common;

import android.os.Environment;

/**
 * The app's directories on external storage; each ends with "/".
 */
public final class StoragePaths {
	/**
	 * Read once when the class loads, so a later change of the external storage directory is not
	 * picked up by any of these paths.
	 */
	public static final String storageRoot = Environment.getExternalStorageDirectory().getPath() + "/community_ygs/";
	/** Downloaded upgrade packages; kept when the cache is cleared. */
	public static final String upgradeDir = storageRoot + "upgrade/";
	/** Cropped and compressed pictures. */
	public static final String tempDir = storageRoot + "temp/", TEMP_DIR = tempDir;
	public static final String imageCacheDir = storageRoot + "image/";
}
