package com.evdevex.community.ui.basic.adapter.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

/**
 * Pages over a list of TabInfo. Each page is the TabInfo's fragment, or a new instance of its class
 * when it has none, and is added under the TabInfo's tag so screens can find it again by tag.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<TabInfo> tabs;
	/**
	 * Collects the adds and shows of one pager update; finishUpdate commits it and clears it.
	 */
	private FragmentTransaction transaction;

	public TabPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
		super(fm);
		this.fragmentManager = fm;
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo tab = tabs.get(position);
		// Created once per TabInfo and reused after that. The class needs a public no-argument
		// constructor, or newInstance fails and the pager throws.
		if (tab.fragment == null) {
			try {
				tab.fragment = tab.clss.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create tab fragment " + tab.clss, e);
			}
		}
		return tab.fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Screens hide their tab fragments before setting the adapter, so each page is shown here.
		// A fragment already added (found again by tag after a restore) is reused; otherwise it is
		// added under the tab's tag rather than a generated one.
		Fragment fragment = getItem(position);
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// isAdded is true for a fragment that is already in the manager, so it is not added a
		// second time.
		if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment, tabs.get(position).tag);
		}
		transaction.show(fragment);
		return fragment;
	}

	/**
	 * Not calling super keeps FragmentPagerAdapter from detaching pages that move out of range.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Tab fragments stay added for the life of the screen.
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		if (transaction != null) {
			// commitNow runs the adds before the pager uses the fragments. Allowing state loss
			// lets an update run after onSaveInstanceState, where a plain commit throws.
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public int getCount() {
		// The list is held, not copied; a change to it must be followed by notifyDataSetChanged.
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).name;
	}

	public static class TabInfo implements Parcelable, Serializable {

		public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

		public final int id;
		public String name;
		public final String tag;
		public final Class<? extends Fragment> clss;
		public int icon;
		/** Not kept when the list is saved; the screen finds the fragment again by tag. */
		public transient Fragment fragment;

		public TabInfo(int id, String name, String tag, Class<? extends Fragment> clss, Fragment fragment) {
			this.id = id;
			this.name = name;
			this.tag = tag;
			this.clss = clss;
			this.fragment = fragment;
		}

		@SuppressWarnings("unchecked")
		public TabInfo(Parcel in) {
			id = in.readInt();
			name = in.readString();
			tag = in.readString();
			clss = (Class<? extends Fragment>) in.readSerializable();
			icon = in.readInt();
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(name);
			dest.writeString(tag);
			// The fragment class goes as a Serializable; Class objects serialize by name.
			dest.writeSerializable(clss);
			dest.writeInt(icon);
		}
	}
}
