/*
 * Shows a paged, pull-to-refresh list of the user's chits for one store and lets the user pick
 * one, returning the choice as the activity result. onCreate builds the views, then reads the
 * intent extras, which set up the adapter and start the first load; the refresh handler, load-more
 * handler and reload callback call loadChits again. Replies arrive through handleMessage, which
 * sends success and error codes to onChitsLoaded and onChitsError. These share reqIndex with
 * loadChits to track the last page loaded. Tapping an item asks the adapter for its state, which
 * decides whether to return the chit, clear the selection or only warn.
 */
package com.evdevex.community.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.SelectableChitAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectChitActivity extends BasicActivity implements OnItemClickListener, DataStatusCallback {

	ListView listView;

	PtrClassicFrameLayout refreshLayout;
	private DataStatusView dataStatusView;
	private LoadMoreListViewContainer loadMoreContainer;

	private MineApi chitLogic;

	private List<ChitInfo> chitList = new ArrayList<ChitInfo>();
	private SelectableChitAdapter adapter;
	private Button exchangeButton;

	private QueryInfo queryInfo;
	private String storeId;
	private ChitInfo selectedChit;
	private List<ChitInfo> usedChitList;
	private double payMoney;

	/**
	 * Cancels any request still pending under pageTag, so only the newest reply fills the list.
	 * REFRESH asks for page 1 but leaves reqIndex alone until its reply arrives. After two loaded
	 * pages, reqIndex is 2, so MORE asks for page 3.
	 */
	void loadChits(GlobalEnums.DataReqType dataReqType) {
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		chitLogic.cancelRequest(pageTag);

		// page numbers start at 1; MORE asks for the page after the last loaded one
		int reqIdx = 1;
		switch (dataReqType) {
			case INIT:
				reqIndex = 0;
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
				break;
			case MORE:
				reqIdx = reqIndex + 1;
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				break;
			case REFRESH:
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				break;
			default:
				reqIdx = reqIndex;
				break;
		}
		// The page size of 10 must match the size >= 10 test in onChitsLoaded, which decides
		// whether another page may exist.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(reqIdx);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateCreate");
		queryInfo.setOrderType("desc");
		pageTag = chitLogic.getChitList(
				createTimeStamp,
				getUserId2(),
				storeId,
				"1",
				dataReqType,
				queryInfo
		);
	}

	/**
	 * reqIndex counts pages that came back non-empty. After REFRESH it is first reset to 0, so the
	 * fresh first page brings it back to 1.
	 */
	private void onChitsLoaded(RespInfo respInfo) {
		if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}

		List<ChitInfo> chitList = (List<ChitInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(chitList)) {
			reqIndex++;

			// INIT and REFRESH replace the list. MORE appends to it. Setting the adapter again on
			// a replace is meant to return the list to its top.
			if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				this.chitList.clear();

				listView.setAdapter(adapter);
			}

			this.chitList.addAll(chitList);
			adapter.setList(this.chitList);
			// A full page of 10 leaves load-more enabled. A page of 7 means the end was reached,
			// so the footer stops offering more.
			loadMoreContainer.loadMoreFinish(false, chitList.size() >= 10);
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
		} else {
			// An empty first page clears the list and shows the empty state. An empty MORE page
			// only closes the footer and keeps the rows already shown.
			switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					this.chitList.clear();
					adapter.setList(this.chitList);
					dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					showToast("无可用代金券");
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A null reply is ignored. A failed first page or refresh clears the list and shows the error
	 * state. A failed MORE keeps the existing rows and only marks the footer as failed.
	 */
	private void onChitsError(RespInfo respInfo) {
		if (respInfo != null) {
			switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					// A refresh must end the pull animation and reset the page count even when it
					// fails, or the header stays stuck.
					if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						reqIndex = 0;
						refreshLayout.refreshComplete();
					}

					this.chitList.clear();
					adapter.setList(this.chitList);
					dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
					break;
				case MORE: {
					loadMoreContainer.loadMoreError(0, "");
					handleGlobalError(respInfo);
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	protected void initLogic() {
		chitLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The first two codes carry the reply for the chit list request. The third triggers a
		// reload, which runs as a refresh.
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
			case 1610612779:
				onChitsLoaded(respInfo);
				break;
			case 1610612780:
				onChitsError(respInfo);
				break;
			case 1879048241:
				loadChits(GlobalEnums.DataReqType.REFRESH);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right:
				// Opens the exchange screen; this screen stays open underneath it.
				openActivity(ChitExchangeActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chit_list);

		initViews();
		readIntentExtras();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps a late reply from reaching views of a destroyed activity.
		chitLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside chitList are ignored.
		if (CollectionUtils.containIndex(chitList, position)) {
			ChitInfo item = chitList.get(position);
			Intent data = new Intent();
			int state = adapter.getChitState(item);
			// States 1 and 2 close the screen with RESULT_OK. State 1 returns the tapped chit.
			// State 2 returns only the store id, so the caller can read a missing chit as a
			// cleared selection. States 3 and 4 show a warning and keep the screen open.
			switch (state) {
				case 1:
					showToast("已选择");
					data.putExtra("extra_store_id", storeId);
					data.putExtra("extra_chit_info", item);
					setResult(RESULT_OK, data);
					finish();
					break;
				case 2:
					showToast("取消选择");
					data.putExtra("extra_store_id", storeId);
					setResult(RESULT_OK, data);
					finish();
					break;
				case 3:
					showToast("一张代金券仅适用一个商家");
					break;
				case 4:
					showToast("不满足使用条件");
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onReloadData(View v) {
		loadChits(GlobalEnums.DataReqType.INIT);
	}

	private void initViews() {
		getView(R.id.btn_left).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("选择代金券");
		exchangeButton = (Button) getView(R.id.btn_right);
		exchangeButton.setText("兑券");
		exchangeButton.setOnClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.common_data_refresh);
		dataStatusView = (DataStatusView) getView(R.id.common_data_status);
		// The status view switches between loading, empty and error screens and the refresh layout
		// that holds the list.
		dataStatusView.setDataView(refreshLayout);
		dataStatusView.setCallback(this);

		listView = (ListView) getView(R.id.lv);
		listView.setOnItemClickListener(this);
		// The adapter and this activity share the same chitList instance.
		adapter = new SelectableChitAdapter(this, chitList);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new SelectChitRefreshHandler(this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lv_chit_load_more);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new SelectChitLoadMoreListener(this));
	}

	@SuppressWarnings("unchecked")
	private void readIntentExtras() {
		if (getIntent() != null && getIntent().hasExtra("extra_store_id")) {
			storeId = getIntent().getStringExtra("extra_store_id");
			if (StringUtils.isNotEmpty(storeId)) {
				selectedChit = (ChitInfo) getIntent().getSerializableExtra("extra_chit_info");
				usedChitList = (List<ChitInfo>) getIntent().getSerializableExtra("extra_used_chit_list");
				// The current chit, the used chit list and the pay amount go to the adapter before
				// the first load, so every row's state is worked out with them. The pay amount
				// defaults to 0.0 when absent.
				payMoney = getIntent().getDoubleExtra("extra_pay_money", 0.0);
				adapter.setCurChitInfo(selectedChit);
				adapter.setUsedChitList(usedChitList);
				adapter.setPayMoney(payMoney);

				loadChits(GlobalEnums.DataReqType.INIT);
			} else {
				showToast("数据异常");
				finish();
			}
		}
	}

}
