package com.evdevex.community.logic.api.life.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A search keyword: popular ones come from the server, typed ones are kept in the hot_key table
 * as search history.
 */
@DatabaseTable(tableName = "hot_key")
public class HotKeyInfo implements Serializable {

    /**
     * Fixed so serialized keywords still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 2287763529655240146L;

    /**
     * ORMLite fills this on insert. Keywords that come from the server and are never stored keep
     * it null.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "code")
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
