package cn.albeza.platform.base.app;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the application context and the process-wide strings: a value put here wins, otherwise the
 * app string resource of the same name is returned, otherwise null.
 */
public final class AppHolder {
	private static Context context;
	private static final Map<String, String> values = new ConcurrentHashMap<String, String>();

	public static void init(Context ctx) {
		// The application context lives as long as the process, so keeping it in a static field
		// does not hold a destroyed screen; the passed context is used only when it has none.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static Context getContext() {
		return context;
	}

	public static String getString(String key) {
		String value = values.get(key);
		if (value == null && context != null) {
			// getIdentifier gives 0 when no string resource has that name. Before init, context is
			// null and only put values are found.
			int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
			value = resId != 0 ? context.getString(resId) : null;
		}
		return value;
	}

	/**
	 * A null value removes the key.
	 */
	public static void putString(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}
}
