/*
 * Shows the traffic tickets passed in the intent and lets the user pick some and pay for them. The
 * list adapter reports each change through doItemAcion with a bundle of totals and the updated
 * list, and the totals are shown on screen. On submit, checkInputInfo collects the picked tickets.
 * paymentOperation then opens the payment page with them and the last total the adapter reported.
 */
package com.evdevex.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.payment.adapter.TicketOnlineAdapter;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficListActivity extends BasicActivity implements
		ItemActionCallback {

	private TextView titleView;
	private ListView ticketListView;
	private LinearLayout contentLayout;
	private Bundle extras;
	private List<TicketOnlineComfirmInfo> trafficList;
	private double trafficPayment, trafficFee;
	private TextView paymentView, feeView, submitView;
	private TicketOnlineAdapter ticketAdapter;
	/**
	 * Rebuilt from trafficList on every submit, and read by paymentOperation right after.
	 */
	private List<TicketOnlineComfirmInfo> selectedTickets = new ArrayList<TicketOnlineComfirmInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_violation_list);

		initViews();
		initData();
	}

	private void initViews() {
		titleView = (TextView) getView(R.id.title);
		titleView.setText(getString(R.string.traffic_payment));
		ticketListView = (ListView) getView(R.id.ev_list);
		contentLayout = (LinearLayout) getView(R.id.ll_content);

		paymentView = (TextView) getView(R.id.tv_sum_money);
		feeView = (TextView) getView(R.id.tv_sum_fee);
		this.getView(R.id.icon_back).setOnClickListener(this);

		submitView = (TextView) getView(R.id.btn_commit);
		submitView.setOnClickListener(this);
	}

	private void initData() {
		extras = getIntent().getExtras();
		// Without extras the content area is hidden. With extras it is shown even if the ticket
		// list is empty, and then no adapter is attached.
		if (CollectionUtils.isNotEmpty(extras)) {
			trafficList = (List<TicketOnlineComfirmInfo>) extras
					.get("extra_trafic_query_info");
			if (CollectionUtils.isNotEmpty(trafficList)) {
				ticketAdapter = new TicketOnlineAdapter(this, trafficList);
				ticketAdapter.setCallback(this);
				ticketListView.setAdapter(ticketAdapter);
			}
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}

	public boolean checkInputInfo() {
		selectedTickets.clear();
		// Skips null entries and keeps only tickets marked selected; if none are found, a toast is
		// shown and submit stops.
		if (CollectionUtils.isNotEmpty(trafficList)) {
			for (int i = 0; i < trafficList.size(); i++) {
				if (trafficList.get(i) != null && trafficList.get(i).isSelect()) {
					selectedTickets.add(trafficList.get(i));
				}
			}
		}
		if(selectedTickets.size() <= 0){
			showToast("最少选择一项吧~");
			return false;
		}
		return true;
	}

	/**
	 * 缴费操作
	 */
	public void paymentOperation() {
		if (CollectionUtils.isNotEmpty(selectedTickets)) {
			Bundle arg = new Bundle();
			PayInfo payBean = new PayInfo();
			payBean.setType(PayBusinessType.TRAFFIC);
			
			// The car number of the first picked ticket is used as the payment content for the
			// whole batch.
			String carNumber = selectedTickets.get(0).getCarnumber();
			payBean.setContent(carNumber);
			// The amount is the trafficPayment last reported by the adapter, so it stays 0 if no
			// item change has come in yet.
			payBean.setPayMoney(trafficPayment);
			payBean.setObj(selectedTickets);
			arg.putSerializable("extra_user_property", payBean);
			openActivityWithBundle(PayActivity.class, arg);
		}
	}

	@Override
	public void doItemAcion(View v, int position, int actionId, Object data) {
		// The adapter sends its running totals and its current list; replacing trafficList here
		// means checkInputInfo sees the latest selections.
		Bundle bundle = (Bundle) data;
		if (bundle != null) {
			trafficPayment = bundle.getDouble("trafficPayment");
			trafficFee = bundle.getDouble("trafficFee");
			trafficList = (List<TicketOnlineComfirmInfo>) bundle
					.getSerializable("trafficList");
			paymentView.setText(getString(R.string.with_rmb,
					StringUtils.getDefaultNumber(trafficPayment)));
			feeView.setText(getFee(String.format(getString(R.string.with_rmb,
					StringUtils.getDefaultNumber(trafficFee)))));
		}
	}

	public String getFee(String fee) {
		StringBuffer buffer = new StringBuffer();
		// Wraps the formatted fee as "(手续费" + fee + ")", so fee text "X" becomes "(手续费X)".
		buffer.append("(手续费").append(fee).append(")");
		return buffer.toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Ignores repeated fast taps, so one quick double tap cannot open the payment page twice.
		if (ClickUtils.isFastClick(v)) {return;}
		switch (v.getId()) {
		case R.id.icon_back: {// 返回
			finish();
		}
			break;
		case R.id.btn_commit: {// 提交
			if (checkInputInfo()) {
				paymentOperation();
			}
		}
			break;
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
