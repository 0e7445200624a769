/*
 * Rebuilds TabPagerAdapter.TabInfo objects from a Parcel through TabInfo's Parcel constructor, and
 * sizes arrays of them for unmarshalling.
 */
package com.evdevex.community.ui.basic.adapter.base;

import android.os.Parcel;
import android.os.Parcelable;

class TabInfoCreator implements Parcelable.Creator<TabPagerAdapter.TabInfo> {

	@Override
	public TabPagerAdapter.TabInfo createFromParcel(Parcel s) {
		return new TabPagerAdapter.TabInfo(s);
	}

	@Override
	public TabPagerAdapter.TabInfo[] newArray(int size) {
		return new TabPagerAdapter.TabInfo[size];
	}
}
