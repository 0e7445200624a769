/*
 * Binds goods into shop rows with image, name, current and struck-through original price, and a
 * badge picked by stock level. A tap on the row's OrdinaryCell01_Choose_Empty_By_Ly view goes to
 * GoodsStockClickListener, which reports through callback3. The setCallback override fills
 * callback3 and does not call super.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

import cn.albeza.platform.logging.StringUtils;

public class GoodsStockAdapter extends BaseListAdapter<GoodsInfo> {
	/**
	 * GoodsStockClickListener reads this field at click time. It stays null until setCallback is
	 * called, and taps are ignored until then.
	 */
	ItemActionCallback callback3;

	public GoodsStockAdapter(Context context, List<GoodsInfo> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.cell_shop_goods_item, null);
		}
		GoodsInfo o = getItem(position);
		if (o != null) {
			ImageView cell_Shop_Goods_IV = ViewHolder.get(convertView, R.id.cell_Shop_Goods_IV);
			// The image is shown with default_picture passed as the fallback drawable.
			ImageUtils.displayImage(cell_Shop_Goods_IV, o.getImageInfo(),R.drawable.default_picture);
			TextView cell_SGoods_Desc_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Desc_TV);
			cell_SGoods_Desc_TV.setText(o.getName());

			TextView cell_SGoods_Price_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Price_TV);
			cell_SGoods_Price_TV.setText(context.getString(R.string.money_Sub_Title, StringUtils.getDefaultNumber(o.getPrice())));

			TextView cell_SGoods_Price_o_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Price_o_TV);
			cell_SGoods_Price_o_TV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			cell_SGoods_Price_o_TV.setText(context.getString(R.string.money_Sub_Title, StringUtils.getDefaultNumber(o.getOriginPrice())));
			
			ImageView cell_By_Image = ViewHolder.get(convertView, R.id.cell_By_Image);
			// Zero or negative stock picks nomanual, and any positive stock picks nosale. For
			// example, stock 0 gives nomanual and stock 5 gives nosale.
			if (o.getStockNum() <= 0) {
				cell_By_Image.setImageResource(R.drawable.nomanual);
			} else {
				cell_By_Image.setImageResource(R.drawable.nosale);
			}
			
			
			View OrdinaryCell01_Choose_Empty_By_Ly = ViewHolder.get(convertView, R.id.OrdinaryCell01_Choose_Empty_By_Ly);
			// A new listener on each bind carries this row's current position and item.
			OrdinaryCell01_Choose_Empty_By_Ly.setOnClickListener(new GoodsStockClickListener(this, position, o));
		}
		return convertView;
	}

	@Override
	public void setCallback(ItemActionCallback callback) {
		this.callback3 = callback;
	}
}
