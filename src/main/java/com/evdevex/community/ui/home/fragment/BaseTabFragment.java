package com.evdevex.community.ui.home.fragment;

import android.app.Activity;

import com.evdevex.community.common.GlobalEnums.HomeTabType;
import com.evdevex.community.ui.basic.BasicLazyFragment;

/**
 * Tab页面基类
 */
public abstract class BaseTabFragment extends BasicLazyFragment {

	protected void switchTab(HomeTabType type) {
		if (callback != null) {
			callback.onSwitchTab(type);
		}
	}
	
	protected OnSwitchTabListener callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback is only wired automatically when the host activity implements
		// OnSwitchTabListener. Otherwise setCallback must be used.
		if (activity instanceof OnSwitchTabListener) {
			callback = (OnSwitchTabListener) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the callback on detach keeps switchTab from reaching an activity that is gone.
		callback = null;
	}
	
	public void setCallback(OnSwitchTabListener callback) {
		this.callback = callback;
	}

}
