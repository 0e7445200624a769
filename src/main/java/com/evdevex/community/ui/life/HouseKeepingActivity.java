/*
 * Lists household-service merchants in a screen marked @Deprecated. On create it labels the
 * category area with the first local store order type and queries page 1 of stores through
 * LifeService.queryAllStore with a timestamp invoker. handleMessage binds returned merchants to a
 * MerchantListAdapter, or caches the category menu from the server and opens it as a popup.
 * Category taps reuse that cached menu once it is loaded, while sort taps rebuild their menu from
 * GoodsUtils each time. Row taps open HouseKeepingDetailActivity with the store id.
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
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.life.adapter.MerchantListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.GoodsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 家政服务列表
 */
@Deprecated
public class HouseKeepingActivity extends BasicActivity implements
		AdapterView.OnItemClickListener,ItemActionCallback {

	private LifeService storeLogic;
	TextView titleView;
	private ListView storeListView;
	private List<MerchantInfo> stores;
	MerchantListAdapter storeAdapter;
	private QueryInfo query;
	/**
	 * Query filters read by queryStores: optionId goes both into the key map and as
	 * queryAllStore's first argument, and screening only into the key map; both start with the
	 * values shown.
	 */
	String optionId = "2600", screening = "";
	/**
	 * menuItems caches the category list from the server reply, while orderTypes holds the local
	 * sort options used only for the initial label.
	 */
	List<MenuItemInfo> menuItems, orderTypes;
	TextView headerText, categoryText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibi_basic_left_button:
			finish();
			break;
		case R.id.llyt_store_category_container:
			// After a non-empty category list has been cached, taps show it at once and return
			// without a request; otherwise a progress dialog is shown and the reply case opens the
			// menu.
			if (CollectionUtils.isNotEmpty(menuItems)) {
				showCategoryMenu(getView(R.id.llyt_store_category_container));
				return;
			}
			showProgressDialog("获取全部分类列表中...");
			storeLogic.getAllStoreCategoryList();
			break;
		case R.id.llyt_store_sort_container:
			final View sortContainer = getView(R.id.llyt_store_sort_container);
			// This local list shadows the menuItems field, so opening the sort menu never replaces
			// the cached category list.
			final List<MenuItemInfo> menuItems = GoodsUtils
					.getStoreOrderType(this);
			final MenuPopupWindow popup = new MenuPopupWindow(this,
					menuItems,
					new OrderTypeItemListener(this));
			// The popup drops down one pixel below the container, with no horizontal offset.
			popup.showAsDropDown(sortContainer, 0, 1);
			break;
		}
	}

	private void showCategoryMenu(View anchor) {
		// An empty or null category list shows no popup.
		if (CollectionUtils.isNotEmpty(menuItems)) {
			final MenuPopupWindow popup = new MenuPopupWindow(this,
					menuItems,
					new CategoryItemListener(this));
			popup.showAsDropDown(anchor, 0, 1);
		}
	}

	/**
	 * Each call builds a fresh query for page 1 with 3 items and an empty store name, and sets a
	 * new invoker before sending.
	 */
	final void queryStores() {
		query = new QueryInfo();
		query.setPageNumber(1);
		query.setPageSize(3);
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeName", "");
		params.put("optionId", optionId);
		params.put("screening", screening);

		query.setKeyMap(params);
		invoker = String
				.valueOf(System.currentTimeMillis());
		storeLogic.queryAllStore(optionId, invoker,
				DataReqType.INIT, query);
	}

	@Override
	protected final void initLogic() {
		storeLogic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		case 1610612761:
			dismissLoadingDialog();
			stores = (List<MerchantInfo>) info.getData();
			// An empty result leaves the current adapter in place, so the previous list stays
			// visible.
			if (CollectionUtils.isNotEmpty(stores)) {
				storeAdapter = new MerchantListAdapter(this, stores);
				storeAdapter.setCallback(this);
				storeListView.setAdapter(storeAdapter);
			}
			AppLogger.e("HouseKeepingActivity", "获取商家列表=SUCCESS");
			break;
		case 1610612762:
			handleRespError(info);
			dismissLoadingDialog();
			AppLogger.e("HouseKeepingActivity", "获取商家列表=FAILED");
			break;
		case 1610612759:
			dismissLoadingDialog();
			// The server category list is cached in the field before the popup opens, which lets
			// later taps skip the request.
			menuItems = (List<MenuItemInfo>) info.getData();
			AppLogger.e("HouseKeepingActivity", "返回值Menu是=" + menuItems.toString());
			if (CollectionUtils.isNotEmpty(menuItems)) {
				showCategoryMenu(getView(R.id.llyt_store_category_container));
			}
			break;
		case 1610612760:
			dismissLoadingDialog();
			handleRespError(info);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);

		this.titleView = (TextView) this.getView(R.id.tv_basic_title);
		this.titleView.setText("家政服务");
		this.storeListView = (ListView) getView(R.id.lv_customer_service_list);
		this.storeListView.setOnItemClickListener(this);
		this.getView(R.id.ibi_basic_left_button).setOnClickListener(this);

		headerText = getView(R.id.tv_store_city_currrent);
		categoryText = getView(R.id.tv_store_category);
		getView(R.id.llyt_store_category_container).setOnClickListener(this);
		getView(R.id.llyt_store_sort_container).setOnClickListener(this);

		orderTypes = GoodsUtils.getStoreOrderType(this);
		// The category label starts with the first sort option's text; it stays unchanged if that
		// list is empty.
		if (CollectionUtils.isNotEmpty(orderTypes)) {
			categoryText.setText(orderTypes.get(0).getMenuText());
		}
		// Stores are queried only when the network check passes; the progress dialog shown first
		// is closed by either the success or the failure case.
		if (checkNetwork()) {
			AppUtils.hideKeyboard(this);
			showProgressDialog(getString(R.string.label_store_home_querying));
			queryStores();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position must be a valid index with a non-null store and a non-empty id before the
		// detail screen opens.
		if (CollectionUtils.containIndex(stores, position)
				&& stores.get(position) != null) {
			if (StringUtils.isNotEmpty(stores.get(position).getId())) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_store_id", stores.get(position).getId());
				gotoActivity(HouseKeepingDetailActivity.class, bundle);
			}
		}

	}

	/**
	 * Every row action, whatever its action code, position or data, dials the same fixed number.
	 */
	@Override
	public void doItemAcion(View v, int action, int position, Object data) {
		//拨打电话
		AppUtils.dial(HouseKeepingActivity.this, "11111");
		
	}

}
