/*
 * Loads settings from a properties asset into one static table, which getString reads and
 * setString overwrites for the rest of the process.
 */
package cn.albeza.platform.base.config;

import android.content.Context;

import cn.albeza.platform.logging.AppLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings loaded from assets/app_config.properties (SERVICES_URL is the server base address).
 */
public final class AppConfig {
	private static final Properties config = new Properties();

	public static void init(Context context) {
		try (InputStream in = context.getAssets().open("app_config.properties")) {
			config.load(in);
		} catch (Exception e) {
			// A missing or unreadable asset is only logged, so init returns normally and every
			// later lookup gives null.
			AppLogger.error("AppConfig", e);
		}
	}

	public static String getString(String key) {
		return config.getProperty(key);
	}

	public static void setString(String key, String value) {
		config.setProperty(key, value);
	}
}
