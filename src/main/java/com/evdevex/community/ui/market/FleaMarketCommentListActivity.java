/*
 * Lists comments on flea-market items for the current member, ten per page, with pull-to-refresh,
 * load-more, and a status view for loading, empty and error states. Requests go through
 * CommonLogicApi, and results come back as Messages that handleMessage routes by msg.what to the
 * load and delete handlers. A fresh requestTag on each list request lets the handlers drop
 * responses from older requests. pageNumber counts pages already shown; loadComments derives the
 * next page from it and onCommentsLoaded advances it. Deleting from a row shows a cancellable
 * dialog, and the success path clears the list and reloads it.
 */
package com.evdevex.community.ui.market;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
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
import com.evdevex.community.ui.market.adapter.CommentListAdapter;
import com.evdevex.community.utils.AppUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FleaMarketCommentListActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	private DataStatusView statusView;

	private LoadMoreListViewContainer loadMoreContainer;
	private QueryInfo queryInfo;

	private String deleteRequestId;

	private CommonLogicApi commentLogic;
	private CommentListAdapter commentAdapter;
	private List<CommentInfo> commentList = new ArrayList<CommentInfo>();

	/**
	 * Each call cancels the previous list request and makes a new tag, so only the latest
	 * request's response is applied. INIT resets pageNumber to 0 and asks for page 1. MORE asks
	 * for pageNumber + 1, so after two loaded pages it requests page 3. REFRESH also asks for page
	 * 1, but pageNumber is reset only when the response arrives.
	 */
	void loadComments(GlobalEnums.DataReqType reqType) {
		requestTag = String.valueOf(System.currentTimeMillis());

		commentLogic.cancelRequest(requestId);

		int newPageNumber = 1;

		switch (reqType) {
		case INIT:
			pageNumber = 0;

			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			newPageNumber = pageNumber + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			newPageNumber = pageNumber;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(newPageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> map = new HashMap<String, String>();

		map.put("memberId", getUserId2());
		map.put("complaintType", FileType.FLEAMARKET.name());
		map.put("status", String.valueOf(MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(map);
		queryInfo.setKeyMap(map);

		requestId = commentLogic.getCommentInfoList(requestTag, reqType, queryInfo);
	}

	/**
	 * Reached from one of the message codes in handleMessage: it closes the progress dialog, shows
	 * a toast, empties the list, and reloads the first page as REFRESH.
	 */
	private void dispatchRespError(RespInfo info) {
		dismissLoadingDialog();

		showToast("删除成功");

		commentList.clear();
		this.loadComments(GlobalEnums.DataReqType.REFRESH);
	}

	/**
	 * A null info is ignored, and in that case the loading dialog stays open.
	 */
	private void onDeleteFailure(RespInfo info) {
		if (info != null) {
			dismissLoadingDialog();

			showReqErrorMsg(info);
		}
	}

	/**
	 * Responses whose invoker does not match the current requestTag are dropped. pageNumber only
	 * advances on a non-empty page. INIT and REFRESH replace the list, while MORE appends.
	 * Load-more stays enabled only when a full page of 10 came back, matching the page size set in
	 * loadComments: for example, 7 items end paging.
	 */
	private void onCommentsLoaded(RespInfo info) {
		if (info != null && requestTag.equals(info.getInvoker())) {
			if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				pageNumber = 0;
				refreshLayout.refreshComplete();
			}

			List<CommentInfo> list = (List<CommentInfo>) info.getData();

			if (CollectionUtils.isNotEmpty(list)) {
				pageNumber++;

				if (info.reqDataType == GlobalEnums.DataReqType.INIT || info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					commentList.clear();
					listView.setAdapter(commentAdapter);
				}

				commentList.addAll(list);
				commentAdapter.setList(commentList);

				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// An empty INIT or REFRESH result shows the empty state, and an empty MORE result
				// just stops load-more; any other request type leaves the screen unchanged.
				switch (info.reqDataType) {
				case INIT:
				case REFRESH:
					commentList.clear();
					commentAdapter.setList(commentList);
					statusView.setDataStatus(DataStatusType.EMPTY);

					break;

				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}
		}
	}

	private void onCommentsFailed(RespInfo info) {
		// INIT and REFRESH failures clear the list and show the error state with info. A MORE
		// failure keeps the loaded rows and only marks the footer as failed.
		if (info != null && requestTag.equals(info.getInvoker())) {
			switch (info.reqDataType) {
			case INIT:
			case REFRESH:
				if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					pageNumber = 0;
					refreshLayout.refreshComplete();
				}

				// 错误
				commentList.clear();
				commentAdapter.setList(commentList);
				statusView.setDataStatus(DataStatusType.ERROR, info);
				break;

			case MORE:
				// 加载更多出错时不清空页面
				loadMoreContainer.loadMoreError(0, "");

				handleGlobalError(info);
				break;
			}
		}
	}

	/**
	 * Builds the title, list, adapter, refresh handler, load-more footer and status view. It must
	 * run before loadFirstPage, because loadComments sets statusView's state at once.
	 */
	private void showTokenExpiredDialog() {
		((TextView) getView(R.id.title_text)).setText("消息");

		listView = (ListView) getView(R.id.listview);
		commentAdapter = new CommentListAdapter(this, commentList);
		commentAdapter.getUserId(this.getUserId2());
		commentAdapter.setCallback(this);
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);

		getView(R.id.title_left).setOnClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptrheaderlayout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new FleaMarketCommentListRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMoreListViewContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new FleaMarketCommentListLoadMoreHandler(this));

		statusView = (DataStatusView) getView(R.id.data_status);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
	}

	private void loadFirstPage() {
		loadComments(GlobalEnums.DataReqType.INIT);

	}

	@Override
	protected void initLogic() {
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		final RespInfo info = parseRespInfo(msg);

		// 20492 triggers a refresh; the other codes route to the delete-result and list-result
		// handlers.
		switch (msg.what) {
		case 20492:
			loadComments(GlobalEnums.DataReqType.REFRESH);
			break;
		case 268435473:
			dispatchRespError(info);
			break;

		case 268435474:
			onDeleteFailure(info);
			break;
		case 268435475:
			onCommentsLoaded(info);
			break;

		case 268435476:
			onCommentsFailed(info);
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int mode, int pos, Object data) {
		switch (mode) {
		// Mode 16386 is the delete action. Dialog id 4099 is shared with onCancel, so dismissing
		// the dialog cancels this delete request through deleteRequestId.
		case 16386:
			AppUtils.hideKeyboard(this);

			showTypedDialog(4099, "删除评论中");

			deleteRequestId = commentLogic.delCommonInfo(((CommentInfo) data).getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		super.onCancel(dialogId, dialog);

		switch (dialogId) {
		case 4099:
			commentLogic.cancelRequest(deleteRequestId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_flea_market_comment_list);

		showTokenExpiredDialog();
		loadFirstPage();
	}

	@Override
	public void onDestroy() {
		// Cancels the outstanding list request before the activity is torn down.
		commentLogic.cancelRequest(requestId);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// containIndex skips positions outside commentList. The detail screen receives the
		// comment's owner id as the market id.
		if (CollectionUtils.containIndex(commentList, position)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra_market_id", commentList.get(position).getOwnerId());

			this.openActivityWithBundle(FleaMarketGoodsDetailActivity.class, bundle);
		}
	}

	@Override
	public void onReloadData(View view) {
		// The status view's reload starts over as INIT, which resets paging and shows the loading
		// state.
		loadComments(GlobalEnums.DataReqType.INIT);
	}
}
