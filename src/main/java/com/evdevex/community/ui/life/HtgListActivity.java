/*
 * Screen that shows a paged list of group-buy goods and lets the user narrow it by neighborhood,
 * category and sort order through drop-down menus. requestHtgList sends a page query through the
 * LifeService logic. Results come back as Handler messages, and handleMessage routes them by code
 * to the handlers that update goodsList, the adapter and the status views. Each list request
 * stamps createTimeStamp, and the handlers drop responses whose invoker differs, so only the
 * newest request changes the screen. Neighborhood and category lists are fetched on the first menu
 * tap and then reused from fields while they are non-empty.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.adapter.GroupBuyAdapter;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.GoodsUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtgListActivity extends BasicActivity implements AdapterView.OnItemClickListener, TimerTickListener, ItemActionCallback, DataStatusCallback {

	TextView categoryView;
	TextView neighborhoodView;
	TextView orderTypeView;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	private LifeService goodHourLogic;
	private MineApi commonLogic;
	private PropertyApi neighborhoodLogic;
	private GroupBuyAdapter adapter;
	private TextView titleView;
	private ImageButton searchButton;
	private DataStatusView dataStatusView;
	private DataStatusView topStatusView;
	private LoadMoreListViewContainer loadMoreContainer;
	private String categoryRequestId;
	private String pendingRequestId;
	private String listArg;

	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
	 * so the adapter keeps pointing at it.
	 */
	private List<GroupBuyInfo> goodsList = new ArrayList<GroupBuyInfo>();
	private QueryInfo query;

	/**
	 * Evaluated during construction, before onCreate, and sent as the xqId filter on every list
	 * request and passed to search.
	 */
	String neighborhoodId = getNeighborhoodId();
	String storeCode = "";
	/**
	 * Default value sent as the sort key of each list request.
	 */
	String sortOrder = "AWAY_NEAREST";
	List<MenuItemInfo> categories;
	List<MenuItemInfo> areaItems;
	String selectedAreaId;
	/**
	 * Replaced on each neighborhood request; replies carrying an older tag as invoker are ignored
	 * by the neighborhood handlers.
	 */
	private String neighborhoodReqTag = String.valueOf(System.currentTimeMillis());
	List<NeighborhoodInfo> neighborhoods;
	private String neighborhoodRequestId;
	boolean paused;

	/**
	 * Coordinates are read once when the activity is constructed and are not re-read when the
	 * neighborhood changes.
	 */
	String longitude = GlobalConfig.getInstance().getCurNeighborhoodInfo().getLongitude();
	String latitude = GlobalConfig.getInstance().getCurNeighborhoodInfo().getLatitude();

	/**
	 * 请求惠团购列表
	 */
	void requestHtgList(DataReqType reqDataType) {
		// New stamp per request; responses are accepted only when their invoker equals the latest
		// stamp.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		// Cancels the previous page request so a slow older page cannot land after a newer one.
		goodHourLogic.cancelRequest(pageTag);
		// reqIndex counts pages loaded so far; MORE asks for the next one, so after two loaded
		// pages reqIndex is 2 and page 3 is requested.
		int pageNum = this.reqIndex;
		switch (reqDataType) {
			case INIT:
				pageNum = 1;
				// INIT starts paging over; REFRESH leaves reqIndex alone here and resets it only
				// when its response arrives.
				this.reqIndex = 0;
				dataStatusView.setDataStatus(DataStatusType.LOADING);
				break;
			case REFRESH:
				pageNum = 1;
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
				break;
			case MORE:
				pageNum = this.reqIndex + 1;
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
				break;
			default:
				break;
		}

		query = new QueryInfo();
		query.setPageNumber(pageNum);
		// A page size of 10 is what the load-more check compares against to decide whether more
		// pages exist.
		query.setPageSize(10);
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("storeName", "");
		keyMap.put("code", storeCode);
		keyMap.put("areaName", "");
		// The same catalog id is passed to the category request in showCategoryMenu.
		keyMap.put("catalogId", "150");
		keyMap.put("companyId", "1700");
		keyMap.put("xqId", neighborhoodId);
		keyMap.put("areaId", "");
		keyMap.put("quantity", "");
		keyMap.put("longitude", longitude);
		keyMap.put("latitude", latitude);
		keyMap.put("sort", sortOrder);

		query.setKeyMap(keyMap);
		// The returned tag is kept so the request can be cancelled later.
		pageTag = goodHourLogic.getHtgList(createTimeStamp, "", reqDataType, query);
	}

	/**
	 * Routed from the category-list success message; it stores the categories for reuse and opens
	 * the category menu when any came back.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		categories = (List<MenuItemInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(categories)) {
			showCategoryDropdown();
		}
	}

	private void onRequestError(RespInfo respInfo) {
		dismissLoadingDialog();
		if (respInfo != null)
			showReqErrorMsg(respInfo);
	}

	/**
	 * Converts each area into a name/code menu item, then opens the area menu; an empty result
	 * only shows a toast.
	 */
	private void onAreasLoaded(RespInfo respInfo) {
		dismissLoadingDialog();
		List<AreaInfo> areas = (List<AreaInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(areas)) {
			areaItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; i < areas.size(); i++) {
				AreaInfo areaInfo = areas.get(i);
				areaItems.add(new MenuItemInfo(areaInfo.getName(), areaInfo.getCode()));
			}
			showAreaDropdown();
		} else {
			showToast("暂无商区信息!");
		}
	}

	private void onAreasFailed(RespInfo respInfo) {
		dismissLoadingDialog();
		// The toast appears only when handleGlobalError reports it did not handle the error
		// itself.
		if (!handleGlobalError(respInfo)) {
			showToast("获取商区列表失败!");
		}
	}

	/**
	 * 更新列表显示
	 */
	private void onGoodsLoaded(RespInfo respInfo) {
		// Drops replies to superseded requests as well as null replies.
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) return;
		if (respInfo.reqDataType == DataReqType.REFRESH) {
			this.reqIndex = 0;
			refreshLayout.refreshComplete();
		}
		// A non-empty page advances reqIndex; an empty page leaves it unchanged, so the next MORE
		// asks for the same page again.
		List<GroupBuyInfo> list = (ArrayList) respInfo.getData();
		if (CollectionUtils.isNotEmpty(list)) {
			this.reqIndex++;
			// INIT and REFRESH replace the whole list with the first page, while MORE appends to
			// it.
			if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
				goodsList.clear();
				listView.setAdapter(adapter);
				// listArg is taken only from an INIT reply, and only while isNEmpty holds for its
				// current value.
				if (respInfo.reqDataType == DataReqType.INIT && StringUtils.isNEmpty(listArg))
					listArg = respInfo.getStrArg1();
			}
			goodsList.addAll(list);
			adapter.setList(goodsList);
			if (respInfo.reqDataType == DataReqType.INIT)
				listView.setAdapter(adapter);
			// More pages are offered only when the page came back full: 10 items keeps load-more
			// on, while 7 items ends it.
			loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					goodsList.clear();
					adapter.setList(goodsList);
					dataStatusView.setDataStatus(DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
			}
		}
	}

	/**
	 * On INIT or REFRESH failure the list is emptied and the error status shown; a MORE failure
	 * keeps the loaded items and only flags the load-more footer.
	 */
	private void onGoodsFailed(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) return;
		switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					this.reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				goodsList.clear();
				adapter.setList(goodsList);
				dataStatusView.setDataStatus(DataStatusType.ERROR,respInfo);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
		}
	}

	/**
	 * Ignores replies whose invoker is not the current neighborhoodReqTag, before dismissing the
	 * dialog, so a stale reply cannot close a newer request's dialog.
	 */
	private void onNeighborhoodsLoaded(RespInfo respInfo) {
		if (respInfo == null || !neighborhoodReqTag.equals(respInfo.getInvoker()))
			return;
		dismissLoadingDialog();
		neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			showNeighborhoodDropdown();
		} else {
			showToast("暂无小区列表数据!");
		}
	}

	private void onNeighborhoodsFailed(RespInfo respInfo) {
		if (respInfo == null || !neighborhoodReqTag.equals(respInfo.getInvoker()))
			return;
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void initViews() {
		titleView = (TextView) getView(R.id.top_title_textview);
		titleView.setText("惠团购");

		listView = (ListView) getView(R.id.listView);

		searchButton = (ImageButton) getView(R.id.imgbtn_top_search);
		searchButton.setImageResource(R.drawable.search_color);
		searchButton.setVisibility(View.VISIBLE);

		getView(R.id.neighborhoodContainer).setOnClickListener(this);
		getView(R.id.storeCategoryContainer).setOnClickListener(this);
		getView(R.id.storeSortOrderContainer).setOnClickListener(this);
		searchButton.setOnClickListener(this);

		View backButton = getView(R.id.rl_top_back);
		backButton.setOnClickListener(this);

		neighborhoodView = (TextView) getView(R.id.currentNeighborhoodText);
		categoryView = (TextView) getView(R.id.currentCategoryText);
		orderTypeView = (TextView) getView(R.id.storeSortOrderText);

		listView.setOnItemClickListener(this);

		adapter = new GroupBuyAdapter(this, goodsList);
		listView.setAdapter(adapter);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.pfl_refresh);
		// setEnabledNextPtrAtOnce allows a new pull right after a refresh completes.
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new HtgListRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.softList_loadMoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new HtgListLoadMoreHandler(this));

		dataStatusView = (DataStatusView) getView(R.id.pfl_data_status);
		// The status view swaps the list for the loading, empty or error states; its reload
		// callback is onReloadData.
		dataStatusView.setDataView(listView);
		dataStatusView.setCallback(this);
		topStatusView = (DataStatusView) getView(R.id.top_data_status);
		topStatusView.setDataView(getView(R.id.ll_top_status_panel));

		// Wrapped by ClickUtils.bulidPauseOnScrollListener around the activity's own scroll
		// listener.
		loadMoreContainer.setOnScrollListener(ClickUtils.bulidPauseOnScrollListener(new HtgListScrollListener(this)));
	}

	
	private void initData() {
		topStatusView.setDataStatus(DataStatusType.NORMAL);
		// Loads the first page before the neighborhood label is set; the label falls back to a
		// fixed text when no current neighborhood is configured.
		requestHtgList(DataReqType.INIT);
		NeighborhoodInfo curNeighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		if (curNeighborhoodInfo != null) {
			neighborhoodView.setText(curNeighborhoodInfo.getCommunityName());
		} else {
			neighborhoodView.setText("全部小区");
		}
	}

	/**
	 * 点击小区选择列表
	 */
	private void showNeighborhoodMenu() {
		// Uses the cached list when present; otherwise a request is sent only when
		// checkNetworkConnected returns true.
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			showNeighborhoodDropdown();
		} else if (checkNetworkConnected()) {
			// The dialog id 20481 ties this dialog to onCancel, which cancels
			// neighborhoodRequestId when the user dismisses it.
			showLoadingDialogByRes(20481, "获取小区列表中...");
			QueryInfo query = new QueryInfo();
			query.setPageNumber(1);
			// Page size 1000 with page 1 fetches the member's neighborhoods in one request,
			// ordered by id ascending.
			query.setPageSize(1000);
			query.setOrderBy("id");
			query.setOrderType("asc");
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("memberId", getUserId2());

			query.setKeyMap(keyMap);
			neighborhoodReqTag = String.valueOf(System.currentTimeMillis());
			neighborhoodRequestId = neighborhoodLogic.getMyXqList(neighborhoodReqTag, query);
		}
	}

	private void showNeighborhoodDropdown() {
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			neighborhoodView.setTextColor(getResources().getColor(R.color.custom_green));
			Drawable drawable = getResources().getDrawable(R.drawable.green_arrow2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			neighborhoodView.setCompoundDrawables(null, null, drawable, null);

			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; neighborhoods != null && i < neighborhoods.size(); i++) {
				// Each menu item pairs the community name with its id; the same list goes to the
				// listener so a selection maps back to its item.
				menuItems.add(new MenuItemInfo(neighborhoods.get(i).getCommunityName(), neighborhoods.get(i).getId()));
			}
			MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, menuItems, new HtgListNeighborhoodMenuListener(this, menuItems));
			menuPopupWindow.showAsDropDown(getView(R.id.neighborhoodContainer), 0, 1);
		}
	}

	/**
	 * 点击分类
	 */
	private void showCategoryMenu() {
		if (CollectionUtils.isNotEmpty(categories)) {
			showCategoryDropdown();
		} else {
			// Dialog id 24577 maps to cancelling categoryRequestId in onCancel.
			showLoadingDialogByRes(24577, "获取全部分类列表中...");
			this.categoryRequestId = goodHourLogic.getGoodHourShopCategoryList("150", "0", "1");
		}
	}

	private void showCategoryDropdown() {
		if (CollectionUtils.isNotEmpty(categories)) {
			categoryView.setTextColor(getResources().getColor(R.color.custom_green));
			Drawable drawable = getResources().getDrawable(R.drawable.green_arrow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			categoryView.setCompoundDrawables(null, null, drawable, null);

			MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, categories, new HtgListCategoryMenuListener(this));
			menuPopupWindow.showAsDropDown(getView(R.id.neighborhoodContainer), 0, 1);
		}
	}

	/**
	 * 显示商区下拉框
	 */
	private void showAreaDropdown() {
		if (CollectionUtils.isNotEmpty(areaItems)) {
			MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, areaItems, new HtgListSortMenuListener(this));
			menuPopupWindow.showAsDropDown(getView(R.id.storeCategoryContainer), 0, 1);
		}
	}

	/**
	 * 显示排序方式下拉框
	 */
	private void showOrderTypeDropdown() {
		// Sort options come from GoodsUtils each time, so this menu never needs a request.
		List<MenuItemInfo> items = GoodsUtils.getStoreOrderType(this);
		orderTypeView.setTextColor(getResources().getColor(R.color.custom_green));
		Drawable drawable = getResources().getDrawable(R.drawable.green_arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		orderTypeView.setCompoundDrawables(null, null, drawable, null);

		MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, items, new HtgListFilterMenuListener(this, items));
		menuPopupWindow.showAsDropDown(getView(R.id.storeSortOrderContainer), 0, 1);
	}

	
	private void returnToMain() {
		// Clears the back stack above MainActivity and finishes this screen; back button, toolbar
		// back and handleBackAction all use it.
		openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Parsed once for every message; the redraw message does not use it.
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
			case 268435462:
				// Periodic redraw posted by onTimerTick; it is skipped when the adapter is not yet
				// built or paused is set.
				if (adapter != null && !this.paused) 
					adapter.notifyDataSetChanged(); 
				break;
			case 1342177303:// 获取小区列表成功
				onNeighborhoodsLoaded(respInfo);
				break;
			case 1342177304:// 获取小区列表失败
				onNeighborhoodsFailed(respInfo);
				break;
			case 1610612741:// 获取分类列表成功
				dispatchRespError(respInfo);
				break;
			case 1610612742:// 获取分类列表失败
				onRequestError(respInfo);
				break;
			case 1610612747:// 获取惠团购列表成功
				onGoodsLoaded(respInfo);
				break;
			case 1610612748:// 获取惠团购列表失败
				onGoodsFailed(respInfo);
				break;
			case 1879048219:// 获取商区列表成功
				onAreasLoaded(respInfo);
				break;
			case 1879048220:// 获取商区列表失败
				onAreasFailed(respInfo);
				break;
		}
	}

	@Override
	protected void initLogic() {
		// Logic objects are looked up from LogicManager; the request methods here rely on these
		// fields being set.
		neighborhoodLogic = LogicManager.getLogicByClass(PropertyApi.class);
		goodHourLogic = LogicManager.getLogicByClass(LifeService.class);
		commonLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	public void doItemAcion(View view, int position, int subPosition, Object data) {
		// isFastClick suppresses repeated taps on the same view before opening the order-confirm
		// screen.
		if (!ClickUtils.isFastClick(view)) {
			openActivity(HtgOrderConfirmActivity.class);
		}
	}

	@Override
	public boolean handleBackAction() {
		returnToMain();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		returnToMain();
	}

	@Override
	public void onCancel(int id, DialogInterface dialog) {
		super.onCancel(id, dialog);
		// The case ids match the ids given to showLoadingDialogByRes, so dismissing a loading
		// dialog cancels the request it was waiting on.
		switch (id) {
			case 20481:
				neighborhoodLogic.cancelRequest(neighborhoodRequestId);
				break;
			case 24577:
				goodHourLogic.cancelRequest(categoryRequestId);
				break;
			case 24578:
				goodHourLogic.cancelRequest(pendingRequestId);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Bundle bundle;
		switch (viewId) {
			case R.id.neighborhoodContainer:
				showNeighborhoodMenu();
				break;
			case R.id.storeCategoryContainer:
				showCategoryMenu();
				break;
			case R.id.storeSortOrderContainer:
				showOrderTypeDropdown();
				break;
			case R.id.imgbtn_top_search:
				// 跳转到搜索
				bundle = new Bundle();
				// Only id and coordinates are filled; the search screen receives this object under
				// extra_neighborhood_info.
				NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
				neighborhoodInfo.setId(neighborhoodId);
				neighborhoodInfo.setLatitude(latitude);
				neighborhoodInfo.setLongitude(longitude);
				bundle.putSerializable("extra_neighborhood_info", neighborhoodInfo);
				openActivityWithBundle(HtgSearchActivity.class, bundle);
				break;
			case R.id.rl_top_back:
				returnToMain();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy_home);
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Outstanding list, category and neighborhood requests are cancelled so no reply is
		// delivered to a destroyed screen.
		goodHourLogic.cancelRequest(this.pageTag);
		goodHourLogic.cancelRequest(this.categoryRequestId);
		neighborhoodLogic.cancelRequest(neighborhoodRequestId);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reloads page 1 as a REFRESH; the old items stay visible until the
		// reply replaces them.
		requestHtgList(DataReqType.REFRESH);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Timer ticks arrive only while the screen is in the foreground, between onResume and
		// onPause.
		GlobalTimerMgr.getInstance().unregister(this);
	}

	@Override
	public void onReloadData(View view) {
		// Reloading from the error or empty view restarts paging with the full loading state.
		requestHtgList(DataReqType.INIT);
	}

	@Override
	public void onResume() {
		super.onResume();
		GlobalTimerMgr.getInstance().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Start of the current minute-long window for timer-driven redraws.
	 */
	private long lastTickTime = System.currentTimeMillis();

	@Override
	public void onTimerTick() {
		// Acts at most once per 60 seconds, however often the global timer ticks.
		if (System.currentTimeMillis() - lastTickTime > 60 * 1000) {
			lastTickTime = System.currentTimeMillis();
			//异步刷新视图
			getHandler().removeMessages(268435462);
			getHandler().sendEmptyMessage(268435462);
		}
	}
}
