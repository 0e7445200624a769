/*
 * Groups the enums the push code dispatches on: where a push arrived from, what an advert does
 * when opened, and which business a push belongs to. The last two map wire strings to constants
 * through enumOf.
 */
package com.evdevex.community.logic.xmpp.constant;

/**
 * Holds the push constant enums.
 */
public final class PushConstants {

	/**
	 * 推送通知来源
	 */
	public enum NotificationSource {

		NOTIFICATION,// 通知栏点击推送通知

		CUSTOM;// 自定义推送通知
	}

	public enum AdvertActionType {

		COMMODITY("Commodity"), BUSINESS("Business"), LINK("Link"), PICTURE("Picture");

		private String code;

		private AdvertActionType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Scans values() for an exact, case-sensitive code match, so "Link" gives LINK while
		 * "link", an empty string or null give null.
		 */
		public static AdvertActionType enumOf(String code) {
			for (AdvertActionType type : values()) {
				if (type.code.equals(code)) {
					return type;
				}
			}
			return null;
		}

	}

	public enum BusinessType {

		ADVERT("Advert"), ORDER("Order"), PAY("Pay");

		private String code;

		private BusinessType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Works like AdvertActionType.enumOf: "Advert" gives ADVERT, and any other spelling gives
		 * null.
		 */
		public static BusinessType enumOf(String code) {
			for (BusinessType type : values()) {
				if (type.code.equals(code)) {
					return type;
				}
			}
			return null;
		}

	}
}
