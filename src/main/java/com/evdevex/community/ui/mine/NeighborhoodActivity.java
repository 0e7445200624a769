/*
 * Lists the user's neighborhoods in a grid. Depending on the action type in the intent, it lets
 * the user return one to the caller, make one the default, or confirm a choice before binding.
 * initData reads the action and an optional feature filter, then loadNeighborhoods sends a list
 * request tagged with a fresh requestInvoker. handleMessage routes replies by message code, and
 * the list handlers ignore any reply whose invoker differs. Item taps arrive through doItemAcion,
 * and a RESULT_OK return from SelectXqActivity or XqBoundActivity reloads the list without the
 * loading state.
 */
package com.evdevex.community.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.CheckType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.NeighborhoodActionType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.mine.adapter.NeighborhoodAdapter;
import com.evdevex.community.ui.property.XqBoundActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborhoodActivity extends BasicActivity implements ItemActionCallback, DataStatusCallback {
    NeighborhoodAdapter adapter;
    
    private TextView titleView;
    private GridView gridView;
    private DataStatusView dataStatusView;

    private PropertyApi neighborhoodLogic;
    /**
     * Id returned by getMyXqList, kept so that a newer load or onDestroy can cancel the request
     * still in flight.
     */
    private String listRequestId;

    private Dialog confirmDialog;

    /**
     * Id of the pending default-neighborhood request, which onCancel uses when the progress dialog
     * with code 20488 is cancelled.
     */
    private String switchRequestId;
    /**
     * Neighborhood stored on the confirm path of doItemAcion and sent to XqBoundActivity by
     * openBindXq.
     */
    private NeighborhoodInfo selectedNeighborhood;
    
    /**
     * Current grid contents, rebuilt from each list reply, so the blank entry that bindAdapter
     * appends is not duplicated across reloads.
     */
    private List<NeighborhoodInfo> neighborhoods;
    private GlobalEnums.NeighborhoodActionType actionType = GlobalEnums.NeighborhoodActionType.NONE;
    /**
     * Stays null unless the intent carries the feature-type key, and null skips the permission
     * filtering in dispatchRespError.
     */
    private GlobalEnums.FeatureType featureType;

    private void initData(Bundle savedInstanceState) {
       
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the action extra the mode stays NONE, which shows the 我的小区 title and does
            // nothing on the 16402 item action.
            actionType = NeighborhoodActionType.enumOf(extras.getInt("extra_neighborhood_action", NeighborhoodActionType.NONE.getVal()));
            if (extras.containsKey("extra_key_feature_type_data")) {
                featureType = GlobalEnums.FeatureType.enumOf(extras.getInt("extra_key_feature_type_data", GlobalEnums.FeatureType.PASS.getValue()));
            }
        }

        switch (actionType) {
        case SELECT:
            titleView.setText("选择小区");
            break;
        case SWITCH:
            titleView.setText("切换小区");
            break;
        default:
            titleView.setText("我的小区");
            break;
        }

        // Needs titleView and dataStatusView, so onCreate must call initViews before this.
        loadNeighborhoods(true);
    }
    
    /**
     * Handles a successful list reply: it copies the returned list, filters it in SELECT mode,
     * then binds the adapter and shows the grid. A reply whose invoker does not match the latest
     * requestInvoker is dropped, so a slow answer to a superseded load cannot overwrite newer
     * data.
     */
    private void dispatchRespError(RespInfo respInfo) {
		if (respInfo != null && requestInvoker.equals(respInfo.getInvoker())) {
			neighborhoods = new ArrayList<NeighborhoodInfo>((ArrayList<NeighborhoodInfo>) respInfo.getData());

			// In SELECT mode only checked neighborhoods remain. When a feature type was given,
			// each one must also grant the matching view permission, and other feature types keep
			// every checked entry.
			if (actionType == NeighborhoodActionType.SELECT && CollectionUtils.isNotEmpty(neighborhoods)) {
				// Walks from the end so that a removal never shifts an entry not yet visited; with
				// three items and index 1 removed, the loop next reads index 0, which is
				// unchanged.
				for (int index = neighborhoods.size() - 1; index >= 0; index--) {
					NeighborhoodInfo item = neighborhoods.get(index);
					if (item == null || CheckType.SUCCESS.getVal() != item.getIsCheck()) {
						neighborhoods.remove(index);
					} else if (featureType != null) {
						if (featureType == GlobalEnums.FeatureType.PASS && !item.getPermissionInfo().isCanViewPass()) {
							neighborhoods.remove(index);
						} else if (featureType == GlobalEnums.FeatureType.PAYMENT_PARK && !item.getPermissionInfo().isCanViewPark()) {
							neighborhoods.remove(index);
						} else if (featureType == GlobalEnums.FeatureType.PAYMENT_PROPERTY && !item.getPermissionInfo().isCanViewProperty()) {
							neighborhoods.remove(index);
						}
					}
				}
			}
			
			bindAdapter();
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
		}
	}
    
    private void onNeighborhoodListError(RespInfo rsp) {
        if (rsp != null && requestInvoker.equals(rsp.getInvoker())) {
            // Hands the reply to the status view to show the error; its retry comes back through
            // onReloadData.
            dataStatusView.setDataStatus(DataStatusType.ERROR, rsp);
        }
    }

    /***
     * 加载我的小区列表
     **/
    private void loadNeighborhoods(boolean refresh) {
        // Cancels any earlier list request first, so this screen has at most one outstanding.
        neighborhoodLogic.cancelRequest(listRequestId);
        // A refresh shows the loading state, while a reload after a child screen returns keeps the
        // current grid displayed.
        dataStatusView.setDataStatus(refresh ? DataStatusType.LOADING : DataStatusType.NORMAL);
        QueryInfo queryInfo = new QueryInfo();
        // Asks for one page of up to 1000 rows ordered by id ascending, so this screen never
        // pages.
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1000);
        queryInfo.setOrderBy("id");
        queryInfo.setOrderType("asc");

        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", getUserId2());
        queryInfo.setKeyMap(params);

        // A new timestamp token identifies this load, and the reply handlers compare it with the
        // invoker in each RespInfo.
        requestInvoker = String.valueOf(System.currentTimeMillis());
        listRequestId = neighborhoodLogic.getMyXqList(requestInvoker, queryInfo);
    }

   /**
    * 当默认的小区切换成功时跳转
    * @param respInfo
    */
    private void onSwitchSuccess(RespInfo respInfo) {
        // Closes the progress dialog, shows a toast and leaves the screen once the default is set;
        // this reply is not checked against requestInvoker.
        dismissLoadingDialog();
        
        showToast("切换成功!");
        finish();
    }

    /**
     * 当默认的小区切换失败时给予提示
     * @param respInfo
     */
    private void onSwitchError(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_view:
            finish();
            break;
        }

    }

    private void initViews() {
        getView(R.id.back_view).setOnClickListener(this);
        titleView = (TextView) getView(R.id.title_view);

        gridView = (GridView) getView(R.id.grid_view);
        gridView.setOnScrollListener(ClickUtils.bulidPauseOnScrollListener());
        gridView.setOnItemClickListener(new NeighborhoodItemClickListener(this));

        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // Links the grid to the status view, whose retry calls onReloadData through the callback
        // set next.
        dataStatusView.setDataView(gridView);
        dataStatusView.setCallback(this);
    }
    
    /***
     * 绑定数据
     */
    private void bindAdapter() {

    	// When CollectionUtils.isNEmpty is true the list is replaced by a new empty one, so the
    	// add below and the adapter get a non-null list.
    	if (CollectionUtils.isNEmpty(neighborhoods)) {
			neighborhoods = new ArrayList<NeighborhoodInfo>();
		}
    	
    	if (actionType != NeighborhoodActionType.SELECT) {
    		// Outside SELECT mode a blank NeighborhoodInfo is appended as the last grid item.
    		neighborhoods.add(new NeighborhoodInfo());
    	}
        
        // A new adapter is built on each bind and marked with the current default neighborhood
        // from GlobalConfig.
        adapter = new NeighborhoodAdapter(this, neighborhoods);
        adapter.setDefaultXq(GlobalConfig.getInstance().getCurNeighborhoodInfo());
        adapter.setCallback(this);
        gridView.setAdapter(adapter);
    }

    private void showSwitchConfirm() {
        // Dismisses any previous confirm dialog first, so confirmDialog holds only the latest one.
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this, "温馨提示", getString(R.string.msg_mine_xq_switch), new NeighborhoodConfirmListener(this));
    }

    final void openBindXq() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_neighborhood_info", selectedNeighborhood);
        // Request code 12296 makes onActivityResult reload the list when the binding screen
        // returns RESULT_OK.
        openActivityForResultWithBundle(XqBoundActivity.class, bundle, 12296);
    }

    @Override
    protected void initLogic() {
        neighborhoodLogic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_xqlist);

        // 初始化界面元素
        initViews();
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Only the list request is cancelled here; a pending switch request is cancelled through
        // onCancel.
        neighborhoodLogic.cancelRequest(listRequestId);
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
        case 1342177299:
            onSwitchSuccess(respInfo);
            break;
        case 1342177300:
            onSwitchError(respInfo);
            break;
        // 获取小区列表
        case 1342177303:
            dispatchRespError(respInfo);
            break;
        case 1342177304:
            onNeighborhoodListError(respInfo);
            break;
        }
    }

    @Override
    public void doItemAcion(View v, int what, int pos, Object data) {
        // 16401 opens SelectXqActivity under request code 12294, and its OK result reloads the
        // list.
        if (what == 16401) {
            startActivityForResult(new Intent(this, SelectXqActivity.class), 12294);
        } else if (what == 16402) {
            if (data != null) {
                NeighborhoodInfo neighborhoodInfo = (NeighborhoodInfo) data;
                // For 16402, SELECT and SELECT_TERMINAL return the tapped neighborhood as the
                // result and close, SWITCH asks the server to make it the default behind a
                // progress dialog, and NONE does nothing.
                if (actionType == NeighborhoodActionType.SELECT || actionType == NeighborhoodActionType.SELECT_TERMINAL) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_neighborhood_info", neighborhoodInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (actionType == NeighborhoodActionType.SWITCH) {
                    showDialogOfType(20488, "正在切换小区中...", false);
                    switchRequestId = neighborhoodLogic.setDefaultNeighborhood(getUserId2(), neighborhoodInfo.getId());
                }
            }
        } 
        else if (what == 16400) {
            if (data != null) {
                NeighborhoodInfo neighborhoodInfo = (NeighborhoodInfo) data;
                // For 16400, SWITCH and SELECT_TERMINAL act as they do for 16402, while NONE and
                // SELECT store the item and ask for confirmation first.
                if (actionType == NeighborhoodActionType.SWITCH) {
                    showDialogOfType(20488, "正在切换小区中...", false);
                    switchRequestId = neighborhoodLogic.setDefaultNeighborhood(getUserId2(), neighborhoodInfo.getId());
                } else if (actionType == NeighborhoodActionType.SELECT_TERMINAL) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_neighborhood_info", neighborhoodInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    selectedNeighborhood = (NeighborhoodInfo) data;
                    showSwitchConfirm();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 12294:
        case 12296:
            if (resultCode == RESULT_OK) {
                // Passing false keeps the grid on screen instead of showing the loading state
                // while the list reloads.
                loadNeighborhoods(false);
            }
            break;
        }
    }

    @Override
    public void onReloadData(View v) {
        // A retry from the status view does a full refresh with the loading state.
        loadNeighborhoods(true);
    }

    @Override
    public void onCancel(int what, DialogInterface dialog) {
        super.onCancel(what, dialog);
        switch (what) {
        case 20488:
            // Cancelling the switch progress dialog abandons the pending default-neighborhood
            // request.
            neighborhoodLogic.cancelRequest(switchRequestId);
            break;
        }
    }

}
