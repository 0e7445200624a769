/*
 * Describes one business company for a given business type, city and community, using plain string
 * fields with getters and setters and nothing derived. Unlike SearchSdmInfo, it keeps sdmType as a
 * String.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category SDM业务公司信息
 * 
 */
public class SdmCompanyInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay compatible while fields keep their names and types.
	 */
	private static final long serialVersionUID = 6198404839356810273L;

	// 业务类型
	private String sdmType;

	private String cityId;
	private String comminityId;
	private String sdmCompanyId;
	private String sdmCompanyName;

	public String getCityId() {
		return cityId;
	}

	public String getComminityId() {
		return comminityId;
	}

	public String getSdmCompanyId() {
		return sdmCompanyId;
	}

	public String getSdmCompanyName() {
		return sdmCompanyName;
	}

	public String getSdmType() {
		return sdmType;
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

	public void setSdmCompanyName(String sdmCompanyName) {
		this.sdmCompanyName = sdmCompanyName;
	}

	public void setSdmType(String sdmType) {
		this.sdmType = sdmType;
	}

	@Override
	public String toString() {

		// Appends the pairs with no separator and without super.toString(), so sdmType A and city
		// B print as SdmCompanyInfo[sdmType=AcityId=B...].
		return new StringBuffer().append("SdmCompanyInfo[")
				.append("sdmType=" + sdmType).append("cityId=" + cityId)
				.append("comminityId=" + comminityId)
				.append("sdmCompanyId=" + sdmCompanyId)
				.append("sdmCompanyName=" + sdmCompanyName).append("]")
				.toString();
	}

}
