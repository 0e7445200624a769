/*
 * Binds neighbor posts to card rows showing the poster's name and photo, the counts, label, title,
 * time, text and a grid of the post's photos. Each bind builds a new PhotoGridAdapter over a copy
 * of the photo list and attaches a NeighborPhotoClickCallback to it. A tap on a grid cell then
 * goes to PhotoClickListener, then to that callback, which opens the big-image browser at the
 * cell's position.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NeighborCardAdapter extends BaseListAdapter<NeighborInfo> {

    public NeighborCardAdapter(Context context, List<NeighborInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.neighbor_card_item, null);
        }
        NeighborInfo info = getItem(position);
        if (info != null) {
            ImageView photo = ViewHolder.get(convertView, R.id.user_photo_image);
            TextView userNameText = ViewHolder.get(convertView, R.id.user_name_text);
            TextView flowers = ViewHolder.get(convertView, R.id.card_flowers_text);
            TextView comments = ViewHolder.get(convertView, R.id.card_comments_text);
            TextView labelText = ViewHolder.get(convertView, R.id.label_text);
            TextView titleText = ViewHolder.get(convertView, R.id.title_text);
            TextView timeText = ViewHolder.get(convertView, R.id.card_time_text);
            TextView contentText = ViewHolder.get(convertView, R.id.card_content_text);
            GridView photosGridView = ViewHolder.get(convertView, R.id.photos_gridview);

            comments.setText(String.valueOf(info.getComments()));
            flowers.setText(String.valueOf(info.getFlowers()));
            userNameText.setText(info.getName());
            labelText.setText(String.format(context.getString(R.string.label_format), info.getLabel()));
            // Title and content are trimmed of surrounding whitespace before display.
            titleText.setText(info.getTitle().trim());
            timeText.setText(info.getTime());
            contentText.setText(info.getContent().trim());
            ImageManager.getInstance().displayImage(photo, info.getUserPhoto());

            List<ImageInfo> photoList = info.getPhotoList();
            // These calls stop the grid itself from taking focus or clicks. Taps on pictures are
            // still handled by the listeners that PhotoGridAdapter sets on each cell's image view.
            photosGridView.setFocusable(false);
            photosGridView.setEnabled(false);
            photosGridView.setClickable(false);
            if (CollectionUtils.isNotEmpty(photoList)) {
                photosGridView.setVisibility(View.VISIBLE);
                // Copies the photos into an ArrayList, the type that the click callback holds and
                // hands to the big-image browser. The grid adapter and the callback share this one
                // copy.
                ArrayList<ImageInfo> photos = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    photos.add(photoList.get(i));
                }
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, photos);
                photosGridView.setAdapter(adapter);
                adapter.setCallback(new NeighborPhotoClickCallback(this, photos));
            } else {
                // GONE means a reused card without photos takes no grid space and shows no earlier
                // pictures.
                photosGridView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
