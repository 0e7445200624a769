package com.evdevex.community.logic.xmpp.constant;

public enum PushConstants$AdvertActionType {

	COMMODITY("Commodity"), BUSINESS("Business"), LINK("Link"), PICTURE("Picture");

	private String code;

	private PushConstants$AdvertActionType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Match is exact and case-sensitive. An unknown or null code returns null.
	 */
	public static PushConstants$AdvertActionType enumOf(String code) {
		for (PushConstants$AdvertActionType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}

}
