/*
 * RecyclerView adapter for the template picker. Each cell shows a template name and image, and the
 * cell at selectedPosition gets the selected background while the others get plain grey. Clicks do
 * not change the selection here. They are forwarded through TemplateClickListener to the
 * OnItemClickListener given by setOnItemClickListener. The highlight moves only when
 * setCurrentPositon is called.
 */
package com.evdevex.community.ui.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * <p/>
 * 模版适配器
 */
public class MediaTemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
    /**
     * Starts at 0, so the first template is highlighted until another position is set.
     */
    private int selectedPosition;// 选中的位置
    private List<MediaTemplateInfo> templates;// 数据
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-private so that TemplateClickListener can read it. It has to be set before any cell
     * is clicked, because the click calls it without a null check.
     */
    OnItemClickListener itemClickListener;

    public MediaTemplateAdapter(Context context, List<MediaTemplateInfo> models) {
        this.templates = models;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is bound.
        return (templates != null) ? templates.size() : 0;
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder templateViewHolder, final int position) {
        final MediaTemplateInfo item = templates.get(position);
        // 判断选中
        templateViewHolder.title.setText(item.getMateriaName());
        // The background is set in both branches, so a recycled cell never keeps an old highlight.
        if (selectedPosition == position) {
            templateViewHolder.frame.setBackgroundResource(R.drawable.round_rect_selected);
        } else {
            templateViewHolder.frame.setBackgroundColor(context.getResources().getColor(R.color.shallow_gray));
        }
        // A local template is shown from its resource id wrapped in an ImageInfo, and any other
        // template is passed to ImageUtils itself.
        if (item.isLocalImg()) {
            ImageUtils.displayImage(templateViewHolder.image, new ImageInfo(item.getResID()));
        } else {
            ImageUtils.displayImage(templateViewHolder.image, item);
        }
        templateViewHolder.frame.setOnClickListener(new TemplateClickListener(this, templateViewHolder, position, item));
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_item_media_template, viewGroup, false);
        TemplateViewHolder holder = new TemplateViewHolder(this, view);
        return holder;
    }

    public void setCurrentPositon(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every cell, so both the old and the new selection backgrounds update, and no
        // range check is done on the position.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
