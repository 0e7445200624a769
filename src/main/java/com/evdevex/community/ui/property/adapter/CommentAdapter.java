/*
 * Binds each CommentInfo to a comment row showing commenter name, time, text and a floor label
 * counted from 1. The row layout depends on whether the commenter is the user passed to the
 * constructor: own comments show a reply view and the own-floor label, while other comments show
 * the plain floor label. Clicks on the reply view go through CommentClickListener to the adapter's
 * callback.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentInfo> {

    /**
     * Id compared with each comment's commentator id; when it is null or empty, no row is treated
     * as the user's own.
     */
    private String currentUserId;

    public CommentAdapter(Context context, String userId, List<CommentInfo> list) {
        super(context, list);
        currentUserId = userId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_comment, null);
        }

        CommentInfo info = getItem(position);
        if (info != null) {
            TextView nameTV = ViewHolder.get(convertView, R.id.name);
            nameTV.setText(info.getCommentatorName());
            TextView timeTV = ViewHolder.get(convertView, R.id.time);
            timeTV.setText(info.getDatetime());
            TextView commentContentTV = ViewHolder.get(convertView, R.id.comment_content);
            commentContentTV.setText(info.getContent());
            TextView floorNumTV = ViewHolder.get(convertView, R.id.floorNumTV);
            // Floor is the 1-based position, so position 4 shows "5楼".
            floorNumTV.setText(String.valueOf(position + 1) + "楼");

            TextView ownFloorNumTV = ViewHolder.get(convertView, R.id.ownFloorNumTV);
            TextView replyTV = ViewHolder.get(convertView, R.id.reply);
            // Both branches set all three visibilities because rows are recycled through
            // convertView, and skipping one would leave the previous row's state on screen. The
            // emptiness check also keeps equals from being called on a null id.
            if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(info.getCommentatorId())) {
                replyTV.setVisibility(View.VISIBLE);
                ownFloorNumTV.setVisibility(View.VISIBLE);
                floorNumTV.setVisibility(View.GONE);
                ownFloorNumTV.setText(String.valueOf(position + 1) + "楼");
                ViewHolder.get(convertView, R.id.reply).setOnClickListener(new CommentClickListener(this, position, info));
            } else {
                replyTV.setVisibility(View.GONE);
                ownFloorNumTV.setVisibility(View.GONE);
                floorNumTV.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
