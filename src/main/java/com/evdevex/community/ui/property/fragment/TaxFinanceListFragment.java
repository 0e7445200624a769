/*
 * Shows a paged list of seek-service entries for the current neighborhood and a question type
 * taken from the arguments, and opens a detail screen for a tapped row. Requests go through
 * PropertyApi, and results come back as messages to handleMessage, which passes them to the result
 * or error handler. Each request stamps a new requestTag and cancels the previous one, so only
 * responses whose invoker equals the latest tag are applied. pageIndex counts the pages received:
 * INIT and REFRESH ask for page 1, MORE asks for the next one, and the refresh and load-more
 * helper classes drive these through loadData.
 */
package com.evdevex.community.ui.property.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.property.TaxFinanceServiceDetailActivity;
import com.evdevex.community.ui.property.adapter.SeekServiceTitleAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxFinanceListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener,
ItemActionCallback, DataStatusCallback {
	/**
	 * Sent as the consultationType query condition when a current neighborhood is found.
	 */
	private String questionType;

	/**
	 * Package-visible so that TaxFinanceRefreshHandler can test whether this list is scrolled to
	 * its top.
	 */
	ListView listView;
	
	private QueryInfo queryInfo;
	/**
	 * Sent with each query; a page returning at least this many rows keeps load-more enabled.
	 */
	private int pageSize = 15;
	private List<SeekServiceInfo> seekServices = new ArrayList<SeekServiceInfo>();

	/**
	 * Package-visible so that TaxFinanceRefreshHandler can close the pull indicator and set its
	 * minimum loading time.
	 */
	PtrClassicFrameLayout ptrLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private SeekServiceTitleAdapter adapter;
	private DataStatusView dataStatusView;
	private PropertyApi seekServiceLogic;
	/**
	 * Handle from the last getSeekServicelist call; it is cancelled before each new request and in
	 * onDestroy.
	 */
	private String currentRequest;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CollectionUtils.containIndex(seekServices, position)) {
			Bundle extras = new Bundle();
			SeekServiceInfo seekServiceInfo = seekServices.get(position);
			// The whole entry is passed to the detail screen as a Serializable extra.
			extras.putSerializable("extra_seekservice_info", seekServiceInfo);
			openActivity(TaxFinanceServiceDetailActivity.class, extras);
		}
	}

	@Override
	public void onReloadData(View v) {
		// Retrying from the status view restarts at page 1 with the loading state shown.
		requestSeekServiceList(DataReqType.INIT);
	}

	@Override
	protected void readArguments() {
		Bundle bundle = getArguments();
		questionType = bundle.getString("extra_question_type");
	}

	@Override
	public void doItemAcion(View view, int position, int cmd, Object obj) {
		
	}

	@Override
	protected void initViews() {
		ptrLayout = (PtrClassicFrameLayout) getView(R.id.fl_refresh);
		dataStatusView = (DataStatusView) getView(R.id.ds_layout);
		dataStatusView.setDataView(ptrLayout);
		dataStatusView.setCallback(this);
		listView = (ListView) getView(R.id.listView_question);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		adapter = new SeekServiceTitleAdapter(context, seekServices);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		
		ptrLayout.setEnabledNextPtrAtOnce(true);
		ptrLayout.setPtrHandler(new TaxFinanceRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new TaxFinanceLoadMoreListener(this));
	}

	@Override
	protected void initLogic() {
		seekServiceLogic = LogicManager
				.getLogicByClass(PropertyApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive before the views are prepared are dropped, because the handlers
		// below use those views.
		if (!isPrepared)
			return;
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// The first code starts the initial load; the other two carry a list result or a failure.
		case 536870933:
			loadInitialData();
			break;
		case 1342177313:
			handleSeekServiceResult(respInfo);
			break;
		case 1342177314:
			handleSeekServiceError(respInfo);
			break;
		}
	}
	
	
	private void handleSeekServiceResult(RespInfo respInfo) {
		// Responses to requests superseded by a newer call carry an older tag and are ignored.
		if (null == respInfo || !requestTag.equals(respInfo.getInvoker()))
			return;
		// A refresh result resets pageIndex before counting, so a non-empty first page brings it
		// to 1.
		if (respInfo.reqDataType == DataReqType.REFRESH) {
			pageIndex = 0;
			ptrLayout.refreshComplete();
		}
		@SuppressWarnings("unchecked")
		List<SeekServiceInfo> listTemp = (ArrayList<SeekServiceInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(listTemp)) {
			// For example, after an INIT that returns 15 rows pageIndex is 1, so the next MORE
			// asks for page 2.
			pageIndex++;
			if (respInfo.reqDataType == DataReqType.INIT
					|| respInfo.reqDataType == DataReqType.REFRESH) {
				seekServices.clear();
				listView.setAdapter(adapter);
			}
			seekServices.addAll(listTemp);
			adapter.setList(seekServices);
			// A full page of 15 keeps load-more on; a shorter page, say 9 rows, marks the end of
			// the list.
			if (listTemp.size() >= pageSize) {
				loadMoreContainer.loadMoreFinish(false, true);
			} else {
				loadMoreContainer.loadMoreFinish(false, false);
			}
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// Nothing returned: a first page clears the rows and shows the empty view, while MORE
			// only stops offering further pages and leaves pageIndex unchanged.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				seekServices.clear();
				adapter.setList(seekServices);
				dataStatusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}
	
	private void handleSeekServiceError(RespInfo respInfo) {
		if (null == respInfo || !requestTag.equals(respInfo.getInvoker()))
			return;
		switch (respInfo.reqDataType) {
		case INIT:
		case REFRESH:
			// A failed refresh also closes the pull indicator and restarts paging; both first-page
			// cases then clear the rows, show the error view with the response and stop load-more.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				pageIndex = 0;
				ptrLayout.refreshComplete();
			}
			seekServices.clear();
			adapter.setList(seekServices);
			dataStatusView.setDataStatus(DataStatusType.ERROR,respInfo);
			loadMoreContainer.loadMoreFinish(false,false);
			break;
		case MORE:
			// Rows already shown and pageIndex are kept, so the next load-more asks for the same
			// page again.
			loadMoreContainer.loadMoreError(0, "");
			showRespError(respInfo);
			break;
		}

	}

	@Override
	protected void loadInitialData() {
		requestSeekServiceList(DataReqType.INIT);
	}
	
	/**
	 * 获取服务委托列表
	 */
	void loadData(DataReqType reqType) {
		requestSeekServiceList(reqType);
	}

	private void requestSeekServiceList(DataReqType reqType) {
		// The current time becomes the tag that responses are matched against, and then the
		// previous request is cancelled.
		requestTag = String.valueOf(System.currentTimeMillis());
		seekServiceLogic.cancelRequest(currentRequest);
		// For MORE, requestPage becomes pageIndex + 1 (2 after one page), while INIT and REFRESH
		// ask for page 1; REFRESH leaves pageIndex alone until its result arrives.
		int requestPage = pageIndex;
		switch (reqType) {
		case INIT:
			pageIndex = 0;
			requestPage = 1;
			dataStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			requestPage = 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case MORE:
			requestPage++;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(requestPage);
		queryInfo.setPageSize(pageSize);
		// Newest entries come first, ordered by dateUpdated.
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> queryConditions = new HashMap<String, String>();
		NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance()
				.getCurNeighborhoodInfo();
		// The filters are added only when a current neighborhood is found; otherwise the query
		// goes out with an empty condition map.
		if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
			queryConditions.put("wyNo", neighborhoodInfo.getComapyanyId());
			queryConditions.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
			queryConditions.put("type", ActivityType.QUESTION.getVal());
			queryConditions.put("consultationType", questionType);
		}
		queryInfo.setKeyMap(queryConditions);
		currentRequest = seekServiceLogic.getSeekServicelist(requestTag,reqType, queryInfo);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_question_list;
	}
	@Override
	public void onDestroy() {
		// The last request is cancelled before the fragment is torn down.
		seekServiceLogic.cancelRequest(currentRequest);
		super.onDestroy();
	}
}
