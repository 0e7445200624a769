/*
 * Pairs an id with a name, both plain strings that start null. There is no toString override, so
 * an instance prints in the default Object form.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 开始账单的信息
 * 
 */
public class PropertyerInfo implements Serializable {

	private static final long serialVersionUID = -7322592348351603716L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
