package com.evdevex.community.logic.api.life.data.model;

import java.io.Serializable;

/**
 * A goods category shown as a shop tab: its id, code and name.
 */
public class FilterTypeInfo implements Serializable {

	/**
	 * Fixed so serialized instances still read back after compatible changes; changing it makes
	 * earlier serialized tabs fail to load.
	 */
	private static final long serialVersionUID = -3127763529655240146L;

	private String id;
	private String code;
	private String name;

	public String getId() {
		return id;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
}
