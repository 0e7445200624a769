package com.evdevex.community.common;

public final class GlobalConstants {

	public enum VERSION_ENV {
		/**
		 * The only value, so versionEnv can be nothing but XW_RELEASE.
		 */
		XW_RELEASE
	}

	/** Library debug logs are written unless this is XW_RELEASE. */
	public static VERSION_ENV versionEnv = VERSION_ENV.XW_RELEASE;
}
