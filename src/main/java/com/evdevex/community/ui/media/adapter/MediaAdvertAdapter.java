/*
 * Builds each row of the advert order list from a MediaAdvertInfo: title, creation date as MM-dd,
 * total amount, thumbnail and a status label coloured by order state. Rows are grouped by month,
 * and a row shows its yyyy年MM月 header only when the previous row's creation month differs. The
 * grouping compares only neighbouring rows, so it reads correctly only when the list is ordered by
 * month. Clicks on a row's delete area reach the adapter's callback through AdvertClickListener.
 */
package com.evdevex.community.ui.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.DateUtils;

import java.util.List;

/**
 * 广告列表Adapter
 */
public class MediaAdvertAdapter extends BaseListAdapter<MediaAdvertInfo> {

    public MediaAdvertAdapter(Context context, List<MediaAdvertInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated only when none is recycled, so each child found through ViewHolder
        // may still hold an earlier row's values until it is set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_media_advert, null);
        }
        final MediaAdvertInfo item = getItem(position);

        // A null item leaves the recycled view exactly as it was.
        if (item != null) {
            final TextView advertTitle = ViewHolder.get(convertView, R.id.item_media_title);
            final TextView advertStatue = ViewHolder.get(convertView, R.id.item_media_advert_statue);
            final TextView advertTime = ViewHolder.get(convertView, R.id.item_media_advert_place_time);
            final TextView advertPrice = ViewHolder.get(convertView, R.id.item_media_advert_price);
            final TextView month = ViewHolder.get(convertView, R.id.item_media_month);
            final ImageView imageview = ViewHolder.get(convertView, R.id.item_media_icon);

            // 广告名称
            advertTitle.setText(item.getGgTitle());
            // 添加订单的日期 MM-dd CreationTime
            advertTime.setText(DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", "MM-dd", item.getCreationTime()));
            // The total is formatted by getCashNumber and inserted into the mine_rmb string
            // resource.
            advertPrice.setText(context.getString(R.string.mine_rmb, StringUtils.getCashNumber(item.getTotalMoney())));
            // Without a thumbnail source, the one-argument displayImage call is used and no URL is
            // passed.
            if (StringUtils.isNEmpty(item.getGgImgSrcSlt())) {
                ImageManager.getInstance().displayImage(imageview);
            } else {
                ImageManager.getInstance().displayImage(imageview, item.getGgImgSrcSlt());
            }

            // When the status is empty, neither the text nor the colour is set, so a recycled view
            // keeps its earlier label.
            if (CollectionUtils.isNotEmpty(item.getOrderStatusType())) {
                switch (item.getOrderStatusType()) {
                    case PLACE_SUCCESS:
                    case PAY_SUCCESS:
                    case AUDIT_SUCCESS:
                    case AUDIT_FAIL:
                    case PAYBACK_ASK_BOSS:
                        // Placed, paid, audited, audit-failed and refund-asked orders use the hint
                        // colour.
                        advertStatue.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                        break;
                    case CANCELED_USE:
                    case CANCELED_AUTO:
                    case PAYBACK_CONFIRMED:
                        // Cancelled and refund-confirmed orders use the EE3838 colour, while any
                        // other state keeps the view's current colour.
                        advertStatue.setTextColor(context.getResources().getColor(R.color.EE3838));
                        break;
                    default:
                }
                advertStatue.setText(item.getOrderStatusType().getVal());
            }

            // 按月份分组 相同月份的广告只在最顶端的一条上显示月份
            // CreationTime 按yyyy年MM月
            String sdate = DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", "yyyy年MM月", item.getCreationTime());
            // The month is parsed from the previous item's creation time. For the first row an
            // empty string is used instead, because there is no earlier item.
            String prtime = position - 1 >= 0 ? DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", "yyyy年MM月", getItem(position - 1).getCreationTime()) : "";
            // Two neighbouring rows from the same month give equal strings, so the lower row hides
            // its header, and the first row of a new month shows it.
            if (StringUtils.areStringEqual(sdate, prtime)) {
                month.setVisibility(View.GONE);
            } else {
                month.setVisibility(View.VISIBLE);
                month.setText(sdate);
            }
            // 点击广告项 交给回调处理
            final View advertDeleteLayout = ViewHolder.get(convertView, R.id.layout_media_advert_delete);
            // A new listener is attached on each bind, so a click carries this row's current
            // position and item rather than those of the view's earlier use.
            advertDeleteLayout.setOnClickListener(new AdvertClickListener(this, position, item));

        }
        return convertView;
    }
}
