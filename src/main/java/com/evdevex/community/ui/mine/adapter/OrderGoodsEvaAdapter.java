/*
 * Builds one editable evaluation row per ordered goods item, with image, name, comment box, star
 * rating and a grid of attached pictures. Edits are written straight back into the
 * OrderGoodsEvaInfo record by the comment watcher and RatingChangeListener, so the list itself
 * holds what the user typed. Grid taps and actions from the grid's adapter are relayed to this
 * adapter's callback along with the goods record.
 */
package com.evdevex.community.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class OrderGoodsEvaAdapter extends BaseListAdapter<OrderGoodsEvaInfo> {
	public OrderGoodsEvaAdapter(Context context, List<OrderGoodsEvaInfo> list) {
		super(context, list);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so the watcher and listeners added below always
		// go onto new views and never pile up on a recycled EditText or rating bar.
		convertView = View.inflate(context, R.layout.item_order_goods_eva, null);
		OrderGoodsEvaInfo item = getItem(position);
		if (item != null) {
			GoodsInfo goods = item.getGoodsInfo();
			ImageView logo = ViewHolder.get(convertView, R.id.img_good_logo);
			ImageUtils.displayImage(logo, goods.getImageInfo(), R.drawable.bg_default_goods);
			TextView title = ViewHolder.get(convertView, R.id.txt_good_title);
			title.setText(goods.getName());

			EditText edtContent = ViewHolder.get(convertView, R.id.edt_content);
			// The saved comment is set before the watcher is added, so loading it does not fire a
			// write-back.
			edtContent.setText(item.getComment());
			edtContent.addTextChangedListener(new CommentTextWatcher(this, item));

			RatingBar ratingBar = ViewHolder.get(convertView, R.id.star_layout);
			ratingBar.setRating(item.getRate());
			ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(item));

			GridView gvPic = ViewHolder.get(convertView, R.id.gv_pic);
			ImageAdapter adapter = new ImageAdapter(context, item.getImgList());
			gvPic.setAdapter(adapter);
			gvPic.setOnItemClickListener(new GoodsItemClickListener(this, item));
			adapter.setCallback(new OrderEvaActionListener(this, item));
		}

		return convertView;
	}

}
