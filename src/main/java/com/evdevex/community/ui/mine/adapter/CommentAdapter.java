/*
 * Binds comment records into rows that show the comment text and its date string exactly as
 * received, with no formatting and no click handling.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentInfo> {

    public CommentAdapter(Context context, List<CommentInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated once and reused afterwards, so both text fields are
        // overwritten for each non-null comment.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_comment_list, null);
        }
        
        CommentInfo comment = getItem(position);
        
        // A null item leaves the row untouched, still showing whatever it held before.
        if(null != comment){
            ((TextView)ViewHolder.get(convertView, R.id.txt_item_comment_content)).setText(comment.getContent());
            ((TextView)ViewHolder.get(convertView, R.id.txt_item_comment_date)).setText(comment.getDatetime());
        }
        
        return convertView;
    }

}
