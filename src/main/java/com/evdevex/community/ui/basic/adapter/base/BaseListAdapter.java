/*
 * Backs a ListView with an internal item list, and subclasses supply getView; the context and an
 * optional ItemActionCallback are public so subclasses can use them. Items enter through addList,
 * which appends, or setList, which replaces, and either can call notifyDataSetChanged.
 */
package com.evdevex.community.ui.basic.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * listviewe 通用adapter 泛型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;

	/**
	 * Items shown by the adapter; getCount and getItem read it, and getList returns this same
	 * object.
	 */
	protected List<T> list = new ArrayList<T>();

	public ItemActionCallback callback;

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		// Fills the list without notifying, since a newly built adapter has no observers yet.
		this.addList(list, false);
	}

	public void addList(List<T> list) {
		this.addList(list, true);
	}

	public void addList(List<T> list, boolean isNotifyData) {
		// A null list changes nothing and sends no notification, while an empty non-null list
		// still notifies.
		if (list != null) {
			if (CollectionUtils.isNotEmpty(list)) {
				this.list.addAll(list);
			}
			if (isNotifyData) {
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		// A position at or past the end yields null instead of throwing.
		return (CollectionUtils.isNotEmpty(list) && position < list.size()) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports ID 0.
		return 0;
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setCallback(ItemActionCallback callback) {
		this.callback = callback;
	}

	public void setList(List<T> list) {
		this.setList(list, true);
	}

	public void setList(List<T> list, boolean isNotifyData) {
		// Clearing before adding makes this a replace; when isNotifyData is false, the clear is
		// not signalled either.
		this.list.clear();
		if (CollectionUtils.isNotEmpty(list)) {
			this.addList(list, isNotifyData);
		} else if (isNotifyData) {
			notifyDataSetChanged();
		}
	}
}
