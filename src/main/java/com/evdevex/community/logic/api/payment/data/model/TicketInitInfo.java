/*
 * Holds a province and city pair as plain strings with a getter and setter each.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

public class TicketInitInfo implements Serializable {

	private static final long serialVersionUID = 2231901608118761677L;

	private String province;
	private String city;

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public String toString() {
		// Built by string concatenation without super.toString(), so a new instance prints as
		// TicketInitInfo [province=null, city=null].
		return "TicketInitInfo [province=" + province + ", city=" + city + "]";
	}

}
