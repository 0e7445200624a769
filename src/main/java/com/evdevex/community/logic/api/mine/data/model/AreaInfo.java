/*
 * Serializable node of an administrative area tree: each area has an id, a display name, a pinyin
 * spelling, its own code and its parent's code in pCode. Identity rests on code alone, so equals
 * and hashCode let lists from GetAreaListResult be matched by code whatever the name or id. A
 * child can be found under its parent by comparing its pCode with the parent's code.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 地址区域 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = -719573170826603137L;

	private String id;

	private String name;

	private String pinYin;

	/** 区域code */
	private String code;

	/** 父类code */
	private String pCode;

	/**
	 * default constructor
	 */
	public AreaInfo() {
	}

	/**
	 * Distinct instances are equal only when both codes are non-null and match; two areas with
	 * null codes are unequal unless they are the same object.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj)
			return true;
		if (obj instanceof AreaInfo) {
			AreaInfo info = (AreaInfo) obj;
			if (info.code != null && this.code != null)
				return this.code.equals(info.code);
		}
		return false;
	}

	/**
	 * Hashes code only, consistent with equals; a null code hashes to 0.
	 */
	@Override
	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPinYin() {
		return pinYin;
	}

	public String getpCode() {
		return pCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	/**
	 * Prints id, name, pinYin, code and pCode in that order.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AreaInfo[");
		sb.append(", id=" + id);
		sb.append(", name=" + name);
		sb.append(", pinYin=" + pinYin);
		sb.append(", code=" + code);
		sb.append(", pCode=" + pCode);
		sb.append("]");
		return sb.toString();
	}

}
