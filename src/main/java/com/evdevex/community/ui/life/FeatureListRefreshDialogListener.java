/*
 * Dialog callback for the feature list screen. Confirming calls openNeighborhoodBound on the
 * activity, and cancelling does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class FeatureListRefreshDialogListener implements DialogCallback
{

	final FeatureListActivity activity;

	FeatureListRefreshDialogListener(FeatureListActivity featurelistactivity)
	{
		super();
		activity = featurelistactivity;
	}

	@Override
	public void onCancel(int i)
	{
	}

	@Override
	public void onConfirm(int i, Object obj)
	{
		activity.openNeighborhoodBound();
	}
}
