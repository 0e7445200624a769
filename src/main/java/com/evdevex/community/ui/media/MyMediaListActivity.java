/*
 * Lists the user's media orders page by page, with ten orders per page, pull-to-refresh and
 * load-more. loadData cancels any request still running under pageTag and picks the page number
 * from the request type and reqIndex, the count of pages loaded so far. It tags the request with a
 * fresh createTimeStamp, and handleMessage routes the result to a list handler or an error
 * handler, both of which ignore stale invokers. Tapping an item opens MediaOrderDetailActivity,
 * and the title back button, the back key and handleBackAction all return to MainActivity.
 */
package com.evdevex.community.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.media.adapter.MediaAdvertAdapter;
import com.evdevex.community.utils.ClickUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMediaListActivity extends BasicActivity implements ItemActionCallback, DataStatusCallback {

	private MediaService orderLogic;

	private TextView titleView;

	private DataStatusView statusView;

	private MediaAdvertAdapter adapter;
	/**
	 * This is the one list the adapter shows; the handlers change it and pass it back with
	 * setList.
	 */
	private List<MediaAdvertInfo> mediaList;

	PtrClassicFrameLayout refreshLayout;

	private LoadMoreListViewContainer loadMoreContainer;

	ListView listView;

	@Override
	protected void initLogic() {
		orderLogic = LogicManager.getLogicByClass(MediaService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 28676:
			dispatchRespError(respInfo);
			break;
		case 28677:
			onDataError(respInfo);
			break;
		// This case reloads page one as a REFRESH without reading respInfo.
		case 28688:
			loadData(DataReqType.REFRESH);
			break;
		}
	}

	// Lets the refresh and load-more listeners trigger a request.
	static void requestData(MyMediaListActivity activity, DataReqType type) {
		activity.loadData(type);
	}

	/**
	 * INIT resets reqIndex to 0. INIT and REFRESH ask for page 1, while MORE asks for reqIndex +
	 * 1, so after two loaded pages MORE requests page 3. REFRESH leaves resetting reqIndex to the
	 * response handlers.
	 */
	void loadData(DataReqType type) {
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		// Cancelling the previous pageTag stops an older page request before the new one starts.
		orderLogic.cancelRequest(pageTag);
		// This value is used as is only for a type that is not listed in the switch.
		int tmpPageIndex = reqIndex;
		switch (type) {
		case INIT:
			reqIndex = 0;
			tmpPageIndex = 1;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			tmpPageIndex = 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case MORE:
			tmpPageIndex = reqIndex + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		}
		QueryInfo qryInfo = new QueryInfo();
		qryInfo.setPageNumber(tmpPageIndex);
		qryInfo.setPageSize(10);
		// The value stored here is the one sent with the request and checked in the handlers.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		pageTag = orderLogic.getMediaOrderList(createTimeStamp, type, "", getUserId2(),
				qryInfo);
	}

	/**
	 * Applies a list response. It stops unless respInfo passes isNotEmpty and its invoker matches
	 * the latest request.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		if (!CollectionUtils.isNotEmpty(respInfo) || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}

		// A refresh restarts the page count before the increment below, so a successful refresh
		// leaves reqIndex at 1.
		if (respInfo.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}

		@SuppressWarnings("unchecked")
		ArrayList<MediaAdvertInfo> tmpList = (ArrayList<MediaAdvertInfo>) respInfo.getData();
		// Each non-empty page adds one to reqIndex. INIT and REFRESH also clear the list and set
		// the adapter on the ListView again before the new items are added.
		if (CollectionUtils.isNotEmpty(tmpList)) {
			reqIndex++;
			if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
				mediaList.clear();
				listView.setAdapter(adapter);
			}
			mediaList.addAll(tmpList);
			adapter.setList(mediaList);
			// Load-more stays available only when the page holds at least 10 items, the page size
			// set in loadData; a page of 7 items ends paging.
			loadMoreContainer.loadMoreFinish(false, (tmpList.size() >= 10));
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// An empty page shows the empty state for INIT or REFRESH. For MORE it only stops
			// load-more and keeps the items already shown.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				mediaList.clear();
				adapter.setList(mediaList);
				statusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}

	/**
	 * A failed INIT or REFRESH clears the list and shows the error in the status view. A failed
	 * MORE keeps the list, marks the footer as failed and passes the response to
	 * handleGlobalError.
	 */
	private void onDataError(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		switch (respInfo.reqDataType) {
		case INIT:
		case REFRESH:

			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}

			mediaList.clear();
			adapter.setList(mediaList);
			statusView.setDataStatus(DataStatusType.ERROR, respInfo);
			break;
		case MORE:
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(respInfo);
			break;
		}
	}

	/**
	 * Binds views only. It must run before initData, because loadData writes to statusView.
	 */
	private void showTokenExpiredDialog() {
		titleView = (TextView) getView(R.id.tv_cm_title);
		statusView = (DataStatusView) getView(R.id.view_order_list_status);
		listView = (ListView) getView(R.id.lv_order_list);
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.frm_order_list);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);
		loadMoreContainer.useDefaultFooter();
		statusView.setDataView(refreshLayout);
	}

	/**
	 * Must run after initData, because it sets the callback on the adapter that initData creates.
	 */
	private void bindListeners() {
		getView(R.id.iv_cm_title_back).setOnClickListener(this);

		statusView.setCallback(this);
		refreshLayout.setPtrHandler(new MyMediaListRefreshListener(this));
		loadMoreContainer.setLoadMoreHandler(new MyMediaListLoadMoreListener(this));
		adapter.setCallback(this);
	}

	/**
	 * Creates the shared list and its adapter, then starts the first INIT load.
	 */
	private void initData() {
		titleView.setText("我的媒体");
		mediaList = new ArrayList<MediaAdvertInfo>();
		adapter = new MediaAdvertAdapter(this, mediaList);
		listView.setAdapter(adapter);
		loadData(DataReqType.INIT);
	}

	private void backToMain() {
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task and closes the
		// activities above it.
		openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}

	@Override
	public boolean handleBackAction() {
		backToMain();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToMain();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cm_title_back:
			backToMain();
			break;
		}
	}

	@Override
	public void doItemAcion(View itemView, int itemPosition, int actionId, Object actionObj) {
		// Taps rejected by ClickUtils.isFastClick are ignored.
		if (ClickUtils.isFastClick(itemView)) {
			return;
		}
		// Only MediaAdvertInfo items open the detail screen, which gets the item's id under
		// "extar_media_order_id".
		if (CollectionUtils.isNotEmpty(actionObj) && actionObj instanceof MediaAdvertInfo) {
			MediaAdvertInfo mediaInfo = (MediaAdvertInfo) actionObj;
			Bundle data = new Bundle();
			data.putString("extar_media_order_id", mediaInfo.getId());
			openActivityWithBundle(MediaOrderDetailActivity.class, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_my_media_list);
		// Order matters: views first, then the data and the first load, then the listeners that
		// need the adapter.
		showTokenExpiredDialog();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Cancels the page request still running under pageTag before the screen is destroyed.
		orderLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View reloadView) {
		// A reload from the status view starts over with INIT, which resets reqIndex.
		loadData(DataReqType.INIT);
	}

}
