/*
 * Lists the notices of the current neighborhood ten at a time, newest created first, and opens a
 * detail screen for the tapped row. onCreate sets up the views and then makes the first load.
 * Pull-to-refresh, load-more and the status view's reload call loadNotices with REFRESH, MORE or
 * INIT. handleMessage passes two reply codes to the success and error handlers. Both handlers drop
 * replies whose invoker is not the latest createTimeStamp, and reqIndex counts the pages received
 * so far.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.umeng.analytics.MobclickAgent;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.NoticeInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.adapter.NoticeAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BasicActivity
		implements AdapterView.OnItemClickListener, DataStatusCallback {
	
	ListView listView;
	private DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	
	private NoticeAdapter noticeAdapter;
	
	private PropertyApi noticeLogic;
	
	private QueryInfo queryInfo;
	private List<NoticeInfo> notices = new ArrayList<NoticeInfo>();
	
	/**
	 * Works out the page the same way as the detail screen: MORE asks for reqIndex + 1, and INIT
	 * and REFRESH ask for page 1. Before that, it cancels the previous request under pageTag and
	 * stamps a new createTimeStamp.
	 */
	void loadNotices(GlobalEnums.DataReqType reqType) {
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		noticeLogic.cancelRequest(pageTag);

		int pageNumber = reqIndex;
		switch (reqType) {
		case INIT:
			reqIndex = 0;
			pageNumber = 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;

		case MORE:
			pageNumber = reqIndex + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
			
		case REFRESH:
			// Unlike the detail screen, a refresh always switches to NORMAL, even from the empty
			// or error state.
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			pageNumber = 1;
			break;
			
		default:
			break;
		}
		
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("id");
		queryInfo.setOrderType("desc");
		
		// This second call replaces "id", so the request is sorted by dateCreated, descending.
		queryInfo.setOrderBy("dateCreated");
		
		Map<String, String> keyMap = new HashMap<String, String>();
		
		NeighborhoodInfo nbInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		// The neighborhood filters are added only when current neighborhood info is present;
		// otherwise the key map goes out empty.
		if (CollectionUtils.isNotEmpty(nbInfo)) {
			keyMap.put("wyNo", nbInfo.getComapyanyId());
			keyMap.put("xqNo", getCurNeighborhoodId());
			keyMap.put("noticeStatus", "1");
		}
		
		queryInfo.setKeyMap(keyMap);
		pageTag = noticeLogic.getNoticeList(createTimeStamp, reqType, queryInfo);
	}
	
	/**
	 * Handles a successful list reply. A non-empty page raises reqIndex and is appended, or
	 * replaces the list on INIT and REFRESH. An empty first page or refresh shows the empty state,
	 * and an empty MORE page ends load-more.
	 */
	@SuppressWarnings("unchecked")
	private void dispatchRespError(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				// The pull-to-refresh indicator is closed only for REFRESH replies.
				refreshLayout.refreshComplete();
			}
			
			List<NoticeInfo> list = (ArrayList<NoticeInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				reqIndex++;
				
				if (respInfo.reqDataType == DataReqType.INIT || 
						respInfo.reqDataType == DataReqType.REFRESH) {
					notices.clear();
					listView.setAdapter(noticeAdapter);
				}
				notices.addAll(list);
				noticeAdapter.setList(notices);
				
				// Load-more stays on only after a full page of 10, the page size set in
				// loadNotices.
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				
			} else {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					notices.clear();
					noticeAdapter.setList(notices);
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Failed first loads and refreshes clear the list and show the error state with the reply. A
	 * failed MORE keeps the rows, marks the footer as failed and passes the reply to the shared
	 * error handling.
	 */
	private void onNoticesError(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				notices.clear();
				noticeAdapter.setList(notices);
				statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
			default:
				break;
			}
		}
	}

	// Looks up the views and wires up the adapter, listeners and pull-to-refresh
	private void showTokenExpiredDialog() {
		listView = (ListView) getView(R.id.notice_list);
		listView.setOnItemClickListener(this);
		
		getView(R.id.title_bar_back_ib).setOnClickListener(this);
		((TextView)getView(R.id.title_bar_title_tv)).setText("小区公告");
		
		noticeAdapter = new NoticeAdapter(this, notices);
		listView.setAdapter(noticeAdapter);
		
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshLayout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new NoticeListRefreshListener(this));
		
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new NoticeListLoadMoreListener(this));
		
		statusView = (DataStatusView) getView(R.id.statusView);
		// The status view is bound to the refresh layout as its data view.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
	}
	
	private void loadInitialPage() {
		loadNotices(GlobalEnums.DataReqType.INIT);
	}
	
	// //////////////////////////////////////////////
	// basic methods
	// //////////////////////////////////////////////

	@Override
	protected void initLogic() {
		noticeLogic = LogicManager.getLogicByClass(PropertyApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 1342177285:
			dispatchRespError(respInfo);
			break;
			
		case 1342177286:
			onNoticesError(respInfo);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back_ib:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		
		showTokenExpiredDialog();
		loadInitialPage();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the outstanding list request before the activity is destroyed.
		noticeLogic.cancelRequest(pageTag);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only positions that CollectionUtils.containIndex accepts for notices open the detail
		// screen.
		if (CollectionUtils.containIndex(notices, position)) {
			MobclickAgent.onEvent(this, "e_query_notice_detail");
			
			Bundle bundle = new Bundle();
			// NoticeDetailActivity.onCreate reads the notice back from this key, and it fails if
			// the key is missing.
			bundle.putSerializable("extra_user_notice", notices.get(position));
			openActivityWithBundle(NoticeDetailActivity.class, bundle);
		}
	}

	@Override
	public void onReloadData(View view) {
		// A reload from the status view restarts at page 1 with the loading state.
		loadNotices(GlobalEnums.DataReqType.INIT);
	}
	
}
