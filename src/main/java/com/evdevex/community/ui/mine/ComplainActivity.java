/*
 * Shows the signed-in user's complaints as a paged list with pull-to-refresh and load-more. Each
 * page is requested through PropertyApi, and the reply comes back as a Message to handleMessage.
 * onCreate wires the views and then requests the first page. The success handler replaces or
 * appends rows in the complains list that the adapter draws, and the error handler clears the list
 * or reports the failure depending on the request type. reqIndex, pageTag and createTimeStamp are
 * inherited state shared by the request and both handlers. Tapping a row opens its detail screen,
 * and the adapter's item action opens a comment screen for that complaint.
 */
package com.evdevex.community.ui.mine;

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
import com.evdevex.community.common.GlobalEnums.CommentType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.ComplainAdapter;
import com.evdevex.community.ui.property.CommentActivity;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的投诉
public class ComplainActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

	ListView listView;
	private PropertyApi logic;
	private ComplainAdapter adapter;
	PtrClassicFrameLayout refreshLayout;
	private List<ComplainInfo> complains = new ArrayList<ComplainInfo>();
	private QueryInfo queryInfo;
	private LoadMoreListViewContainer loadMoreContainer;
	private DataStatusView statusView;

	/**
	 * Cancels any request still tracked by pageTag before issuing a new one, so a late reply to an
	 * earlier page cannot arrive after this one. Example: after two pages reqIndex is 2, so MORE
	 * asks for page 3. INIT resets reqIndex to 0 and asks for page 1. REFRESH also asks for page 1
	 * but leaves reqIndex alone; the reset happens when its response arrives.
	 */
	void requestData(DataReqType type) {
		
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		logic.cancelRequest(pageTag);
		// reqIndex counts the pages already loaded; page numbers start at 1
		int nextIndex = 1;
		switch (type) {
		case INIT:
			reqIndex = 0;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case MORE:
			nextIndex = reqIndex + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			nextIndex = reqIndex;
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(nextIndex);
		// The page size of 10 has to agree with dispatchRespError, which treats a page of 10 or
		// more rows as a sign that another page may follow.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("type", "1");
		keyMap.put("memberid", getUserId2());
		queryInfo.setKeyMap(keyMap);
		pageTag = logic.getMaintenanceList(createTimeStamp, type, queryInfo);
		
	}

	
	/**
	 * Handles a successful list response. On REFRESH the counter is zeroed first, so the increment
	 * below leaves it at 1. INIT and REFRESH drop the old rows and set the adapter on the list
	 * again, while MORE appends. Example: a MORE page of 4 rows raises reqIndex from 2 to 3 and
	 * tells the footer there is no more, since 4 < 10. An empty page shows the empty state for
	 * INIT or REFRESH, but for MORE it only stops load-more and keeps the rows already shown.
	 */
	private void dispatchRespError(RespInfo resp) {

		if (resp.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}
		
		// The cast assumes the logic layer delivers an ArrayList; any other type throws
		// ClassCastException here.
		ArrayList<ComplainInfo> list = (ArrayList<ComplainInfo>) resp.getData();
		
		if (CollectionUtils.isNotEmpty(list)) {
			reqIndex++;
			if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
				complains.clear();
				listView.setAdapter(adapter);
			}
			complains.addAll(list);
			adapter.setList(complains);
			loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				complains.clear();
				adapter.setList(complains);
				statusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * A null response is ignored. An INIT or REFRESH failure clears every row and passes the
	 * response to the error state, from which the status view's reload calls onReloadData. A MORE
	 * failure keeps the rows, marks the footer as failed and lets handleGlobalError react.
	 */
	private void handleListError(RespInfo resp) {
		if (resp != null) {
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				if (resp.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				complains.clear();
				adapter.setList(complains);
				statusView.setDataStatus(DataStatusType.ERROR, resp);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(resp);
				break;
			}
		}
	}

	/**
	 * Binds every view and listener. It must run after setContentView and before requestData,
	 * because requestData uses statusView and logic.
	 */
	private void showTokenExpiredDialog() {

		getView(R.id.btn_back).setOnClickListener(this);
		((TextView) getView(R.id.title_textview)).setText("我的投诉");
		listView = (ListView) getView(R.id.listview);
		listView.setOnItemClickListener(this);
		adapter = new ComplainAdapter(this, complains);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_container);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new ComplainRefreshHandler(this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new ComplainLoadMoreListener(this));
		statusView = (DataStatusView) getView(R.id.status_view);
		// The status view swaps the refresh layout for its loading, empty or error display and
		// calls onReloadData when the user retries.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

	}

	private void loadFirstPage() {
		requestData(DataReqType.INIT);
	}

	@Override
	protected void initLogic() {
		this.logic = LogicManager.getLogicByClass(PropertyApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		case 1342177293:
			dispatchRespError(resp);
			break;
		case 1342177294:
			handleListError(resp);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int type, int position, Object useri) {
		if (CollectionUtils.containIndex(complains, position)) {
			Bundle bb = new Bundle();
			CommentInfo comment = new CommentInfo();
			comment.setType(CommentType.COMPLAINT.toString());
			comment.setId(complains.get(position).getID());
			bb.putSerializable("extar_reply", comment);
			MobclickAgent.onEvent(this, "e_submit_complain_eva");
			openActivityWithBundle(CommentActivity.class, bb);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		showTokenExpiredDialog();
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending page request so its reply is not handled after the activity is gone.
		logic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CollectionUtils.containIndex(complains, position)) {
			Bundle bb = new Bundle();
			// The whole ComplainInfo is sent as a Serializable under "extra_user_complain", the
			// key ComplainDetailActivity reads.
			bb.putSerializable("extra_user_complain", complains.get(position));
			openActivityWithBundle(ComplainDetailActivity.class, bb);
		}
	}

	@Override
	public void onReloadData(View view) {
		requestData(DataReqType.INIT);
	}

}
