package com.evdevex.community.ui.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 标签项适配器
 */
public class LabelAdapter extends BaseListAdapter<String> {

    /**
     * Each item is "-" for a spring row, "" for a blank row, or label text.
     */
    public LabelAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
        // Each item gets a view of its own row type and text; a recycled view may be of
        // another type, so it is not reused.
        String content = getItem(position);

        if ("-".equalsIgnoreCase(content)) {
            convertView = View.inflate(context, R.layout.cell_label_spring, null);
        } else if ("".equalsIgnoreCase(content)) {
            convertView = View.inflate(context, R.layout.cell_label_blank, null);
        } else {
            convertView = View.inflate(context, R.layout.cell_label_content, null);
            TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);
            tvContent.getPaint().setFakeBoldText(true);// 字符设置粗体
            tvContent.setText(content);
        }

        return convertView;
    }
}
