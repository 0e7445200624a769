/*
 * Detail screen with a back button, a fixed title and a list of goods rows; onCreate binds the
 * views first and then builds the list, because the list step uses goodsListView.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.adapter.SaledGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class WuLDetailActivity extends BasicActivity {

    private List<GoodsInfo> goodsList;

    private SaledGoodsAdapter goodsAdapter;

    private ListView goodsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wl_detail);

        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    private void createTempPhotoUri() {
        getView(R.id.ll_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_top_title)).setText("物流详情");

        goodsListView = (ListView) getView(R.id.lv_content_list);
    }

    /**
     * Fills the list with five placeholder goods entries.
     */
    private void showTokenExpiredDialog() {
        // Each entry is made with GoodsInfo's no-argument constructor and nothing is set
        // afterwards, so the adapter shows whatever that constructor leaves.
        goodsList = new ArrayList<GoodsInfo>();
        for (int i = 0; i < 5; i++) {
            goodsList.add(new GoodsInfo());
        }
        goodsAdapter = new SaledGoodsAdapter(this, goodsList);
        // goodsListView must already be assigned by createTempPhotoUri, or this call fails.
        goodsListView.setAdapter(goodsAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

}
