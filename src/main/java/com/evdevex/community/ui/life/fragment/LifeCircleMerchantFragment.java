/*
 * Shows a paged, pull-to-refresh list of nearby merchants filtered by an option id, and lets the
 * user open a store or call its phone number. loadData builds a page query, stamps it with a new
 * createTimeStamp and sends it. The answer comes back later through handleMessage, which hands it
 * to handleQueryResult or handleQueryError. Both handlers drop any response whose invoker does not
 * match the latest stamp. reqIndex counts the pages already loaded: loadData reads it to pick the
 * next page number, and the handlers advance or reset it.
 */
package com.evdevex.community.ui.life.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.life.adapter.MerchantListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近商家
 * 
 */
public class LifeCircleMerchantFragment extends BasicLazyFragment implements
		AdapterView.OnItemClickListener, ItemActionCallback,
		DataStatusCallback {
	PtrClassicFrameLayout refreshLayout;
	ListView merchantListView;
	/**
	 * Built over the same merchants list that the result handlers clear and refill, so it must be
	 * created after that list exists.
	 */
	private MerchantListAdapter merchantAdapter;

	/**
	 * All rows loaded so far, in page order: it is replaced when an INIT or REFRESH result arrives
	 * and appended to on each MORE result.
	 */
	private List<MerchantInfo> merchants = new ArrayList<>();

	private LoadMoreListViewContainer loadMoreContainer;
	private DataStatusView statusView;

	private LifeService logic;
	private QueryInfo queryInfo;
	private Dialog dialog;
	/**
	 * Set by doItemAcion from the tapped row and read by showCallDialog and callMerchant, so it
	 * always holds the last tapped merchant's number.
	 */
	private String phoneNumber;

	/**
	 * Sent as the optionId filter in every query and replaced through refreshMerchantList.
	 */
	private String optionId = "2600";

	@Override
	protected void initLogic() {
		logic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Responses that arrive while the fragment is not visible are dropped without touching the
		// list, the refresh header or the load-more footer.
		if (!isVisibleToUser) {
			return;
		}

		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		// store list loaded
		case 0x60000019:
			handleQueryResult(resp);
			break;
		// store list request failed
		case 0x6000001A:
			handleQueryError(resp);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void handleQueryResult(RespInfo resp) {
		// Every loadData call resets createTimeStamp, so a response from a superseded request
		// fails this comparison and is ignored. For example, a MORE result that arrives after a
		// pull-to-refresh has started is discarded.
		if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		// A refresh restarts paging: reqIndex goes back to 0 here and is raised to 1 below if page
		// 1 came back with rows.
		if (resp.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}

		List<MerchantInfo> storeList = (List<MerchantInfo>) resp.getData();
		if (CollectionUtils.isNotEmpty(storeList)) {
			// Example: after INIT returns data, reqIndex is 1, so the next MORE asks for page 2;
			// when that page returns data, reqIndex becomes 2.
			reqIndex++;
			if (resp.reqDataType == DataReqType.INIT
					|| resp.reqDataType == DataReqType.REFRESH) {
				merchants.clear();
				// Re-attaching the adapter after the clear makes the list view rebuild from its
				// first row.
				merchantListView.setAdapter(merchantAdapter);
			}
			merchants.addAll(storeList);
			merchantAdapter.setList(merchants);
			// The second argument tells the footer whether more pages may exist. A full page of
			// 10, the page size loadData requests, allows another MORE; 7 rows means the last page
			// was reached.
			loadMoreContainer.loadMoreFinish(false,
					storeList.size() >= 10);
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// An empty or null page on INIT or REFRESH empties the list and shows the empty state.
			// On MORE it keeps the existing rows and only stops further loading.
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				merchants.clear();
				merchantAdapter.setList(merchants);
				statusView.setDataStatus(DataStatusType.EMPTY);
				break;
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			default:
				break;
			}
		}
	}

	private void handleQueryError(RespInfo resp) {
		if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		switch (resp.reqDataType) {
		case INIT:
		case REFRESH:
			// Only a refresh has a pull-to-refresh header to close. Both INIT and REFRESH replace
			// the list with the error state, whose reload action returns through onReloadData.
			if (resp.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			merchants.clear();
			merchantAdapter.setList(merchants);
			statusView.setDataStatus(DataStatusType.ERROR, resp);
			break;
		case MORE:
			// A failed MORE keeps the rows already shown, puts the footer into its error state and
			// passes the response to the shared global error handling.
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(resp);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object data) {
		if (data != null) {

			// An out-of-range position does nothing. The dialog opens only when the tapped item's
			// number is non-empty; otherwise a no-contact toast is shown.
			if (CollectionUtils.containIndex(merchants, position)) {
				String number = ((MerchantInfo) data).getPhoneNumber();
				phoneNumber = merchants.get(position).getPhoneNumber();
				if (StringUtils.isNotEmpty(number)) {
					showCallDialog();
				} else {
					showToast(R.string.no_call_info);
				}
			}
		} else {
			showToast(R.string.no_call_info);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		// statusView wraps refreshLayout so it can swap the data area for loading, empty or error
		// views, and it reports reloads back to this fragment.
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		statusView = (DataStatusView) getView(R.id.rl_data_status);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		merchantListView = (ListView) getView(R.id.lv_merchant_list);
		merchantListView.setOnItemClickListener(this);
		merchantAdapter = new MerchantListAdapter(context, merchants);
		merchantAdapter.setCallback(this);
		merchantListView.setAdapter(merchantAdapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		// Pull-to-refresh and load-more both feed into loadData with their own request type. Their
		// indicators are closed later by refreshComplete and loadMoreFinish in the handlers.
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData(DataReqType.REFRESH);
			}
		});

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.ll_data_load_more);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadData(DataReqType.MORE);
			}
		});
	}

	@Override
	protected void loadFirstPage() {
		loadData(DataReqType.INIT);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_merchant_list;
	}

	@Override
	public void onDestroy() {
		// Cancels the request identified by the tag from the last queryAllStore call before the
		// base class tears down.
		logic.cancelRequest(fragmentTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the store detail screen with the merchant id under "extra_store_id"; a bad
		// position or an empty id only shows an error toast.
		if (CollectionUtils.containIndex(merchants, position)) {
			MerchantInfo merchant = merchants.get(position);
			if (CollectionUtils.isNotEmpty(merchant.getId())) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_store_id",
						merchant.getId());
				openActivity(StoreDetailActivity.class, bundle);
			} else {
				showToast("商家信息错误!");
			}
		} else {
			showToast("商家信息错误!");
		}
	}

	@Override
	public void onReloadData(View view) {
		loadData(DataReqType.INIT);
	}

	void loadData(DataReqType reqType) {
		// The new stamp is set first, so any response still in flight for an older request is
		// rejected by the handlers; the older request is also cancelled by its tag.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		logic.cancelRequest(fragmentTag);

		// Page number by request type: INIT and REFRESH ask for page 1, MORE asks for reqIndex +
		// 1. INIT zeroes reqIndex at once, while REFRESH zeroes it only when its response arrives.
		// Only INIT shows the full loading state; the other two keep the data view visible.
		int index = reqIndex;
		switch (reqType) {
		case INIT:
			reqIndex = 0;
			index = 1;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			index = reqIndex + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(DataStatusType.NORMAL);
			index = 1;
			break;
		default:
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(index);
		queryInfo.setPageSize(10);
		// storeName and screening are sent empty; optionId carries the current filter and commId
		// the current neighbourhood.
		Map<String, String> keyMap = new HashMap<>();
		keyMap.put("storeName", "");
		keyMap.put("optionId", optionId);
		keyMap.put("commId", getCurNeighborhoodId());
		keyMap.put("companyId", "1700");
		keyMap.put("screening", "");
		keyMap.put("convenient", MerchantType.PERIPHERAL_MERCHANT.getCode());
		queryInfo.setKeyMap(keyMap);
		// The returned tag is kept so the next loadData call or onDestroy can cancel this request.
		fragmentTag = logic.queryAllStore(
				MerchantType.PERIPHERAL_MERCHANT.getCode(), createTimeStamp,
				reqType, queryInfo);
	}

	/**
	 * Switches the option filter and reloads from page 1 with the full loading state.
	 */
	public void refreshMerchantList(String id) {
		this.optionId = id;
		loadData(DataReqType.INIT);
	}

	private void showCallDialog() {
		// The previous dialog is passed to dimssDialog before a new one replaces the field, so
		// only the newest dialog is kept.
		DialogUtils.dimssDialog(dialog);
		dialog = DialogUtils.showConfirmDialog(context,
				getString(R.string.phone_number), phoneNumber,
				getString(R.string.call_phone), getString(R.string.cancel),
				new MerchantDialogCallback(this));

	}

	/**
	 * @功能描述 拨打商家电话
	 */
	final void callMerchant() {
		// Dials the number stored by doItemAcion; an empty value shows a no-contact toast instead.
		if (StringUtils.isNotEmpty(phoneNumber)) {
			AppUtils.dial(context, phoneNumber);
		} else {
			showToast("暂无联系信息");
		}
	}
}
