/*
 * Binds goods into rows with name, image, current price and a struck-through original price. The
 * cart area of each row is wired to a GoodsInfoClickListener built from this adapter, the position
 * and the item.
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
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsInfo> {
	public GoodsAdapter(Context context, List<GoodsInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.cell_goods_item, null);
		}
		GoodsInfo o = getItem(position);
		if (o != null) {
			TextView cell_Goods_Desc_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Desc_TV);

			TextView cell_Goods_Price_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Price_TV);
			ImageView cell_Goods_IV = ViewHolder.get(convertView, R.id.cell_Shop_Goods_IV);
			TextView cell_Goods_price_TV = ViewHolder.get(convertView, R.id.cell_SGoods_Price_o_TV);
			View cell_Goods_Cart_Ly = ViewHolder.get(convertView, R.id.cell_Goods_Cart_Ly);
			// toString is called on the name, so the name must not be null.
			cell_Goods_Desc_TV.setText(o.getName().toString());
			// Both prices go through String.format with money_Sub_Title directly, without the
			// StringUtils.getDefaultNumber step the other adapters use.
			cell_Goods_Price_TV.setText(String.format(context.getString(R.string.money_Sub_Title), o.getPrice()));
			ImageUtils.displayImage(cell_Goods_IV, o.getImageInfo());
			cell_Goods_price_TV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			cell_Goods_price_TV.setText(String.format(context.getString(R.string.money_Sub_Title), o.getOriginPrice()));
			// A new listener on each bind keeps the position and item matched to what a recycled
			// row now shows.
			cell_Goods_Cart_Ly.setOnClickListener(new GoodsInfoClickListener(this, position, o));
		}
		return convertView;
	}
}
