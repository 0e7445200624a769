/*
 * Rejects any file whose absolute path starts with StoragePaths.upgradeDir and accepts every other
 * file. SystemSettingActivity uses it to count and to clear the cache, so both skip the upgrade
 * folder.
 */
package com.evdevex.community.ui.setting;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.common.StoragePaths;

import java.io.File;
import java.io.FileFilter;

class CacheFileFilter implements FileFilter {
	final SystemSettingActivity activity;

	CacheFileFilter(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File pathname) {
		if (StringUtils.isNotEmpty(pathname.getAbsolutePath())
				&& pathname.getAbsolutePath().startsWith(
						StoragePaths.upgradeDir)) {
			return false;
		}
		return true;
	}
}
