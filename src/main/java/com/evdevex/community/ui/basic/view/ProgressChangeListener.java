/*
 * Receives progress updates as a value against a maximum, and completion.
 */
package com.evdevex.community.ui.basic.view;

/**
 * Listener of RoundLineProgressView.
 */
public interface ProgressChangeListener {

	void onProgressChanged(int progress, int max);

	void onComplete();
}
