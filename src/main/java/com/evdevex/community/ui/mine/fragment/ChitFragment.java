/*
 * Shows one tab of the member's property vouchers as a paged list with pull-to-refresh and
 * load-more, filtered by a status taken from the fragment arguments. initArguments reads that
 * status and the tab type, loadInitialData calls requestData, and replies from MineApi come back
 * as Messages to handleMessage. Both handlers act only on replies whose invoker matches this tab's
 * text. chitList and the inherited curPage change together, because curPage counts the pages
 * already appended to the list.
 */
package com.evdevex.community.ui.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.ChitListAdapter;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业代金券
 */
@SuppressLint("NewApi")
public class ChitFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, DataStatusCallback {

	PtrClassicFrameLayout refreshLayout;
	private DataStatusView statusView;

	private LoadMoreListViewContainer loadMoreContainer;

	ListView listView;
	private ChitListAdapter chitAdapter;

	private MineApi chitLogic;
	private QueryInfo queryInfo;

	private List<ChitInfo> chitList = new ArrayList<ChitInfo>();

	/**
	 * The status filter from the arguments. It is sent both in the query map and as its own
	 * argument to getChitList.
	 */
	private String chitType;
	/**
	 * Chosen from an integer argument. Its text tags every request and decides which replies this
	 * tab accepts.
	 */
	private GlobalEnums.ChitTabType tabType;

	void requestData(GlobalEnums.DataReqType reqType) {
		requestTag = String.valueOf(System.currentTimeMillis());
		chitLogic.cancelRequest(requestId); // 取消上次请求

		// INIT and REFRESH ask for page 1, and MORE asks for curPage + 1, so page 2 follows one
		// shown page. REFRESH resets curPage only when its reply arrives.
		int pageNumber = 1;
		switch (reqType) {
		case INIT:
			curPage = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case MORE:
			pageNumber = curPage + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageNumber = curPage;
			break;
		}

		// 设置查询的参数：页码从1开始，每页10条数据
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		Map<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("memberId", getMemberId()); // 当前用户ID
		queryMap.put("status", chitType); // 代金券类型
		queryInfo.setKeyMap(queryMap);
		// The tab's text goes out as the invoker, which the reply carries back to its tab.
		requestId = chitLogic.getChitList(tabType.getText(), getMemberId(), "", chitType, reqType, queryInfo);
	}

	private void handleSuccess(RespInfo respInfo) {
		// Each tab instance receives the same message ids, so a response is handled only when its
		// invoker equals this tab's text. Responses meant for other tabs pass through
		// untouched. tabType has to be set by initArguments before any response arrives.
		if (respInfo != null && StringUtils.isNotEmpty(tabType.getText()) && tabType.getText().equals(respInfo.getInvoker())) {
			// Resetting before the increment below leaves curPage at 1 after a refreshed first
			// page.
			if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				curPage = 0;
				refreshLayout.refreshComplete();
			}

			@SuppressWarnings("unchecked") List<ChitInfo> list = (List<ChitInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				curPage++;
				// INIT and REFRESH replace the rows, while MORE appends to them. Setting the
				// adapter again returns the ListView to its first row.
				if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					chitList.clear();
					listView.setAdapter(chitAdapter);
				}
				chitList.addAll(list);
				chitAdapter.setList(chitList);

				// Fewer than 10 items marks the last page: a reply of 7 items turns load-more off,
				// and a reply of 10 leaves it on.
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				// An empty page leaves curPage unchanged. On MORE it only ends paging. On INIT or
				// REFRESH it clears the list and shows the empty state.
				switch (respInfo.reqDataType) {
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case INIT:
				case REFRESH:
					chitList.clear();
					chitAdapter.setList(chitList);
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				}
			}
		}
	}

	/**
	 * Uses the same invoker check as handleSuccess. A failed MORE keeps the shown rows, while a
	 * failed INIT or REFRESH empties them and shows the error state with the reply.
	 */
	private void handleFailure(RespInfo respInfo) {
		if (respInfo != null && StringUtils.isNotEmpty(tabType.getText()) && tabType.getText().equals(respInfo.getInvoker())) {
			switch (respInfo.reqDataType) {
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				showReqError(respInfo);
				break;
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					curPage = 0;
					// The refresh header is closed on failure as well as on success.
					refreshLayout.refreshComplete();
				}
				chitList.clear();
				chitAdapter.setList(chitList);
				statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
				break;
			}
		}
	}

	@Override
	protected void initLogic() {
		chitLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void initArguments() {
		if (getArguments() != null) {
			chitType = getArguments().getString("extra_chit_type");
			tabType = GlobalEnums.ChitTabType.enumOf(getArguments().getInt("extra_chit_fragment_type"));
		}
	}

	@Override
	protected void initViews() {
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.iv_refresh);
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		listView = (ListView) getView(R.id.lv_chit_list);
		listView.setOnItemClickListener(this);
		// The adapter is built on chitList itself, and the handlers still call setList after each
		// change to it.
		chitAdapter = new ChitListAdapter(context, chitList);
		listView.setAdapter(chitAdapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new ChitRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new ChitLoadMoreHandler(this));
	}

	@Override
	protected void loadInitialData() {
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chit_list;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Replies are handled only while isPrepared is set, since both handlers use views bound in
		// initViews.
		if (this.isPrepared) {
			RespInfo respInfo = this.getRespInfo(msg);
			switch (msg.what) {
			case 1610612779: // 获取代金券成功
				handleSuccess(respInfo);
				break;
			case 1610612780: // 获取代金券失败
				handleFailure(respInfo);
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the last request before the fragment is torn down.
		chitLogic.cancelRequest(requestId);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View tagView) {
		// Called through the DataStatusCallback registered on statusView, and restarts loading
		// from page 1 with the loading state.
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
