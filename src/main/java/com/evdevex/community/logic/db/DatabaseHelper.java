/*
 * Owns the app's single SQLite database through ORMLite. init stores a Context, getInstance lazily
 * builds one helper from it, and DAOs such as HotKeyDao fetch their Dao objects from that helper.
 * On first creation it makes four tables, and on a version change it drops and recreates them.
 */
package com.evdevex.community.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evdevex.community.logic.api.common.data.model.SysTypeInfo;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;
import com.evdevex.community.logic.api.property.data.model.CityInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainTypeInfo;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TABLE_NAME = "community.db";    //sqlite 数据库名称
    private static volatile DatabaseHelper instance;    //本类的实例
    /**
     * Read only when the singleton is first built. init must therefore run before the first
     * getInstance, and a later init does not change an existing instance.
     */
    private static Context appContext;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    private DatabaseHelper(Context context) {
        // Version 1. Raising it makes onUpgrade drop every table listed there, so their stored
        // rows are lost.
        super(context, TABLE_NAME, null, 1);
    }

    /**
     * 获取 DatabaseHelper 的单实例
     */
    public static DatabaseHelper getInstance() {
        // Double-checked locking on the volatile field lets concurrent first calls build just one
        // helper.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(appContext);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Tables are created in this order. If one throws, the rest are skipped and the error
            // is only printed.
            TableUtils.createTable(connectionSource, SysTypeInfo.class);
            TableUtils.createTable(connectionSource, ComplainTypeInfo.class);
            TableUtils.createTable(connectionSource, CityInfo.class);
            TableUtils.createTable(connectionSource, HotKeyInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The third argument ignores drop errors, so a missing table does not stop the
            // rebuild.
            TableUtils.dropTable(connectionSource, SysTypeInfo.class, true);
            TableUtils.dropTable(connectionSource, ComplainTypeInfo.class, true);
            TableUtils.dropTable(connectionSource, CityInfo.class, true);
            TableUtils.dropTable(connectionSource, HotKeyInfo.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
