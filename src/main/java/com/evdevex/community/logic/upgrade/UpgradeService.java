package com.evdevex.community.logic.upgrade;

import cn.albeza.platform.base.logic.ILogic;

/**
 * 接口: UpgradeService
 */
public interface UpgradeService extends ILogic {

    /**
     * 获取最新的app版本信息
     */
    void getUpgradeInfo();

    /**
     * 下载app
     */
    void downloadApp();

    /**
     * 取消下载
     */
    void cancelDownload();

    /**
     * 返回是否在下载app<br/>
     *
     * @return boolean true 正在下载，false 没有下载
     */
    boolean isDownloadingUpgradePkg();

}
