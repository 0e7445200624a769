package com.evdevex.community.logic.xmpp.constant;

public enum PushConstants$BusinessType {

	ADVERT("Advert"), ORDER("Order"), PAY("Pay");

	private String code;

	private PushConstants$BusinessType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The ADVERT code seeds notification ids. An unknown or null code returns null.
	 */
	public static PushConstants$BusinessType enumOf(String code) {
		for (PushConstants$BusinessType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}

}
