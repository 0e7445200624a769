package com.evdevex.community.common;

import cn.albeza.platform.base.config.AppConfig;

/**
 * Service prefixes, relative to AppConfig "SERVICES_URL" (BaseApi prepends it), and the web pages
 * built on the same address.
 */
public final class ServerConfig {

	/**
	 * WeChat pay environment; its name() is sent as the payment "attach" field (None for payments
	 * that do not go through WeChat).
	 */
	public enum PayEnv {
		None, Release
	}

	/**
	 * These are paths only. Each starts with "/" so it can follow the base address directly.
	 */
	public static final String supServiceUrl = "/sup-rs";
	public static final String mdmServiceUrl = "/mdm-rs";
	public static final String pdmServiceUrl = "/pdm-rs";
	public static final String omsServiceUrl = "/oms-rs";
	public static final String baseUrl = "/cart-rs";

	/**
	 * The same value as PayEnv.None, under a shorter name.
	 */
	public static final PayEnv None = PayEnv.None;
	/**
	 * Its name(), "Release", is the attach value sent for WeChat payments.
	 */
	public static final PayEnv wxPayEnv = PayEnv.Release;

	/** Share page of a notice; the notice id is appended. */
	public static final String noticeUrl = AppConfig.getString("SERVICES_URL") + "/web/notice?id=";
	/**
	 * These URLs read SERVICES_URL once, when the class loads. AppConfig.init must run first, and
	 * a later change of the address is not seen.
	 */
	public static final String grabCouponUrl = AppConfig.getString("SERVICES_URL") + "/web/grabCoupon";
	/** The media intro page (the stand-in serves it as a stored file). */
	public static final String mediaIntroUrl = AppConfig.getString("SERVICES_URL") + "/sup-rs/files/honeybeeMedia.html";
	/** Format arguments: goods id, user id. */
	public static final String groupBuyingUrl = AppConfig.getString("SERVICES_URL") + "/web/groupBuying?goodsId=%s&userId=%s";
}
