/*
 * Shows a grid of picked images followed by an "add picture" cell at the end. Each image cell gets
 * a visible delete view whose click goes through ImageClickListener to the adapter's callback with
 * that cell's position and ImageInfo. The add cell keeps its delete view invisible.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class ImageAdapter extends BaseListAdapter<ImageInfo> {

    public ImageAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_image, null);
        }

        ImageInfo info = getItem(position);
        if (info != null) {

            ImageView photo = ViewHolder.get(convertView, R.id.photo);
            LinearLayout bgLinearLayout = ViewHolder.get(convertView, R.id.bgLinearLayout);

            ImageView delete = ViewHolder.get(convertView, R.id.item_grid_image_delete);
            // the last item without a bitmap is the "add picture" placeholder
            if (position == getCount() - 1 && info.getObj() == null) {

                photo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_pic_add));
                bgLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
                // INVISIBLE still takes layout space, unlike GONE, so the add cell is laid out
                // like an image cell.
                delete.setVisibility(View.INVISIBLE);

            } else {
                // The object must be a Bitmap, or the cast throws ClassCastException.
                photo.setImageBitmap((Bitmap) info.getObj());
                bgLinearLayout.setBackgroundResource(R.drawable.bg_pic_add);
                delete.setVisibility(View.VISIBLE);

            }

            delete.setOnClickListener(new ImageClickListener(this, position, info));

        }
        return convertView;
    }

}
