package com.evdevex.community.ui.basic.view;

/**
 * Told by TabIndicator about taps on its tabs.
 */
public interface TabIndicatorCallback {

	/** The tab already selected was tapped again. */
	void onTabClick(int index);

	/** Another tab was tapped; the pager has been moved to it. */
	void onTabChange(int index);
}
