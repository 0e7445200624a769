/*
 * Searches merchants by keyword within the current neighborhood and pages the results into a
 * pull-to-refresh list. onCreate builds the views, then reads the launching tab from the intent
 * extras, which fixes the merchant type and shows an empty state without a request. onSearch and
 * onReloadData go through loadStores, which stamps each request with a fresh timestamp and cancels
 * the previous one. Replies reach handleMessage and are applied only if their invoker matches that
 * timestamp and their business type matches the requested merchant type, so late replies from
 * superseded searches are ignored. merchantList is shared by both adapters, and the reply's
 * business type picks which adapter the list shows.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.life.adapter.MerchantAdapter;
import com.evdevex.community.ui.life.adapter.MerchantListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.GoodsUtils;

import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户搜索 页
 */
public class ShopMerchantSearchActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		ItemActionCallback, DataStatusCallback {

	/**** START 业务相关 ********/
	private LifeService lifeService;

	/** 请求参数 optionId */
	private String optionId = "2600";
	/**** END 业务相关 ********/

	/**** START UI相关 ************/
	private TextView titleView;

	/** 搜索视图 */
	private EditText searchEdit;
	/** 搜索商户类型 */
	TextView merchantTypeView;

	/** 商户列表 */
	ListView listView;

	/** 刷新布局 */
	PtrClassicFrameLayout refreshLayout;
	/** “加载更多”工具类 */
	private LoadMoreListViewContainer loadMoreContainer;

	/** 数据状态视图 */
	private DataStatusView dataStatusView;
	/**** END UI相关 ************/

	/** 周边商户 适配器 */
	private MerchantListAdapter peripheralAdapter;
	/** 便民服务 适配器 */
	private MerchantAdapter convenientAdapter;

	/** 商户类型 */
	GlobalEnums.MerchantType merchantType;
	/** 服务端返回的 业务类型 */
	private String businessType;

	/** 电话号码 */
	private String phoneNumber;

	/** 弹窗 */
	private Dialog dialog;

	/**** START 数据相关 ********/
	/** 商户列表 */
	private List<MerchantInfo> merchantList = new ArrayList<MerchantInfo>();
	/** 分页请求参数 */
	private QueryInfo queryInfo;

	/** 生活圈 */
	private GlobalEnums.LifeCircleTabType tabType = GlobalEnums.LifeCircleTabType.MERCHANT;
	/**** END 数据相关 ********/

	/** 搜索关键字 */
	private String keyword;
	/** 用于请求和响应 的 筛选条件 */
	private GlobalEnums.MerchantType requestedMerchantType;

	@Override
	protected void initService() {
		// loadStores and onDestroy both call through this field, so it must be set before either
		// runs.
		lifeService = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		// Each code routes the parsed reply to dispatchRespError or handleStoreError; any other
		// code is ignored here after the superclass has seen it.
		switch (msg.what) {
		case 1610612761:
			dispatchRespError(respInfo);
			break;
		case 1610612762:
			handleStoreError(respInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		// 设置标题
		titleView = (TextView) getView(R.id.id_txt_title);
		titleView.setText("搜索");

		searchEdit = (EditText) getView(R.id.id_txt_search_input);
		// 设置搜索框显示的文字
		searchEdit.setHint("搜索商家/服务");

		merchantTypeView = (TextView) getView(R.id.id_txt_merchant_type);
		// Default label until readIntentType replaces it from the launching tab.
		merchantTypeView
				.setText(GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getVal());

		listView = (ListView) getView(R.id.id_shops_lv);

		// 返回
		getView(R.id.id_btn_back).setOnClickListener(this);
		// 搜索
		getView(R.id.id_btn_search).setOnClickListener(this);
		// 筛选
		getView(R.id.id_txt_filter).setOnClickListener(this);

		listView.setOnItemClickListener(this);

		searchEdit.setOnEditorActionListener(this);

		// 适配器
		peripheralAdapter = new MerchantListAdapter(this, merchantList);
		// Both adapters wrap the same merchantList, so clearing or appending to it affects
		// whichever adapter is attached; dispatchRespError attaches one based on the reply's
		// business type.
		convenientAdapter = new MerchantAdapter(this, merchantList);

		// Item actions from either adapter come back to doItemAcion.
		peripheralAdapter.setCallback(this);
		convenientAdapter.setCallback(this);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.id_ptr_refresh);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout
				.setPtrHandler(new ShopMerchantSearchRefreshHandler(this));
		// 加载更多
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.id_ltlv_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setOnScrollListener(ClickUtils
				.buildOnScrollListener(this));
		loadMoreContainer
				.setLoadMoreHandler(new ShopMerchantSearchLoadMoreHandler(this));

		// 数据状态视图
		dataStatusView = (DataStatusView) getView(R.id.id_view_data_status);
		// The status view swaps this list for its loading, empty and error states; its reload
		// callback lands in onReloadData.
		dataStatusView.setDataView(listView);

		dataStatusView.setCallback(this);

		// 设置空数据 提示信息
		dataStatusView.setEmptyMessage(getString(R.string.html_no_data_msg));
	}

	/**
	 * 读取传递过来的 生活圈列表类型
	 */
	private void readIntentType() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// A missing key falls back to the MERCHANT tab value, and the int is mapped back to
			// the tab through enumOf.
			int tabOrdinal = bundle.getInt("extra_key_selected_type",
					GlobalEnums.LifeCircleTabType.MERCHANT.getVal());
			// 生活圈
			tabType = GlobalEnums.LifeCircleTabType.enumOf(tabOrdinal);
		}
		// MERCHANT maps to peripheral merchants and GOODS to convenience services; any other tab
		// leaves merchantType and the label as they were.
		switch (tabType) {
		// 周边商户
		case MERCHANT:
			merchantType = GlobalEnums.MerchantType.PERIPHERAL_MERCHANT;
			merchantTypeView
					.setText(GlobalEnums.MerchantType.PERIPHERAL_MERCHANT
							.getVal());
			break;
		// 便民服务
		case GOODS:
			merchantType = GlobalEnums.MerchantType.CONVENIENT_SERVICE;
			merchantTypeView
					.setText(GlobalEnums.MerchantType.CONVENIENT_SERVICE
							.getVal());
			break;

		default:
			break;
		}
		// NONE only sets the empty status and sends nothing, so the screen stays blank until the
		// user searches.
		loadStores(DataReqType.NONE);
	}

	/**
	 * 显示筛选列表
	 */
	private void showTypeMenu() {
		List<MenuItemInfo> items = GoodsUtils.getTypeListForLifeCircle(this);
		MenuDialog dialog = new MenuDialog(this, items,
				new ShopMerchantSearchMenuListener(this));
		dialog.show();
	}

	/**
	 * 搜索
	 */
	private void onSearch() {
		String keywordText = searchEdit.getText().toString().trim();
		// 生活圈
		GlobalEnums.MerchantType type = merchantType;

		// 相同的请求参数，则不再请求
		if (keywordText.equals(keyword) && type.equals(requestedMerchantType)) {
			// Searching again with the same trimmed keyword and merchant type sends nothing, e.g.
			// pressing search twice for the same text gives one request; keyword starts null, so
			// the first search always gets past this check.
			return;
		}
		// 请求参数已改变，重新刷新列表
		requestedMerchantType = type;

		// Both fields are set before loading because loadStores reads keyword and
		// requestedMerchantType instead of taking them as parameters, and the reply checks compare
		// against requestedMerchantType.
		keyword = keywordText;

		AppUtils.hideKeyboard(this);

		// 仅当关键字不为空时，才去请求
		if (StringUtils.isNotEmpty(keyword)) {
			loadStores(DataReqType.INIT);
		} else {
			// For an empty keyword NONE shows the empty status without a request.
			loadStores(DataReqType.NONE);
		}
	}

	/**
	 * 显示 确认是否拨打电话 对话框
	 */
	private void showCallDialog() {
		// Any earlier dialog is dismissed first so the dialog field holds only this one.
		DialogUtils.dimssDialog(dialog);
		// phoneNumber must already be set by doItemAcion; it is shown as the dialog message.
		dialog = DialogUtils.showConfirmDialog(this,
				getString(R.string.dlgTitleCall), phoneNumber,
				getString(R.string.dlgBtnTxtCall),
				getString(R.string.dlgBtnTxtCancel),
				new ShopMerchantSearchConfirmListener(this));
	}

	/**
	 * 加载商铺列表
	 * 
	 * @param dataReqType
	 *            请求 数据类型
	 */
	void loadStores(DataReqType dataReqType) {
		int nextIndex = 1;
		// Every call takes a new timestamp; the handlers drop replies whose invoker differs from
		// it, so only the latest request's reply updates the list.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		// The previous in-flight request is cancelled by its tag before a new one is issued.
		lifeService.cancelRequest(pageTag);

		// reqIndex counts pages already received; e.g. after two non-empty pages it is 2, so MORE
		// asks for page 3.
		int idx = reqIndex;
		switch (dataReqType) {
		case NONE:
			dataStatusView.setDataStatus(DataStatusType.EMPTY);
			break;
		case INIT:
			nextIndex = 1;
			// INIT resets the page count here; REFRESH instead resets reqIndex when its reply or
			// error arrives.
			reqIndex = 0;
			// 显示加载提示
			dataStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			nextIndex = idx + 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			nextIndex = 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;

		default:
			nextIndex = idx;
			break;
		}

		// NONE never reaches the service, but the new stamp and the cancel above still make any
		// pending reply stale.
		if (dataReqType != DataReqType.NONE) {
			// 分页请求参数
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(nextIndex);
			// Page size 10 matches the hasMoreData threshold in dispatchRespError.
			queryInfo.setPageSize(10);
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("storeName", keyword);
			keyMap.put("optionId", optionId);
			// 小区
			keyMap.put("commId", getCurNeighborhoodId());
			// 物业公司
			keyMap.put("companyId", "1700");
			// 商户类型
			keyMap.put("convenient", requestedMerchantType.getCode());
			keyMap.put("screening", "");
			queryInfo.setKeyMap(keyMap);

			// The tag is kept so the next loadStores or onDestroy can cancel this request; the
			// handlers expect the merchant type code passed here back as the reply's business
			// type.
			pageTag = lifeService.queryAllStore(
					requestedMerchantType.getCode(),
					createTimeStamp, dataReqType, queryInfo);
		}
	}

	/**
	 * 查询 商户列表
	 * 
	 * @param respInfo
	 */
	private void dispatchRespError(RespInfo respInfo) {
		// A reply is used only if it is non-null, carries the latest request stamp and is for the
		// currently requested merchant type; e.g. a peripheral result arriving after the user
		// switched to convenience services is dropped.
		if (respInfo != null
				&& createTimeStamp.equals(String
						.valueOf(respInfo.getInvoker()))
				&& requestedMerchantType.getCode().equals(
						respInfo.getBusinessType())) {
			// Kept so doItemAcion knows whether rows offer calling.
			businessType = respInfo.getBusinessType();

			// A refresh restarts paging at zero before this page is counted, so reqIndex ends at 1
			// when it returns data.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}

			@SuppressWarnings("unchecked")
			List<MerchantInfo> merchants = (ArrayList<MerchantInfo>) respInfo
					.getData();

			if (CollectionUtils.isNotEmpty(merchants)) {
				// Only a non-empty page advances the count, so after an empty MORE reply the next
				// MORE asks for the same page number.
				reqIndex++;
				// A first page or refresh replaces the list and attaches the adapter matching the
				// business type; MORE replies append to whatever is attached.
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					merchantList.clear();
					switch (GlobalEnums.MerchantType.enumOf(respInfo
							.getBusinessType())) {
					case CONVENIENT_SERVICE:
						listView.setAdapter(convenientAdapter);
						break;
					case PERIPHERAL_MERCHANT:
						listView.setAdapter(peripheralAdapter);
						break;

					default:
						break;
					}

				}
				merchantList.addAll(merchants);
				switch (GlobalEnums.MerchantType.enumOf(respInfo
						.getBusinessType())) {
				case CONVENIENT_SERVICE:
					convenientAdapter.setList(merchantList);
					break;
				case PERIPHERAL_MERCHANT:
					peripheralAdapter.setList(merchantList);
					break;

				default:
					break;
				}

				// Fewer than 10 items marks the last page; e.g. 10 keeps load-more on, 7 turns it
				// off.
				boolean hasMoreData = merchants.size() >= 10;
				loadMoreContainer.loadMoreFinish(false, hasMoreData);
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// An empty first page or refresh clears the list and shows the empty status with a
				// toast; an empty MORE only ends the load-more footer.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					merchantList.clear();
					dataStatusView.setDataStatus(DataStatusType.EMPTY);
					showToast(R.string.no_more_shop_to_query);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 查询商户列表 出错
	 * 
	 * @param respInfo
	 */
	private void handleStoreError(RespInfo respInfo) {
		// The same latest-request and merchant-type filter as dispatchRespError, so errors from
		// superseded searches are ignored.
		if (respInfo != null
				&& createTimeStamp.equals(respInfo.getInvoker())
				&& requestedMerchantType.getCode().equals(
						respInfo.getBusinessType())) {
			businessType = respInfo.getBusinessType();
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}

				// A failed first page or refresh clears the list and pushes it to the adapter
				// before the error status, which onReloadData later retries with INIT.
				merchantList.clear();
				switch (GlobalEnums.MerchantType.enumOf(respInfo
						.getBusinessType())) {
				case CONVENIENT_SERVICE:
					convenientAdapter.setList(merchantList);
					break;
				case PERIPHERAL_MERCHANT:
					peripheralAdapter.setList(merchantList);
					break;

				default:
					break;
				}
				dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);

				break;
			case MORE:
				// A failed MORE keeps the loaded rows, flags the footer as failed and leaves the
				// message to handleGlobalError.
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 拨打商户电话
	 */
	final void callMerchant() {
		// Without a number the user gets a toast instead of the dialer.
		if (StringUtils.isNotEmpty(phoneNumber)) {
			AppUtils.dial(this, phoneNumber);
		} else {
			showToast("暂无联系信息");
		}
	}

	@Override
	public void doItemAcion(View actionView, int actionId, int posotion,
			Object data) {
		if (data != null) {
			// Only convenience-service results, per the last accepted reply's business type, offer
			// calling; other rows do nothing here.
			int index = posotion;
			// 拨打电话
			if ("convenient_service".equalsIgnoreCase(businessType)) {
				// Positions outside merchantList are ignored.
				if (CollectionUtils.containIndex(merchantList, index)) {
					String phoneNumberCurrent = ((MerchantInfo) data)
							.getPhoneNumber();
					// phoneNumber is taken from merchantList at this position, while the passed
					// item's own number decides whether the dialog opens.
					phoneNumber = merchantList.get(index).getPhoneNumber();
					if (StringUtils.isNotEmpty(phoneNumberCurrent)) {
						showCallDialog();
					} else {
						showToast(R.string.no_merchant_mobile_phone);
					}
				}
			}
		} else {
			// A null item gets the no-number toast.
			showToast(R.string.no_merchant_mobile_phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_back:
			finish();
			break;
		// 搜索
		case R.id.id_btn_search:
			onSearch();
			break;
		case R.id.id_txt_filter:
			showTypeMenu();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_merchant_search_ui);

		// initViews must run before readIntentType, which writes to merchantTypeView and
		// dataStatusView.
		initViews();

		readIntentType();
	}

	@Override
	protected void onDestroy() {
		// The outstanding query is cancelled by its tag before teardown.
		lifeService.cancelRequest(pageTag);
		super.onDestroy();
	}

	// ********************************************* START TextView.OnEditorActionListener

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean processed = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// A search action with blank text is consumed but does nothing; otherwise onSearch
			// runs.
			if (StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {
				AppUtils.hideKeyboard(this);
				onSearch();
			}
			// Returning true for the search action marks it as handled by this listener.
			processed = true;
		}
		return processed;
	}

	// ********************************************* END TextView.OnEditorActionListener

	// ********************************************* START OnItemClickListener

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is checked against merchantList; the tapped merchant's id goes to
		// StoreDetailActivity as extra_store_id.
		if (CollectionUtils.containIndex(merchantList, position)) {
			MerchantInfo merchant = merchantList.get(position);
			// 跳转商户详情
			Bundle bundle = new Bundle();
			bundle.putString("extra_store_id", merchant.getId());
			openActivityWithBundle(StoreDetailActivity.class, bundle);
		}
	}

	// ********************************************* END OnItemClickListener

	@Override
	public void onReloadData(View view) {
		// Reload reacts only after an error and restarts from page 1 with the current keyword and
		// type.
		if (dataStatusView.getDataStatus() == DataStatusType.ERROR) {
			loadStores(DataReqType.INIT);
		}
	}

}
