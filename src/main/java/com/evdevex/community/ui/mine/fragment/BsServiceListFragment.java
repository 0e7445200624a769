/*
 * Shows a paged list of the member's service records for one tab type, loaded from the property
 * API ten at a time, with pull-to-refresh and load-more. requestList builds the query and stamps
 * it with a new timestamp. handleMessage routes each response to onDataLoaded or onDataError, and
 * both ignore any response whose invoker is not the latest stamp. Row taps open a detail screen
 * and adapter callbacks open a comment screen, each chosen by the record's type.
 */
package com.evdevex.community.ui.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.ComplainDetailActivity;
import com.evdevex.community.ui.mine.MaintenanceDetailActivity;
import com.evdevex.community.ui.mine.adapter.ComplainAdapter;
import com.evdevex.community.ui.property.CommentActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BsServiceListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionCallback,
		DataStatusCallback {
	private DataStatusView dataStatusView;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	private LoadMoreListViewContainer loadMoreContainer;

	private ComplainAdapter adapter;
	/**
	 * The adapter and both tap handlers read this list; responses clear it or append to it in
	 * place before handing it to the adapter.
	 */
	private List<ComplainInfo> complainList = new ArrayList<ComplainInfo>();

	private MineApi requestLogic;
	private QueryInfo queryInfo;

	private PropertyApi maintenanceLogic;
	/**
	 * Handle of the last list request, cancelled before each new request and on destroy.
	 */
	private String requestHandle;

	private GlobalEnums.BsServiceTabType tabType = GlobalEnums.BsServiceTabType.COMPLAIN;

	/**
	 * Overwritten on each tap with the tapped record's type.
	 */
	private GlobalEnums.BsServiceStateType stateType = GlobalEnums.BsServiceStateType.COMPLAIN;

	private NeighborhoodInfo neighborhood;

	/**
	 * Page choice: INIT asks for page 1 and resets pageIndex now, REFRESH asks for page 1 but
	 * resets pageIndex only when its response arrives, and MORE asks for pageIndex + 1. For
	 * example, after two loaded pages pageIndex is 2, so MORE requests page 3.
	 */
	void requestList(GlobalEnums.DataReqType reqDataType) {
		int pageNumber = 1;
		// A new stamp makes any reply to an earlier request fail the invoker check in the
		// handlers.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		requestLogic.cancelRequest(requestHandle);

		switch (reqDataType) {
		case INIT:
			pageIndex = 0;
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case REFRESH:
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case MORE:
			pageNumber = pageIndex + 1;
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageNumber = pageIndex;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		// Newest records first, sorted in descending order of creation date.
		queryInfo.setOrderBy("dateCreated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("type", tabType.getText());
		keyMap.put("memberid", getUserId());
		queryInfo.setKeyMap(keyMap);

		requestHandle = maintenanceLogic.getMaintenanceList(createTimeStamp, reqDataType, queryInfo);
	}

	private void onDataLoaded(RespInfo respInfo) {
		// A null response or a stale one is dropped without touching the list or the status view.
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				pageIndex = 0;
				refreshLayout.refreshComplete();
			}
			List<ComplainInfo> list = (List<ComplainInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				// pageIndex counts only pages that returned data, so an empty page does not
				// advance it.
				pageIndex++;

				if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
						|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					complainList.clear();
					listView.setAdapter(adapter);
				}
				complainList.addAll(list);
				adapter.setList(complainList);
				// A full page of 10 keeps load-more enabled. For example, 7 results mark the end,
				// and a later empty MORE page also ends it.
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				// An empty first page shows the empty state; an empty MORE page only stops
				// load-more and keeps the rows already shown.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					complainList.clear();
					adapter.setList(complainList);
					dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}

		}
	}

	private void onDataError(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			// A failed first page clears the list and shows the error status with the response. A
			// failed MORE page keeps the rows, marks the footer as failed and passes the error on.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					pageIndex = 0;
					refreshLayout.refreshComplete();
				}
				complainList.clear();
				adapter.setList(complainList);
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				dispatchRespError(respInfo);
				break;
			}
		}
	}

	@Override
	protected void initLogic() {
		requestLogic = LogicManager.getLogicByClass(MineApi.class);
		maintenanceLogic = LogicManager.getLogicByClass(PropertyApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Responses that arrive before the views are ready are ignored, since both handlers touch
		// the list and status views.
		if (viewReady) {
			RespInfo respInfo = parseRespInfo(msg);
			switch (msg.what) {// 结果。
			// Two pairs of message codes are handled, each pair routed to the loaded handler and
			// the error handler.
			case 1342177293:
				onDataLoaded(respInfo);
				break;
			case 1342177294:
				onDataError(respInfo);
				break;
			case 1342177319:
				onDataLoaded(respInfo);
				break;
			case 1342177320:
				onDataError(respInfo);
				break;
			}
		}

	}

	@Override
	public void doItemAcion(View v, int actionType, int position, Object data) {
		// Positions outside the list are ignored, which also guards the get calls below.
		if (CollectionUtils.containIndex(complainList, position)) {
			MobclickAgent.onEvent(context, "e_submit_complain_eva");
			// The type comes from the callback's data, but the id comes from the list entry at
			// position. Only COMPLAIN and MAINTENANCE open the comment screen, as COMPLAINT and
			// REPAIR comments; any other type, or null, does nothing.
			stateType = ((ComplainInfo) data).getBstype();
			if (stateType != null) switch (stateType) {
			case COMPLAIN:
				Bundle bundle = new Bundle();
				CommentInfo commentInfo = new CommentInfo();
				commentInfo.setType(GlobalEnums.CommentType.COMPLAINT.toString());
				commentInfo.setId(complainList.get(position).getID());
				bundle.putSerializable("extar_reply", commentInfo);
				openActivityWithBundle(CommentActivity.class, bundle);
				break;
			case MAINTENANCE:
				bundle = new Bundle();
				commentInfo = new CommentInfo();
				commentInfo.setType(GlobalEnums.CommentType.REPAIR.toString());
				commentInfo.setId(complainList.get(position).getID());
				bundle.putSerializable("extar_reply", commentInfo);
				openActivityWithBundle(CommentActivity.class, bundle);
				break;
			}
		}
	}

	@Override
	protected void initArguments() {
		// Reads the tab type from an int argument, so the fragment needs arguments set before this
		// runs.
		tabType = GlobalEnums.BsServiceTabType.enumOf(getArguments().getInt("extra_user_complain"));
	}

	@Override
	protected void initViews() {
		refreshLayout = getView(R.id.refresh_layout);
		dataStatusView = getView(R.id.data_status_view);
		// The refresh layout becomes the status view's data view, and this fragment becomes its
		// reload callback through onReloadData.
		dataStatusView.setDataView(refreshLayout);
		dataStatusView.setCallback(this);

		listView = getView(R.id.list_view);
		listView.setOnItemClickListener(this);
		adapter = new ComplainAdapter(context, complainList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new BsServiceListRefreshHandler(this));
		loadMoreContainer = getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new BsServiceListLoadMoreHandler(this));

	}

	@Override
	protected void initData() {
		neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		requestList(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bs_service_list;
	}

	@Override
	public void onDestroy() {
		// Cancels the last list request before teardown.
		requestLogic.cancelRequest(requestHandle);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail screen that matches the record's type; any other type, or none, does nothing.
		if (CollectionUtils.containIndex(complainList, position)) {
			stateType = complainList.get(position).getBstype();
			if (stateType != null) switch (stateType) {
			case COMPLAIN:
				Bundle bundle = new Bundle();
				bundle.putSerializable("extra_user_complain", complainList.get(position));
				openActivityWithBundle(ComplainDetailActivity.class, bundle);
				break;
			case MAINTENANCE:
				bundle = new Bundle();
				bundle.putSerializable("extra_user_complain", complainList.get(position));
				openActivityWithBundle(MaintenanceDetailActivity.class, bundle);
				break;
			}
		}
	}

	@Override
	public void onReloadData(View view) {
		// A reload from the status view starts over as a first load, with the loading state and
		// page counter reset.
		requestList(GlobalEnums.DataReqType.INIT);
	}
}
