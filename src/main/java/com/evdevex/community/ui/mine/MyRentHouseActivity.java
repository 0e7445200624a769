/*
 * Lists the current user's rent and sale posts for the current neighborhood, with pull-to-refresh
 * and load-more paging. Tapping a post opens its detail, and a long press offers to delete it.
 * loadHouseList builds a fresh QueryInfo with a keyword map, MarketService returns a tag stored in
 * pageTag, and the results come back through handleMessage. A delete is confirmed through
 * MyRentHouseDeleteListener. Its result is acted on only when the invoker matches deleteRequestId,
 * in which case selectedHouse is removed and the list is refreshed.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.market.RentHouseDetaliActivity;
import com.evdevex.community.ui.mine.adapter.RentHouseAdapter;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * 我的租售界面
 * */
public class MyRentHouseActivity extends BasicActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,ItemActionCallback,DataStatusCallback {

	private DataStatusView listStatusView;
	ListView listView;			//列表视图
	List<RentHouseInfo> houseList;			//房屋租售列表		
	private RentHouseAdapter rentAdapter;		//适配器
	RentHouseInfo selectedHouse;				//选择的房屋
	MarketService rentLogic;					//我的租售逻辑
	/**
	 * Set once from the construction time. Delete results (20488 and 20489) are acted on only when
	 * their invoker equals this value.
	 */
	String deleteRequestId = String.valueOf(System.currentTimeMillis());	//删除请求标识
	private QueryInfo queryInfo;		//查询参数

	PtrClassicFrameLayout refreshLayout;		//刷新框架
	private LoadMoreListViewContainer loadMoreContainer;
	private ImageButton addButton;
	private Dialog confirmDialog;

	/**
	 * The list is created in the constructor so it already exists when initViews passes it to the
	 * adapter.
	 */
	public MyRentHouseActivity() {
		houseList = new ArrayList<RentHouseInfo>();
	}

	@Override
	protected void initLogic() {
		rentLogic = LogicManager.getLogicByClass(MarketService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 20490:
			onHouseList(respInfo);
			break;
		case 20491:
			onHouseListError(respInfo);
			break;
		case 20481:
			// Reloads the list from the first page.
			loadInitialPage();
			break;
		case 20488:
			// 20488 and 20489 are the delete result. They are handled only if the invoker matches
			// deleteRequestId.
			if (deleteRequestId.equals(respInfo.getInvoker())) {
				dismissLoadingDialog();
				if (selectedHouse != null && rentAdapter != null) {
					// The removal is shown at once, and the refresh that follows reloads page 1
					// from the server.
					houseList.remove(selectedHouse);
					rentAdapter.notifyDataSetChanged();
				}
				loadHouseList(DataReqType.REFRESH);
			}
			break;
		case 20489:
			if (deleteRequestId.equals(respInfo.getInvoker())) {
				dismissLoadingDialog();
				showReqErrorMsg(respInfo);
			}
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int pos, int action, Object data) {
		// Only logs the action value; item actions have no other effect.
		AppLogger.debug("MyRentHouseActivity", "delete postion = " + action);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:		//返回箭头
			finish();
			break;
		case R.id.title_layout_end_image_id:
			openActivity(MyRenthouseNewsActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_renthouse_activity);
		initViews();
		loadInitialPage();
	}

	@Override
	protected void onDestroy() {
		// Cancels the last list request, whose tag is held in pageTag.
		rentLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// containIndex guards against stale positions. An item opens its detail only when it has a
		// non-empty id and a status that is present and not BACKOUT.
		if(CollectionUtils.containIndex(houseList,position)) {
			RentHouseInfo houseInfo = houseList.get(position);
			if(houseInfo != null) {
				GlobalEnums.MarketStatusType status = houseInfo.getStatus();
				if (StringUtils.isNotEmpty(houseInfo.getId()) && (status != null && !status.equals(GlobalEnums.MarketStatusType.BACKOUT))){
					Bundle data = new Bundle();
					data.putSerializable("extra_buyhouse_info", houseInfo);
					openActivityWithBundle(RentHouseDetaliActivity.class,data);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire.
		showDeleteDialog(position);
		return true;
	}

	@Override
	public void onReloadData(View contentView) {
		// Every reload from the status view restarts from the first page.
		loadHouseList(DataReqType.INIT);
	}

	/** 初始化视图 **/
	private void initViews() {
		listView = (ListView) getView(R.id.list_view_id);
		listView.setAdapter(rentAdapter);

		((TextView)getView(R.id.title_layout_id)).setText("我的租售");
		
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame_layout_id);
		listStatusView = (DataStatusView) getView(R.id.data_status_view_id);
		// The status view wraps refreshLayout, so the loading, empty and error states cover the
		// whole pull-to-refresh frame.
		listStatusView.setDataView(refreshLayout);
		listStatusView.setCallback(this);
		
		//list 视图
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		rentAdapter = new RentHouseAdapter(this, houseList);	// 初始化适配器
		rentAdapter.setCallback(this);
		listView.setAdapter(rentAdapter);

		//添加租售按钮
		addButton = (ImageButton)getView(R.id.title_layout_end_image_id);
		addButton.setImageResource(R.drawable.address_add_icon);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		//返回箭头
		getView(R.id.back_layout).setOnClickListener(this);
		
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadHouseList(DataReqType.REFRESH);
			}
		});
		
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_view_id);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadHouseList(DataReqType.MORE);
			}
		});
	}

	/** 加载我的租售初始数据 **/
	private void loadInitialPage() {
		loadHouseList(DataReqType.INIT);
	}

	/** 获取房源列表 **/
	void loadHouseList(DataReqType reqType) {
		// The new timestamp becomes the invoker tag that onHouseListError checks.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		rentLogic.cancelRequest(pageTag);
		
		switch(reqType) {
		// Page trace: INIT and REFRESH request page 1. A successful response raises reqIndex to 2,
		// so the next MORE sends page 2 and moves reqIndex to 3 on success.
		case INIT:
			reqIndex = 1;
			listStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			//加载成功后reqIndex已指向下一页
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			reqIndex = 1;
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		}
		
		// A fresh QueryInfo is built on each call, so the keyword map reflects the neighborhood
		// current at that moment.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(reqIndex);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated"); 	//时间倒序排列
		queryInfo.setOrderType("desc");
		HashMap<String,String> keyWords = new HashMap<String, String>();
		NeighborhoodInfo curNeighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		// Without a current neighborhood the key map stays empty, and no member, company or type
		// filter is sent.
		if(CollectionUtils.isNotEmpty(curNeighborhood)) {
			keyWords.put("memberid", getUserId2());
			keyWords.put("wyNo", curNeighborhood.getComapyanyId());
			keyWords.put("type", GlobalEnums.ActivityType.RENTHOUSE.getVal());
		}
		queryInfo.setKeyMap(keyWords);
		// The stored tag is used for cancellation by the next load and by onDestroy.
		pageTag = rentLogic.getRenthouseList(createTimeStamp,reqType,queryInfo);
	}

	private void showDeleteDialog(final int position) {
		dismissDialog(confirmDialog);
		// The tapped position is handed to the delete listener, which handles the confirmation.
		confirmDialog = DialogUtils.showConfirmDialog(this, 
				getString(R.string.hint), 
				getString(R.string.whether_delete), 
				getString(R.string.ok), 
				getString(R.string.common_cancel), 
				new MyRentHouseDeleteListener(this,position));
	}

	/** 处理房源列表数据 **/
	@SuppressWarnings("unchecked")
	private void onHouseList(RespInfo info) {
		// REFRESH resets reqIndex to 1, so the increment below points it at page 2.
		if (info.reqDataType == DataReqType.REFRESH) {
			reqIndex = 1;
			refreshLayout.refreshComplete();
		}
		List<RentHouseInfo> records = (ArrayList<RentHouseInfo>) info.getData();
		if (CollectionUtils.isNotEmpty(records)) {
			reqIndex++;
			if (info.reqDataType == DataReqType.INIT || info.reqDataType == DataReqType.REFRESH) {
				houseList.clear();
				listView.setAdapter(rentAdapter);
			}
			houseList.addAll(records);
			rentAdapter.setList(houseList);
			// A full page of 10 keeps load-more enabled, while fewer records mark the end.
			loadMoreContainer.loadMoreFinish(false, records.size() >= 10);
			listStatusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// An empty result shows the empty state for INIT or REFRESH; for MORE it only stops
			// paging.
			switch (info.reqDataType) {
			case INIT:
			case REFRESH:
				houseList.clear();
				rentAdapter.setList(houseList);
				listStatusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}

	private void onHouseListError(RespInfo respInfo) {
		if ((respInfo != null) && createTimeStamp.equals(respInfo.getInvoker())) {
			// A first-page failure clears the list and shows the error state. A MORE failure only
			// marks the footer as failed and keeps the rows already loaded.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				houseList.clear();
				rentAdapter.setList(houseList);
				listView.setAdapter(rentAdapter);
				listStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				break;
			}
		}
	}

}
