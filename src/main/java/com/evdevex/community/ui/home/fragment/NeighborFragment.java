/*
 * Shows the neighbor-circle tab: a header with entries for my topics, my comments and a new topic,
 * above a paged list of topic cards. Pull-to-refresh, load-more and a status view cover the
 * loading, empty and error states. loadTopics sends a query for one page of 10 items, newest
 * update first, tagged with a time-based requestTag. handleTopicList and handleTopicError act only
 * on the reply carrying that latest tag. pageIndex counts the pages shown: init and refresh reset
 * it, each non-empty page advances it by one, and load-more asks for the page after it.
 */
package com.evdevex.community.ui.home.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.HomeTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.neighbor.MyCommentListActivity;
import com.evdevex.community.ui.neighbor.MyTopicListActivity;
import com.evdevex.community.ui.neighbor.NewTopicActivity;
import com.evdevex.community.ui.neighbor.TopicDetailActivity2;
import com.evdevex.community.ui.neighbor.adapter.NeighborCardAdapter;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, DataStatusCallback {
	ListView listView;
	PtrFrameLayout refreshLayout;
	DataStatusView dataStatusView;
	private LoadMoreListViewContainer loadMoreContainer;

	private NeighborCardAdapter topicAdapter;
	/**
	 * The adapter is built on this list. It is cleared and refilled in place and handed to the
	 * adapter again through setList after each change.
	 */
	private List<NeighborInfo> topics = new ArrayList();// 移友圈列表
	// 我的话题入口
	private LinearLayout topicEntry;
	// 我的评论入口
	private LinearLayout commentEntry;
	// 我要发布入口
	private LinearLayout newTopicEntry;
	private View headerView;
	private NeighborService neighborLogic;
	/**
	 * Rebuilt on every loadTopics call.
	 */
	private QueryInfo queryInfo;
	/**
	 * Id of the latest topic request; cancelled before each new request and on destroy.
	 */
	private String topicRequestId;

	@Override
	protected void initLogic() {
		neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		if (isInitialized) {
			RespInfo respInfo = getRespInfo(msg);
			switch (msg.what) {
			case 805306369:
				handleTopicList(respInfo);
				break;
			case 805306370:
				handleTopicError(respInfo);
				break;
			case 1342177299:
				// Reloads from page 1 under the background-init type; its reply handling also sets
				// the adapter on the list again.
				loadTopics(DataReqType.BACKGROUND_INIT);
				break;
			case 805306383:
				// A refresh request is skipped while the status view already shows loading, so the
				// load in progress is not cancelled and restarted.
				if (dataStatusView.getDataStatus() != DataStatusType.LOADING) {
					loadTopics(DataReqType.REFRESH);
				}
				break;
			default:
				break;
			}
		}
	}

	// 加载移友圈
	void loadTopics(DataReqType type) {
		// A new tag is taken with each call, so a reply to the request cancelled next no longer
		// matches requestTag and is ignored.
		requestTag = String.valueOf(System.currentTimeMillis());
		neighborLogic.cancelRequest(topicRequestId);
		// index starts as the count of pages shown. Init and refresh ask for page 1, and more asks
		// for the next page: after two pages, for example, it requests page 3.
		int index = pageIndex;
		switch (type) {
		case INIT:
		case BACKGROUND_INIT:
			// Init resets the page count immediately; refresh leaves it until its reply or error
			// arrives.
			pageIndex = 0;
			index = 1;
			setStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			DataStatusType dataStatusType = dataStatusView.getDataStatus();
			// From an empty or error screen, a refresh shows the full loading state. Over a list
			// already shown, the status stays normal so the list remains visible.
			if (dataStatusType == DataStatusType.EMPTY
					|| dataStatusType == DataStatusType.ERROR) {
				setStatus(DataStatusType.LOADING);
			} else {
				setStatus(DataStatusType.NORMAL);
			}
			index = 1;
			break;
		case MORE:
			++index;
			setStatus(DataStatusType.NORMAL);
			break;
		default:
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(index);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap();
		// When the current neighborhood info passes the not-empty check, the query is narrowed
		// with fixed version, status and type keys; otherwise the key map is sent empty.
		if (CollectionUtils.isNotEmpty(GlobalConfig.getInstance().getCurNeighborhoodInfo())) {
			keyMap.put("version", "YGS");
			keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
			keyMap.put("type", "1");
		}
		queryInfo.setKeyMap(keyMap);
		topicRequestId = neighborLogic.getNeighborTopicList(requestTag, type, queryInfo);
	}

	private void setStatus(DataStatusType type) {
		setStatusWithInfo(type, null);
	}

	private void setStatusWithInfo(DataStatusType type, RespInfo respInfo) {
		dataStatusView.setDataStatus(type, respInfo);
		// Dividers next to the header and footer appear only in the normal state, so they are
		// hidden under the loading, empty and error views.
		listView.setHeaderDividersEnabled(type == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(type == DataStatusType.NORMAL);
	}

	// 加载移友圈返回
	private void handleTopicList(RespInfo respInfo) {
		// Only the reply to the latest loadTopics call is handled; an older tag is ignored.
		if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// Reset before this page is counted, so a non-empty refresh leaves pageIndex at 1.
				pageIndex = 0;
			}
			List<NeighborInfo> result = (ArrayList) respInfo.getData();
			if (CollectionUtils.isNotEmpty(result)) {
				pageIndex = pageIndex + 1;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.BACKGROUND_INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					// Init and refresh replace the list instead of appending to it, and the
					// adapter is set on the list again.
					topics.clear();
					listView.setAdapter(topicAdapter);
				}
				topics.addAll(result);
				topicAdapter.setList(topics);
				// A page of 10 or more items means more may follow; a page of 7, for example, ends
				// paging and load-more stops.
				loadMoreContainer.loadMoreFinish(false, result.size() >= 10);
				setStatus(DataStatusType.NORMAL);
			} else {
				// An empty page never advances pageIndex. For init or refresh, the list is
				// cleared, the empty status is shown and load-more is closed as an empty result.
				// For more, it only reports that no further pages exist.
				switch (respInfo.reqDataType) {
				case INIT:
				case BACKGROUND_INIT:
				case REFRESH:
					topics.clear();
					topicAdapter.setList(topics);
					setStatus(DataStatusType.EMPTY);
					if (respInfo.reqDataType == DataReqType.BACKGROUND_INIT) {
						listView.setAdapter(topicAdapter);
					}
					loadMoreContainer.loadMoreFinish(true, false);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
				default:
					break;
				}
			}
		}
	}

	private void handleTopicError(RespInfo respInfo) {
		// Handled only for the latest tagged request. An init or refresh error clears the list and
		// shows the error status with the reply. An error on more keeps the list, marks load-more
		// as failed and shows the message.
		if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			switch (respInfo.reqDataType) {
			case INIT:
			case BACKGROUND_INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					// Init has already reset pageIndex in loadTopics, but refresh has not, so the
					// reset happens here to match the cleared list.
					pageIndex = 0;
				}
				topics.clear();
				topicAdapter.setList(topics);
				if (respInfo.reqDataType == DataReqType.BACKGROUND_INIT) {
					listView.setAdapter(topicAdapter);
				}
				setStatusWithInfo(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				setStatus(DataStatusType.NORMAL);
				// Passed code 0 and an empty message; the reply's own text is shown by the next
				// line.
				loadMoreContainer.loadMoreError(0, "");
				showRespError(respInfo);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		headerView = View.inflate(context, R.layout.header_neighbor_fragment, null);
		topicEntry = (LinearLayout) getView(headerView, R.id.neighbor_topic_entry);
		commentEntry = (LinearLayout) getView(headerView, R.id.neighbor_comment_entry);
		newTopicEntry = (LinearLayout) getView(headerView, R.id.neighbor_new_topic_entry);
		refreshLayout = (PtrFrameLayout) getView(R.id.ptr_frame_layout);
		listView = (ListView) getView(R.id.neighbor_list);
		// The header is added only if absent, so running initView again on the same list does not
		// stack a second header.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		topicAdapter = new NeighborCardAdapter(context, topics);
		// Set after the header is added, so list positions count the header as row 0, which
		// onItemClick allows for.
		listView.setAdapter(topicAdapter);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new NeighborRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new NeighborLoadMoreHandler(this));
		dataStatusView = (DataStatusView) getView(R.id.data_status_view);
		dataStatusView.setCallback(this);
		dataStatusView.setNeedToBindDataView(false);
		listView.setOnItemClickListener(this);
		topicEntry.setOnClickListener(this);
		commentEntry.setOnClickListener(this);
		newTopicEntry.setOnClickListener(this);
	}

	@Override
	protected void initParams() {
	}

	@Override
	protected void initData() {
		loadTopics(DataReqType.INIT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_neighbor;
	}

	@Override
	public void onClick(View v) {
		if (!ClickUtils.isFastClick(v)) {
			switch (v.getId()) {
			case R.id.mine_title_back_btn:
				switchTab(HomeTabType.HOME);
				break;
			case R.id.neighbor_new_topic_entry: {
				openActivity(NewTopicActivity.class);
			}
				break;
			case R.id.neighbor_comment_entry: {
				openActivity(MyCommentListActivity.class);
			}
				break;
			case R.id.neighbor_topic_entry: {
				openActivity(MyTopicListActivity.class);
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the topic request still pending when the fragment goes away.
		neighborLogic.cancelRequest(topicRequestId);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表第 0 行是头部视图，数据下标需减一
		if (!ClickUtils.isFastClick(view) && CollectionUtils.containIndex(topics, position - 1)) {
			NeighborInfo topic = topics.get(position - 1);
			Intent intent = new Intent(getActivity(), TopicDetailActivity2.class);
			// The detail screen receives only the topic id under this key.
			intent.putExtra("extar_item_topic_detail_info", topic.getTopicId());
			startActivity(intent);
		}
	}

	@Override
	public void onReloadData(View callView) {
		// Status-view callback; reloads from page 1 with the full loading state.
		loadTopics(DataReqType.INIT);
	}

	public void refresh() {
		// Starts the pull-to-refresh in code, which then runs the refresh handler as a user pull
		// would.
		refreshLayout.autoRefresh();
	}
}
