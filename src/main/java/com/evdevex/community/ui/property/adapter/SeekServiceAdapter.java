/*
 * Binds SeekServiceInfo items to detailed service rows: a round image from the first entry of the
 * item's image list, the title, level, working life and an HTML summary. The title is written to
 * two views, title and service_name.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class SeekServiceAdapter extends BaseListAdapter<SeekServiceInfo> {

    public SeekServiceAdapter(Context context, List<SeekServiceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_seek_service_detail, null);
        }

        SeekServiceInfo info = getItem(position);
        // A null item returns the view unchanged, keeping any recycled row's old content.
        if (info != null) {
            CircleImageView imageView = ViewHolder.get(convertView, R.id.pic_CIV);

            List<ImageInfo> imagelist = info.getImagelist();
            // Only the first image is used; with no images the helper still gets null for this
            // row.
            if (CollectionUtils.isNotEmpty(imagelist)) {
                ImageUtils.displayImage(imageView, imagelist.get(0));
            }else {
                ImageUtils.displayImage(imageView, null);
            }

            TextView titleTV = ViewHolder.get(convertView, R.id.title);
            titleTV.setText(info.getTitle());
            TextView contactsTV = ViewHolder.get(convertView, R.id.contacts);
            contactsTV.setText(info.getLevel());
            TextView phoneTV = ViewHolder.get(convertView, R.id.phone);
            phoneTV.setText(info.getWorkinglife());

            // The same title also fills the service_name view, the id that SeekServiceTitleAdapter
            // fills on its own rows.
            TextView nameTV = ViewHolder.get(convertView, R.id.service_name);
            nameTV.setText(info.getTitle());

            TextView contentTV = ViewHolder.get(convertView, R.id.content);
            // Html.fromHtml turns markup in the summary into styled text, so tags show as
            // formatting rather than as raw characters.
            contentTV.setText(Html.fromHtml(info.getSummary()));
        }
        return convertView;
    }

}
