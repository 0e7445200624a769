/*
 * Serializable, cloneable city record that ORMLite maps to the city_info table, one annotated
 * field per column; the constructors fill name and optionally pinyin, and the other fields are set
 * through setters.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="city_info")
public class CityInfo implements Serializable,Cloneable {
	private static final long serialVersionUID = 1287763529655240146L;
	@DatabaseField(columnName ="name")
	private String name;
	@DatabaseField(columnName ="city_id")
	private String cityId;
	@DatabaseField(columnName ="code")
	private String code;
	@DatabaseField(columnName ="p_code")
	private String pCode;
	@DatabaseField(columnName ="pinyin")
	private String pinyin;
	/**
	 * Stored in column is_hot; the accessors are isHot and setHot, following the boolean form of
	 * bean naming.
	 */
	@DatabaseField(columnName ="is_hot")
	private boolean isHot;
	
	/**
	 * ORMLite needs a no-argument constructor to create instances when it reads rows, so this one
	 * must stay.
	 */
	public CityInfo() {
	}
	public CityInfo(String name) {
		this.name = name;
	}
	public CityInfo(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}
	
	/**
	 * Shallow copy via Object.clone; because every field is a String or a boolean, the copy shares
	 * no mutable state with the original. The class implements Cloneable, so the catch branch is
	 * not reached, but if it were, the method would return null.
	 */
	@Override
	public Object clone() {
		CityInfo cityInfo = null;
		try {
			cityInfo = (CityInfo)super.clone();   
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cityInfo;
	}

	public String getCityId() {
		return cityId;
	}
	
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getpCode() {
		return pCode;
	}
	
	public boolean isHot() {
		return isHot;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setpCode(String pCode) {
		this.pCode = pCode;
	}
	
	@Override
	public String toString() {
		// The labels differ from the field names (cityid, areaname, areacode, pinyi), and isHot is
		// not printed.
		return new StringBuffer()
				.append("CityInfo[")
				.append("cityid=" + cityId)
				.append(", " + "areaname=" + name)  
				.append(", " + "areacode=" + code) 
				.append(", " + "pCode=" + pCode)
				.append(", " + "pinyi=" + pinyin)
				.append("]").toString();
	}
}
