/*
 * Binds saved-merchant records into rows with a logo, name, type label, address and star rating.
 * Text fields that come back empty are cleared rather than skipped, so a recycled row shows
 * nothing left over from its previous item. The type arrives as a numeric string and is mapped
 * through GlobalEnums.FeatureType to a string resource.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.FavMerchantInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class FavMerchantAdapter extends BaseListAdapter<FavMerchantInfo> {

    public FavMerchantAdapter(Context context, List<FavMerchantInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_collect_store_list, null);
        }

        FavMerchantInfo store = getItem(position);

        if (null != store) {

            ImageView iv_store_logo = ViewHolder.get(convertView, R.id.item_iv_store_logo);
            ImageUtils.displayImage(iv_store_logo, store.getImageInfo(), R.drawable.ic_store_default);

            TextView tv_store_name = ViewHolder.get(convertView, R.id.txt_store_name);
            if (StringUtils.isNEmpty(store.getName())) {
                tv_store_name.setText("");
            }
            else {
                tv_store_name.setText(store.getName());
            }

            TextView tv_store_type = ViewHolder.get(convertView, R.id.item_txt_store_type);
            if (StringUtils.isNEmpty(store.getType())) {
                tv_store_type.setText("");
            }
            else {
                try {
                    // The type is parsed as a decimal integer, so "3" becomes 3, and is looked up
                    // with FeatureType.enumOf; the text id of the matching entry is shown.
                    tv_store_type.setText(GlobalEnums.FeatureType.enumOf(Integer.parseInt(store.getType())).getTextId());
                }
                catch (NumberFormatException e) {
                    // A non-numeric type such as "abc" throws during parsing; the stack trace is
                    // printed and the label cleared, so the rest of the row still binds.
                    e.printStackTrace();
                    tv_store_type.setText("");
                }
            }

            TextView tv_loaction = ViewHolder.get(convertView, R.id.txt_location);
            if (StringUtils.isNEmpty(store.getAddress())) {
                tv_loaction.setText("");
            }
            else {
                tv_loaction.setText(store.getAddress());
            }

            // Visibility is set in both branches because a recycled row may carry the previous
            // item's state; the star count comes from StringUtils.getStarNumber applied to the raw
            // rate.
            RatingBar rb_store_star = ViewHolder.get(convertView, R.id.rb_store_star);

            // 评分为0时隐藏星级
            if (store.getEvaRate() == 0) {
                rb_store_star.setVisibility(View.GONE);
                rb_store_star.setRating(StringUtils.getStarNumber(store.getEvaRate()));
            }
            else {
                rb_store_star.setVisibility(View.VISIBLE);
                rb_store_star.setRating(StringUtils.getStarNumber(store.getEvaRate()));
            }

            TextView tv_distance = ViewHolder.get(convertView, R.id.txt_distance);
        }

        return convertView;
    }
}
