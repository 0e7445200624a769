/*
 * Serializable holder that pairs a NeighborhoodInfo with two hint strings; it has no logic, so
 * every field starts null and stays null until its setter is called, and each getter returns
 * exactly what was last set.
 */
package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

public class AddCustomXqRespInfo implements Serializable {

	private static final long serialVersionUID = -2340416851786612315L;
	private NeighborhoodInfo defaultXqInfo;
	private String hintAction;
	private String hintContent;

	public NeighborhoodInfo getDefaultXqInfo() {
		return defaultXqInfo;
	}

	public String getHintAction() {
		return hintAction;
	}

	public String getHintContent() {
		return hintContent;
	}

	public void setDefaultXqInfo(NeighborhoodInfo defaultXqInfo) {
		this.defaultXqInfo = defaultXqInfo;
	}

	public void setHintAction(String hintAction) {
		this.hintAction = hintAction;
	}

	public void setHintContent(String hintContent) {
		this.hintContent = hintContent;
	}
}
