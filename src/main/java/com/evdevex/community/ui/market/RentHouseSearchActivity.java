/*
 * Runs a keyword search of rental, sale or wanted-house listings in the current neighborhood and
 * shows the results in a paged list with pull-to-refresh and load-more. A search submitted from
 * the keyboard or the search button stores the keyword and tab as the last search; requestData
 * then builds a paged query and hands it to the market service. Replies come back through
 * handleMessage and are routed to dispatchRespError on success or handleFailure on failure. Each
 * request gets a new createTimeStamp, and replies carrying an older stamp are ignored.
 */
package com.evdevex.community.ui.market;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.common.GlobalEnums.RentHouseTabType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.market.adapter.RentHouseListAdapter;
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

/**
 * 租房搜索
 */
public class RentHouseSearchActivity extends BasicActivity implements AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, DataStatusCallback {

	private MarketService rentHouseLogic;	// 二手房业务逻辑

	PtrClassicFrameLayout refreshLayout;	// 刷新布局
	ListView listView;						// 列表视图
	TextView tabTitleView; 					//选择二手房的tab(出售或出租)
	private EditText searchEdit;				// 搜索输入框
	private DataStatusView statusView;		// 数据状态视图
	private LoadMoreListViewContainer loadMoreContainer;	// 加载更多列表容器

	/**
	 * Read once in initData; when it is empty, requests go out with an empty filter map.
	 */
	private NeighborhoodInfo neighborhood;	// 当前小区
	private QueryInfo queryInfo;			// 请求参数
	private RentHouseListAdapter adapter;		// 列表适配器
	/**
	 * This same list object is given to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<RentHouseInfo> rentHouses = new ArrayList<RentHouseInfo>(); // 二手房列表

	/**
	 * Only changed when a search is submitted. Refresh and load-more reuse it, so they repeat the
	 * last search.
	 */
	private String lastKeyword;		// 最后一次搜索关键字
	private HouseTabType lastSearchTab;	// 最后一次搜索的二手房类型
	
	/**
	 * Read when a search is submitted, so a tab change only takes effect on the next search.
	 */
	HouseTabType houseTab = HouseTabType.RENT_HOUSE;		//二手房参数
	private RentHouseTabType rentTab = RentHouseTabType.TENEMENT;
	
	/**
	 * 处理列表数据响应
	 * 
	 * @param resp	响应对象
	 */
	private void dispatchRespError(RespInfo resp) {
		// createTimeStamp is renewed on every requestData call, so replies to cancelled or
		// superseded requests are dropped here.
		if (null == resp || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}

		if (resp.reqDataType == DataReqType.REFRESH) {
			// A refresh always asks for page 1, so the page counter restarts before it is counted
			// up for this reply.
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}
		
		@SuppressWarnings("unchecked")
		List<RentHouseInfo> houseList = (ArrayList<RentHouseInfo>) resp.getData();
		if (CollectionUtils.isNotEmpty(houseList)) {
			// reqIndex counts the pages that have loaded. For example, after two pages a MORE
			// request asks for page 3.
			reqIndex++;
			if (resp.reqDataType == DataReqType.INIT 
					|| resp.reqDataType == DataReqType.REFRESH) {
				rentHouses.clear();
				// Setting the adapter again brings the ListView back to its top for a fresh result
				// set.
				listView.setAdapter(adapter);
			}
			rentHouses.addAll(houseList);
			adapter.setList(rentHouses);
			// A full page of 10 rows means more may follow. A shorter page turns off further
			// load-more.
			loadMoreContainer.loadMoreFinish(false, houseList.size() >= 10);
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// An empty reply on the first page shows the empty state. An empty reply to load-more
			// only ends paging and keeps the rows already shown.
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				rentHouses.clear();
				adapter.setList(rentHouses);
				statusView.setDataStatus(DataStatusType.EMPTY);
				statusView.setEmptyMessage(getString(R.string.house_empty));
				break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
			}
		}
	}

	/**
	 * 任务失败
	 * @param errorResp	错误响应
	 */
	private void handleFailure(RespInfo errorResp) {
		if (null == errorResp || !createTimeStamp.equals(errorResp.getInvoker())) {
			return;
		}

		// A first-page failure replaces the list with the error state. A load-more failure keeps
		// the rows and marks only the footer.
		switch (errorResp.reqDataType) {
		case INIT:
		case REFRESH:
			if (errorResp.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			rentHouses.clear();
			adapter.setList(rentHouses);
			statusView.setDataStatus(DataStatusType.ERROR, errorResp);
			break;
		case MORE:
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(errorResp);
			break;
		}
	}

	@Override
	public void onReloadData(View status) {
		// 如果数据状态为错误，则重新请求数据
		if (DataStatusType.ERROR == statusView.getDataStatus()
				 && !StringUtils.isNEmpty(searchEdit.getText().toString().trim())) {
			// Retries only if the box holds text, but the request itself uses lastKeyword rather
			// than the box contents.
			requestData(DataReqType.INIT);
		}
	}

	/**
	 * 请求数据
	 * @param reqDataType	请求数据类型
	 */
	void requestData(DataReqType reqDataType) {
		// The new stamp and the cancel of the previous pageTag ensure that only this request's
		// reply is processed.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		rentHouseLogic.cancelRequest(pageTag);
		// REFRESH keeps page 1. The default branch re-requests the current reqIndex page.
		int page = 1;
		switch (reqDataType) {
		case NONE:
			// NONE only resets the page counter and shows the empty state. No query is sent for
			// it.
			reqIndex = 0;
			statusView.setDataStatus(DataStatusType.EMPTY);
			break;
		case INIT:
			reqIndex = 0;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			page = reqIndex + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			page = reqIndex;
			break;
		}
		
		if (reqDataType != DataReqType.NONE) {
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(page);
			queryInfo.setPageSize(10);
			queryInfo.setOrderBy("dateUpdated");
			queryInfo.setOrderType("desc");
			Map<String, String> keyMap = new HashMap<String, String>();
			if (CollectionUtils.isNotEmpty(neighborhood)) {
				keyMap.put("wyNo", neighborhood.getComapyanyId());
				keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
				keyMap.put("type", ActivityType.RENTHOUSE.getVal());
				// Refresh and load-more follow the last search, not the text now in the edit box.
				keyMap.put("title", lastKeyword);
				// lastSearchTab must already be set (initData does this) or this line would fail.
				keyMap.put("transactionType", String.valueOf(lastSearchTab.getVal()));
			}
			queryInfo.setKeyMap(keyMap);
			// The returned tag is kept so the next request or onDestroy can cancel this one.
			pageTag = rentHouseLogic.getRenthouseList(createTimeStamp, reqDataType, queryInfo);
		}
	}

	@Override
	protected void initLogic() {
		rentHouseLogic = LogicManager.getLogicByClass(MarketService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Parsed before the switch. It may be null, which both handlers treat as nothing to do.
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		case 20481:
			refresh();
			break;
		case 20490:	// 列表加载成功
			// The pull indicator is stopped before the stamp check, so it also stops for stale
			// replies.
			refreshLayout.refreshComplete();
			dispatchRespError(resp);
			break;
		case 20491:	// 列表加载失败
			refreshLayout.refreshComplete();
			handleFailure(resp);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.toolbar_left_img:	//返回
			finish();
			break;
		case R.id.title_arrow_img: // 选择二手房类型
		    showTypeDialog();
		    break;
		case R.id.search_imgbtn: // 搜索
			// The button reuses the keyboard search path, so both follow the same rules for blank
			// or repeated keywords.
			onEditorAction(searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// initViews must run first because initData writes into the views it looks up.
		initViews();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		((TextView) getView(R.id.toolbar_title_txt)).setText("搜索");
		getView(R.id.toolbar_left_img).setOnClickListener(this);
		searchEdit = (EditText) getView(R.id.search_edittext);
		statusView = (DataStatusView) getView(R.id.dataStatusView_house);
		listView = (ListView) getView(R.id.listView_house);
		tabTitleView = (TextView) getView(R.id.title_arrow_txt);
		((ImageButton) getView(R.id.search_imgbtn)).setOnClickListener(this);
		getView(R.id.title_arrow_img).setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMoreView_house);
		loadMoreContainer.useDefaultFooter();

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshView_house);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		statusView.setEmptyMessage(getString(R.string.data_empty));
		statusView.setErrorMessage(getString(R.string.load_error));
		
		// 允许立即开始下一次下拉刷新
		refreshLayout.setEnabledNextPtrAtOnce(true);
		// 设置下拉刷新RefreshHandler
		refreshLayout.setPtrHandler(new RentHouseSearchRefreshHandler(this));
		// 设置加载更多的Handler
		loadMoreContainer.setLoadMoreHandler(new RentHouseSearchLoadMoreHandler(this));
		// The scroll listener comes from ClickUtils and is built with this activity.
		loadMoreContainer.setOnScrollListener(ClickUtils.buildOnScrollListener(this));
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
	    
	    Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extra, the type defaults to TENEMENT. Any type not matched below keeps
            // houseTab at RENT_HOUSE.
            rentTab = RentHouseTabType.enumOf(extras.getInt("extra_renthouse_type", RentHouseTabType.TENEMENT.getVal()));
        }
        switch (rentTab) {
    		case TENEMENT:	//租房
    			houseTab = HouseTabType.RENT_HOUSE;
    			tabTitleView.setText(HouseTabType.RENT_HOUSE.getText());
    			break;
    		case BUY:	//出售
    			houseTab = HouseTabType.BUY_HOUSE;
    			tabTitleView.setText(HouseTabType.BUY_HOUSE.getText());
    			break;
    		case FORREAL:
    			houseTab = HouseTabType.QZ_HOUSE;
    			tabTitleView.setText(HouseTabType.QZ_HOUSE.getText());
    			break;
    		default:
    			break;
		}
		// Gives requestData a tab even before the first search.
		lastSearchTab = houseTab;
		neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();

		adapter = new RentHouseListAdapter(this, rentHouses);
		listView.setAdapter(adapter);

		// No request is made on open. The list waits for a keyword.
		statusView.setDataStatus(DataStatusType.EMPTY);
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so that no reply arrives for this finished screen.
		rentHouseLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchEdit.getText().toString().trim();
			HouseTabType searchTab = houseTab;
			// A blank keyword sends nothing but still counts as handled, so the keyboard action is
			// consumed.
			if (StringUtils.isNotEmpty(keyword)) {
				AppUtils.hideKeyboard(this);
				// Submitting the same keyword on the same tab again sends no request. A
				// pull-to-refresh reloads that search.
				if (!keyword.equals(lastKeyword) || !searchTab.equals(lastSearchTab)) {
					lastKeyword = keyword;
					lastSearchTab = searchTab;
					if (StringUtils.isNotEmpty(lastKeyword)) {
						requestData(DataReqType.INIT);
					} else {
						requestData(DataReqType.NONE);
					}
				}
			}
			handled = true;
		}
		return handled;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开房屋详情页面
		if(CollectionUtils.containIndex(rentHouses, position)
				&& null != rentHouses.get(position)
				&& StringUtils.isNotEmpty(rentHouses.get(position).getId())) {
			Bundle bundle = new Bundle();
			// The chosen row is passed whole as a Serializable under the key the detail screen
			// reads.
			bundle.putSerializable("extra_buyhouse_info", rentHouses.get(position));
			openActivityWithBundle(RentHouseDetaliActivity.class, bundle);
		}
	}
	
	/**
	 * 显示选择二手房类型的菜单框
	 */
	private void showTypeDialog() {
	    List<MenuItemInfo> itemList = GoodsUtils.getTypeListForHouse(this);
        // The chosen item is handled by HouseTabMenuListener, which is given this activity.
        MenuDialog typeDialog = new MenuDialog(this, itemList, new HouseTabMenuListener(this));
        typeDialog.show();
    }

	/**
	 * 刷新列表
	 */
	public void refresh() {
		// Starts the pull-to-refresh animation; the refresh handler set in initViews is expected
		// to issue the request.
		refreshLayout.autoRefresh();
	}
}
