/*
 * Shows the user's honey balance and a paged history of honey records, and decides whether the
 * user may go on to exchange honey. onCreate builds the views and then requests the balance; only
 * a successful balance response fills the point text and starts the first list page, so the list
 * always loads after the balance. MineApi results come back through handleMessage. List results
 * are matched to the newest list request by the createTimeStamp invoker tag, and any other list
 * result is ignored. Two DataStatusView instances track the balance area and the list separately,
 * and onReloadData picks which one to retry from the view it is given.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.mine.adapter.HoneyAdapter;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyHoneyActivity extends BasicActivity implements DataStatusCallback {

	private MineApi		honeyLogic;		//蜂蜜业务逻辑
	private HoneyInfo honeyInfo;		//蜂蜜信息
	DataStatusView			listStatusView;
	private DataStatusView		pointStatusView;
	private TextView		exchangeView,pointView,titleView;
	private LinearLayout	contentLayout;
	ListView listView;
	private Button			ruleButton;
	private List<HoneyInfo>	honeyList;
	private HoneyAdapter	honeyAdapter;
	private QueryInfo queryInfo;		//查询参数
	private PtrFrameLayout	refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	/**
	 * Request ids returned by MineApi. They are kept so that onDestroy, and each new list load,
	 * can cancel the pending call.
	 */
	private String			honeyRequestId,listRequestId;
	private Dialog sumDialog,openDialog;
	/**
	 * Compared with honeyInfo.getPoint() in onExchangeClick: a balance of 99 opens the sum dialog,
	 * while 100 passes this check.
	 */
	private double minExchangePoint = 100;	//兑换金额最低值为100滴蜜，必须满100

	@Override
	protected void initLogic() {
		honeyLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		// Message codes from MineApi route to the balance and list handlers. The last code only
		// sends the balance request again for the current user.
		switch (msg.what) {
		case 1879048227:
			onHoneyInfo(respInfo);
			break;
		case 1879048228:
			onHoneyInfoError(respInfo);
			break;
		case 1879048229:
			onHoneyList(respInfo);
			break;
		case 1879048230:
			onHoneyListError(respInfo);
			break;
		case 1879048236:
			honeyLogic.getHoney(getUserId2());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.exchange_btn_id:	//蜂蜜兑换
			onExchangeClick();
			break;
		case R.id.title_layout_end_button_id:	//兑换规则
			Bundle data = new Bundle();
			WebInfo webInfo = new WebInfo();
			webInfo.setTitle("蜂蜜规则");
			webInfo.setUrl("http://honey.example/bjsm/getHoneyRule.html");
			data.putSerializable("extra_browse_web_info", webInfo);
			openActivityWithBundle(BrowseWebActivity.class, data);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_honey_activity);
		initViews();
		loadHoneyInfo();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending balance request and list request when the screen closes.
		honeyLogic.cancelRequest(honeyRequestId);
		honeyLogic.cancelRequest(listRequestId);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View contentView) {
		// Identity comparison against the data views registered in initViews. contentLayout
		// belongs to pointStatusView and listView belongs to listStatusView.
		if (contentView == contentLayout) {
			pointStatusView.setDataStatus(DataStatusType.LOADING);
			honeyRequestId = honeyLogic.getHoney(getUserId2());
		} else if (contentView == listView) {
			loadHoneyList(DataReqType.INIT);
		}
	}

	/** 初始化视图 **/
	private void initViews() {
		titleView = (TextView)getView(R.id.title_layout_id);
		titleView.setText("我的蜂蜜");
		ruleButton = (Button)getView(R.id.title_layout_end_button_id);
		ruleButton.setText("规则");
		contentLayout = (LinearLayout) getView(R.id.content_layout_id);
		pointView = (TextView) getView(R.id.point_text_id);
		exchangeView = (TextView) getView(R.id.exchange_btn_id);
		listView = (ListView) getView(R.id.point_list_id);
		getView(R.id.back_layout).setOnClickListener(this);
		getView(R.id.title_layout_end_button_id).setOnClickListener(this);
		getView(R.id.exchange_btn_id).setOnClickListener(this);

		refreshLayout = (PtrFrameLayout) getView(R.id.ptr_frame_layout_id);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_view_id);
		loadMoreContainer.useDefaultFooter();
		// The adapter holds this same list instance, so later handlers clear and refill it in
		// place rather than replacing it.
		honeyList = new ArrayList<HoneyInfo>();
		honeyAdapter = new HoneyAdapter(this, honeyList);
		listView.setAdapter(honeyAdapter);
		// Pull-to-refresh reloads the first page, and the load-more footer asks for the next page.
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadHoneyList(DataReqType.REFRESH);
			}
		});
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadHoneyList(DataReqType.MORE);
			}
		});

		pointStatusView = (DataStatusView) getView(R.id.data_status_view_id);
		pointStatusView.setCallback(this);
		pointStatusView.setDataView(contentLayout);
		listStatusView = (DataStatusView) getView(R.id.list_data_status_view_id);
		listStatusView.setCallback(this);
		listStatusView.setDataView(listView);
	}

	/** 获取蜂蜜信息 **/
	private void loadHoneyInfo() {
		// queryInfo is created once here and reused by every loadHoneyList call, so this method
		// must run before any list load.
		queryInfo = new QueryInfo();
		pointStatusView.setDataStatus(DataStatusType.LOADING);
		honeyRequestId = honeyLogic.getHoney(getUserId2());
	}

	/** 加载蜂蜜列表 **/
	void loadHoneyList(DataReqType reqType) {
		int index = 1;
		// The new timestamp tags this request. Responses whose invoker differs are ignored by
		// onHoneyList and onHoneyListError, and the previous list request is cancelled.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		honeyLogic.cancelRequest(listRequestId);
		// Page trace: INIT sends page 1 and resets reqIndex to 0. A successful response raises
		// reqIndex to 1, so MORE then sends page 2 and leaves reqIndex at 2. REFRESH keeps index
		// 1, and its response resets reqIndex.
		switch (reqType) {
		case INIT:
			reqIndex = 0;
			listStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			index = reqIndex + 1;
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			listStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		// Any other request type resends the page held in reqIndex.
		default:
			index = reqIndex;
			break;
		}
		queryInfo.setPageNumber(index);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateCreated"); 	//时间倒序排列
		queryInfo.setOrderType("desc");
		listRequestId = honeyLogic.getHoneyList(createTimeStamp, reqType,getUserId2(), queryInfo);
	}

	/** 蜂蜜兑换 **/
	private void onExchangeClick() {
		UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
		// The balance is checked before wallet status, so a user with 50 points and no wallet sees
		// only the balance dialog.
		if(honeyInfo.getPoint() < minExchangePoint){		//蜂蜜点数小于100点，提示查看规则
			showSumDialog();
		}else if(!userInfo.isOpenCash()) {
			showOpenDialog();		//没开通，需要开通钱包
		}else if(String.valueOf(honeyInfo.getPoint()) != null) {	//点击进入兑换页面
			Bundle data = new Bundle();
			data.putSerializable("extra_honey_info", honeyInfo);
			openActivityWithBundle(ExchangeHoneyActivity.class, data);
		}
	}

	/** 刷新蜂蜜信息 **/
	private void onHoneyInfo(RespInfo respInfo) {
		pointStatusView.setDataStatus(DataStatusType.NORMAL);
		if (respInfo != null) {
			honeyInfo = (HoneyInfo) respInfo.getData();
			//对比蜂蜜信息是否相等来判断是否刷新个人中心信息
			UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
			// The cached count in the global user info is compared with the fresh point. Any
			// difference, for example 120 cached against 150 fetched, posts the empty event
			// message once.
			double honey = userInfo.getFlowerCount();
			if(CollectionUtils.isNotEmpty(honeyInfo)) {
				if(honey != honeyInfo.getPoint()) {
					EventManager.getInstance().sendEmptyMesage(536870932);
				}
				// The point is truncated to an int, so 150.7 is shown as "150滴".
				pointView.setText(String.valueOf((int)honeyInfo.getPoint()) + "滴");
			}

			// The list is chained after balance success. After a balance error, the list stays
			// unloaded until onReloadData is called for the balance area.
			loadHoneyList(DataReqType.INIT);
		}
	}

	@SuppressWarnings("unchecked")
	private void onHoneyList(RespInfo info) {
		// Drops responses from superseded requests by comparing them with the latest timestamp
		// tag.
		if ((info != null) && createTimeStamp.equals(info.getInvoker())) {
			// REFRESH resets reqIndex to 0 before the increment below, so the refreshed list
			// counts as page 1.
			if (info.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			List<HoneyInfo> records = (ArrayList<HoneyInfo>) info.getData();
			if (CollectionUtils.isNotEmpty(records)) {
				reqIndex++;
				// Only first-page responses replace the contents; MORE appends to them.
				if (info.reqDataType == DataReqType.INIT || info.reqDataType == DataReqType.REFRESH) {
					honeyList.clear();
					listView.setAdapter(honeyAdapter);
				}
				honeyList.addAll(records);
				honeyAdapter.setList(honeyList);
				// A full page of 10 leaves loading enabled, while 7 records, for example, marks
				// the end of the data.
				loadMoreContainer.loadMoreFinish(false, records.size() >= 10);
				listStatusView.setDataStatus(DataStatusType.NORMAL);
			}else {
				// An empty result shows the empty state for INIT or REFRESH, and for MORE it only
				// ends paging.
				switch (info.reqDataType) {
					case INIT:
					case REFRESH:
						honeyList.clear();
						honeyAdapter.setList(honeyList);
						honeyAdapter.setList(honeyList);
						listStatusView.setDataStatus(DataStatusType.EMPTY);
						break;
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
						break;
				}
			}
		}
	}

	private void onHoneyListError(RespInfo respInfo) {
		if ((respInfo != null) && createTimeStamp.equals(respInfo.getInvoker())) {
			// A first-page failure clears the list and shows the error state, from which
			// onReloadData retries. A MORE failure keeps the loaded rows, marks the footer as
			// failed and passes the response to handleGlobalError.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				honeyList.clear();
				honeyAdapter.setList(honeyList);
				listView.setAdapter(honeyAdapter);
				honeyAdapter.setList(honeyList);
				listStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
		}
		}
	}

	private void onHoneyInfoError(RespInfo respInfo) {
		// Only the balance area shows the error; the list is left untouched.
		pointStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
	}


	public void showOpenDialog() {	//钱包未开通对话框
		// Any earlier dialog is dismissed before a new one is shown, so repeated taps leave at
		// most one dialog of each kind.
		dismissDialog(openDialog);
		openDialog = DialogUtils.showConfirmDialog(this, getString(R.string.hint), "您暂未开通钱包，蜂蜜兑换金额将直接到钱包金额内", "开通钱包", "取消", new MyHoneyOpenCashListener(MyHoneyActivity.this));
	}

	public void showSumDialog() {  //蜂蜜额度少于100点弹窗
		dismissDialog(sumDialog);
		sumDialog = DialogUtils.showConfirmDialog(this, getString(R.string.hint), "您的蜂蜜余额小于100滴，暂时无法兑换噢。", "查看规则", "取消", new MyHoneyRuleDialogListener(MyHoneyActivity.this));
	}

}
