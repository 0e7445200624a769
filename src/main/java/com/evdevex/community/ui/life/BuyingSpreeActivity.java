/*
 * Shows a paged list of flash-sale goods under a list header, with an advert banner,
 * pull-to-refresh, load-more paging and a countdown to an end time that arrives with the goods.
 * Each request goes out through loadByRequestType, and each reply comes back as a handler message
 * that handleMessage passes to handleGoodsResponse or handleGoodsError. createTimeStamp, reqIndex
 * and pageTag are shared across these methods so that only the newest request's reply is applied
 * and loaded pages are counted. A global timer, registered in onResume and unregistered in
 * onPause, posts a message on each tick that redraws the countdown from endTimeMillis. onCreate
 * must build the views before the first load, because every load updates them.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.CountDownGoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.life.adapter.GoodsAdapter;
import com.evdevex.community.utils.DateUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀
 */
public class BuyingSpreeActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, TimerTickListener, ItemActionCallback,
		DataStatusCallback {

	/**
	 * Used both to fetch the goods list and to cancel the request that pageTag still tracks.
	 */
	private LifeService buyingSpreeLogic;
	/**
	 * Backing list shared with the adapter; INIT and REFRESH replies clear it and MORE replies
	 * append to it.
	 */
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	private QueryInfo queryInfo;

	private GoodsAdapter adapter;

	/**
	 * Starts at the current time, so the countdown reads zero until a reply with goods sets the
	 * real end time.
	 */
	private long endTimeMillis = System.currentTimeMillis();

	DataStatusView dataStatusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView listView;

	private TextView countDownText;
	private AdvertView advertView;
	private CommonLogicApi advertLogic;

	/**
	 * 加载数据
	 */
	void loadByRequestType(DataReqType type) {
		// Each request gets a new stamp, and the handlers drop replies whose invoker carries an
		// older one; the next line cancels whatever request pageTag still tracks.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		buyingSpreeLogic.cancelRequest(pageTag);

		// Page numbers start at 1, so INIT and REFRESH always ask for the first page.
		int pageNumber = 1;

		switch (type) {
		case INIT:
			reqIndex = 0;
			updateStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			// A pull-to-refresh over an empty or error screen shows the loading state; over a
			// visible list it keeps the list showing.
			DataStatusType dataStatus = dataStatusView
					.getDataStatus();
			if (dataStatus == DataStatusType.EMPTY
					|| dataStatus == DataStatusType.ERROR) {
				updateStatus(DataStatusType.LOADING);
			} else {
				updateStatus(DataStatusType.NORMAL);
			}
			break;
		case MORE:
			// reqIndex counts the pages loaded so far: after INIT succeeds it is 1, so MORE asks
			// for page 2.
			pageNumber = reqIndex + 1;
			updateStatus(DataStatusType.NORMAL);
			break;
		default:
			// Any other request type asks again for the last loaded page.
			pageNumber = reqIndex;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		// The name key is left empty here, while the search screen puts its keyword under the same
		// key.
		Map<String, String> key = new HashMap<String, String>();
		key.put("bundleGroupId", "127");
		key.put("name", "");
		queryInfo.setKeyMap(key);

		pageTag = buyingSpreeLogic.getBuyingSpreeList(createTimeStamp, type,
				queryInfo);
	}

	private void updateStatus(DataStatusType dataStatus) {
		dataStatusView.setDataStatus(dataStatus);
		// Dividers around the list header and footer appear only while the list itself is showing.
		listView.setHeaderDividersEnabled(dataStatus == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(dataStatus == DataStatusType.NORMAL);
	}

	private void dispatchRespError(RespInfo respData) {

	}

	private void handleGoodsResponse(RespInfo respData) {
		// Ignores null replies and replies to a superseded request, meaning any reply whose
		// invoker differs from the latest createTimeStamp.
		if (respData == null || !createTimeStamp.equals(respData.getInvoker())) {
			return;
		}

		if (refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}

		if (respData.reqDataType == DataReqType.REFRESH) {
			// A refresh restarts paging; the increment below then makes reqIndex 1.
			reqIndex = 0;
		}

		CountDownGoodsInfo goodsInfo = (CountDownGoodsInfo) respData.getData();
		if (goodsInfo != null
				&& CollectionUtils.isNotEmpty(goodsInfo.getGoodsInfoList())) {
			// The end time comes from every non-empty reply, load-more pages included, and is
			// parsed with the pattern given here.
			endTimeMillis = DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss",
					goodsInfo.getCountDownTime());

			List<GoodsInfo> addList = goodsInfo.getGoodsInfoList();
			reqIndex++;

			if (respData.reqDataType == DataReqType.INIT
					|| respData.reqDataType == DataReqType.REFRESH) {
				// A first page replaces the list, and reattaching the adapter returns the ListView
				// to the top.
				goodsList.clear();
				listView.setAdapter(adapter);
			}
			goodsList.addAll(addList);
			adapter.setList(goodsList);

			// The page size is 10, so a full page means more may follow: 10 items leave load-more
			// enabled, while 7 items end it.
			loadMoreContainer.loadMoreFinish(false,
					addList.size() >= 10);
			updateStatus(DataStatusType.NORMAL);

		} else {
			// With no goods, a first page or refresh shows the empty state, while an empty
			// load-more page only ends paging and keeps the current list.
			switch (respData.reqDataType) {
			case INIT:
			case REFRESH:
				goodsList.clear();
				adapter.setList(goodsList);
				updateStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}

	private void handleGoodsError(RespInfo respData) {
		if (respData == null || !createTimeStamp.equals(respData.getInvoker())) {
			return;
		}

		if (refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}

		// A failed first page or refresh wipes the list and shows the error screen with paging
		// stopped; a failed load-more keeps what is shown and marks only the footer as failed.
		switch (respData.reqDataType) {
		case INIT:
		case REFRESH:
			if (respData.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
			}
			goodsList.clear();
			adapter.setList(goodsList);
			listView.setAdapter(adapter);
			updateStatus(DataStatusType.ERROR);
			loadMoreContainer.loadMoreFinish(false, false);
			break;
		case MORE:
			updateStatus(DataStatusType.NORMAL);
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(respData);
			break;
		}
	}

	/**
	 * 初始化布局
	 */
	private void showTokenExpiredDialog() {
		// The header is added before setAdapter, as older Android versions require, and it shifts
		// item positions by one, which onItemClick undoes.
		View listViewHeader = View.inflate(this,
				R.layout.header_buying_spree_list, null);

		listView = (ListView) getView(R.id.listView);
		listView.addHeaderView(listViewHeader);

		adapter = new GoodsAdapter(this, goodsList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		countDownText = (TextView) getView(R.id.tv_diff_time);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.store_house_ptr_frame);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new BuyingSpreeRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadmore_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new BuyingSpreeLoadMoreHandler(this));

		dataStatusView = (DataStatusView) getView(R.id.dataStatusView);
		dataStatusView.setCallback(this);
		dataStatusView.setNeedToBindDataView(false);

		listView.setOnItemClickListener(this);

		// 广告栏
		advertView = (AdvertView) getView(R.id.common_advert_view);
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.detail_hot_ad_height));
		advertView.setLoadingRes(R.mipmap.list_default);// 默认显示的图片
		advertView.setFailedRes(R.mipmap.list_default);
		// The advert list is requested once here, separately from the goods list.
		advertLogic.getAdvertList(createTimeStamp, "1000", "300", "ROB_YOU");

		((TextView) getView(R.id.title_goods_spree)).setText("开抢啦");
		getView(R.id.title_leftDrawable).setOnClickListener(this);
		getView(R.id.iv_goods_search).setOnClickListener(this);
	}

	private void loadInitialData() {
		loadByRequestType(DataReqType.INIT);
	}

	/**
	 * 刷新倒计时
	 */
	private void updateCountDown() {
		// Once the end time has passed, or before any end time arrives, the text shows all zeros
		// instead of a negative difference.
		if (System.currentTimeMillis() >= endTimeMillis) {
			countDownText.setText(String.format(
					getString(R.string.label_format_count_down),
					0, 0, 0));
		} else {
			// The remaining time is split into hours, minutes and seconds to fill the format
			// string.
			long diffMillis = endTimeMillis - System.currentTimeMillis();
			countDownText.setText(String.format(
					getString(R.string.label_format_count_down),
					DateUtils.getWaitHour(diffMillis),
					DateUtils.getWaitMinute(diffMillis),
					DateUtils.getWaitSecond(diffMillis)));
		}
	}

	@Override
	protected void initLogics() {
		buyingSpreeLogic = LogicManager.getLogicByClass(LifeService.class);
		advertLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respData = parseRespInfo(msg);
		// Routes each message code to its handler; the code posted by onTimerTick redraws the
		// countdown.
		switch (msg.what) {
		case 1610612751:
			handleGoodsResponse(respData);
			break;
		case 1610612752:
			handleGoodsError(respData);
			break;
		case 268435462:
			updateCountDown();
			break;
		case 268435478:
			dispatchRespError(respData);
			break;
		case 268435479:
			handleAdvertError(respData);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View convertView, int position, int itemId,
			Object item) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftDrawable:
			finish();
			break;
		case R.id.iv_goods_search:
			openActivity(BuyingSpreeSearchActivity.class);
			break;
		}
	}

	private void handleAdvertError(RespInfo respData) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_spree);
		// The views must be looked up before the first load, because that load updates
		// dataStatusView and listView.
		showTokenExpiredDialog();
		loadInitialData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the request that pageTag still tracks before the activity is torn down.
		buyingSpreeLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so item positions are shifted down by one; the header and
		// out-of-range positions do nothing.
		if (CollectionUtils.containIndex(goodsList, position - 1)) {
			GoodsInfo goods = goodsList.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putString("extra_goods_id", goods.getId());
			openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		advertView.stopAnimation();
		// Stops countdown ticks while the screen is not visible; onResume registers again.
		GlobalTimerMgr.getInstance().unregister(this);
	}

	@Override
	public void onTimerTick() {
		// Each timer callback is posted as a message, so handleMessage updates the text on the
		// handler's thread.
		getHandler().sendEmptyMessage(268435462);
	}

	@Override
	public void onReloadData(View v) {
		// A retry from the status view always starts again from the first page.
		loadByRequestType(DataReqType.INIT);
	}

	@Override
	public void onResume() {
		super.onResume();
		advertView.startAnimation();
		GlobalTimerMgr.getInstance().register(this);
	}

}
