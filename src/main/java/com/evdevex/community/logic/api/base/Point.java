package com.evdevex.community.logic.api.base;

import java.io.Serializable;

/**
 * 支持serializable的Point
 *
 */
public class Point extends android.graphics.Point implements Serializable {
	/**
	 * Fixed serial id keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 7118799043438227454L;

}
