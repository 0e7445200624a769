/*
 * Copies each rating change into the captured record as an int, truncating, so 3.5 stars is stored
 * as 3. The fromUser flag is ignored.
 */
package com.evdevex.community.ui.mine.adapter;

import android.widget.RatingBar;

import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	private final OrderGoodsEvaInfo rateItem;

	RatingChangeListener(OrderGoodsEvaInfo rateItem) {
		this.rateItem = rateItem;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		rateItem.setRate((int) rating);
	}
}
