/*
 * Implements UpgradeService on top of BaseLogic. Its three action methods have empty bodies, and
 * its download query returns a constant, so this class keeps no state and starts no work.
 */
package com.evdevex.community.logic.upgrade;

import android.content.Context;

import com.evdevex.community.logic.basic.BaseLogic;

/**
 * 类: UpgradeServiceImpl
 */
public class UpgradeServiceImpl extends BaseLogic implements UpgradeService {

    public UpgradeServiceImpl(Context context) {
        // The Context goes straight to BaseLogic; this class has no fields of its own.
        super(context);
    }

    /**
     * @see com.evdevex.community.logic.upgrade.UpgradeService#getUpgradeInfo()
     */
    @Override
    public void getUpgradeInfo() {

	}

    /**
     * @see com.evdevex.community.logic.upgrade.UpgradeService#downloadApp()
     */
    @Override
    public void downloadApp() {

	}

    /**
     * @see com.evdevex.community.logic.upgrade.UpgradeService#cancelDownload()
     */
    @Override
    public void cancelDownload() {

	}

    /**
     * @see com.evdevex.community.logic.upgrade.UpgradeService#isDownloadingUpgradePkg()
     */
    @Override
    public boolean isDownloadingUpgradePkg() {
        // Always false; ApkDownloader's own downloading flag is not consulted here.
        return false;
	}

}
