package com.evdevex.community.ui.basic.view;

/**
 * Callback of NumberView.
 */
public interface NumberCallback {

	/** Asked before a step; returning false cancels it. */
	boolean checkCanChanged(boolean increase, int step);

	/**
	 * Receives the number once it has changed.
	 */
	void onNumberChanged(int number);
}
