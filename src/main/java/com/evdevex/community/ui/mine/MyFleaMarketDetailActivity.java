/*
 * Shows a detail page with an image grid and a comment list. onCreate first looks up the views
 * with createTempPhotoUri and then fills both adapters in showTokenExpiredDialog. That order
 * matters because the second method sets adapters on the views the first one finds. No data is
 * requested here: each list starts with ten default-constructed entries.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.market.adapter.CommentListAdapter;
import com.evdevex.community.ui.mine.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的闲置-闲置物品详情页
 */
public class MyFleaMarketDetailActivity extends BasicActivity {
    // image view
    private GridView imageGrid;
    private ListView listView;

    // image grid
    private List<ImageInfo> images;
    private ImageAdapter imageAdapter;

    // comments list
    private List<CommentInfo> comments;
    private CommentListAdapter commentAdapter;

    /**
     * 初始化视图和事件
     */
    private void createTempPhotoUri() {
        ((TextView) getView(R.id.mine_title_text)).setText("我的物品");
        listView = (ListView) getView(R.id.detail_list_view);
        imageGrid = (GridView) getView(R.id.image_grid);
        getView(R.id.mine_title_back_btn).setOnClickListener(this);

    }

    /**
     * 初始化列表数据
     */
    private void showTokenExpiredDialog() {
        // One loop fills both lists, so the comment list and the image grid each start with
        // exactly ten rows.
        comments = new ArrayList<CommentInfo>();
        images = new ArrayList<ImageInfo>();
        for (int i = 0; i < 10; i++) {
            comments.add(new CommentInfo());
            images.add(new ImageInfo());
        }
        commentAdapter = new CommentListAdapter(this, comments);
        listView.setAdapter(commentAdapter);

        imageAdapter = new ImageAdapter(this, images);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        // The super call runs first; this switch handles only the back button, which closes the
        // page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_title_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flea_market_detail);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }
}
