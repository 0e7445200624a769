/*
 * Shows a paged list of comments for one product, whose id arrives in the launching intent, using
 * the shared LifeService. requestData builds a ten-item page query and stamps it with a fresh
 * timestamp in the inherited createTimeStamp field. Replies come back through handleMessage, and
 * both reply handlers drop any reply whose invoker differs from the latest stamp, so only the
 * newest request changes the screen. The pull-to-refresh and load-more handlers and the status
 * view's reload hook all lead back into requestData. comments is the one list shared with the
 * adapter; handlers clear it or append to it as pages arrive.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.GoodsCommentAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评论界面
 */
public class GoodsCommentListActivity extends BasicActivity implements DataStatusCallback{

	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView listView;
	private GoodsCommentAdapter adapter;
	private DataStatusView statusView;

	private QueryInfo queryInfo;
	private LifeService commentService;

	private String goodsId;

	/**
	 * Backing list given to the adapter at creation; handlers change it in place and pass it back
	 * through setList.
	 */
	private List<GoodsCommentInfo> comments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_comment_list);

		// initViews must run first, because requestData writes to statusView, which initViews
		// looks up.
		initViews();
		initData();
	}

	@Override
	protected void initService() {
		commentService = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
			// Routes a page result to the handler that merges it into the list; the next code
			// routes a failed request.
			case 1610612757:
				dispatchRespError(resp);
				break;
			case 1610612758:
				onCommentsError(resp);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public void onReloadData(View clickView) {
		requestData(DataReqType.INIT);
	}

	private void initViews() {
		TextView titleView = getView(R.id.title);
		titleView.setText("商品评论");

		listView = getView(R.id.list_view);
		adapter = new GoodsCommentAdapter(this, comments);
		listView.setAdapter(adapter);

		getView(R.id.iv_back).setOnClickListener(this);

		refreshLayout = getView(R.id.refreshLayout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new GoodsCommentListRefreshHandler(this));

		loadMoreContainer = getView(R.id.loadMoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new GoodsCommentListLoadMoreListener(this));

		statusView = getView(R.id.statusView);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
	}

	private void initData() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// With no extras, goodsId stays null and the query is still sent with a null
			// productId.
			goodsId = data.getString("extra_goods_id");
		}
		requestData(DataReqType.INIT);
	}

	void requestData(DataReqType reqType) {
		// pageIndex is 1-based, while the inherited reqIndex counts pages already loaded. For
		// example, after two pages reqIndex is 2, so MORE asks for page 3. REFRESH asks for page 1
		// but leaves reqIndex alone until its reply arrives.
		int pageIndex = reqIndex;
		// The fresh stamp marks this as the latest request, and replies that carry an older stamp
		// are ignored.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		commentService.cancelRequest(pageTag);
		switch (reqType) {
			case INIT:
				reqIndex = 0;
				pageIndex = reqIndex + 1;
				statusView.setDataStatus(DataStatusType.LOADING);
				break;
			case MORE:
				pageIndex = reqIndex + 1;
				statusView.setDataStatus(DataStatusType.NORMAL);
				break;
			case REFRESH:
				pageIndex = 1;
				statusView.setDataStatus(DataStatusType.NORMAL);
				break;
			default:
				break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageIndex);
		queryInfo.setPageSize(10);

		Map<String, String> keyMap = new HashMap<>();
		keyMap.put("productId", goodsId);
		queryInfo.setKeyMap(keyMap);
		commentService.getGoodsCommentList(createTimeStamp, reqType, queryInfo);
	}
	
	private void dispatchRespError(RespInfo resp) {
		if (!createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		if (resp.reqDataType == DataReqType.REFRESH) {
			// Resetting here means the increment below leaves reqIndex at 1 after a refreshed
			// first page.
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}
		List<GoodsCommentInfo> list = (List<GoodsCommentInfo>) resp.getData();

		if (CollectionUtils.isNotEmpty(list)) {
			reqIndex++;
			if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
				comments.clear();
				// Re-attaching the adapter on a first page or a refresh resets the ListView's
				// scroll position to the top.
				listView.setAdapter(adapter);
			}

			comments.addAll(list);
			adapter.setList(comments);
			// A full page of 10 keeps load-more enabled; a short page, for example 7 items, tells
			// the footer that no more data follows.
			loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			switch (resp.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					adapter.setList(comments);
					statusView.setDataStatus(DataStatusType.EMPTY);
					break;
				case MORE:
					// An empty MORE page only stops load-more and keeps the comments already
					// shown.
					loadMoreContainer.loadMoreFinish(false, false);
					break;
			}
		}
	}

	private void onCommentsError(RespInfo resp) {
		if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				if (resp.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				comments.clear();
				adapter.setList(comments);
				statusView.setDataStatus(DataStatusType.ERROR, resp);
				break;
			case MORE:
				// A failed MORE keeps the loaded comments and only marks the footer as failed
				// before the shared error handling runs.
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(resp);
				break;
		}
	}
}
