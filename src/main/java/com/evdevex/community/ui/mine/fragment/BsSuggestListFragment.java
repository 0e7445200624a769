/*
 * Shows the current member's suggestions for the current neighbourhood as a paged list, with
 * pull-to-refresh and load-more. loadInitialData reads the neighbourhood, then requestData builds
 * a page query and asks PropertyApi for it. The reply comes back as a Message to handleMessage,
 * which routes it to handleSuccess or handleFailure. Those handlers share suggestList and the
 * inherited curPage with requestData, and curPage counts the pages already appended, so the two
 * must change together. Tapping a row opens the detail screen for that suggestion.
 */
package com.evdevex.community.ui.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.MySuggestDetailActivity;
import com.evdevex.community.ui.mine.adapter.ComplainAdapter2;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主建议列表
 */
public class BsSuggestListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

	PtrClassicFrameLayout refreshLayout;
	private DataStatusView statusView;

	private LoadMoreListViewContainer loadMoreContainer;

	ListView listView;
	private ComplainAdapter2 suggestAdapter;

	private PropertyApi suggestLogic;
	private QueryInfo queryInfo;

	private List<ComplainInfo> suggestList = new ArrayList<ComplainInfo>();
	/**
	 * Set in loadInitialData before the first request, because requestData reads its company id.
	 */
	private NeighborhoodInfo neighborhoodInfo;

	/**
	 * Package-visible rather than private, and starts a request of the given kind. It takes a
	 * fresh time-based requestTag and cancels the previous requestId before sending.
	 */
	void requestData(GlobalEnums.DataReqType reqType) {
		requestTag = String.valueOf(System.currentTimeMillis());
		suggestLogic.cancelRequest(requestId); // 取消上次请求

		// Page numbers start at 1, so INIT and REFRESH both ask for page 1. MORE asks for the page
		// after curPage: after two full pages curPage is 2, so page 3 is requested. REFRESH leaves
		// curPage alone here, and it is reset only when the reply arrives.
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
		queryInfo.setOrderBy("dateCreated");
		queryInfo.setOrderType("desc");
		Map<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("memberid", getMemberId()); // 当前用户ID
		queryMap.put("wyNo", neighborhoodInfo.getComapyanyId());// 当前小区公司ID
		queryMap.put("type", GlobalEnums.ActivityType.SUGGEST.getVal()); // 查询建议
		queryInfo.setKeyMap(queryMap);

		// The id is kept so the next call, or onDestroy, can cancel this request.
		requestId = suggestLogic.getSuggestList(requestTag, reqType, queryInfo);
	}

	private void handleSuccess(RespInfo respInfo) {
		// Resetting before the increment below means a successful refresh ends with curPage at 1,
		// matching the single page now shown.
		if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
			curPage = 0;
			refreshLayout.refreshComplete();
		}

		@SuppressWarnings("unchecked") List<ComplainInfo> list = (List<ComplainInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(list)) {
			curPage++;
			// INIT and REFRESH replace the rows, while MORE appends to them. Setting the adapter
			// again sends the ListView back to its first row.
			if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				suggestList.clear();
				listView.setAdapter(suggestAdapter);
			}
			suggestList.addAll(list);
			suggestAdapter.setList(suggestList);

			// A full page of 10 means more may follow. A page of 4 items tells the footer that
			// nothing is left to load.
			loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
		} else {
			// An empty page does not advance curPage. On MORE it only stops paging and keeps the
			// shown rows. On INIT or REFRESH it clears them and shows the empty state.
			switch (respInfo.reqDataType) {
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case INIT:
			case REFRESH:
				suggestList.clear();
				suggestAdapter.setList(suggestList);
				statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
				break;
			}
		}
	}

	/**
	 * A failed MORE keeps the loaded rows, marks the footer as failed and shows the error. A
	 * failed INIT or REFRESH empties the list and puts the status view into its error state with
	 * the reply.
	 */
	private void handleFailure(RespInfo respInfo) {
		if (respInfo != null) {
			switch (respInfo.reqDataType) {
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				showReqError(respInfo);
				break;
			case INIT:
			case REFRESH:
				// The pull-to-refresh header is closed whether the refresh succeeds or fails.
				if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					curPage = 0;
					refreshLayout.refreshComplete();
				}
				suggestList.clear();
				suggestAdapter.setList(suggestList);
				statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
				break;
			}
		}
	}

	@Override
	protected void initLogic() {
		suggestLogic = LogicManager.getLogicByClass(PropertyApi.class);
	}

	@Override
	protected void initArguments() {

	}

	@Override
	protected void initViews() {
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.iv_refresh);
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		listView = (ListView) getView(R.id.lv_suggest_list);
		listView.setOnItemClickListener(this);
		suggestAdapter = new ComplainAdapter2(context, suggestList);
		suggestAdapter.setCallback(this);
		listView.setAdapter(suggestAdapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new BsSuggestListRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new BsSuggestListLoadMoreHandler(this));
	}

	@Override
	protected void loadInitialData() {
		neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bs_self_habitat_list;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Replies are handled only while isPrepared is set, since both handlers use views bound in
		// initViews.
		if (this.isPrepared) {
			RespInfo respInfo = this.getRespInfo(msg);
			switch (msg.what) {
			case 1342177319: // 获取建议列表成功
				handleSuccess(respInfo);
				break;
			case 1342177320: // 获取建议列表失败
				handleFailure(respInfo);
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the last request before the fragment is torn down.
		suggestLogic.cancelRequest(requestId);
		super.onDestroy();
	}

	/**
	 * Called through the DataStatusCallback registered on statusView, and restarts loading from
	 * page 1 with the loading state.
	 */
	@Override
	public void onReloadData(View tagView) {
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps whose position has no matching item in suggestList.
		if (CollectionUtils.containIndex(suggestList, position)) {
			Bundle bundle = new Bundle();
			// The whole ComplainInfo goes into the bundle as a Serializable extra.
			bundle.putSerializable("extra_user_complain", suggestList.get(position));
			openActivity(MySuggestDetailActivity.class, bundle);
		}
	}

	@Override
	public void doItemAcion(View view, int actionType, int position, Object data) {

	}

}
