/*
 * Shows the goods of one category as a paged list, with pull-to-refresh, load-more and a status
 * view for the loading, empty and error states. requestGoods builds a query for 10 items per page
 * and passes it to LifeService. handleMessage parses each reply and routes it to onGoodsLoaded or
 * onGoodsLoadFailed. Fields shared across these steps: reqIndex counts the pages loaded,
 * createTimeStamp marks the newest request, and fragmentTag names the request to cancel.
 * ShopPtrHandler and ShopLoadMoreHandler reach back into refreshLayout, listView and requestGoods.
 */
package com.evdevex.community.ui.life.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.adapter.GoodsStockAdapter;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OnlineShopFragment extends BasicLazyFragment implements
		AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

	private DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	ListView listView;
	/**
	 * Backing list shared with the adapter; INIT and REFRESH replies clear it, and every reply
	 * with items appends to it.
	 */
	private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	private GoodsStockAdapter adapter;
	private LifeService goodsLogic;
	/**
	 * Null unless the host activity implements ShopCartListener; add-to-cart actions are then
	 * ignored.
	 */
	private ShopCartListener shopCartListener;

	private QueryInfo queryInfo;
	private String categoryId;

	@Override
	protected void initLogic() {
		goodsLogic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages are ignored until isReady is true; one message code goes to onGoodsLoaded and
		// the other to onGoodsLoadFailed.
		if (isReady) {
			RespInfo respInfo = parseRespInfo(msg);
			switch (msg.what) {
			case 1610612749:
				onGoodsLoaded(respInfo);
				break;
			case 1610612750:
				onGoodsLoadFailed(respInfo);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void doItemAcion(View view, int position, int type, Object data) {
		if (shopCartListener != null) {
			GoodsInfo info = (GoodsInfo) data;
			shopCartListener.addToShopCart(view, info);
		}
	}

	@Override
	protected void readArguments() {
		Bundle bundle = getArguments();
		categoryId = bundle.getString("id");
	}

	@Override
	protected void initViews() {
		listView = getView(R.id.android_goods_list);
		listView.setOnItemClickListener(this);
		adapter = new GoodsStockAdapter(context, goods);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout = getView(R.id.refresh_android_goods_list);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new ShopPtrHandler(this));
		loadMoreContainer = getView(R.id.loadmore_android_goods_list);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new ShopLoadMoreHandler(this));

		statusView = getView(R.id.dsv_custom);
		statusView.setDataView(listView);
		statusView.setCallback(this);
	}

	@Override
	protected void fillData() {
		requestGoods(DataReqType.INIT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_online_shop;
	}

	/**
	 * 获取对应商品类目列表
	 */
	void requestGoods(DataReqType type) {
		// A fresh timestamp for each request; replies are accepted only if their invoker equals
		// it, so a reply to an earlier call is dropped.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		// 取消之前的相关商品请求
		goodsLogic.cancelRequest(fragmentTag);
		// Pages are 1-based. INIT sets reqIndex to 0 and asks for page 1; a reply with items
		// raises reqIndex to 1, so the next MORE asks for page 2. REFRESH also asks for page 1 but
		// leaves reqIndex alone until its reply resets it.
		int pageIndex = reqIndex;
		switch (type) {
		case INIT:
			reqIndex = 0;
			pageIndex = 1;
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
		Map<String, String> mapValue = new HashMap<String, String>();
		mapValue.put("Sort", "LATEST_SHELVES");
		mapValue.put("storeId", "");
		mapValue.put("catalogId", "201");
		mapValue.put("categoryId", categoryId);
		mapValue.put("productName", "");
		mapValue.put("companyId", "1700");
		queryInfo.setKeyMap(mapValue);
		// The returned tag is kept so that the next request or onDestroy can cancel this one.
		fragmentTag = goodsLogic.getGoodsList(createTimeStamp, categoryId, type, queryInfo);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ShopCartListener) {
			shopCartListener = (ShopCartListener) activity;
		}
	}

	@Override
	public void onDestroy() {
		goodsLogic.cancelRequest(fragmentTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps that ClickUtils rates as too fast, and positions outside goods, are ignored; any
		// other tap opens the detail screen with the item's id.
		if (!ClickUtils.isFastClick(view)) {
			if (CollectionUtils.containIndex(goods, position)) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_goods_id", goods.get(position)
						.getId());
				openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
			}
		}
	}

	private void onGoodsLoaded(RespInfo respInfo) {
		// The reply is dropped unless categoryId is non-empty, equals the reply's business type,
		// and the reply's invoker equals the latest timestamp; an empty categoryId therefore drops
		// every reply.
		if (respInfo != null && StringUtils.isNotEmpty(categoryId) 
				&& categoryId.equals(respInfo.getBusinessType())
				&& createTimeStamp.equals(respInfo.getInvoker())) {
			// A refresh restarts the count: reqIndex goes to 0 here and to 1 below if items came
			// back.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			ArrayList<GoodsInfo> data = (ArrayList<GoodsInfo>) respInfo
					.getData();
			if (CollectionUtils.isNotEmpty(data)) {
				// 请求成功，下一页的页码增1
				reqIndex++;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					goods.clear();
					listView.setAdapter(adapter);
				}
				// New items are appended after any clear above. The footer reports more pages only
				// for a full page of 10: a reply of 10 items leaves load-more open, while a reply
				// of 7 closes it.
				goods.addAll(data);
				adapter.setList(goods);
				// 设置加载的默认"没有更多"和是否还有更多
				loadMoreContainer.loadMoreFinish(false,
						data.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// An empty INIT or REFRESH reply empties the list and shows the empty message; an
				// empty MORE reply only tells the footer that nothing more is coming, and keeps
				// the loaded items.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					goods.clear();
					adapter.setList(goods);
					statusView.setDataStatus(DataStatusType.EMPTY);
					statusView.setEmptyMessage(getString(R.string.life_empty_goods));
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

	private void onGoodsLoadFailed(RespInfo respInfo) {
		if (respInfo != null && StringUtils.isNotEmpty(categoryId) 
				&& categoryId.equals(respInfo.getBusinessType())
				&& createTimeStamp.equals(respInfo.getInvoker())) {
			// A failed INIT or REFRESH clears the list and shows the error state with the reply. A
			// failed MORE keeps the items, marks the footer as failed, and passes the reply to
			// handleGlobalError.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				goods.clear();
				adapter.setList(goods);
				statusView.setDataStatus(DataStatusType.ERROR, respInfo);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onReloadData(View view) {
		// A retry from the status view starts over at page 1 with INIT, so the loading state shows
		// again.
		requestGoods(DataReqType.INIT);
	}

}
