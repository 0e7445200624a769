/*
 * Lists the user's shipping addresses, lets rows be deleted through a swipe menu, and opens an add
 * screen with a cap of 20 addresses. In SELECT mode a tapped address is returned to the caller.
 * loadAddresses sets LOADING, reads the pre-selected address and action from the extras, and
 * requests the list from MineApi. onMessage handles four codes: list success, list failure, delete
 * success and delete failure. After a successful delete or a confirmed add, the list is requested
 * again.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.AddressActionType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.NeighborhoodActionType;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.AddressAdapter;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ToastUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.List;

public class ShopingAddressActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {

    private DataStatusView statusView;
    private SwipeMenuListView addressList;
    private AddressAdapter addressAdapter;
    /**
     * Stays NONE unless the extras carry an action. Only SELECT makes row taps return an address.
     */
    private AddressActionType actionType = AddressActionType.NONE;
    /**
     * Passed to the adapter as the default address to mark.
     */
    private AddressInfo selectedAddress;
    Dialog deleteDialog;
    MineApi addressLogic;
    /**
     * The latest list from the server, null until the first success. It drives the 20-address cap
     * and the selection lookup.
     */
    List<AddressInfo> addresses;

    public ShopingAddressActivity() {
    }

    // Width of the swipe menu item: 90dp in pixels
    int getMenuItemWidth() {
        // applyDimension multiplies 90 by the display density, so a density of 2.0 gives 180
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F, getResources().getDisplayMetrics());
    }

    void showDeleteDialog(int position) {
        // The position goes to the delete listener so the confirm action knows which row it is
        // for.
        deleteDialog = DialogUtils.showConfirmDialog(this, "操作提示", "是否删除该收货地址?", "确认", "取消",
                new DeleteAddressListener(this, position));
        deleteDialog.show();
    }

    @Override
    protected final void initLogic() {
        addressLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    private void loadAddresses() {
        statusView.setDataStatus(DataStatusType.LOADING);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedAddress = (AddressInfo) bundle.getSerializable("extra_onlineshop_shoping_address_info");
            // A missing action extra falls back to the int value of NeighborhoodActionType.NONE.
            actionType = AddressActionType.enumOf(bundle.getInt("extra_onlineshop_shoping_address_action", NeighborhoodActionType.NONE.getVal()));
        }
        // The extras are read again on every reload, including a retry from the status view.
        addressLogic.getAddressList(GlobalConfig.getInstance().getUserID());
    }

    private void onGetAddressSuccess(RespInfo response) {
        @SuppressWarnings("unchecked")
        List<AddressInfo> addressInfos = (List<AddressInfo>) response.getData();
        addresses = addressInfos;
        // An empty or null list shows EMPTY and creates no adapter.
        if (CollectionUtils.isNotEmpty(addressInfos)) {
            addressAdapter = new AddressAdapter(this, addressInfos);
            addressAdapter.setDefaultAddrInfo(selectedAddress);
            addressList.setAdapter(addressAdapter);
            statusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            statusView.setDataStatus(DataStatusType.EMPTY);
        }
        // The swipe menu and the row listeners are attached after every list success, including an
        // empty one.
        AddressMenuCreator addressMenuCreator = new AddressMenuCreator(this);
        addressList.setMenuCreator(addressMenuCreator);
        addressList.setOnMenuItemClickListener(new AddressMenuItemListener(this));
        addressList.setOnItemClickListener(this);
    }

    @Override
    protected final void onMessage(Message msg) {
        super.onMessage(msg);
        RespInfo response = parseResponse(msg);
        switch (msg.what) {
        case 1879048201: {
            onGetAddressSuccess(response);
            break;
        }
        case 1879048202: {
            statusView.setDataStatus(DataStatusType.ERROR, response);
            break;
        }
        // A successful delete closes the progress display and fetches the list again so the
        // deleted row disappears.
        case 1879048205: {
            dismissProgress();
            addressLogic.getAddressList(GlobalConfig.getInstance().getUserID());
            ToastUtils.showDefaultToast(this, "删除成功");
            break;
        }
        case 1879048206: {
            dismissProgress();
            handleError(response);
            break;
        }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 12298 is the request code used to start the add-address screen. Only an OK result
        // triggers a refresh.
        case 12298: {
            if (resultCode == RESULT_OK) {
                addressLogic.getAddressList(GlobalConfig.getInstance().getUserID());
            }
            break;
        }
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_action_btn: {
            finish();
            break;
        }
        case R.id.address_btn_add_address: {
            // The cap is checked against the last loaded list. With 20 addresses a toast is shown,
            // with 19 the add screen opens. A null list, before any load, also lets it open.
            if (CollectionUtils.isNotEmpty(addresses) && addresses.size() >= 20) {
                ToastUtils.showDefaultToast(this, "收货地址数量已达上限!");
            } else {
                startActivityForResult(new Intent(this, AddAddressActivity.class), 12298);
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_address);

        ((TextView) getView(R.id.header_btn_title)).setText("收货地址");
        getView(R.id.header_left_action_btn).setOnClickListener(this);
        getView(R.id.address_btn_add_address).setOnClickListener(this);

        addressList = (SwipeMenuListView) getView(R.id.address_lv_list_view);
        statusView = (DataStatusView) getView(R.id.common_dsv_status_view);
        statusView.setDataView(addressList);
        statusView.setCallback(this);

        loadAddresses();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // containIndex guards the position so a tap outside the loaded list returns nothing.
        if (actionType == AddressActionType.SELECT && CollectionUtils.containIndex(addresses, position)) {
            showToast(getString(R.string.address_select_success));
            Intent intent = new Intent();
            // The chosen address goes back under the same extra key that brought the pre-selected
            // address in.
            intent.putExtra("extra_onlineshop_shoping_address_info", addresses.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onReloadData(View v) {
        loadAddresses();
    }
}
