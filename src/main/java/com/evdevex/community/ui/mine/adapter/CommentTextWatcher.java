/*
 * Keeps one review item's comment text in step with its edit field. After each change, the field's
 * whole text replaces the item's comment, so the item always holds what is on screen.
 */
package com.evdevex.community.ui.mine.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

/**
 * Writes the typed review text back into the row's item.
 */
class CommentTextWatcher implements TextWatcher {
	private final OrderGoodsEvaAdapter adapter;
	private final OrderGoodsEvaInfo item;

	CommentTextWatcher(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		item.setComment(s.toString());
	}
}
