/*
 * Searches flea-market goods by title keyword in the current neighborhood and shows the results
 * page by page, with pull-to-refresh and load-more. A search submitted from the soft keyboard
 * stores the keyword and type, then calls requestData, which builds a QueryInfo and asks
 * MarketService for one page. Results arrive as messages in handleMessage, which sends successes
 * to dispatchRespError and failures to handleGoodsListError. Each request gets a fresh
 * createTimeStamp, and replies whose invoker differs are ignored, so only the latest request
 * changes the list. reqIndex counts the pages loaded and picks the next page number, and initViews
 * must run before initData because initData writes to typeLabel and listView.
 */
package com.evdevex.community.ui.market;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.FleaMarketTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.market.adapter.FleaMarketListAdapter;
import com.evdevex.community.utils.AppUtils;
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

public class FleaMarketSearchActivity extends BasicActivity implements
		OnItemClickListener, OnEditorActionListener, DataStatusCallback {

	private MarketService marketLogic;
	private EditText searchInput;
	private DataStatusView dataStatusView;
	ListView listView;
	TextView typeLabel;
	private ImageButton clearButton;
	private LoadMoreListViewContainer loadMoreContainer;
	PtrClassicFrameLayout ptrFrame;

	/**
	 * The one list shared with the adapter; it is cleared and refilled in place, never replaced.
	 */
	private List<FleaMarketGoodsInfo> goodsList = new ArrayList<FleaMarketGoodsInfo>();
	private FleaMarketListAdapter adapter;

	/**
	 * Type chosen for the next search; it is copied into lastSearchType only when a search is
	 * submitted.
	 */
	GlobalEnums.FleaMarketType searchType = GlobalEnums.FleaMarketType.SELL;
	private GlobalEnums.FleaMarketTabType tabType = GlobalEnums.FleaMarketTabType.SELL;
	/**
	 * Last submitted keyword, sent as the title filter and compared against new input to skip
	 * repeated searches.
	 */
	private String keyword;
	/**
	 * Type of the last submitted search; the query reads this, not searchType, so a reload or
	 * more-page keeps the submitted type.
	 */
	private GlobalEnums.FleaMarketType lastSearchType;
	private NeighborhoodInfo neighborhoodInfo;
	/**
	 * 供求信息发布列表查询条件对象
	 */
	private QueryInfo queryInfo;

	/**
	 * 获取供求信息列表
	 * 
	 * @param reqDataType
	 *            请求的数据类型
	 */
	void requestData(GlobalEnums.DataReqType reqDataType) {

		// A new stamp per call marks this request as the current one; replies carrying an older
		// stamp are dropped by both handlers.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		marketLogic.cancelRequest(pageTag);

		// Page 1 is used for INIT and REFRESH; MORE asks for the page after the last one loaded,
		// so after one non-empty page reqIndex is 1 and MORE requests page 2.
		int pageNumber = 1;
		switch (reqDataType) {
		case REFRESH:
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case NONE:
			reqIndex = 0;
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
			break;
		case INIT:
			reqIndex = 0;
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			pageNumber = reqIndex + 1;
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageNumber = reqIndex;
			break;
		}
		// NONE only resets reqIndex and shows the empty view; no request is sent.
		if (reqDataType == DataReqType.NONE) {
			return;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> queryParams = new HashMap<String, String>();
		// The filter keys are added only when the current neighborhood is present; otherwise the
		// query goes out with an empty key map.
		if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
			queryParams.put("version", "YGS");
			queryParams.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
			queryParams.put("type", ActivityType.FLEAMARKET.getVal());
			queryParams.put("title", keyword);
			queryParams.put("fleaMarketType", lastSearchType.getVal());
		}
		queryInfo.setKeyMap(queryParams);

		// The returned tag is kept so the next call or onDestroy can cancel this request.
		pageTag = marketLogic.getFleaMarketList(createTimeStamp, reqDataType,
				queryInfo);
	}

	@Override
	protected void initLogic() {
		marketLogic = LogicManager.getLogicByClass(MarketService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);

		switch (msg.what) {
		// 获取供求信息列表成功
		case 20482:
			// Success reply for the list request.
			dispatchRespError(respInfo);
			break;
		// 获取供求信息列表失败
		case 20483:
			handleGoodsListError(respInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理供求信息列表查询成功事件
	 * 
	 * @param respInfo
	 *            返回对象
	 */
	@SuppressWarnings("unchecked")
	private void dispatchRespError(RespInfo respInfo) {

		if (respInfo == null) {
			return;
		}

		// Drops replies from requests that a later requestData call has superseded.
		if (createTimeStamp.equals(respInfo.getInvoker())) {

			// A refresh restarts page counting; reqIndex is then raised to 1 below if the reply
			// holds goods.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				ptrFrame.refreshComplete();
			}

			List<FleaMarketGoodsInfo> respGoodsList = (ArrayList<FleaMarketGoodsInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(respGoodsList)) {
				// Counts only non-empty pages, so an empty MORE reply does not advance the next
				// page number.
				reqIndex++;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					goodsList.clear();
					listView.setAdapter(adapter);
				}
				// 向Adapter更新数据
				goodsList.addAll(respGoodsList);
				adapter.setList(goodsList);

				// 设置load more状态
				loadMoreContainer.loadMoreFinish(false,
						respGoodsList.size() >= 10);

				// 重置数据加载状态为正常
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				// An empty first page or refresh shows the empty-goods message; an empty MORE
				// reply just ends load-more.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					goodsList.clear();
					adapter.setList(goodsList);
					dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					dataStatusView.setEmptyMessage(this.getString(R.string.flea_market_empty_goods_list));
					break;
				case MORE:// 加载更多之后发现为空
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}
		}
	}

	/**
	 * 处理供求服务信息列表错误相关事件
	 * 
	 * @param respInfo
	 *            返回对象
	 */
	private void handleGoodsListError(RespInfo respInfo) {

		if (respInfo == null) {
			return;
		}

		if (createTimeStamp.equals(respInfo.getInvoker())) {

			switch (respInfo.reqDataType) {
			// 初始加载
			case INIT:
				// 无 break
			case REFRESH: // 下拉刷新
				// INIT falls through to here, so only a refresh needs the pull indicator closed
				// and reqIndex reset.
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					ptrFrame.refreshComplete();
				}

				goodsList.clear();
				adapter.setList(goodsList);
				// 显示错误状态
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR,
						respInfo);
				break;
			case MORE:
				// 完成更多操作
				loadMoreContainer.loadMoreError(0, "");

				// 提示错误
				handleGlobalError(respInfo);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flea_market_search);

		initViews();
		initData();
	}

	/**
	 * 初始化输入框与列表
	 */
	private void initViews() {
		TextView titleView = (TextView) getView(R.id.tv_title_text);
		titleView.setText("搜索");

		getView(R.id.ib_back).setOnClickListener(this);
		searchInput = (EditText) getView(R.id.et_search_input);
		dataStatusView = (DataStatusView) getView(R.id.dv_data_status);
		listView = (ListView) getView(R.id.lv_content);
		typeLabel = (TextView) getView(R.id.tv_type_label);
		clearButton = (ImageButton) getView(R.id.ib_clear);
		clearButton.setVisibility(View.GONE);
		getView(R.id.ll_type_container).setOnClickListener(this);

		searchInput.setOnEditorActionListener(this);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lvc_list_view_load_more_container);
		// 使用默认footer组件
		loadMoreContainer.useDefaultFooter();

		ptrFrame = (PtrClassicFrameLayout) getView(R.id.psc_refresh_container);
		dataStatusView.setDataView(ptrFrame);
		dataStatusView.setCallback(this);

		// 空提示消息
		dataStatusView.setEmptyMessage(this.getString(R.string.activity_empty_data_status_view_label));
		// 错误提示消息
		dataStatusView.setErrorMessage(this.getString(R.string.common_connect_error_height));

		// 刷新完成后允许立即再次下拉刷新
		ptrFrame.setEnabledNextPtrAtOnce(true);

		// 设置刷新监听事件
		ptrFrame.setPtrHandler(new FleaMarketSearchRefreshHandler(this));

		// 设置加载更多监听事件
		loadMoreContainer
				.setLoadMoreHandler(new FleaMarketSearchLoadMoreHandler(this));

		// 设置滚动监听事件
		loadMoreContainer.setOnScrollListener(ClickUtils
				.buildOnScrollListener(this));

		listView.setOnItemClickListener(this);
	}

	/**
	 * 初始化列表
	 */
	private void initData() {
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// A missing extra falls back to SELL.
			tabType = GlobalEnums.FleaMarketTabType.enumOf(data.getInt("extra_fleamarket_type", FleaMarketTabType.SELL.getVal()));
		}
		switch (tabType) {
		case SELL:
			searchType = GlobalEnums.FleaMarketType.SELL;
			typeLabel.setText(GlobalEnums.FleaMarketType.SELL.getText());
			break;
		// The PURCHASE tab searches the BUY goods type.
		case PURCHASE:
			searchType = GlobalEnums.FleaMarketType.BUY;
			typeLabel.setText(GlobalEnums.FleaMarketType.BUY.getText());
			break;
		}

		neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		adapter = new FleaMarketListAdapter(this, goodsList);
		listView.setAdapter(adapter);
		// The screen opens empty; nothing is requested until the user submits a search.
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
	}

	/**
	 * 显示分类选择菜单
	 */
	private void showTypeDialog() {
		List<MenuItemInfo> menuItemList = GoodsUtils.getTypeListForFleaMarket(this);
		MenuDialog mSubMenuDialog = new MenuDialog(this, menuItemList,
				new FleaMarketSearchMenuListener(this));
		mSubMenuDialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.ll_type_container:
			showTypeDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Opens details only when the position lies inside goodsList.
		if (CollectionUtils.containIndex(goodsList, position)) {
			Bundle data = new Bundle();
			data.putString("extra_market_id", goodsList.get(position)
					.getGoodsId());
			openActivityWithBundle(FleaMarketGoodsDetailActivity.class, data);
		}
	}

	/**
	 * 点击软键盘上的按钮
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchInput.getText().toString().trim();
			GlobalEnums.FleaMarketType searchType = this.searchType;
			if (StringUtils.isNotEmpty(keyword)) {
				AppUtils.hideKeyboard(this);
				// Resubmitting the same keyword with the same type does nothing; on the first
				// search this.keyword is null, so the type comparison is never reached.
				if (keyword.equals(this.keyword) && lastSearchType.equals(searchType)) {
					return true;
				}
				this.keyword = keyword;
				lastSearchType = searchType;
				// A non-empty keyword starts a fresh first-page load; otherwise NONE clears to the
				// empty view.
				if (CollectionUtils.isNotEmpty(this.keyword)) {
					this.requestData(DataReqType.INIT);
				} else {
					this.requestData(DataReqType.NONE);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Cancels the request tagged by pageTag before the activity is torn down.
		marketLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	/**
	 * 数据状况视图回调：重载数据方法
	 */
	@Override
	public void onReloadData(View view) {
		// 错误状态重新加载数据
		if (this.dataStatusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR) {
			// The box is checked only for non-blank text; the reload itself uses the stored
			// keyword and lastSearchType from the last submitted search.
			String keyword = searchInput.getText().toString().trim();
			if (!StringUtils.isNEmpty(keyword)) {
				requestData(DataReqType.INIT);
			}
		}
	}

}
