/*
 * Renders each ComplainInfo as an item_complain row showing the first image, the status text, the
 * service-type label, the summary and the creation time. Rows are reused through convertView and
 * looked up with ViewHolder.get, so each branch sets the views it touches to keep values from an
 * earlier item from showing. Only COMPLETE items show the appraise button. Its click goes through
 * a ComplainClickListener to the adapter's callback field, which setCallback assigns.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class ComplainAdapter extends BaseListAdapter<ComplainInfo> {

    public ComplainAdapter(Context context, List<ComplainInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The view is inflated without a parent. A non-null convertView is reused as it is, so
            // the fields below must be overwritten for the new position.
            view = View.inflate(context, R.layout.item_complain, null);
        }
        ComplainInfo info = getItem(position);
        if (info != null) {
            // 投诉图片
            ImageView image = ViewHolder.get(view, R.id.image);
            // Only the first image of the list is shown. A null or empty list calls displayImage
            // with null instead of leaving the view untouched.
            if (CollectionUtils.isNotEmpty(info.getImageInfo())) {
                ImageUtils.displayImage(image, info.getImageInfo().get(0));
            } else {
                ImageUtils.displayImage(image, null);
            }
            // 投诉状态
            TextView state = ViewHolder.get(view, R.id.state);
            if (info.getStatus() != null) {
                // Only COMPLETE makes the appraise button visible and gives it a fresh listener.
                // Every other status, and a null status, hides it, so a reused row does not keep
                // the button of an earlier completed item.
                if (info.getStatus() == GlobalEnums.ComplainStateType.COMPLETE) {
                    state.setText(GlobalEnums.ComplainStateType.COMPLETE.getText());
                    ViewHolder.get(view, R.id.appraise_btn).setVisibility(View.VISIBLE);
                    // The listener captures this position and item, so a click reports the item
                    // bound during this getView call.
                    ViewHolder.get(view, R.id.appraise_btn).setOnClickListener(
                            new ComplainClickListener(this, position, info));
                } else if (info.getStatus() == GlobalEnums.ComplainStateType.CANCEL) {
                    state.setText(GlobalEnums.ComplainStateType.CANCEL.getText());
                    ViewHolder.get(view, R.id.appraise_btn).setVisibility(View.GONE);
                } else {
                    state.setText(info.getStatus().getText());
                    ViewHolder.get(view, R.id.appraise_btn).setVisibility(View.GONE);
                }
            } else {
                state.setText("");
                ViewHolder.get(view, R.id.appraise_btn).setVisibility(View.GONE);
            }
            // 投诉类型
            TextView type = ViewHolder.get(view, R.id.complain_type);
            // A null Bstype clears the type text.
            if (info.getBstype() == null) {
                type.setText("");
            } else switch (info.getBstype()) {
                case COMPLAIN:
                    // Each case formats R.string.complain_type with the string resource that the
                    // enum's getText() returns, which is used here as a resource id.
                    type.setText(context.getString(R.string.complain_type, context.getString(GlobalEnums.BsServiceStateType.COMPLAIN.getText())));
                    break;
                case MAINTENANCE:
                    type.setText(context.getString(R.string.complain_type, context.getString(GlobalEnums.BsServiceStateType.MAINTENANCE.getText())));
                    break;
                case SUGGEST:
                    type.setText(context.getString(R.string.complain_type, context.getString(GlobalEnums.BsServiceStateType.SUGGEST.getText())));
                    break;
            }
            // 投诉摘要
            ((TextView) ViewHolder.get(view, R.id.complain_summary)).setText(info.getSummary());
            // 投诉时间
            ((TextView) ViewHolder.get(view, R.id.time)).setText(info.getCreateDatetime());
        }
        return view;
    }

    @Override
    public void setCallback(ItemActionCallback callback) {
        // The callback is stored through the base class and also in the field directly.
        // ComplainClickListener reads adapter.callback at click time, so a callback set after rows
        // are bound still receives clicks.
        super.setCallback(callback);
        this.callback = callback;
    }
}
