/*
 * Lists the user's saved delivery addresses and lets the user open, add or delete them. On
 * creation the views are bound, a loading state is shown and the address list is requested through
 * MineApi. Responses come back as messages to handleMessage, which routes them to the list, error
 * and delete handlers. A successful delete leads to a fresh list request. The loaded list is kept
 * in addressList, which both item clicks and the add button read, and the first pending load is
 * cancelled when the activity is destroyed.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.AddressAdapter;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理收货地址页面
 */
public class ManagerAddressActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, DataStatusCallback {

	private AddressAdapter adapter;
	private SwipeMenuListView listView;
	private DataStatusView dataStatusView;
	/**
	 * Id returned by the list request made in showTokenExpiredDialog; onDestroy cancels it.
	 */
	private String loadRequestId;

	MineApi addressLogic;
	/**
	 * Replaced with the response data on each load, so it may become empty or null; onClick checks
	 * for null before reading its size.
	 */
	List<AddressInfo> addressList = new ArrayList<AddressInfo>();
	/**
	 * Timestamp string regenerated before every list request and passed along as that request's
	 * tag.
	 */
	private String requestTag =String.valueOf( System.currentTimeMillis());
	String cancelRequestId;
	private Button addButton;
	private Dialog dialog;

	/**
	 * 获取收货地址列表发生错误
	 */
	private void onListError(RespInfo result) {
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, result);
	}

	/**
	 * 收货地址列表加载成功
	 */
	@SuppressWarnings("unchecked")
	private void onListLoaded(RespInfo result) {
		// The response payload is cast to a list of AddressInfo; an empty or null list skips
		// building the adapter and shows the empty state instead.
		addressList = (List<AddressInfo>) result.getData();
		if (CollectionUtils.isNotEmpty(addressList)) {
			adapter = new AddressAdapter(this, addressList);
			listView.setAdapter(adapter);
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
		} else {
			// 显示空数据
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
		}
		// 为收货地址列表设置滑动删除
		SwipeMenuCreator creator = new ManagerAddressSwipeCreator(this);
		// The swipe menu, its click listener and the item-click listener are attached again after
		// every load, whether or not the list was empty.
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new ManagerAddressMenuItemListener(
				this));
		listView.setOnItemClickListener(this);
	}

	// 显示删除确认框
	void showDeleteConfirm(int position) {
		// The swiped position goes to ManagerAddressDeleteDialogListener, which receives this
		// dialog's button events; the dialog is kept in a field.
		dialog = DialogUtils.showConfirmDialog(this, "操作提示", "是否删除该收货地址?",
				"确认", "取消", new ManagerAddressDeleteDialogListener(this,
						position));
		dialog.show();
	}

	// 显示默认收货地址警告框
	final void showDefaultAddressWarning() {
		DialogUtils.showSingleConfirmDialog(this, "当前收货地址为默认收货地址，不可删除；")
				.show();
	}

	@Override
	protected void initLogic() {
		addressLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	/**
	 * 处理消息
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo result = parseRespInfo(msg);
		// Each message code routes the parsed response to one handler; codes not listed are
		// ignored.
		switch (msg.what) {
		case 1610612814:
			showTokenExpiredDialog();
			break;
		case 1879048201:
			onListLoaded(result);
			break;
		case 1879048202:
			onListError(result);
			break;
		case 1879048205:
			dispatchRespError(result);
			break;
		case 1879048206:
			onDeleteError(result);
			break;
		default:
			break;
		}
	}

	// 删除成功：重新获取列表并提示
	private void dispatchRespError(RespInfo result) {
		dismissLoadingDialog();
		// After a successful delete the list is requested again under a fresh tag before the toast
		// is shown.
		requestTag =String.valueOf( System.currentTimeMillis());
		addressLogic.getAddressList(requestTag,getUserId2());
		showToast("删除成功");
	}

	private void onDeleteError(RespInfo result) {
		dismissLoadingDialog();
		showReqErrorMsg(result);
	}

	@Override
	public void onCancel(int reqId, DialogInterface dialog) {
		super.onCancel(reqId, dialog);
		switch (reqId) {
		case 28677:
			// Cancelling the dialog with id 28677 cancels the request whose id is held in
			// cancelRequestId.
			addressLogic.cancelRequest(cancelRequestId);
			break;
		default:
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Returns early, ignoring the tap, whenever ClickUtils.isFastClick reports the view.
		if (ClickUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// Adding stops at 10 addresses: with 9 saved the add page opens, with 10 the limit
			// toast shows instead. The whole current list goes to the add page as a Serializable.
			if (addressList != null && addressList.size() >= 10) {
				showToast("收货地址数量已达上限!");
			} else {
				// 跳转到添加收获地址
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"extra_onlineshop_shoping_address_info",
						(Serializable) addressList);
				openActivityWithBundle(AddAddressActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_address);
		// The layout must be set before views are looked up, and views must be bound before
		// showTokenExpiredDialog sets the status on dataStatusView.
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	private void createTempPhotoUri() {
		// 设置标题
		TextView titleText = (TextView) getView(R.id.title_center_text);
		titleText.setText("管理收货地址");
		addButton = (Button) getView(R.id.title_right_btn);
		addButton.setText("新增");
		listView = (SwipeMenuListView) getView(R.id.list_view);
		// 数据状态控件
		dataStatusView = (DataStatusView) getView(R.id.data_status_view);
		dataStatusView.setDataView(listView);
		dataStatusView.setCallback(this);
		// 注册事件监听器
		getView(R.id.title_left_btn).setOnClickListener(this);
		getView(R.id.title_right_btn).setOnClickListener(this);
	}

	// dp 转 px
	int handleDownloadStatus(int iconResId) {
		// Converts a dp value to pixels with the current display density; for example 50 on a
		// density-2.0 screen gives 100, and the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				iconResId, getResources().getDisplayMetrics());
	}

	private void showTokenExpiredDialog() {
		// 显示正在加载数据状态
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		// 获取数据
		requestTag =String.valueOf( System.currentTimeMillis());
		// The returned id is stored so onDestroy can cancel this load.
		loadRequestId = addressLogic.getAddressList(requestTag,getUserId2());
	}

	@Override
	protected void onDestroy() {
		addressLogic.cancelRequest(loadRequestId);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (ClickUtils.isFastClick(view)) {
			return;
		}
		// Only positions inside the current addressList open the edit page, which receives the
		// selected AddressInfo itself as a Serializable.
		if (CollectionUtils.containIndex(addressList, position)) {
			// 打开地址详情
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"extra_onlineshop_shoping_address_info",
					addressList.get(position));
			openActivityWithBundle(UpdateAddressActivity.class, bundle);
		}
	}

	@Override
	public void onReloadData(View view) {
		// Retry from the status view repeats the first load: loading state, new tag, new request.
		showTokenExpiredDialog();
	}
}
