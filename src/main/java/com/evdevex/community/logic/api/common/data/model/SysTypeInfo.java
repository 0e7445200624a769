/*
 * Holds one row of the sys_type table with its type, code and update_time columns, mapped through
 * OrmLite annotations. It is also Serializable, and updateTime is kept as a string.
 */
package com.evdevex.community.logic.api.common.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * OrmLite maps each annotated field to the named column, and columnName fixes the stored names
 * independently of the Java field names.
 */
@DatabaseTable(tableName = "sys_type")
public class SysTypeInfo implements Serializable {

    private static final long serialVersionUID = 1287763529655240146L;

    /**
     * 类型
     */
    @DatabaseField(columnName = "type")
    private String type;
    /**
     * 编码
     */
    @DatabaseField(columnName = "code")
    private String code;

    @DatabaseField(columnName = "update_time")
    private String updateTime;


    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Prints only the three column values, with no super.toString() prefix.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append("SysTypeInfo[").append("type=" + type)
                .append(", code=" + code)
                .append(", updateTime=" + updateTime).append("]")
                .toString();
    }

}
