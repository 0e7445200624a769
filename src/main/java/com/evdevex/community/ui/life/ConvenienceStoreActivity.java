/*
 * Displays a list of merchants with a category menu and an order-type menu. onCreate binds the
 * views and, if the network check passes, calls loadStores, which sends a first-page query through
 * the LifeService set in initLogic. Replies come back as messages to handleStateMessage, which
 * fills the list, opens the category menu or reports errors, and closes the loading dialog in each
 * handled case. Categories are fetched only when none are cached, while order types are rebuilt on
 * each tap. Tapping a merchant opens its category screen, and the adapter's item action places a
 * phone call.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.life.adapter.MerchantAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.GoodsUtils;
import com.evdevex.community.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便利店.
 */
@Deprecated
public class ConvenienceStoreActivity extends BasicActivity
        implements AdapterView.OnItemClickListener, ItemActionCallback {
    TextView titleView;

    private ListView storeListView;

    /**
     * Service used for both the store query and the category request; obtained in initLogic.
     */
    private LifeService storeLogic;

    /**
     * Cached category menu items, empty until a category reply with items arrives; while empty,
     * each category tap sends a new request instead of opening the menu.
     */
    List<MenuItemInfo> categories;

    MerchantAdapter merchantAdapter;

    /**
     * Last merchant list received; onItemClick reads rows from it by list position.
     */
    private List<MerchantInfo> merchants;

    TextView orderTypeLabel;

    List<MenuItemInfo> orderTypes;

    /**
     * 筛选.
     */
    String screening = "";

    TextView categoryLabel;

    /**
     * Fixed option id sent both as a call argument and inside the query's key map.
     */
    String optionId = "2601";

    private QueryInfo queryInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_btn_left:
                finish();
                break;
            case R.id.v_category_panel:
                // A cached non-empty list opens the menu right away; otherwise a loading dialog is
                // shown and the category reply branch in handleStateMessage opens the menu once
                // data arrives.
                if (CollectionUtils.isNotEmpty(categories)) {
                    showCategoryMenu(getView(R.id.v_category_panel));
                } else {
                    showLoadingDialog("获取全部分类列表中...");
                    storeLogic.getAllStoreCategoryList();
                }
                break;
            case R.id.v_order_type_panel:
                View anchor = getView(R.id.v_order_type_panel);
                // Order types come from GoodsUtils on every tap, so they are never cached the way
                // categories are.
                orderTypes = GoodsUtils.getStoreOrderType(this);
                MenuPopupWindow orderTypeMenu = new MenuPopupWindow(this,
                        orderTypes, new OrderTypeMenuListener(this));
                orderTypeMenu.showAsDropDown(anchor, 0, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void handleStateMessage(Message msg) {
        // The base class sees the message first, then the response it carries is extracted once
        // for all branches.
        super.handleStateMessage(msg);
        RespInfo resp = getRespInfo(msg);
        switch (msg.what) {
            case 1610612761:
                dismissLoadingDialog();
                List<MerchantInfo> tmp = (List<MerchantInfo>) resp.getData();
                merchants = tmp;
                // The adapter is rebuilt only for a non-empty list, with this activity as its
                // item-action callback; an empty reply leaves the list view's current adapter as
                // it was.
                if (CollectionUtils.isNotEmpty(merchants)) {
                    merchantAdapter = new MerchantAdapter(this, merchants);
                    merchantAdapter.setCallback(this);
                    storeListView.setAdapter(merchantAdapter);
                }
                break;
            case 1610612762:
                handleErrorResp(resp);
                dismissLoadingDialog();
                break;
            case 1610612745:
                dismissLoadingDialog();
                ToastUtils.showDefaultToast(ConvenienceStoreActivity.this, "success");
                break;
            case 1610612746:
                dismissLoadingDialog();
                handleErrorResp(resp);
                break;
            case 1610612759:
                dismissLoadingDialog();
                categories = (List<MenuItemInfo>) resp.getData();
                if (CollectionUtils.isNotEmpty(categories)) {
                    showCategoryMenu(getView(R.id.v_category_panel));
                }
                break;
            case 1610612760:
                dismissLoadingDialog();
                handleErrorResp(resp);
                break;
        }
    }

    private void showCategoryMenu(View anchorView) {
        if (CollectionUtils.isNotEmpty(categories)) {
            MenuPopupWindow categoryMenu = new MenuPopupWindow(this,
                    categories,
                    new CategoryMenuListener(this));
            categoryMenu.showAsDropDown(anchorView, 0, 1);
        }
    }

    final void loadStores() {
        // A new query is built on every call, always asking for page 1 with 3 items and the
        // current optionId and screening values.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(3);
        Map<String, String> map = new HashMap<>();
        map.put("storeName", "");
        map.put("optionId", optionId);
        map.put("screening", screening);
        queryInfo.setKeyMap(map);
        // The current time in milliseconds becomes the inherited request id passed with this INIT
        // request.
        requestId = String.valueOf(System.currentTimeMillis());
        storeLogic.queryAllStore(optionId, requestId,
                GlobalEnums.DataReqType.INIT, queryInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenience_store);

        titleView = (TextView) getView(R.id.v_store_title);
        titleView.setText("便利店");

        storeListView = (ListView) getView(R.id.v_store_list);
        storeListView.setOnItemClickListener(this);

        getView(R.id.v_btn_left).setOnClickListener(this);

        categoryLabel = (TextView) getView(R.id.v_category_label);
        orderTypeLabel = (TextView) getView(R.id.v_order_type_label);

        getView(R.id.v_category_panel).setOnClickListener(this);
        getView(R.id.v_order_type_panel).setOnClickListener(this);

        // Loading happens only when the network check passes; the dialog shown here is dismissed
        // by the merchant-list reply branches.
        if (checkNetwork()) {
            AppUtils.hideKeyboard(this);
            showLoadingDialog(getString(R.string.text_data_loading));
            loadStores();
        }
    }

    @Override
    protected final void initLogic() {
        storeLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // containIndex keeps position within the bounds of merchants; a null item or one without
        // an id is ignored.
        if (CollectionUtils.containIndex(merchants, position)) {
            MerchantInfo item = merchants.get(position);
            if (item != null) {
                if (StringUtils.isNotEmpty(merchants.get(position).getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_store_id", merchants
                            .get(position).getId());
                    bundle.putString("extra_store_type", GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getCode());
                    launchActivity(ConvenienceStoreCategoryActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void doItemAcion(View view, int position, int itemId, Object data) {
        // All four arguments are ignored, so every item action dials the same fixed number.
        AppUtils.dial(ConvenienceStoreActivity.this, "10010");
    }
}
