/*
 * Carries three int layout numbers, a display width, a display height and a bottom margin, as a
 * serializable value; setters store values unchecked and toString prints all three.
 */
package com.evdevex.community.logic.api.media.data.model;

import java.io.Serializable;

/**
 * 模板显示时的缓存坐标数据Model
 */
public class CacheTempCoordinateInfo implements Serializable {
	private static final long serialVersionUID = 4709982453912346218L;
	/**
	 * All three fields start at 0 and accept any int, including negatives; nothing here ties them
	 * to each other.
	 */
	private int displayWidth;
	private int displayHight;
	private int bottomMargin;

	public int getBottomMargin() {
		return bottomMargin;
	}

	public int getDisplayHight() {
		return displayHight;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public void setDisplayHight(int displayHight) {
		this.displayHight = displayHight;
	}

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	@Override
	public String toString() {
		return "CacheTempCoordinateInfo [displayWidth=" + displayWidth
				+ ", displayHight=" + displayHight + ", bottomMargin="
				+ bottomMargin + "]";
	}
}
