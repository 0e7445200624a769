/*
 * Lists group-buy shops; each row shows the merchant name and distance above an embedded list of
 * that shop's goods. getView builds a GroupBuyGoodsAdapter for each row's inner ListView and gives
 * it an OrderConfirmCallback, so buy taps in the inner list open the order screen through this
 * adapter's context. Click listeners for the store header, the inner goods rows and the more-goods
 * area are rebuilt on every bind around the current GroupBuyInfo.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.AppUtils;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;

import java.util.List;

public class GroupBuyAdapter extends BaseListAdapter<GroupBuyInfo> {

    private String highlightKey;

    public GroupBuyAdapter(Context context, List<GroupBuyInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused, so every branch below sets visibility both ways to
        // keep a reused row from carrying over the previous shop's state.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lay_life_group_buy_item, null);
        }
        GroupBuyInfo groupBuyInfo = getItem(position);
        if (groupBuyInfo != null) {
            MerchantInfo merchantInfo = groupBuyInfo.getMerchantInfo();

            TextView tvStoreName = ViewHolder.get(convertView, R.id.tv_super_sale_store_name);
            TextView tvStoreDistance = ViewHolder.get(convertView, R.id.tv_super_sale_store_distance);
            View storeLayout = AppUtils.getView(convertView, R.id.ll_super_sale_goods_store);
            // The store header listener is attached even when merchant info is missing, and
            // StoreDetailClickListener then ignores the tap.
            storeLayout.setOnClickListener(new StoreDetailClickListener(this,groupBuyInfo));
            if (merchantInfo != null) {

                tvStoreName.setText(merchantInfo.getName());
                // Distance is in meters; under 1000 shows whole meters, otherwise kilometers to
                // two decimals, e.g. 1534 becomes 1.53 or 1.54 depending on how NumberUtils.divide
                // rounds.
                if (merchantInfo.getDistance() < 1000) {
                    tvStoreDistance.setText(context.getString(R.string.format_str_from_me_meter_text,
                            (int) merchantInfo.getDistance()));
                } else {
                    tvStoreDistance
                            .setText(context.getString(R.string.format_str_from_me_kilometer_text, NumberUtils.divide(merchantInfo.getDistance(), 1000d, 2)));
                }

            } else {
                tvStoreName.setText(R.string.text_life_default_store_name);
                tvStoreDistance.setText(R.string.text_life_default_store_name);
            }

            TextView tvLookMore = ViewHolder.get(convertView, R.id.tv_look_more);
            View goodsFooter = ViewHolder.get(convertView, R.id.ll_super_sale_goods_footer);
            ListView goodsListView = ViewHolder.get(convertView, R.id.lv_group_buy_goods_container);
            goodsListView.setOnItemClickListener(new GoodsItemClickListener2(this,groupBuyInfo));
            // An empty or missing goods list hides the inner list, the footer, the more-goods area
            // and both top dividers.
            if (CollectionUtils.isNotEmpty(groupBuyInfo.getGoodsList())) {
                goodsListView.setVisibility(View.VISIBLE);
                List<GoodsInfo> goodsInfoList = groupBuyInfo.getGoodsList();
                // A new inner adapter and a new OrderConfirmCallback are created on every bind,
                // and both are tied to this row's goods list.
                GroupBuyGoodsAdapter goodsListAdapter = new GroupBuyGoodsAdapter(context, goodsInfoList);
                goodsListAdapter.setCallback(new OrderConfirmCallback(this));
                goodsListView.setAdapter(goodsListAdapter);
                // The more-goods area and footer appear only when showCount exceeds the goods
                // delivered; for example, a showCount of 5 with 3 goods shows them, and 3 with 3
                // hides them.
                if (groupBuyInfo.getShowCount() > groupBuyInfo.getGoodsList().size()) {
                    ViewHolder.get(convertView, R.id.ll_super_sale_store_goods_container).setVisibility(View.VISIBLE);
                    goodsFooter.setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.get(convertView, R.id.ll_super_sale_store_goods_container).setVisibility(View.GONE);
                    goodsFooter.setVisibility(View.GONE);
                }

                // 上面的分割线背景
                ViewHolder.get(convertView, R.id.spv_top_bk).setVisibility(View.VISIBLE);
                // 上面的分割线
                ViewHolder.get(convertView, R.id.spv_top).setVisibility(View.VISIBLE);

            } else {
                goodsListView.setVisibility(View.GONE);
                goodsFooter.setVisibility(View.GONE);
                ViewHolder.get(convertView, R.id.ll_super_sale_store_goods_container).setVisibility(View.GONE);
                //上面的分割线背景
                ViewHolder.get(convertView, R.id.spv_top_bk).setVisibility(View.GONE);
                //上面的分割线
                ViewHolder.get(convertView, R.id.spv_top).setVisibility(View.GONE);
            }

            // This listener is set on every bind, including when the area is hidden.
            ViewHolder.get(convertView, R.id.ll_super_sale_store_goods_container)
                    .setOnClickListener(new GoodsListClickListener(this,groupBuyInfo));

        }

        return convertView;
    }

    public void setHighlightKey(String highlightKey) {
        this.highlightKey = highlightKey;
    }

}
