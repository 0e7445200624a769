package com.evdevex.community.ui.basic.view;

/**
 * Callback of NumberView2.
 */
public interface NumberCallbackV2 {

	/** Asked before a step; returning false cancels it. */
	boolean checkCanChanged(boolean increase, int step);
}
