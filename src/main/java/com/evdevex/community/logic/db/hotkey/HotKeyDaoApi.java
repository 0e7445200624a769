/*
 * Contract for the hot search keyword store implemented by HotKeyDao: read all keywords or a
 * limited number, save one, or clear all.
 */
package com.evdevex.community.logic.db.hotkey;

import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;

import java.util.List;

public interface HotKeyDaoApi {

    /**
     * 查询所有热门关键字
     */
    List<HotKeyInfo> queryAllHotKey();

    /**
     * 查询热门关键字
     */
    List<HotKeyInfo> queryHotKeyList(int count);

    /**
     * 保存查询热门关键字信息
     */
    boolean saveHotKey(HotKeyInfo hotKeyList);

    /**
     * 清空搜索历史
     */
    boolean deleteAllHotKey();
}
