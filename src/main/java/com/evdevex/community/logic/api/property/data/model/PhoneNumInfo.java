/*
 * Holds lookup details for a phone number, with province, city, company and card type, as a
 * serializable bean. The four lookup fields carry fastjson @JSONField names, while phoneNumber
 * binds by its accessor name.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PhoneNumInfo implements Serializable{
    private static final long serialVersionUID = -2443898498057736736L;
	/**
	 * The annotation pins the JSON key to "province", the same as the field name, so the key stays
	 * put even if the field is renamed; city, company and card below follow the same pattern.
	 */
	@JSONField(name = "province")
	private String province;
	@JSONField(name = "city")
	private String city;
	@JSONField(name = "company")
	private String company;
	@JSONField(name = "card")
	private String card;
	private String phoneNumber;
	public String getCard() {
		return card;
	}
	public String getCity() {
		return city;
	}
	public String getCompany() {
		return company;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getProvince() {
		return province;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	@Override
	public String toString() {
		String result = new StringBuffer().append("PhoneNumInfo[")
				.append("phoneNumber=" + phoneNumber)
				.append(", province=" + province)
				.append(", city=" + city)
				.append(", company=" + company)
				.append(", card=" + card)
				.append("]")
				.toString();
		return result;
	}
}
