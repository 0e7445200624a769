/*
 * Holds one complaint or repair type as a row of the complain_type table, each field mapped to a
 * named column by ORMLite annotations; all four are set through setters, but only the type id and
 * the name can be read back.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A complaint or repair type; ORMLite keeps its table in community.db.
 */
@DatabaseTable(tableName = "complain_type")
public class ComplainTypeInfo implements Serializable {

	private static final long serialVersionUID = 3287763529655240146L;

	/**
	 * No field here carries an id or generatedId flag, so ORMLite sees no id column for these
	 * rows.
	 */
	@DatabaseField(columnName = "type_id")
	private String typeId;
	@DatabaseField(columnName = "code")
	private String code;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "order_no")
	private String orderNo;

	public String getTypeId() {
		return typeId;
	}
	public String getName() {
		return name;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
