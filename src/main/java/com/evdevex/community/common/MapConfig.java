package com.evdevex.community.common;

import cn.albeza.platform.base.config.AppConfig;

/**
 * mapUrl is built once at class load from SERVICES_URL. Arguments go in through String.format and
 * are not URL-encoded here.
 */
public final class MapConfig {
	/** Map page of a place; format arguments: longitude, latitude, name, address, phone. */
	public static final String mapUrl = AppConfig.getString("SERVICES_URL") + "/web/map?lng=%s&lat=%s&name=%s&address=%s&phone=%s";
}
