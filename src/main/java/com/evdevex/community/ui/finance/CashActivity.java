/*
 * Shows the wallet balance and a pull-to-refresh, load-more list of transaction records. onCreate
 * binds the views in showTokenExpiredDialog, then loadData requests the cash detail. handleMessage
 * routes each reply, and a successful detail starts the first list page unless a pull-to-refresh
 * is already running. Every list request stamps createTimeStamp, and list replies whose invoker
 * differs from it are dropped, so only the newest request can change the list. reqIndex counts the
 * pages loaded so far and decides which page the next load-more asks for.
 */
package com.evdevex.community.ui.finance;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.finance.adapter.CashRecordAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CashActivity extends BasicActivity implements DataStatusCallback {
	private UserLogicApi userLogic;
	private FinanceService cashLogic;
	
	private CashInfo cashInfo;
	/**
	 * Holds every loaded record. The adapter is built on this same list, and INIT or REFRESH
	 * replies clear it before adding the new page.
	 */
	private List<CashInfo> cashList = new ArrayList<CashInfo>();
	private CashRecordAdapter adapter;
	private ConfirmDialog freezeDialog;
	
	
	private PtrFrameLayout refreshLayout;//刷新布局
	private LoadMoreListViewContainer loadMoreContainer;//加载更多容器
	private TextView balanceText;
	private DataStatusView infoStatusView;
	DataStatusView listStatusView;
	private ImageButton rightButton;
	private LinearLayout cashInfoContainer;
	ListView listView;
	
	/**
	 * Created in loadData and reused by every list request, so requestCashList must not run before
	 * loadData.
	 */
	private QueryInfo queryInfo;//查询参数
	
	private String detailRequestId;//详情
	private String listRequestId;//交易记录
	
	final void callService(){
		AppUtils.dial(this, "400-00-00000");
	}
	@Override
	protected void initLogics() {
		userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
		cashLogic = LogicManager.getLogicByClass(FinanceService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		RespInfo respInfo = parseRespInfo(msg);
		// Routes each reply code to its handler. One code re-requests user info, and another
		// re-requests the detail together with a REFRESH list page.
		switch (msg.what) {
		case 536870932:
			userLogic.getUserInfo(getUserId2());
			break;
		case 24593:
			cashLogic.getCashDetail(getUserId2());
			requestCashList(DataReqType.REFRESH);
			break;
		case 24579:
			handleCashInfo(respInfo);
			break;
		case 24580:
			handleCashInfoError(respInfo);
			break;
		case 24585:
			dispatchRespError(respInfo);
			break;
		case 24586:
			handleCashListError(respInfo);
			break;
		}
	}

	private void handleCashInfo(RespInfo respInfo){
		cashInfo = (CashInfo) respInfo.getData();
		if(CollectionUtils.isNotEmpty(cashInfo)){
			if(cashInfo.isFreeze()){
				showFreezeDialog();
			}
			
			// The balance from the detail is compared with the cached user's money. When they
			// differ, an event is sent with the same code that handleMessage answers by requesting
			// user info.
			double parValue = GlobalConfig.getInstance().getUserInfo().getMoney();
			if(cashInfo.getParValue()!=parValue){
				EventManager.getInstance().sendEmptyMesage(536870932);
			}
			balanceText.setText(getString(R.string.money_format,StringUtils.getDefaultNumber(cashInfo.getParValue())));
			infoStatusView.setDataStatus(DataStatusType.NORMAL);
			
			// An INIT list request is made only when no pull-to-refresh is in progress; otherwise
			// the list is left to the REFRESH request.
			if(!refreshLayout.isRefreshing()){
				requestCashList(DataReqType.INIT);
			}
		}else{
			infoStatusView.setDataStatus(DataStatusType.EMPTY);
		}
	}
	
	private void handleCashInfoError(RespInfo respInfo){
		infoStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
	}
	
	/**
	 * Builds page parameters from the request type and sends the list request. Cancelling the
	 * previous request and taking a fresh timestamp makes any reply still in flight fail the
	 * invoker check.
	 */
	void requestCashList(DataReqType type){
		int pageNumber = 1;
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		cashLogic.cancelRequest(listRequestId);
		
		// INIT resets reqIndex and asks for page 1. MORE asks for reqIndex+1, so after two loaded
		// pages it asks for page 3. REFRESH asks for page 1 but leaves reqIndex to be reset when
		// the reply arrives. Any other type repeats page reqIndex.
		switch(type){
			case INIT:
				reqIndex = 0;
				listStatusView.setDataStatus(DataStatusType.LOADING);
				break;
			case MORE:
				pageNumber = reqIndex +1;
				listStatusView.setDataStatus(DataStatusType.NORMAL);
				break;
			case REFRESH:
				listStatusView.setDataStatus(DataStatusType.NORMAL);
				break;
			default:
				pageNumber = reqIndex;
				break;
		}
		queryInfo.setPageNumber(pageNumber);
		// Page size 10 matches the check in dispatchRespError that treats a full page of 10 rows
		// as a sign that more rows exist.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateCreated");
		queryInfo.setOrderType("desc");//asc,desc
		   
		// The returned id is kept so the next call and onDestroy can cancel this request.
		listRequestId = cashLogic.getCashList(createTimeStamp, type, getUserId2(), queryInfo);
	}
	
	/**
	 * Handles a list reply that carries data. Null and stale replies are ignored, and REFRESH
	 * first resets reqIndex and closes the refresh header.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		if (respInfo.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}

		List<CashInfo> ll = (ArrayList<CashInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(ll)) {
			// reqIndex grows by one for each non-empty page, so after a REFRESH it ends at 1.
			reqIndex = reqIndex + 1;
			// INIT and REFRESH replace the list rather than append to it, and the adapter is set
			// again on the ListView.
			if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
				cashList.clear();
				listView.setAdapter(adapter);
			}
			
			cashList.addAll(ll);
			adapter.setList(cashList);
			
			// More rows can be loaded only when this page was full: 10 rows leave load-more on,
			// while 7 rows turn it off.
			loadMoreContainer.loadMoreFinish(false, ll.size()>= 10);
			listStatusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// An empty first page or refresh shows the empty state. An empty MORE page only turns
			// load-more off and keeps the rows already shown.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				cashList.clear();
				adapter.setList(cashList);
				adapter.setList(cashList);

				listStatusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}

	/**
	 * Handles a failed list request, ignoring stale replies by the same timestamp check.
	 */
	private void handleCashListError(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		switch (respInfo.reqDataType) {
		// A failed first page or refresh clears the list, shows the error state, and turns
		// load-more off.
		case INIT:
		case REFRESH:
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			
			cashList.clear();
			adapter.setList(cashList);
			listView.setAdapter(adapter);
			
			adapter.setList(cashList);
			listStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
			loadMoreContainer.loadMoreFinish(false,false);
			break;
		// A failed load-more keeps the rows and leaves reqIndex unchanged, so the next load-more
		// asks for the same page again.
		case MORE:
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(respInfo);
			break;
		}
	}
	
	/**
	 * Binds the title bar, balance, list and status views, and wires the refresh and load-more
	 * handlers. It must run before loadData and any reply handling, since those use the views it
	 * assigns.
	 */
	private void showTokenExpiredDialog() {
		getView(R.id.layoutLeft).setOnClickListener(this);
		((TextView) getView(R.id.titleTextView)).setText("我的钱包");
		rightButton = ((ImageButton) getView(R.id.rightImageButton));
		rightButton.setImageResource(R.drawable.ic_setting);
		rightButton.setVisibility(View.VISIBLE);

		balanceText = (TextView) getView(R.id.btnBalance);
		listView = (ListView) getView(R.id.lvTarget);
		cashInfoContainer = (LinearLayout) getView(R.id.rlCashInfo);

		adapter = new CashRecordAdapter(this, cashList);
		listView.setAdapter(adapter);
		getView(R.id.button_Pay).setOnClickListener(this);
		getView(R.id.rightImageButton).setOnClickListener(this);

		//设置刷新，加载更多
		refreshLayout = (PtrFrameLayout) getView(R.id.list_container_frameLayout);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.list_container_loadMoreListViewContainer_listview);

		loadMoreContainer.useDefaultFooter();// 使用默认Footer
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new CashRefreshHandler(this));// 刷新回调
		loadMoreContainer.setLoadMoreHandler(new CashLoadMoreHandler(this));// 加载更多回调

		//基本信息监测状态
		infoStatusView = (DataStatusView) getView(R.id.dataStatusView);
		// Each status view is given the view it watches. onReloadData gets that same view back to
		// tell which retry was pressed.
		infoStatusView.setCallback(this);
		infoStatusView.setDataView(cashInfoContainer);//设置DataStatusView需要监测的视图

		//列表监测状态
		listStatusView = (DataStatusView) getView(R.id.listStatusView);
		listStatusView.setCallback(this);
		listStatusView.setDataView(listView);//设置DataStatusView需要监测的视图
	}

	/**
	 * Creates the query parameters that later list requests use and starts the detail request; the
	 * list itself is requested only after the detail succeeds.
	 */
	private void loadData(){
		queryInfo = new QueryInfo();
		
		infoStatusView.setDataStatus(DataStatusType.LOADING);
		detailRequestId = cashLogic.getCashDetail(getUserId2());
	}
	
	/**
	 * Passes the earlier freeze dialog to DialogUtils.dimssDialog before building a new one. The
	 * new dialog cannot be cancelled and does not close itself on confirm, so CashDialogHandler
	 * decides what its buttons do.
	 */
	private void showFreezeDialog(){
		DialogUtils.dimssDialog(freezeDialog);
		freezeDialog = DialogUtils.showConfirmDialog(this, getString(R.string.default_dialog_title),"您的钱包存在异常行为,为了您的资金安全暂停使用\n请联系客服:400-00-00000",
				getString(R.string.user_do_phone_call),getString(R.string.user_do_phone_cancel),new CashDialogHandler(this));
		freezeDialog.setCancelable(false);
		freezeDialog.setAutoCloseConfirmAction(false);
	}
	
	@Override
	public void onClick(View v) {
		if(ClickUtils.isFastClick(v)){return;}
		
		switch (v.getId()) {
		case R.id.layoutLeft:
			finish();
			break;
		case R.id.rightImageButton:
			Bundle bundle = new Bundle();
			// Settings open only after a detail has loaded. The detail is passed under
			// extra_cash_info, which CashSettingActivity reads.
			if(CollectionUtils.isNotEmpty(cashInfo)){
				bundle.putSerializable("extra_cash_info", cashInfo);
				openActivityWithBundle(CashSettingActivity.class,bundle);
			}

			break;
		case R.id.button_Pay:
			openActivity(PayCashActivity.class);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		
		showTokenExpiredDialog();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the latest detail and list requests by their stored ids before teardown.
		cashLogic.cancelRequest(detailRequestId);
		cashLogic.cancelRequest(listRequestId);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View view) {
		// The detail container retries the detail request, while the list view restarts the list
		// at page 1.
		if(view== cashInfoContainer){
			infoStatusView.setDataStatus(DataStatusType.LOADING);
			detailRequestId = cashLogic.getCashDetail(getUserId2());
		}else if(view== listView){
			requestCashList(DataReqType.INIT);
		}
	}
	
}
