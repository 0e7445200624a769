/*
 * Shows a paged, pull-to-refresh list of convenience services, and lets the user open a service's
 * store page or call its number. loadData stamps and sends a page query. handleMessage hands the
 * posted result or error to the matching handler, which ignores it unless its invoker equals
 * createTimeStamp. reqIndex holds the number of pages loaded; loadData reads it, and the handlers
 * advance or reset it. Tapping a row's call action stores that row's number and opens a confirm
 * dialog whose callback receives this fragment.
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
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.life.adapter.MerchantAdapter;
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
 * 便民服务
 * 
 */
public class LifeCircleServiceFragment extends BasicLazyFragment implements
		AdapterView.OnItemClickListener, ItemActionCallback,
		DataStatusCallback {
	ListView listView;
	/**
	 * Built over services, the same list instance the result handlers clear and refill.
	 */
	private MerchantAdapter serviceAdapter;

	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private DataStatusView statusView;
	/**
	 * Rows from every loaded page, in order: replaced on INIT and REFRESH results, appended to on
	 * MORE results.
	 */
	private List<MerchantInfo> services = new ArrayList<>();
	private MineApi convenienceLogic;
	private LifeService logic;
	private QueryInfo queryInfo;
	private Dialog dialog;
	/**
	 * Number from the last tapped row, read by the call dialog and by callMerchant.
	 */
	private String phoneNumber;

	@Override
	protected void initLogic() {
		convenienceLogic = LogicManager.getLogicByClass(MineApi.class);
		logic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While the fragment is hidden, results and errors are dropped and no indicator is
		// updated.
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
		// A response stamped by an older loadData call no longer matches createTimeStamp and is
		// discarded, so late pages cannot mix into a newer list.
		if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		// A refresh starts counting pages again from zero and closes the pull header, whether or
		// not rows came back.
		if (resp.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
			refreshLayout.refreshComplete();
		}

		List<MerchantInfo> storeList = (List<MerchantInfo>) resp.getData();
		if (CollectionUtils.isNotEmpty(storeList)) {
			// Example: a refresh that returns data sets reqIndex to 0 and then 1, so the next
			// scroll to the end requests page 2.
			reqIndex++;
			if (resp.reqDataType == DataReqType.INIT
					|| resp.reqDataType == DataReqType.REFRESH) {
				services.clear();
				listView.setAdapter(serviceAdapter);
			}
			services.addAll(storeList);
			serviceAdapter.setList(services);
			// Fewer than 10 rows, the page size, marks the last page. For example, 4 rows disable
			// further load-more, while exactly 10 keep it enabled.
			loadMoreContainer.loadMoreFinish(false,
					storeList.size() >= 10);
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			// No rows on INIT or REFRESH shows the empty state over a cleared list. No rows on
			// MORE only ends paging and leaves the shown rows alone.
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				services.clear();
				serviceAdapter.setList(services);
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
			// On an INIT or REFRESH failure the list is cleared and the error view is shown, with
			// its reload action leading to onReloadData. Only REFRESH also resets paging and
			// closes the pull header.
			if (resp.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			services.clear();
			serviceAdapter.setList(services);
			statusView.setDataStatus(DataStatusType.ERROR, resp);
			break;
		case MORE:
			// A failed MORE leaves the loaded rows in place and marks the footer as failed before
			// the shared error handling runs.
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

			// The position is checked against services before indexing. The dialog only opens when
			// the tapped item carries a non-empty number.
			if (CollectionUtils.containIndex(services, position)) {
				String number = ((MerchantInfo) data).getPhoneNumber();
				phoneNumber = services.get(position).getPhoneNumber();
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
		// The list and adapter are set up first, then the refresh and load-more handlers, and last
		// statusView, which wraps the already found refresh layout.
		listView = (ListView) getView(R.id.lv_service_list);
		serviceAdapter = new MerchantAdapter(context, services);
		listView.setOnItemClickListener(this);
		serviceAdapter.setCallback(this);
		listView.setAdapter(serviceAdapter);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		// Both gestures go through loadData; their indicators are closed by the result and error
		// handlers.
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

		statusView = (DataStatusView) getView(R.id.rl_data_status);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
	}

	@Override
	protected void loadFirstPage() {
		loadData(DataReqType.INIT);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_service_list;
	}

	@Override
	public void onDestroy() {
		convenienceLogic.cancelRequest(fragmentTag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An out-of-range position is ignored silently. A row without an id shows a toast instead
		// of opening the detail screen.
		if (CollectionUtils.containIndex(services, position)) {
			MerchantInfo service = services.get(position);
			if (StringUtils.isNotEmpty(service.getId())) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_store_id",
						service.getId());
				openActivity(StoreDetailActivity.class, bundle);
			} else {
				showToast("没有商家ID");
			}
		}
	}

	@Override
	public void onReloadData(View view) {
		loadData(DataReqType.INIT);
	}

	void loadData(DataReqType reqType) {
		// The stamp is renewed before cancelling, so a response from the cancelled request that
		// still arrives is rejected by the handlers.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		convenienceLogic.cancelRequest(fragmentTag);

		// INIT and REFRESH request page 1, and MORE requests reqIndex + 1. INIT clears reqIndex
		// immediately and shows the loading view; the other two keep the list on screen.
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
		// optionId is sent empty here. convenient carries the same service type code that is also
		// passed to queryAllStore.
		Map<String, String> keyMap = new HashMap<>();
		keyMap.put("storeName", "");
		keyMap.put("optionId", "");
		keyMap.put("commId", getCurNeighborhoodId());
		keyMap.put("screening", "");
		keyMap.put("companyId", "1700");
		keyMap.put("convenient",
				MerchantType.CONVENIENT_SERVICE.getCode());
		queryInfo.setKeyMap(keyMap);
		// The tag of this request replaces the previous one and is what later cancellations use.
		fragmentTag = logic.queryAllStore(
				MerchantType.CONVENIENT_SERVICE.getCode(), createTimeStamp,
				reqType, queryInfo);
	}

	private void showCallDialog() {
		// Any earlier dialog is handed to dimssDialog before the field is overwritten, so only the
		// newest dialog is kept.
		DialogUtils.dimssDialog(dialog);
		dialog = DialogUtils.showConfirmDialog(context,
				getString(R.string.phone_number), phoneNumber,
				getString(R.string.cancel), getString(R.string.call_phone),
				new ServiceDialogCallback(this));

	}

	/**
	 * @功能描述 拨打商家电话
	 */
	final void callMerchant() {
		// Dials the stored number or, if it is empty, shows a no-contact toast.
		if (StringUtils.isNotEmpty(phoneNumber)) {
			AppUtils.dial(context, phoneNumber);
		} else {
			showToast("暂无联系信息");
		}
	}

}
