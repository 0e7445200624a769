/*
 * Lists goods from a fixed catalog in pages of ten, with a category picker, click-through to a
 * goods detail screen and a cart-count badge. requestData stamps each query with a new timestamp
 * and stores the returned tag in pageTag, so the next request or onDestroy can cancel it.
 * handleMessage routes replies by message code to handlers that ignore any reply whose invoker
 * differs from the latest stamp. Tapping the category area fetches categories behind a cancelable
 * dialog and shows them in a drop-down, while the top bar shows a locally built goods-type menu.
 * The badge is re-read from CartManager on creation, on resume and when a cart message arrives.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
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
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.BadgeView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.filter.FilterImageView;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.life.adapter.GoodsGridAdapter;
import com.evdevex.community.utils.CartAnimator;
import com.evdevex.community.utils.GoodsUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小时送
 */
public class HourShopActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

	TextView categoryLabel;
	TextView categoryText;

	ListView listView;
	GoodsGridAdapter goodsAdapter;

	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private DataStatusView statusView;
	private FilterImageView filterView;
	private BadgeView cartBadge;
	private TextView titleView;

	List<MenuItemInfo> goodsTypes;
	ArrayList<MenuItemInfo> categories;

	private QueryInfo queryInfo;
	private LifeService goodsService;

	private String categoryRequestId;

	/**
	 * Shared with goodsAdapter; handlers change it in place and pass it back through setList.
	 */
	private List<GoodsInfo> goods = new ArrayList<>();

	String storeId = "";
	/**
	 * Sent with every goods query, both as a key and as its own argument, and with the category
	 * request.
	 */
	private String catalogId = "50"; // 目录ID
	private String shopType = "0";
	private String categoryType = "1";
	/**
	 * Sent as the categoryId key of every goods query.
	 */
	String categoryId = "";

    private int cartCount = 0;// 购物车的数量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hour_shop);

		// initViews must run first, because initData uses categoryText and listView, and
		// requestData uses statusView.
		initViews();
		initData();
	}

	@Override
	protected void initService() {
		goodsService = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
			case 1610612741:
				onCategoriesResult(resp);
				break;
			case 1610612742:
				onCategoriesError(resp);
				break;
			// Routes a goods page result to the handler that merges it into the list; the next
			// code routes a failed goods request.
			case 1610612749:
				dispatchRespError(resp);
				break;
			case 1610612750:
				onGoodsError(resp);
				break;
            // A cart message refreshes only the badge and leaves the list unchanged.
            case 1610612785:
                refreshCartCount();
                break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_search:
				openActivity(HourShopSearchActivity.class);
				break;
			case R.id.filterView:
				showFilter();
				break;
			case R.id.layoutCategory:
				requestCategories();
				break;
			case R.id.layoutTop:
				// The top bar shows the locally built goods-type list with dropRight 1, while the
				// category reply opens its menu with 0.
				showCategoryMenu(getView(R.id.layoutTop), GoodsUtils.getGoodsType(this), 1);
				break;
		}
	}

	@Override
	public void onReloadData(View clickView) {
		requestData(DataReqType.INIT);
	}

	private void initViews() {
		titleView = (TextView) getView(R.id.hour_shop_title);
		titleView.setText("小时送");

		categoryLabel = getView(R.id.categoryLabel);
		categoryText = getView(R.id.categoryText);

		listView = getView(R.id.hour_shop_list);
		refreshLayout = getView(R.id.refreshLayout);
		loadMoreContainer = getView(R.id.loadMoreContainer);
		loadMoreContainer.useDefaultFooter();

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new HourShopRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new HourShopLoadMoreListener(this));

		statusView = getView(R.id.statusView);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		getView(R.id.iv_back).setOnClickListener(this);
		getView(R.id.iv_search).setOnClickListener(this);
		getView(R.id.layoutCategory).setOnClickListener(this);
		getView(R.id.layoutTop).setOnClickListener(this);
		getView(R.id.layoutTop).setOnClickListener(this);

		filterView = getView(R.id.filterView);
		filterView.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		cartBadge = getView(R.id.cartBadge);
		// cartBadge must be looked up first, because refreshCartCount writes to it.
		refreshCartCount();
	}

	private void initData() {
		goodsTypes = GoodsUtils.getGoodsType(this);
		// The first goods type labels the category text; an empty list leaves the layout's own
		// text.
		if (CollectionUtils.isNotEmpty(goodsTypes)) {
			categoryText.setText(goodsTypes.get(0).getMenuText());
		}

		goodsAdapter = new GoodsGridAdapter(this, goods);
		goodsAdapter.setCallback(this);
		listView.setAdapter(goodsAdapter);

		requestData(DataReqType.INIT);
	}

	void requestData(DataReqType reqType) {
		// pageIndex is 1-based, while reqIndex counts pages already loaded. For example, with 3
		// pages loaded, MORE asks for page 4, INIT resets reqIndex and asks for page 1, and
		// REFRESH asks for page 1 but resets reqIndex only when its reply arrives.
		int pageIndex = reqIndex;
		// The new stamp supersedes earlier requests, and the handlers ignore replies that carry an
		// older stamp.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		goodsService.cancelRequest(pageTag);
		switch (reqType) {
			case INIT:
				reqIndex = 0;
				pageIndex = reqIndex + 1;
				statusView.setDataStatus(DataStatusType.LOADING);
				break;
			case MORE:
				pageIndex = reqIndex + 1;
				statusView.setDataStatus(DataStatusType.NORMAL);
				break;
			case REFRESH:
				pageIndex = 1;
				statusView.setDataStatus(DataStatusType.NORMAL);
				break;
			default:
				break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageIndex);
		queryInfo.setPageSize(10);

		Map<String, String> keyMap = new HashMap<>();
		keyMap.put("Sort", "LATEST_SHELVES");
		// The storeId and productName keys are sent as empty strings, not from the storeId field.
		keyMap.put("storeId", "");
		keyMap.put("categoryId", categoryId);
		keyMap.put("catalogId", catalogId);
		keyMap.put("productName", "");
		queryInfo.setKeyMap(keyMap);
		// Keeping the returned tag lets the next requestData call and onDestroy cancel this
		// request.
		pageTag = goodsService.getGoodsList(createTimeStamp, catalogId, reqType, queryInfo);
	}

	private void showCategoryMenu(View anchor, List<MenuItemInfo> data, int dropRight) {
		// dropRight is handed to the menu listener together with this activity, and the menu opens
		// just under the anchor, offset by one pixel.
		MenuPopupWindow popupWindow = new MenuPopupWindow(this, data, new HourShopMenuItemListener(this, dropRight));
		popupWindow.showAsDropDown(anchor, 0, 1);
	}

	private void dispatchRespError(RespInfo resp) {
		// Handles only non-null replies to the latest goods request; stale pages are dropped.
		if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
			if (resp.reqDataType == DataReqType.REFRESH) {
				// A refresh restarts the page count, so the increment below leaves reqIndex at 1.
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			ArrayList<GoodsInfo> list = (ArrayList<GoodsInfo>) resp.getData();

			if (CollectionUtils.isNotEmpty(list)) {
				reqIndex++;
				if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
					goods.clear();
					// Re-attaching the adapter on a first page or a refresh resets the list's
					// scroll position to the top.
					listView.setAdapter(goodsAdapter);
				}

				goods.addAll(list);
				goodsAdapter.setList(goods);
				// A full page of 10 keeps load-more enabled; a short page, for example 4 items,
				// tells the footer that no more pages follow.
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				switch (resp.reqDataType) {
					case INIT:
					case REFRESH:
						goods.clear();
						goodsAdapter.setList(goods);
						statusView.setDataStatus(DataStatusType.EMPTY);
						break;
					case MORE:
						// An empty MORE page stops load-more and keeps the goods already shown.
						loadMoreContainer.loadMoreFinish(false, false);
						break;
				}
			}
		}
	}

	private void onGoodsError(RespInfo resp) {
		if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				if (resp.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				goods.clear();
				goodsAdapter.setList(goods);
				statusView.setDataStatus(DataStatusType.ERROR, resp);
				break;
			case MORE:
				// A failed MORE keeps loaded goods and marks only the footer as failed, then
				// passes the error to the shared handler.
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(resp);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks on positions outside goods open nothing.
		if (CollectionUtils.containIndex(goods, position)) {
			String goodsId = goods.get(position).getId();
			Bundle data = new Bundle();
			// This is the same extra key that GoodsCommentListActivity reads its goods id from.
			data.putString("extra_goods_id", goodsId);
			openActivityWithBundle(OnlineGoodsInfoActivity.class, data);
		}
	}

	@Override
	public void doItemAcion(View convertView, int parentPos, int actionTag, Object data) {
	}

	@Override
	public void onResume() {
		super.onResume();
        refreshCartCount();
	}

	@Override
	public void onPause() {
		super.onPause();
        // Stops any running cart animation while the screen is not in the foreground.
        CartAnimator.cancelAnim();
	}

	@Override
	protected void onDestroy() {
		// Cancels the last goods request by its tag before teardown; a category request is
		// cancelled only through the dialog's onCancel.
		goodsService.cancelRequest(pageTag);
		super.onDestroy();
	}

	/**
	 * 显示分类列表
	 */
	private void onCategoriesResult(RespInfo resp) {
		dismissLoadingDialog();

		categories = (ArrayList<MenuItemInfo>) resp.getData();
		if (CollectionUtils.isNotEmpty(categories)) {
			// A non-empty category list opens the drop-down under the top bar; an empty or null
			// list shows a toast instead.
			showCategoryMenu(getView(R.id.layoutTop), categories, 0);
		} else {
			showToast("分类列表数据为空!");
		}
	}

	private void onCategoriesError(RespInfo resp) {
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}

	private void requestCategories() {
		// Dialog tag 24586 links this dialog to onCancel, which cancels the category request by
		// categoryRequestId.
		showTypedDialog(24586, "获取分类列表中...");
		queryInfo = new QueryInfo();
		queryInfo.setPageSize(1000);
		categoryRequestId = goodsService.getGoodHourShopCategoryList(catalogId, shopType, categoryType);
	}

	@Override
	public void onCancel(int dlgTag, DialogInterface dialog) {
		super.onCancel(dlgTag, dialog);
		switch (dlgTag) {
			case 24586:
				goodsService.cancelRequest(categoryRequestId);
				break;
		}
	}

	private void showFilter() {
	}

	/**
	 * 刷新购物车数量
	 */
	private void refreshCartCount() {
		// The count comes from the CartManager singleton, and the badge shows it as text,
		// including 0.
		cartCount = CartManager.getInstance().getCount(true);
		cartBadge.setText(String.valueOf(cartCount));
	}

}
