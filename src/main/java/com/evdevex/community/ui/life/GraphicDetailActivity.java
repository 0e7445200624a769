/*
 * Shows the picture-and-text detail of one goods item passed in the intent extras under
 * "extra_htg_goods_data". It fills the current price, the struck-through original price, usage
 * time, time range, rule and tip, and each missing value falls back to R.string.label_default.
 * Both buy buttons forward the same GoodsInfo to HtgOrderConfirmActivity under "extra_goods_info".
 * The list below is bound to a GoodsAdapter over locally created items.
 */
package com.evdevex.community.ui.life;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 图文详情
 */
public class GraphicDetailActivity extends BasicActivity {

	/** 标题 */
	private TextView titleView;
	/** 最小起采 */
	private ListView goodsListView;
	/** 原价 */
	private TextView originPriceView;
	/** 价格 */
	private TextView priceView;
	/** 使用时间 */
	private TextView userTimeView;
	/** 适用时间 */
	private TextView timeRangeView;
	/** 使用规则 */
	private TextView ruleView;
	/** 温馨提示 */
	private TextView tipView;
	/** 图文列表适配器 */
	private GoodsAdapter goodsAdapter;
	/** 图文列表数据 */
	private List<GoodsInfo> goodsList;
	/** 商品数据 */
	private GoodsInfo goods;

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Bundle bundle;

		switch (v.getId()) {
		case R.id.ibi_basic_left_button:
			finish();
			break;
		// Store and online buy share one path; with no goods in the intent, tapping either does
		// nothing.
		case R.id.tv_bag_store_buy:
		case R.id.tv_bag_line_buy:

			if (CollectionUtils.isNotEmpty(goods)) {

				bundle = new Bundle();
				bundle.putSerializable("extra_goods_info", goods);

				gotoActivity(HtgOrderConfirmActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_graphic_detail);

		getView(R.id.ibi_basic_left_button).setOnClickListener(this);
		titleView = getView(R.id.tv_basic_title);
		titleView.setText("图文详情");

		goodsListView = (ListView) getView(R.id.lv_graphic_detail_min_order_now_list);
		originPriceView = (TextView) getView(R.id.tv_graphic_detail_prince);
		// Applies the strike-through flag to the original price's paint so it reads as the
		// crossed-out old price next to the current one.
		originPriceView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		priceView = (TextView) getView(R.id.tv_graphic_detail_current_prince);
		userTimeView = (TextView) getView(R.id.tv_graphic_detail_suit_time);
		timeRangeView = (TextView) getView(R.id.tv_graphic_detail_available_time);
		ruleView = (TextView) getView(R.id.tv_graphic_detail_use_rule);
		tipView = (TextView) getView(R.id.tv_graphic_detail_warm_hint);

		getView(R.id.tv_bag_store_buy).setOnClickListener(this);
		getView(R.id.tv_bag_line_buy).setOnClickListener(this);

		// The goods object is read only once, here; the buy handler in onClick reuses the same
		// field.
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.goods = (GoodsInfo) bundle
					.get("extra_htg_goods_data");
		}
		// With no goods object, every text view keeps its layout text, because none of the
		// fallbacks below run.
		if (CollectionUtils.isNotEmpty(goods)) {
			if (CollectionUtils.isNotEmpty(goods.getPrice())) {
				priceView.setText(String.valueOf(goods.getPrice()));
			} else {
				priceView.setText(this.getResources().getString(
						R.string.label_default));
			}
			if (CollectionUtils.isNotEmpty(goods.getOriginPrice())) {
				originPriceView.setText(String.valueOf(goods.getOriginPrice()));
			} else {
				originPriceView.setText(this.getResources().getString(
						R.string.label_default));
			}
			if (CollectionUtils.isNotEmpty(goods.getUserTime())) {
				this.userTimeView.setText(goods.getUserTime());
			} else {
				userTimeView.setText(this.getResources().getString(
						R.string.label_default));
			}
			// The range is shown only when both ends are non-null, joined with "-", for example
			// "09:00-21:00"; unlike the other fields it checks for null rather than emptiness.
			if (goods.getUpdateDatetime() != null
					&& goods.getFinishDatetime() != null) {
				this.timeRangeView.setText(goods.getUpdateDatetime() + "-" + goods.getFinishDatetime());
			} else {
				timeRangeView.setText(this.getResources().getString(
						R.string.label_default));
			}
			if (CollectionUtils.isNotEmpty(goods.getRule())) {
				ruleView.setText(goods.getRule());
			} else {
				ruleView.setText(this.getResources().getString(
						R.string.label_default));
			}
			if (CollectionUtils.isNotEmpty(goods.getTip())) {
				tipView.setText(goods.getTip());
			} else {
				tipView.setText(this.getResources().getString(
						R.string.label_default));
			}
		}
		// The list is filled with three newly constructed GoodsInfo objects instead of intent
		// data, so the adapter always gets exactly three rows.
		goodsList = new ArrayList<GoodsInfo>();
		goodsList.add(new GoodsInfo());
		goodsList.add(new GoodsInfo());
		goodsList.add(new GoodsInfo());
		goodsAdapter = new GoodsAdapter(this, goodsList);
		goodsListView.setAdapter(goodsAdapter);
	}
}
