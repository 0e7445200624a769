package cn.albeza.platform.base.resource;

import cn.albeza.platform.base.app.AppHolder;

/**
 * Message strings by name; the same lookup as AppHolder.getString.
 */
public final class ResourceManager {
	/**
	 * Values put in AppHolder win over string resources; null when neither has the key.
	 */
	public static String getString(String key) {
		return AppHolder.getString(key);
	}
}
