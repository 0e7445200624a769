/*
 * Callback for a template click, given the view, position and template.
 */
package com.evdevex.community.ui.media.adapter;

import android.view.View;

/**
 * 定义模版点击事件接口
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position, Object object);

}
