/*
 * Binds NoticeInfo items to notice rows showing the type in 【】 brackets, the title, a reformatted
 * date, a lead image and an optional priority icon. The icon is chosen by matching the notice's
 * nature type string against three NoticeStatusType values, each of which supplies its own icon
 * resource. Any other value, or an empty one, hides the icon.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.NoticeStatusType;
import com.evdevex.community.logic.api.property.data.model.NoticeInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter<NoticeInfo> {

    private Rect padding = new Rect();

    public NoticeAdapter(Context context, List<NoticeInfo> list) {
        super(context, list);
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.img);
        drawable.getPadding(padding);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_notice, null);
        }

        NoticeInfo info = getItem(position);
        if (info != null) {
            TextView typeTV = ViewHolder.get(convertView, R.id.type);
            typeTV.setText("【" + info.getType() + "】");
            TextView titleTV = ViewHolder.get(convertView, R.id.notice_title);
            titleTV.setText(info.getTitle());
            TextView dateTV = ViewHolder.get(convertView, R.id.date);
            // DateUtils is given the patterns yy-MM-dd HH:mm:ss and yyyy-MM-dd along with the
            // stored datetime, and the row shows its result.
            dateTV.setText(DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", "yyyy-MM-dd",
                    info.getDatetime()));

            ImageView noticeImageIV = ViewHolder.get(convertView, R.id.notice_image);
            if (info != null) {
                List<ImageInfo> imageifo = info.getImageifo();
                // Only the first image is shown; when there are no images the helper is still
                // called with null, so every row makes the same call whether or not it has images.
                if (CollectionUtils.isNotEmpty(imageifo)) {
                    ImageUtils.displayAdvertImage(noticeImageIV, info.getImageifo().get(0));
                }else {
                    ImageUtils.displayAdvertImage(noticeImageIV, null);
                }
            }

            ImageView iconIV = ViewHolder.get(convertView, R.id.icon);
            
            // Nature type is kept as a string, so each enum value is turned into its string form
            // before comparing. The checks run in order, and the first match sets both visibility
            // and icon.
            if (StringUtils.isNotEmpty(info.getNaturetype())) {
                if (info.getNaturetype().equals(String.valueOf(NoticeStatusType.IMPOREMERGENCY.getVal()))) {
                    iconIV.setVisibility(View.VISIBLE);
                    iconIV.setBackgroundResource(NoticeStatusType.IMPOREMERGENCY.getIconId());
                }

                else if (info.getNaturetype().equals(String.valueOf(NoticeStatusType.EMERGENCY.getVal()))) {
                    iconIV.setVisibility(View.VISIBLE);
                    iconIV.setBackgroundResource(NoticeStatusType.EMERGENCY.getIconId());
                }

                else if (info.getNaturetype().equals(String.valueOf(NoticeStatusType.IMPORTANT.getVal()))) {
                    iconIV.setVisibility(View.VISIBLE);
                    iconIV.setBackgroundResource(NoticeStatusType.IMPORTANT.getIconId());
                }else {
                    iconIV.setVisibility(View.GONE);
                }
                
            }else {
                iconIV.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
