/*
 * Dialog callback for the feature list screen that does nothing on confirm or cancel and only
 * holds the activity reference.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class FeatureListEmptyDialogListener implements DialogCallback
{

	final FeatureListActivity activity;

	FeatureListEmptyDialogListener(FeatureListActivity featurelistactivity)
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
	}
}
