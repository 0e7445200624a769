/*
 * Binds comment records to list rows, reusing the row view the list hands in or inflating a new
 * one. Each row shows the comment's date, its text, a count and its first image. If a position's
 * item is null, the reused view keeps whatever it last showed.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentInfo> {

    public CommentAdapter(Context context, List<CommentInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_comment_list_item, null);
        }
        CommentInfo info = getItem(position);
        if (info != null) {
            TextView dateTimeTextView = ViewHolder.get(convertView, R.id.date_time_text);
            dateTimeTextView.setText(info.getDatetime());

            TextView contentTextView = ViewHolder.get(convertView, R.id.content_text);
            contentTextView.setText(info.getContent());

            TextView commentsTextView = ViewHolder.get(convertView, R.id.comments_text);
            // The count is the size of the image list, or 0 when that list is null. It fills the
            // comment_count format string, so three images give 3.
            int commentCount = info.getImageInfo() == null ? 0 : info.getImageInfo().size();
            commentsTextView.setText(String.format(context.getString(R.string.comment_count), commentCount));

            ImageView photo = ViewHolder.get(convertView, R.id.photo_image);
            // Only the first image is shown.
            if (CollectionUtils.isNotEmpty(info.getImageInfo())) {
                ImageUtils.displayImage(photo, info.getImageInfo().get(0));
            } else {
                // Rows without images still call the helper, with null, so every bound row's
                // ImageView gets a display call.
                ImageUtils.displayImage(photo, null);
            }
        }
        return convertView;
    }
}
