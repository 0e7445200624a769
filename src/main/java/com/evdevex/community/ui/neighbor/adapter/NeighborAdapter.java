/*
 * Binds neighbor posts to summary rows: first photo, text, time, comment and flower counts, a
 * formatted label and the title. The row view is reused when the list supplies one and inflated
 * otherwise. A null item leaves the reused row's old contents in place.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class NeighborAdapter extends BaseListAdapter<NeighborInfo> {

    public NeighborAdapter(Context context, List<NeighborInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.neighbor_list_item, null);
        }
        NeighborInfo info = getItem(position);
        if (info != null) {
            ImageView photo = ViewHolder.get(convertView, R.id.topic_photo);
            TextView content = ViewHolder.get(convertView, R.id.neighbor_content_text);
            TextView time = ViewHolder.get(convertView, R.id.neighbor_time_text);
            TextView commentCount = ViewHolder.get(convertView, R.id.neighbor_comments_text);
            TextView flowerCount = ViewHolder.get(convertView, R.id.neighbor_flowers_text);
            TextView label = ViewHolder.get(convertView, R.id.label_text);
            TextView title = ViewHolder.get(convertView, R.id.title_text);
            // Only the first photo appears. An empty or null list still calls the helper with
            // null, so every bound row gets an image call.
            if (CollectionUtils.isNotEmpty(info.getPhotoList())) {
                ImageUtils.displayImage(photo, info.getPhotoList().get(0));
            } else {
                ImageUtils.displayImage(photo, null);
            }
            content.setText(info.getContent());
            time.setText(info.getTime());
            // String.valueOf keeps a numeric count away from the setText overload that takes a
            // resource id.
            commentCount.setText(String.valueOf(info.getComments()));
            flowerCount.setText(String.valueOf(info.getFlowers()));
            // The label is wrapped in the label_format string, so the text around it lives in
            // resources.
            label.setText(String.format(context.getString(R.string.label_format), info.getLabel()));
            title.setText(info.getTitle());
        }
        return convertView;
    }
}
