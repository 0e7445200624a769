/*
 * Dialog callback for the feature list screen whose confirm and cancel both return without action;
 * it keeps only the activity.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class FeatureListNoopDialogListener  implements DialogCallback
{
	final FeatureListActivity activity;

	FeatureListNoopDialogListener(FeatureListActivity featurelistactivity)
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
