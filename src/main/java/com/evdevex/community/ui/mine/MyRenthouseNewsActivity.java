/*
 * Shows the signed-in member's house-sale comment items as a paged list, with pull-to-refresh,
 * load-more and per-item delete. requestData stamps a new requestId, cancels the previous request
 * and asks CommonLogicApi for one page of 10. Replies come back through handleMessage and are
 * routed by message code to the success or error handler. Both handlers drop any reply whose
 * invoker is not the latest requestId. The comments list is shared in place with the adapter, and
 * pageNumber counts the pages loaded so far, so it decides which page MORE asks for next.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.market.adapter.UserCommentListAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRenthouseNewsActivity extends BasicActivity implements ItemActionCallback,
		DataStatusCallback {
	ListView listView;
	PtrClassicFrameLayout refreshLayout;

	private DataStatusView statusView;
	private UserCommentListAdapter adapter;
	private LoadMoreListViewContainer loadMoreContainer;
	/**
	 * The adapter is built on this same list instance, and the handlers clear and append to it in
	 * place instead of replacing it.
	 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	// 评论数据访问对象
	private CommonLogicApi commentLogic;
	private QueryInfo queryInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list_view);
		showTokenExpiredDialog();
		initData();
	}

	@Override
	protected void initLogic() {
		// 初始化数据访问对象
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	/**
	 * 请求评论列表数据
	 */
	void requestData(DataReqType type) {
		// 记录此次请求标识
		requestId = String.valueOf(System.currentTimeMillis());
		// 如果有未处理的请求,则先取消
		commentLogic.cancelRequest(pendingRequest);
		// pageNumber counts pages already shown. After two pages it is 2, so MORE asks for page 3.
		// INIT resets it to 0 at once, while REFRESH leaves it alone until its reply arrives, then
		// resets it to 0 there.
		int pageNo = pageNumber;
		switch (type) {
		case INIT:
			pageNumber = 0;
			pageNo = 1;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			pageNo = 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case MORE:
			pageNo = pageNumber + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			break;
		}

		// Asks for 10 items per page, newest dateUpdated first, filtered to this member, the
		// HOUSESALE type and the NORMAL status value.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNo);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberId", getUserId2());
		keyMap.put("complaintType", FileType.HOUSESALE.name());
		keyMap.put("status",
				String.valueOf(MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);

		// 请求接口异步数据
		pendingRequest = commentLogic.getCommentInfoList(requestId, type,
				queryInfo);
	}

	/**
	 * Handles a list reply that succeeded. A non-empty page advances the page count and replaces
	 * the list for INIT/REFRESH or appends it for MORE; an empty page is handled by the switch
	 * below.
	 */
	@SuppressWarnings("unchecked")
	private void dispatchRespError(RespInfo info) {
		// 判断是否是最后一次请求数据
		if (info == null || !requestId.equals(info.getInvoker())) {
			// Ignores replies from superseded requests, so a slow older page cannot overwrite
			// newer data.
			return;
		}

		// 数据刷新操作
		if (info.reqDataType == DataReqType.REFRESH) {
			// Reset before the increment below, so a refreshed first page leaves pageNumber at 1.
			pageNumber = 0;
			refreshLayout.refreshComplete();
		}
		// 处理请求成功
		List<CommentInfo> items = (ArrayList<CommentInfo>) info.getData();

		// The second loadMoreFinish argument says whether more may follow: a full page of 10 keeps
		// load-more open, while 7 items closes it.
		if (CollectionUtils.isNotEmpty(items)) {
			// 记录当前页码
			pageNumber++;
			// 初始化

			if (info.reqDataType == DataReqType.INIT
					|| info.reqDataType == DataReqType.REFRESH) {
				comments.clear();
				listView.setAdapter(adapter);
			}
			comments.addAll(items);
			adapter.setList(comments);
			// 处理列表状态,结束加载更多状态
			loadMoreContainer.loadMoreFinish(false,
					items.size() >= 10);
			// 设置列表正常状态
			statusView.setDataStatus(DataStatusType.NORMAL);
			return;
		}

		// An empty first page shows the empty state. An empty MORE page only stops load-more and
		// keeps the items already shown.
		switch (info.reqDataType) {
		case INIT:
		case REFRESH:
			comments.clear();
			adapter.setList(comments);
			// 设置列表为空的状态
			statusView.setDataStatus(DataStatusType.EMPTY);
			break;
		case MORE:
			loadMoreContainer.loadMoreFinish(false, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理数据请求错误
	 */
	private void handleListError(RespInfo info) {
		// 判断是否是最后一次请求数据
		if (info == null || !requestId.equals(info.getInvoker())) {
			return;
		}
		// On failure, INIT/REFRESH drop the list and show the error state with the reply. MORE
		// only marks the footer as failed and keeps the current items.
		switch (info.reqDataType) {
		case INIT:
		case REFRESH:
			// 数据刷新操作
			if (info.reqDataType == DataReqType.REFRESH) {
				pageNumber = 0;
				refreshLayout.refreshComplete();
			}
			comments.clear();
			adapter.setList(comments);
			// 设置列表加载出错状态
			statusView.setDataStatus(DataStatusType.ERROR, info);
			break;
		case MORE:
			loadMoreContainer.loadMoreError(0, "");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化租售消息界面
	 */
	private void showTokenExpiredDialog() {
		// Binds the list, title, back button, load-more footer, refresh layout, adapter and status
		// view. onCreate runs this before initData because requestData uses statusView.
		listView = (ListView) getView(R.id.ptr_list_view);
		// 初始化标题
		((TextView) getView(R.id.title_text)).setText("租售消息");
		String userId = getUserId2();

		// 初始化返回按钮
		getView(R.id.title_left_view).setOnClickListener(this);
		// 初始化加载更多容器
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
		// 初始化加载更多列表可用
		loadMoreContainer.useDefaultFooter();
		// 初始化下拉刷新容器
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.common_refresh_layout);
		// 初始化适配器
		adapter = new UserCommentListAdapter(this, userId, comments);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new MyRenthouseNewsPtrHandler(this));
		loadMoreContainer
				.setLoadMoreHandler(new MyRenthouseNewsLoadMoreListener(this));

		// 初始化状态组件
		statusView = (DataStatusView) getView(R.id.data_status_view);
		// The status view wraps the refresh layout, so switching between loading, empty and error
		// states shows or hides the whole list area.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
	}

	private void initData() {
		requestData(DataReqType.INIT);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// info may be null for messages that carry no reply; both list handlers check for null.
		RespInfo info = parseRespInfo(msg);

		switch (msg.what) {
		case 268435475:
			dispatchRespError(info);
			break;
		case 268435476:
			handleListError(info);
			break;
		case 20493:
			requestData(DataReqType.REFRESH);
			break;
		// After a delete succeeds, the list is cleared and page 1 is reloaded so the removed item
		// disappears.
		case 268435473:
			dismissLoadingDialog();
			showToast("删除成功");
			comments.clear();
			requestData(DataReqType.REFRESH);
			break;
		// A failed delete keeps the list as it is and only closes the loading dialog and shows the
		// error.
		case 268435474:
			dismissLoadingDialog();
			showReqErrorMsg(info);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View source, int action, int position, Object data) {
		AppLogger.debug(TAG, "删除当前评论" + action + "==" + position + "==" + data);
		switch (action) {
		// Action 16386 deletes the tapped item. It does so only when the network is connected, and
		// the loading dialog stays up until the delete success or failure message closes it.
		case 16386:
			// 执行删除当前评论
			if (this.checkNetworkConnected()) {
				this.showDefaultLoading();
				CommentInfo info = (CommentInfo) data;
				commentLogic.delCommonInfo(info.getId());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_view:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the in-flight list request before the activity is torn down.
		commentLogic.cancelRequest(pendingRequest);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View source) {
		requestData(DataReqType.INIT);
	}

}
