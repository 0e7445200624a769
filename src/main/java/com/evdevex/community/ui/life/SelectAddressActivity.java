/*
 * Shows the user's shipping addresses in a list and returns the tapped one to the calling screen
 * as an AddressInfo extra with RESULT_OK. onCreate binds the views and requests the list through
 * MineApi. Replies arrive in handleMessage, which either fills the list or sets the status view to
 * empty or error. A tap returns at once when the loaded list holds at least one default address;
 * otherwise a confirm dialog is shown, and the set-default success branch returns the address kept
 * in selectedAddress. The request id kept in pageTag is cancelled before each new list request and
 * in onDestroy.
 */
package com.evdevex.community.ui.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.life.adapter.AddressAdapter;
import com.evdevex.community.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {
    // +--------------------------------------------------------------------------------------------
    // ~ Instance field
    // +--------------------------------------------------------------------------------------------

    private Button manageButton;
    private AddressAdapter addressAdapter;
    private ListView addressListView;
    private DataStatusView dataStatusView;
    private ConfirmDialog confirmDialog;
    private List<AddressInfo> addressList;
    /**
     * Timestamp string passed to getAddressList as the request's tag; requestAddressList replaces
     * it with a fresh value before each request.
     */
    private String requestTag = String.valueOf(System.currentTimeMillis());

    // 已选中的地址
    AddressInfo selectedAddress;
    /**
     * Looked up once in initLogic; both the list request and its cancellation go through it.
     */
    MineApi addressLogic;

    // +--------------------------------------------------------------------------------------------
    // ~ Instance method
    // +--------------------------------------------------------------------------------------------

    @Override
    protected void initLogic() {
        addressLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 解析服务端返回的数据
        RespInfo respInfo = this.parseRespInfo(msg);

        // The reply is parsed once before dispatch; message codes not listed here fall through and
        // are ignored.
        switch (msg.what) {
            case 1879048201:
                this.dispatchRespError(respInfo);
                break;
            case 1879048202:
                this.showLoadError(respInfo);
                break;
            case 1879048225:
                this.onSetDefaultSuccess(respInfo);
                break;
            case 1879048226:
                this.onSetDefaultFailed(respInfo);
                break;
        }
    }

    /**
     * 处理请求地址列表的返回结果
     *
     * @param respInfo
     */
    private void dispatchRespError(RespInfo respInfo) {
        // Handles a successful list reply: the data is cast straight to the address list, a new
        // adapter is built for each non-empty reply, and a null or empty list shows the empty
        // state instead.
        addressList = (List<AddressInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(addressList)) {
            addressAdapter = new AddressAdapter(this, addressList);
            addressListView.setAdapter(addressAdapter);
            dataStatusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            dataStatusView.setDataStatus(DataStatusType.EMPTY);
        }
    }

    /**
     * 请求失败
     *
     * @param respInfo
     */
    private void showLoadError(RespInfo respInfo) {
        // The reply is passed along with the ERROR state; the status view's reload callback is
        // onReloadData, which requests the list again.
        dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
    }

    /**
     * 返回列表中的默认地址
     *
     * @param addressList
     */
    public List<AddressInfo> hasDefaultAddress(List<AddressInfo> addressList) {
        // Collects every address flagged isDefault. A null or empty input yields an empty list,
        // never null, so callers only need an emptiness check; for [A, B(default)] it returns [B].
        List<AddressInfo> tempAddressList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(addressList)) {
            for (AddressInfo addressInfo : addressList) {
                if (addressInfo.isDefault()) {
                    tempAddressList.add(addressInfo);
                }
            }
            return tempAddressList;
        }

        return tempAddressList;
    }

    /**
     * 展示设置成新的默认地址提示框
     */
    private void showSetDefaultDialog() {
        // Any earlier confirm dialog is dismissed first, so repeated taps leave only one open.
        dismissDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this,
                this.getString(R.string.app_tip_title), "当前未设置默认收货地址，是否将此地址设为默认？",
                "设为默认", "取消", new SelectAddressDialogListener(this));
    }

    /**
     * 设置默认地址成功
     */
    private void onSetDefaultSuccess(RespInfo respInfo) {
        // A non-null reply closes the loading dialog, shows a toast and ends the screen with the
        // address saved by onItemClick.
        if (null != respInfo) {
            dismissLoadingDialog();
            showToast("设置成功");
            finishWithAddress(selectedAddress);
        }
    }

    /**
     * 设置默认地址出错
     */
    private void onSetDefaultFailed(RespInfo respInfo) {
        // Uses the same null guard as the success path; the screen stays open so another address
        // can be picked.
        if (null != respInfo) {
            dismissLoadingDialog();
            showReqErrorMsg(respInfo);
        }
    }

    /******************************************************************************************/
    /*                                    初始化布局                                            */
    /******************************************************************************************/

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        // Binds the title, the title-right button as the manage entry, and the list. The status
        // view gets the list as its data view and this activity as its reload callback. This must
        // run after setContentView, because every lookup reads the inflated layout.
        TextView titleTV = getView(R.id.common_title_text);
        titleTV.setText("选择收货地址");

        manageButton = getView(R.id.common_title_right);
        manageButton.setText("管理");

        addressListView = getView(R.id.address_list_lv);
        dataStatusView = getView(R.id.dsv_root);
        dataStatusView.setDataView(addressListView);
        dataStatusView.setCallback(this);

        this.getView(R.id.common_title_back).setOnClickListener(this);
        this.getView(R.id.common_title_right).setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
    }

    /******************************************************************************************/
    /*                                    网络请求                                              */
    /******************************************************************************************/

    /**
     * 加载数据
     */
    private void showTokenExpiredDialog() {
        // Starts the first list request; onCreate calls it after the views exist because
        // requestAddressList writes to dataStatusView.
        this.requestAddressList();
    }

    /**
     * 请求地址列表
     */
    private void requestAddressList() {
        // Cancels the request whose id is in pageTag and shows the loading state, then stores the
        // new request's id in pageTag so the next call or onDestroy can cancel it.
        addressLogic.cancelRequest(pageTag);
        dataStatusView.setDataStatus(DataStatusType.LOADING);
        requestTag = String.valueOf(System.currentTimeMillis());
        pageTag = addressLogic.getAddressList(requestTag, getUserId2());
    }

    /******************************************************************************************/
    /*                                    返回数据                                              */
    /******************************************************************************************/

    /**
     * 带选中的地址值返回上一页
     *
     * @param selectedAddress
     */
    void finishWithAddress(AddressInfo selectedAddress) {
        // The caller reads the address back from the result intent under this key.
        Intent data = new Intent();
        data.putExtra("extra_onlineshop_shoping_address_info", selectedAddress);
        this.setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    /******************************************************************************************/
    /*                                    回调方法                                              */
    /******************************************************************************************/

    @Override
    public void onClick(View v) {
        // Back finishes without setting a result, so the caller receives RESULT_CANCELED and no
        // address.
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.common_title_back:
                this.finish();
                break;

            // 管理地址
            case R.id.common_title_right:
                this.openActivity(ManagerAddressActivity.class);
                break;
        }
    }

    @Override
    public void onReloadData(View view) {
        this.requestAddressList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转
        if(CollectionUtils.containIndex(addressList, position)) {
            // containIndex ignores taps before the list has loaded or at out-of-range positions.
            // The tapped address is saved first because the set-default success path reads
            // selectedAddress later.
            this.selectedAddress = addressList.get(position);
            List<AddressInfo> tempAddressList = hasDefaultAddress(addressList);
            // Any default address in the list, not necessarily the tapped one, lets the choice
            // return immediately; the dialog appears only when none is default.
            if (CollectionUtils.isNotEmpty(tempAddressList)) {
                finishWithAddress(selectedAddress);
                return;
            }
            this.showSetDefaultDialog();
        }
    }

    /******************************************************************************************/
    /*                                    系统方法                                              */
    /******************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("SelectorAddressActivity", "onCreate");
        this.setContentView(R.layout.activity_online_shop_select_address);
        this.createTempPhotoUri();
        this.showTokenExpiredDialog();
    }


    @Override
    protected void onDestroy() {
        // Cancels the request tracked in pageTag before the base class tears down.
        addressLogic.cancelRequest(pageTag);
        super.onDestroy();
    }
}
