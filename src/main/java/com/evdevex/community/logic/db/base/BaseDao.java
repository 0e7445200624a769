/*
 * Abstract base for DAOs that keep a Context and supply an ORMLite Dao for entity T.
 */
package com.evdevex.community.logic.db.base;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public abstract class BaseDao<T, Integer> {

    protected Context context;

    public abstract Dao<T, Integer> getDao() throws SQLException;

}
