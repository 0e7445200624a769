/*
 * Binds comments to list rows showing the sender, a shortened timestamp, the text, a floor number
 * and the commenter's photo. The user id given to the constructor decides, row by row, whether a
 * delete control appears. A tap on that control goes through CommentDeleteListener to the
 * adapter's callback.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class MyCommentAdapter extends BaseListAdapter<CommentInfo> {

    /**
     * Compared with each comment's commentator id. A null or empty id hides every delete control.
     */
    private String currentUserId;

    public MyCommentAdapter(Context context, String currentUserId, List<CommentInfo> data) {
        super(context, data);
        this.currentUserId = currentUserId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_comment_list_item, null);
        }
        CommentInfo info = getItem(position);
        if (info != null) {
            TextView senderText = ViewHolder.get(convertView, R.id.sender_text);
            senderText.setText(info.getCommentatorName());

            TextView dateTimeText = ViewHolder.get(convertView, R.id.comment_date_time_text);
            // Cuts the datetime at its last colon, so a value ending in hh:mm:ss keeps only hh:mm.
            dateTimeText.setText(StringUtils.substring(info.getDatetime(), 0, info.getDatetime().lastIndexOf(":")));

            TextView contentText = ViewHolder.get(convertView, R.id.comment_content_text);
            contentText.setText(info.getContent());

            TextView count = ViewHolder.get(convertView, R.id.count_text);
            // Position 0 shows "1楼", so floor numbers follow list order and start at one.
            count.setText(String.valueOf(position + 1) + "楼");

            ImageView photo = ViewHolder.get(convertView, R.id.photo_image);
            if (info.getCommentatorPhoto() != null) {
                ImageManager.getInstance().displayImage(photo, info.getCommentatorPhoto());
            } else {
                ImageManager.getInstance().displayImage(photo);
            }

            TextView deleteText = ViewHolder.get(convertView, R.id.delete_text);
            // The emptiness check comes first, so equals is never called on a null id. Both
            // branches set visibility because row views are reused, and a matching row gets a new
            // listener on each bind.
            if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(info.getCommentatorId())) {
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setOnClickListener(new CommentDeleteListener(this, position, info));
            } else {
                deleteText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
