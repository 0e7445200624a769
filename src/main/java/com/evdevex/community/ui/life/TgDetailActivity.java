/*
 * Shows a group-buy detail screen whose goods list is backed by three default-constructed
 * GoodsInfo entries. The header shows a fixed title and an image button, and the two bottom
 * buttons open the refund screen and the graphic detail screen.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TgDetailActivity extends BasicActivity {

    private TextView titleView;
    private ImageButton rightButton;
    private ListView goodsList;
    private List<GoodsInfo> goods;
    private GoodsAdapter goodsAdapter;
    

    public TgDetailActivity() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_action_btn: {
            finish();
            break;
        }
        // The bottom cancel button opens the refund application screen with no extras.
        case R.id.order_btn_bottom_cancel: {
            openActivity(ApplyRefundActivity.class);
            break;
        }
        // The bottom pay button opens the graphic detail screen with no extras.
        case R.id.order_btn_bottom_pay: {
            openActivity(GraphicDetailActivity.class);
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuangou_detailt);
        getView(R.id.header_left_action_btn).setOnClickListener(this);
        titleView = (TextView) getView(R.id.header_btn_title);
        titleView.setText("团购详情");
        rightButton = (ImageButton) getView(R.id.header_right_image_btn);
        // The right header image button is given its icon and made visible, but no click listener
        // is attached.
        rightButton.setImageResource(R.drawable.ic_unfriendly);
        rightButton.setVisibility(View.VISIBLE);
        goodsList = (ListView) getView(R.id.list_goods);

        getView(R.id.order_btn_bottom_cancel).setOnClickListener(TgDetailActivity.this);
        getView(R.id.order_btn_bottom_pay).setOnClickListener(TgDetailActivity.this);

        // Three empty GoodsInfo objects give the adapter three rows to draw.
        goods = new ArrayList<GoodsInfo>();
        goods.add(new GoodsInfo());
        goods.add(new GoodsInfo());
        goods.add(new GoodsInfo());
        goodsAdapter = new GoodsAdapter(this, goods);
        goodsList.setAdapter(goodsAdapter);

    }
    


}
