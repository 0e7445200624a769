/*
 * Dialog callback for one entry of the flea-market submit screen: on confirm it passes the list
 * position it was built with to the activity's handleDownloadStatus, and on cancel it does
 * nothing.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class FleaMarketDeleteListener implements DialogCallback {
	final SubmitFleaMarketActivity activity;

	/**
	 * Index fixed when the dialog is built; confirm uses it as given, with no check against the
	 * current list.
	 */
	private final int position;

	FleaMarketDeleteListener(SubmitFleaMarketActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onConfirm(int confirmTag, Object object) {
		activity.handleDownloadStatus(position);
	}

	@Override
	public void onCancel(int cancelTag) {

	}
}
