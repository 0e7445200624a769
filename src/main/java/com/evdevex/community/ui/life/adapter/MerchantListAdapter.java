/*
 * Binds each merchant in a list to a reusable row showing its name, a verification badge,
 * distance, star rating, image and business type. A row is inflated only when the list offers no
 * view to reuse. Each condition therefore sets its view in both branches, so nothing from the
 * previous merchant stays on a recycled row. A null item returns the row unchanged.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class MerchantListAdapter extends BaseListAdapter<MerchantInfo> {

    public MerchantListAdapter(Context context, List<MerchantInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_merchant_in_list, null);
        }
        final MerchantInfo merchantInfo = getItem(position);
        if(merchantInfo != null){
            //商户名称
            final TextView merchantNameView = ViewHolder.get(convertView, R.id.txtv_shop_name);
            merchantNameView.setText(merchantInfo.getName());

            final ImageView authView = ViewHolder.get(convertView, R.id.img_auth);
            // The badge shows only on an exact match of the status text; any other value,
            // including null, hides it, since the literal is the receiver of equals.
            if("已认证".equals(merchantInfo.getRzStatus())){
                authView.setVisibility(View.VISIBLE);
            }else{
                authView.setVisibility(View.GONE);
            }

            //商户距离
            final TextView distanceView = ViewHolder.get(convertView, R.id.txtv_distance);
            // Below 1000 the distance is cut to an int for distance_fmt1. From 1000 up it is
            // divided by 1000 at scale 2 for distance_fmt2. For example, 850.7 passes 850, while
            // 2500 passes 2500 divided by 1000 to two places.
            if(merchantInfo.getDistance() < 1000){
                distanceView.setText(context.getString(R.string.distance_fmt1, (int) merchantInfo.getDistance()));
            }else{
                distanceView.setText(context.getString(R.string.distance_fmt2,
                                NumberUtils.divide(merchantInfo.getDistance(), 1000, 2)));
            }
            final ImageView imgView = ViewHolder.get(convertView, R.id.img_merchant_flag);

            //商户星级
            final RatingBar rateBar = ViewHolder.get(convertView, R.id.rating_level);
            // A rating of exactly 0 counts as no reviews. The bar then becomes INVISIBLE rather
            // than GONE, so it keeps its space in the row. Its rating is still set from this
            // merchant, so a recycled row does not show the previous merchant's stars.
            if(merchantInfo.getEvaRate() != (float) 0){
                //有星级评价
                rateBar.setVisibility(View.VISIBLE);
                //设置星级
                rateBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
            }else{
                //没有评分记录
                rateBar.setVisibility(View.INVISIBLE);
                rateBar.setRating(StringUtils.getStarNumber(merchantInfo.getEvaRate()));
            }

            ImageUtils.displayImage(ViewHolder.get(convertView, R.id.img_merchant), merchantInfo.getImageInfo(), R.drawable.icon_default);

            //商户类型
            final TextView busTypeView = ViewHolder.get(convertView, R.id.txtv_merchant_type);
            // An empty type is written as an empty string so a reused row loses the previous
            // merchant's text.
            if(!StringUtils.isNEmpty(merchantInfo.getBusinessType())){
                busTypeView.setText(merchantInfo.getBusinessType());
            }else{
                busTypeView.setText("");
            }
        }
        return convertView;
    }

	@Override
	public void setCallback(ItemActionCallback callback) {
		super.setCallback(callback);
		this.callback = callback;
	}
}
