/*
 * Stores hot search keywords in the HotKeyInfo table through ORMLite, as a process-wide singleton
 * implementing HotKeyDaoApi. Every operation fetches its Dao from DatabaseHelper, so
 * DatabaseHelper.init must have run first. SQL errors are printed and turned into null or false
 * results instead of being thrown.
 */
package com.evdevex.community.logic.db.hotkey;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;
import com.evdevex.community.logic.db.DatabaseHelper;
import com.evdevex.community.logic.db.base.BaseDao;

import java.sql.SQLException;
import java.util.List;

public class HotKeyDao extends BaseDao<HotKeyInfo, Integer> implements HotKeyDaoApi {

    private static volatile HotKeyDao instance;    //本类的实例

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    private HotKeyDao(Context context) {
        this.context = context;
    }

    /**
     * 获取 HotKeyDao 的单实例
     *
     * @param context 上下文
     */
    public static HotKeyDao getInstance(Context context) {
        // Only the first call's context is kept; once the instance exists, later contexts are
        // ignored.
        if (instance == null) {
            synchronized (HotKeyDao.class) {
                if (instance == null) {
                    instance = new HotKeyDao(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Dao<HotKeyInfo, Integer> getDao() throws SQLException {
        return DatabaseHelper.getInstance().getDao(HotKeyInfo.class);
    }

    @Override
    public List<HotKeyInfo> queryAllHotKey() {
        List<HotKeyInfo> list = null;
        try {
            // Returns null, not an empty list, when the query fails.
            list = this.getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<HotKeyInfo> queryHotKeyList(int count) {
        List<HotKeyInfo> list = null;
        try {
            QueryBuilder<HotKeyInfo, Integer> builder = this.getDao().queryBuilder();
            // At most count rows come back. No ordering is set, so which rows is left to SQLite.
            builder.limit((long) count);
            PreparedQuery<HotKeyInfo> query = builder.prepare();
            list = this.getDao().query(query);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public boolean saveHotKey(HotKeyInfo hotKeyInfo) {
        boolean isSave = false;
        try {
            // createOrUpdate inserts the row, or updates the existing row with the same id, so
            // saving one object twice leaves a single row.
            this.getDao().createOrUpdate(hotKeyInfo);
            isSave = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSave;
    }

    @Override
    public boolean deleteAllHotKey() {
        try {
            // A delete builder with no where clause removes every row in the table.
            this.getDao().deleteBuilder().delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }


}
