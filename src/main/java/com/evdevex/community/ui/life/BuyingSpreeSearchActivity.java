/*
 * Searches the flash-sale goods by keyword and shows the results in a paged list with
 * pull-to-refresh and load-more. submitSearch picks the request type, and loadByRequestType builds
 * the query with the keyword and sends it. Replies reach handleMessage, which passes results to
 * dispatchRespError and failures to handleSearchError. As on the main list, createTimeStamp drops
 * replies to superseded requests and reqIndex counts the loaded pages. The screen opens in the
 * NONE state, empty and with no request sent until a keyword is submitted.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.CountDownGoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.GoodsAdapter;
import com.evdevex.community.utils.AppUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyingSpreeSearchActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {
	private LifeService searchLogic;
	private List<GoodsInfo> resultList = new ArrayList<GoodsInfo>();
	private QueryInfo queryInfo;
	private GoodsAdapter adapter;

	DataStatusView dataStatusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView resultListView;

	private EditText keywordInput;
	/**
	 * The last submitted keyword, trimmed; it stays null until the first search.
	 */
	private String keyword;

	void loadByRequestType(DataReqType type) {
		// Every call, NONE included, renews the stamp and cancels the request that pageTag tracks,
		// so clearing the keyword also discards any pending reply.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		searchLogic.cancelRequest(pageTag);

		int pageNumber = 1;

		switch (type) {
		case NONE:
			// NONE only shows the empty state; the check below keeps it from sending a request.
			dataStatusView.setDataStatus(DataStatusType.EMPTY);
			break;
		case INIT:
			reqIndex = 0;
			dataStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			DataStatusType dataStatus = dataStatusView
					.getDataStatus();
			if (dataStatus == DataStatusType.EMPTY
					|| dataStatus == DataStatusType.ERROR) {
				dataStatusView.setDataStatus(DataStatusType.LOADING);
			} else {
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
			}
			break;
		case MORE:
			// reqIndex counts the pages loaded so far: after the first page succeeds, MORE asks
			// for page 2.
			pageNumber = reqIndex + 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			// Any other request type asks again for the last loaded page.
			pageNumber = reqIndex;
			break;
		}

		if (type != DataReqType.NONE) {
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(pageNumber);
			queryInfo.setPageSize(10);
			queryInfo.setOrderBy("dateUpdated");
			queryInfo.setOrderType("desc");

			Map<String, String> key = new HashMap<String, String>();
			key.put("bundleGroupId", "127");
			// The keyword goes under the same name key that the main list leaves empty.
			key.put("name", keyword);
			queryInfo.setKeyMap(key);

			pageTag = searchLogic.getBuyingSpreeList(createTimeStamp, type,
					queryInfo);
		}
	}

	private void dispatchRespError(RespInfo respData) {
		// Applies a page of search results, ignoring null replies and replies whose invoker does
		// not match the latest createTimeStamp.
		if (respData == null || !createTimeStamp.equals(respData.getInvoker())) {
			return;
		}

		if (respData.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			// Only REFRESH replies end the pull-to-refresh animation here, on both the result path
			// and the empty path.
			refreshLayout.refreshComplete();
		}

		CountDownGoodsInfo goodsInfo = (CountDownGoodsInfo) respData.getData();
		if (goodsInfo != null
				&& CollectionUtils.isNotEmpty(goodsInfo.getGoodsInfoList())) {
			List<GoodsInfo> addList = goodsInfo.getGoodsInfoList();
			reqIndex++;

			if (respData.reqDataType == DataReqType.INIT
					|| respData.reqDataType == DataReqType.REFRESH) {
				resultList.clear();
				// A first page replaces the results, and reattaching the adapter returns the list
				// to the top.
				resultListView.setAdapter(adapter);
			}
			resultList.addAll(addList);
			adapter.setList(resultList);

			// The page size is 10: a full page of 10 keeps load-more enabled, while 4 items end
			// it.
			loadMoreContainer.loadMoreFinish(false,
					addList.size() >= 10);
			dataStatusView.setDataStatus(DataStatusType.NORMAL);

		} else {
			// With no results, a first search or refresh shows the empty state, while an empty
			// load-more page only ends paging.
			switch (respData.reqDataType) {
			case INIT:
			case REFRESH:
				resultList.clear();
				adapter.setList(resultList);
				dataStatusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
		}
	}

	private void handleSearchError(RespInfo respData) {
		if (respData == null || !createTimeStamp.equals(respData.getInvoker())) {
			return;
		}

		switch (respData.reqDataType) {
		case INIT:
		case REFRESH:
			if (respData.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			resultList.clear();
			adapter.setList(resultList);
			resultListView.setAdapter(adapter);
			// The error state receives the reply itself along with the status.
			dataStatusView.setDataStatus(DataStatusType.ERROR,
					respData);
			loadMoreContainer.loadMoreFinish(false, false);
			break;
		case MORE:
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			// A failed load-more keeps the shown results and marks only the footer as failed.
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(respData);
			break;
		}
	}

	/**
	 * 初始化布局
	 */
	private void showTokenExpiredDialog() {
		// No header is added here, so ListView positions map directly to resultList indexes.
		resultListView = (ListView) getView(R.id.listView);

		adapter = new GoodsAdapter(this, resultList);
		adapter.setCallback(this);
		resultListView.setAdapter(adapter);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.store_house_ptr_frame);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout
				.setPtrHandler(new BuyingSpreeSearchRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadmore_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer
				.setLoadMoreHandler(new BuyingSpreeSearchLoadMoreListener(this));

		dataStatusView = (DataStatusView) getView(R.id.dataStatusView);
		dataStatusView.setCallback(this);
		dataStatusView.setDataView(resultListView);
		dataStatusView.setEmptyMessage(getString(R.string.label_data_empty));

		resultListView.setOnItemClickListener(this);

		getView(R.id.title_leftDrawable).setOnClickListener(this);
		getView(R.id.tv_search).setOnClickListener(this);

		keywordInput = (EditText) getView(R.id.et_search);
		keywordInput.setHint("找商品");
	}

	private void loadInitialData() {
		// Opens in the NONE state, with no request until a keyword is submitted.
		loadByRequestType(DataReqType.NONE);
	}

	private void submitSearch() {
		String newKeyword = keywordInput.getText().toString().trim();
		// A case-insensitive match with the last keyword skips the search; while keyword is still
		// null the comparison is false, so the first tap always gets through.
		if (newKeyword.equalsIgnoreCase(keyword)) {
			return;// 避免用户重复点击同一关键字去搜索
		}

		keyword = newKeyword;
		AppUtils.hideKeyboard(this);

		// A non-empty keyword starts a fresh search from page 1, while an emptied keyword returns
		// the screen to the NONE state.
		if (StringUtils.isNotEmpty(keyword)) {
			loadByRequestType(DataReqType.INIT);
		} else {
			loadByRequestType(DataReqType.NONE);
		}
	}

	@Override
	protected void initLogics() {
		searchLogic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respData = parseRespInfo(msg);
		// Routes result and failure message codes to their handlers; every other code is ignored.
		switch (msg.what) {
		case 1610612751:
			dispatchRespError(respData);
			break;
		case 1610612752:
			handleSearchError(respData);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftDrawable:
			finish();
			break;
		case R.id.tv_search:
			submitSearch();
			break;
		}
	}

	@Override
	public void doItemAcion(View convertView, int position, int itemId,
			Object item) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_spree_search);
		showTokenExpiredDialog();
		loadInitialData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the request that pageTag still tracks before the activity is torn down.
		searchLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight to indexes because there is no header; out-of-range positions do
		// nothing.
		if (CollectionUtils.containIndex(resultList, position)) {
			GoodsInfo goods = resultList.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("extra_goods_id", goods.getId());
			openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
		}
	}

	@Override
	public void onReloadData(View v) {
		// Retry acts only on the error screen, so tapping the empty state loads nothing.
		if (dataStatusView.getDataStatus() == DataStatusType.ERROR) {
			loadByRequestType(DataReqType.INIT);
		}
	}

}
