/*
 * Carries the criteria for looking up SDM bills: business type, query type, city, community, user
 * and company. Every field has a plain getter and setter with no checks. The business type is an
 * int here but a String in SdmCompanyInfo.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 查询SDM账单的信息
 * 
 */
public class SearchSdmInfo implements Serializable {

	/**
	 * Fixed so serialized queries stay readable while field names and types are unchanged.
	 */
	private static final long serialVersionUID = -2443898498057736736L;

	// 业务类型
	private int sdmType;
	// 查询类型
	private String searchType;
	// 城市Id
	private String cityId;
	// 小区Id
	private String comminityId;

	/**
	 * The user and company identifiers default to null when not set.
	 */
	private String userId;
	private String userNumber;
	private String sdmCompanyId;

	public String getCityId() {
		return cityId;
	}

	public String getComminityId() {
		return comminityId;
	}

	public String getSdmCompanyId() {
		return sdmCompanyId;
	}

	public int getSdmType() {
		return sdmType;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setComminityId(String comminityId) {
		this.comminityId = comminityId;
	}

	public void setSdmCompanyId(String sdmCompanyId) {
		this.sdmCompanyId = sdmCompanyId;
	}

	/**
	 * Takes an int, so copying from SdmCompanyInfo, which stores sdmType as a String, needs an
	 * explicit conversion. An unset value reads as 0.
	 */
	public void setSdmType(int sdmType) {
		this.sdmType = sdmType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	@Override
	public String toString() {

		// Like SdmCompanyInfo, it joins the pairs with no separator and no Object prefix, so a new
		// instance prints as SearchSdmInfo[sdmType=0searchType=null...].
		return new StringBuffer().append("SearchSdmInfo[")
				.append("sdmType=" + sdmType).append("searchType=" + searchType)
				.append("cityId=" + cityId).append("comminityId=" + comminityId)
				.append("userId=" + userId).append("userNumber=" + userNumber)
				.append("sdmCompanyId=" + sdmCompanyId).append("]").toString();
	}

}
