package com.evdevex.community.ui.basic.view;

import android.view.View;

/**
 * Told by DataStatusView when its error or empty panel is tapped; dataView is the view set with
 * setDataView.
 */
public interface DataStatusCallback {

	/**
	 * Passing dataView lets the handler reload the content of that view.
	 */
	void onReloadData(View dataView);
}
