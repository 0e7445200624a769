package cn.albeza.platform.base.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The logic implementations, registered once at start-up under the interface the screens ask for.
 */
public final class LogicManager {
	private static final Map<Class<?>, Object> logics = new ConcurrentHashMap<Class<?>, Object>();

	public static <T> void registerLogic(Class<T> iface, T impl) {
		// Registering the same interface again replaces the earlier instance.
		logics.put(iface, impl);
	}

	/**
	 * Returns null when nothing is registered; an implementation class finds the registered
	 * instance of that class.
	 */
	public static <T> T getLogicByClass(Class<T> clazz) {
		Object logic = logics.get(clazz);
		// Used only when the exact lookup misses. If several instances match, map iteration order
		// decides which one is returned.
		for (Object registered : logics.values()) {
			logic = logic == null && clazz.isInstance(registered) ? registered : logic;
		}
		return clazz.cast(logic);
	}
}
