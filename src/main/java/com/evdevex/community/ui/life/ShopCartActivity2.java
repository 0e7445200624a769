/*
 * Loads the member's cart through ShopCartApi, keeps the rows in CartManager, and lets the user
 * change quantities, select rows, delete them or send them to settlement. Each request carries a
 * tag as its invoker and keeps the request id it returns. handleMessage routes replies by message
 * code, and each handler drops replies whose invoker does not match its tag; the ids are used by
 * onCancel and onDestroy to cancel. After each change, refreshSummary re-reads count, money and
 * select-all from CartManager so the footer matches the rows. reloadCart resets the screen to
 * loading and is reached from the status view, a message code, onResume or a settlement error with
 * business code 2.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsRespInfo;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceRespInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartRespInfo;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemReqInfo;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemRespInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.life.adapter.ShopCartAdapter2;
import com.evdevex.community.ui.life.adapter.ShopCartCallback;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping cart screen. The cart rows live in the CartManager singleton, which the adapter and
 * the totals read from. The local viewState decides which of the loading/error, empty or list
 * views is shown and what the bottom action button does: settle in NORMAL, delete in EDITABLE.
 */
public class ShopCartActivity2 extends BasicActivity implements AdapterView.OnItemClickListener,
        DataStatusCallback, ShopCartCallback {

    // +--------------------------------------------------------------------------------------------
    // ~ Instance field
    // +--------------------------------------------------------------------------------------------

    // 常量
    // >> 视图状态
    private static final int VIEW_STATE_INIT = 0; // 初始化
    /**
     * updateViewState treats these in groups. INIT and FALIED show the status view as loading or
     * error, and EMPTY shows the empty layout. NORMAL and EDITABLE show the list and differ only
     * in the title button text and the footer.
     */
    private static final int VIEW_STATE_FALIED = 1; // 失败
    private static final int VIEW_STATE_EMPTY = 2; // 空
    private static final int VIEW_STATE_NORMAL = 3; // 非编辑态
    private static final int VIEW_STATE_EDITABLE = 4; // 编辑态

    // UI组件
    DataStatusView dataStatusView;
    PtrFrameLayout refreshLayout;
    ListView cartListView;
    /**
     * Bound to the title bar's right-hand view; it toggles edit mode and is hidden unless the cart
     * has rows.
     */
    private Button bottomButton;
    /**
     * The footer action whose label updateSummaryText switches between settle and remove.
     */
    private Button actionButton;
    private CheckedTextView selectAllCheckBox;
    private TextView totalText;
    private View emptyView;
    private View normalView;
    private ShopCartAdapter2 cartAdapter;
    private ConfirmDialog removeInvalidDialog;
    private ConfirmDialog removeGoodsDialog;

    /**
     * Set by the query handlers, the delete handler, reloadCart and the edit toggle. It is read by
     * updateViewState, updateSummaryText and onBottomButtonClick to choose what is shown and what
     * the action button does.
     */
    int viewState = VIEW_STATE_INIT;
    private boolean allSelected = false;
    /**
     * onBottomButtonClick tests this cached value against 0 rather than asking CartManager, so it
     * must be refreshed after any selection change.
     */
    private int selectedCount = 0;
    /**
     * Cached from CartManager by refreshSummary. The select-all toggle and the bottom button read
     * these copies, so they are only as current as the last refresh.
     */
    private double selectedMoney = 0;

    // 标识符
    private String queryTag = "";
    /**
     * Each tag is passed as the invoker of its request type and compared with the reply's invoker.
     * queryCart renews queryTag for every query, so a reply to an earlier query is dropped.
     */
    private String updateTag = "";
    private String deleteTag = "";
    private String balanceTag = "";

    // 请求id
    private String queryRequestId;
    /**
     * Ids returned by ShopCartApi and handed to cancelRequest: from onCancel for the three
     * dialog-backed requests, and from queryCart and onDestroy for the query.
     */
    private String updateRequestId;
    private String deleteRequestId;
    private String balanceRequestId;

    // 业务相关
    private ShopCartApi cartLogic;

    /**
     * True from sending a quantity update until its result, its error or the cancelling of its
     * loading dialog. While it is true, onSCCountUpdate drops further count changes, so each of
     * those three paths must clear it.
     */
    private boolean updatingItem = false;

    @Override
    protected void initLogic() {
        cartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 解析服务端返回的数据
        RespInfo respInfo = this.parseRespInfo(msg);

        // Replies are parsed once and then routed by message code; one code triggers a full reload
        // instead of a reply handler, and unlisted codes are ignored.
        switch (msg.what) {
            case 32769:
                this.dispatchRespError(respInfo);
                break;
            case 32770:
                this.onQueryCartError(respInfo);
                break;
            case 32775:
                this.onUpdateItemResult(respInfo);
                break;
            case 32776:
                this.onUpdateItemError(respInfo);
                break;
            case 32777:
                this.onDeleteItemsResult(respInfo);
                break;
            case 32778:
                this.onDeleteItemsError(respInfo);
                break;
            case 32781:
                this.onBalanceResult(respInfo);
                break;
            case 32782:
                this.onBalanceError(respInfo);
                break;
            case 32783:
                this.reloadCart();
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {

        // 标题
        TextView titleTV = getView(R.id.common_title_text);
        // Binds all views and listeners. This must run after setContentView and before the first
        // load, which writes to dataStatusView, emptyView and normalView.
        titleTV.setText("购物车");

        // 空购物车视图
        emptyView = getView(R.id.cart_empty_view);

        // 正常购物车视图
        normalView = getView(R.id.cart_normal_view);
        cartListView = getView(R.id.cart_list);
        selectAllCheckBox = getView(R.id.cart_select_all);
        totalText = getView(R.id.cart_total);
        // The title bar's right view acts as the edit/complete toggle; onClick handles it under
        // common_title_right.
        bottomButton = getView(R.id.common_title_right);
        bottomButton.setText(R.string.cart_edit);
        actionButton = getView(R.id.cart_action);

        // 加载视图
        dataStatusView = getView(R.id.dsv_root);
        // No data view is bound to the status view; updateViewState shows and hides emptyView and
        // normalView itself.
        dataStatusView.setNeedToBindDataView(false);
        dataStatusView.setCallback(this);
        // ++ 空提示
        dataStatusView.setEmptyMessage("购物车空空如也，点击刷新~");

        // 刷新视图
        refreshLayout = getView(R.id.ptr_fl_root);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        // Pull-to-refresh goes through ShopCartRefreshHandler. While the layout is refreshing, the
        // edit toggle, the action button and count updates are refused through isRefreshing.
        refreshLayout.setPtrHandler(new ShopCartRefreshHandler(this));

        // 设置监听器
        this.getView(R.id.common_title_right).setOnClickListener(this);
        this.getView(R.id.cart_select_all_layout).setOnClickListener(this); // 全选
        this.getView(R.id.cart_action).setOnClickListener(this); // 确认（结算/删除）

        // 底部导航栏
        this.getView(R.id.bc_order).setOnClickListener(this);
        this.getView(R.id.bc_life_cycle).setOnClickListener(this);
        this.getView(R.id.bc_htg).setOnClickListener(this);

        // 返回键
        this.getView(R.id.common_title_back).setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void showTokenExpiredDialog() {

        // 加载购物车数据
        reloadCart();
    }

    /**
     * 重载数据
     */
    private void reloadCart() {
        // 恢复数据源改变标识
        CartManager.getInstance().setDataSourceChanged(false);

        // 恢复数据状态
        viewState = VIEW_STATE_INIT;
        // INIT shows the loading state and hides both the list and the empty layout until the
        // query reply sets a new state.
        updateViewState();

        // 加载数据
        queryCart(DataReqType.INIT);
    }

    /**
     * 更新视图状态
     */
    private void updateViewState() {
        // Maps viewState to whichever of the status view, the empty layout and the list layout is
        // visible. Only the list states recompute the footer, through refreshSummary.
        switch (viewState) {
            case VIEW_STATE_INIT:
            case VIEW_STATE_FALIED:
                // 数据状态
                dataStatusView.setDataStatus(viewState == VIEW_STATE_INIT ?
                        DataStatusType.LOADING : DataStatusType.ERROR);
                dataStatusView.setVisibility(View.VISIBLE);

                // 标题栏右侧按钮
                bottomButton.setVisibility(View.GONE);

                // 空视图和正常视图
                emptyView.setVisibility(View.GONE);
                normalView.setVisibility(View.GONE);
                break;

            case VIEW_STATE_EMPTY:
                // 数据状态
                dataStatusView.setDataStatus(DataStatusType.EMPTY);
                dataStatusView.setVisibility(View.GONE);

                // 标题栏右侧按钮
                bottomButton.setVisibility(View.GONE);

                // 空视图和正常视图
                emptyView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.GONE);
                break;

            case VIEW_STATE_NORMAL:
            case VIEW_STATE_EDITABLE:
                // 数据状态
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                dataStatusView.setVisibility(View.GONE);

                // 标题栏右侧按钮
                bottomButton.setVisibility(View.VISIBLE);

                // 空视图和正常视图
                emptyView.setVisibility(View.GONE);
                normalView.setVisibility(View.VISIBLE);
                if (viewState == VIEW_STATE_NORMAL) {
                    bottomButton.setText(R.string.cart_edit);
                } else {
                    bottomButton.setText(R.string.cart_complete);
                }

                // 刷新底部价格和商品数量
                refreshSummary();
                break;
        }
    }

    /**
     * 更新底部商品数量和价格
     */
    private void refreshSummary() {
        // All three values come from CartManager's current rows; updateSummaryText then renders
        // them for the current state.
        this.allSelected = CartManager.getInstance().isSelectedAll();
        this.selectedCount = CartManager.getInstance().calCount(true);
        this.selectedMoney = CartManager.getInstance().calMoney(true);
        updateSummaryText();
    }

    /**
     * 更新数量和价格文本
     */
    private void updateSummaryText() {
        // The select-all check always follows allSelected. The total text and the action label
        // change only in NORMAL or EDITABLE; in other states they keep their last values.
        int normalColor = getResources().getColor(R.color.text_highlight_color);
        // 是否选择全部
        this.selectAllCheckBox.setChecked(allSelected);

        switch (viewState) {
            // 非编辑态（合计xx元 结算）
            case VIEW_STATE_NORMAL:
                String moneyText = StringUtils.getCashNumber(selectedMoney);
                this.totalText.setText(StringUtils.getHighlightText2(
                        getString(R.string.shopcart_total_money_text_format, moneyText),
                        moneyText, normalColor));
                this.actionButton.setText(R.string.shopcart_confirm_text);
                break;
            // 编辑态（已选xx件 删除）
            case VIEW_STATE_EDITABLE:
                // In EDITABLE the selected count is highlighted instead, e.g. 3 selected rows
                // highlight "3" inside the count string, and the action reads as remove.
                String countText = String.valueOf(selectedCount);
                this.totalText.setText(StringUtils.getHighlightText2(
                        getString(R.string.shopcart_total_count_text_format, countText),
                        countText, normalColor));
                this.actionButton.setText(R.string.shopcart_remove_text);
                break;
        }
    }

    /**
     * 处理查询购物车的返回结果
     *
     * @param respInfo
     */
    private void dispatchRespError(RespInfo respInfo) {
        // Handles the cart query reply. Null or stale replies are dropped before the refresh
        // header is closed, so only the latest query ends a pull-to-refresh.
        if (respInfo == null || !queryTag.equals(respInfo.getInvoker())) {
            return;
        }

        refreshLayout.refreshComplete();

        if (respInfo.getData() != null) {
            // The list is stored in CartManager before the view switch, because refreshSummary,
            // run by updateViewState for NORMAL, reads its totals from there.
            List<ShopCartInfo> cartList = ((QueryShopCartRespInfo) respInfo.getData()).getCartList();
            // 将返回结果放入共享变量中
            CartManager.getInstance().setShopCartList(cartList);

            if (CollectionUtils.isNotEmpty(cartList)) {
                // A fresh adapter is built for each non-empty reply and registered with this
                // activity as its ShopCartCallback for count and selection changes.
                cartAdapter = new ShopCartAdapter2(this, cartList);
                cartAdapter.setSCCallback(this);
                cartListView.setAdapter(cartAdapter);
                viewState = VIEW_STATE_NORMAL;
            } else {
                viewState = VIEW_STATE_EMPTY;
            }
        } else {
            // 清空共享变量
            CartManager.getInstance().clear();
            // A reply without data clears CartManager, so the totals read as empty too.
            viewState = VIEW_STATE_EMPTY;
        }
        updateViewState();
    }

    /**
     * 显示错误页面
     *
     * @param respInfo
     */
    private void onQueryCartError(RespInfo respInfo) {
        // Clears CartManager so no rows from an earlier load remain behind the error view, shows
        // the error state, then hands the reply to handleGlobalError.
        if (respInfo == null || !queryTag.equals(respInfo.getInvoker())) {
            return;
        }
        refreshLayout.refreshComplete();
        // 清空共享变量
        CartManager.getInstance().clear();

        this.viewState = VIEW_STATE_FALIED;
        this.updateViewState();
        // 统一错误处理
        this.handleGlobalError(respInfo);
    }

    /**
     * 查询购物车列表
     */
    void queryCart(DataReqType reqType) {
        // A new timestamp tag for each query makes replies to earlier queries fail the invoker
        // check in both query handlers, and the earlier request is also cancelled by its id. Only
        // an INIT request shows the loading state; other types leave the status view as it is.
        queryTag = String.valueOf(System.currentTimeMillis());

        cartLogic.cancelRequest(queryRequestId);

        // 显示的数据加载框
        if (reqType == DataReqType.INIT) {
            dataStatusView.setDataStatus(DataStatusType.LOADING);
        }

        QueryShopCartReqInfo reqInfo = new QueryShopCartReqInfo();
        reqInfo.setMemberId(getUserId2());
        reqInfo.setChannel("android");
        reqInfo.setReference("yigongshe");

        queryRequestId = cartLogic.queryShopCart(queryTag, reqInfo);
    }

    /**
     * 处理用户全选购物车项
     */
    private void onSelectAllChanged(boolean isAllSelected) {
        // 更改所有商品的选中状态
        CartManager.getInstance().setSelected(isAllSelected);
        // CartManager's selection is changed first, so the adapter redraw and refreshSummary both
        // read the new state; refreshSummary also re-syncs allSelected from CartManager.
        cartAdapter.notifyDataSetChanged();

        // 重新统计选中状态
        this.refreshSummary();
    }

    /**
     * 更新购物车项
     *
     * @param updateRespInfo
     */
    private void onUpdateItemResult(RespInfo updateRespInfo) {
        // The returned item replaces its row in CartManager, then the adapter is redrawn and the
        // totals recomputed. updatingItem is cleared even when the reply has no data, so later
        // count changes are accepted again.
        if (updateRespInfo == null || !updateTag.equals(updateRespInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        if (updateRespInfo.getData() != null) {
            UpdateShopCartItemRespInfo data = (UpdateShopCartItemRespInfo) updateRespInfo.getData();
            // 更新共享变量中的数据
            CartManager.getInstance().updateShopCartItem(data.getCartItemInfo());

            // 刷新列表
            cartAdapter.notifyDataSetChanged();

            // 刷新合计
            this.refreshSummary();
        }
        this.updatingItem = false;
    }

    /**
     * 显示更新失败提示
     *
     * @param errorRespInfo
     */
    private void onUpdateItemError(RespInfo errorRespInfo) {
        // Closes the dialog and reopens quantity updates just as the result path does, after
        // showing the server's message.
        if (errorRespInfo == null || !updateTag.equals(errorRespInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        this.showReqErrorMsg(errorRespInfo);
        this.updatingItem = false;
    }

    /**
     * 处理删除购物车项的返回结果, 同步刷新列表和底部合计数据
     *
     * @param deleteRespInfo
     */
    private void onDeleteItemsResult(RespInfo deleteRespInfo) {
        // The ids in the reply, not the ones sent, decide which rows go: a value such as "12,15"
        // is split on commas and both rows are removed from CartManager. The adapter then takes
        // CartManager's list, and an empty cart switches to the EMPTY layout instead of refreshing
        // the totals.
        if (deleteRespInfo == null || !deleteTag.equals(deleteRespInfo.getInvoker())
                || deleteRespInfo.getData() == null) {
            return;
        }

        dismissLoadingDialog();
        DelShopCartItemsRespInfo data = (DelShopCartItemsRespInfo) deleteRespInfo.getData();

        // 设置全局共享变量
        CartManager.getInstance().removeShopCartItems(
                StringUtils.splitBySeparator(data.getCartItemIds(), ","));

        // 利用共享变量中的数据刷新列表
        cartAdapter.setList(CartManager.getInstance().getShopCartList());
        cartAdapter.notifyDataSetChanged();

        // 刷新合计
        if (CartManager.getInstance().getShopCartSize() == 0) {
            viewState = VIEW_STATE_EMPTY;
            updateViewState();
        } else {
            this.refreshSummary();
        }
    }

    /**
     * 显示删除失败提示
     *
     * @param errorRespInfo
     */
    private void onDeleteItemsError(RespInfo errorRespInfo) {
        if (errorRespInfo == null || !deleteTag.equals(errorRespInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        this.showReqErrorMsg(errorRespInfo);
    }

    /**
     * 处理结算列表的返回结果
     *
     * @param balRespInfo
     */
    private void onBalanceResult(RespInfo balRespInfo) {
        // Settlement moves on only when the reply carries a non-empty cart list. That list goes to
        // OnlineOrderConfirmActivity as a Serializable ArrayList, with a flag marking the cart as
        // the source; an empty list just closes the dialog.
        if (balRespInfo == null || !balanceTag.equals(balRespInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        if (balRespInfo.getData() != null) {
            DoBalanceRespInfo data = (DoBalanceRespInfo) balRespInfo.getData();
            if (CollectionUtils.isNotEmpty(data.getCartList())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_pay_order_list_data", (ArrayList) data.getCartList());
                bundle.putBoolean("extra_pay_from_shopcart", true);
                this.openActivityWithBundle(OnlineOrderConfirmActivity.class, bundle);
            }
        }
    }

    /**
     * 处理结算失败
     *
     * @param errorResp
     */
    private void onBalanceError(RespInfo errorResp) {
        if (errorResp == null || !balanceTag.equals(errorResp.getInvoker())) {
            return;
        }

        dismissLoadingDialog();

        // 统一错误处理
        if (this.handleGlobalError(errorResp)) {
            // A true result from handleGlobalError ends handling here and skips the business-code
            // branch.
            return;
        }

        // 定义局部错误处理
        int businessCode;
        try {
            // A code that is not numeric falls back to 0 and takes the default branch, so "x" only
            // shows the message.
            businessCode = Integer.parseInt(errorResp.getBusinessCode());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            businessCode = 0;
        }

        switch (businessCode) {
            // 业务码为2时，刷新购物车列表
            case 2:
                // Code "2" shows the message and then reloads the whole cart, discarding the
                // current selection state.
                this.showReqErrorMsg(errorResp);
                this.reloadCart();
                break;
            default:
                this.showReqErrorMsg(errorResp);
        }
    }

    /******************************************************************************************/
    /*                                    底部按钮操作                                           */
    /******************************************************************************************/

    /**
     * 点击底部按钮操作:
     * 非编辑态下结算选中商品(若选中了失效商品, 弹出确定对话框),
     * 编辑态下删除选中商品
     */
    private void onBottomButtonClick() {
        // Reads the cached selectedCount, so callers refresh the summary first. In NORMAL an
        // invalid selection leads to a confirm dialog before settling; in EDITABLE a non-empty
        // selection asks before deleting. Other states do nothing.
        switch (viewState) {
            // 结算
            case VIEW_STATE_NORMAL:
                // 有选中商品
                if (selectedCount > 0) {
                    // 选中了失效商品
                    if (CartManager.getInstance().hasInvalidGoodsSelected()) {
                        this.showRemoveInvalidDialog();
                    } else {
                        this.balanceSelectedItems();
                    }
                } else {
                    this.showToast("未选中商品呢");
                }
                break;

            // 删除
            case VIEW_STATE_EDITABLE:
                // 有选中商品
                if (selectedCount > 0) {
                    this.showRemoveGoodsDialog();
                } else {
                    this.showToast("请选择");
                }
                break;
        }
    }

    /**
     * 提示是否确认移除所有选中商品
     */
    private void showRemoveGoodsDialog() {
        // Any earlier removal dialog is dismissed before the field is replaced, so at most one is
        // tracked.
        DialogUtils.dimssDialog(removeGoodsDialog);
        removeGoodsDialog = DialogUtils.showConfirmDialog(this,
                this.getString(R.string.app_tip_title), "是否移除商品？",
                new ShopCartSecondDialogListener(this));
    }

    /**
     * 若列表正在刷新，不支持此操作
     *
     * @return
     */
    private boolean checkNotRefreshing() {
        // Returns false with a toast while pull-to-refresh runs, so the edit toggle and the action
        // button wait until the list is reloaded.
        if (this.isRefreshing()) {
            this.showToast("正在刷新列表，暂不支持此操作!");
            return false;
        }
        return true;
    }

    /**
     * 列表是否正在刷新
     *
     * @return
     */
    private boolean isRefreshing() {
        return this.refreshLayout.isRefreshing();
    }

    /**
     * 试图退出当前页面
     */
    private void exitPage() {
        this.finish();
    }

    @Override
    public boolean handleBackAction() {
        // Returns true after finishing, which reports the back action as handled.
        this.exitPage();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super; exitPage finishes the activity itself.
        this.exitPage();

    }

    /**
     * 取消选中失效商品后继续结算
     */
    final void removeInvalidGoodsAndCheckout() {
        // Unselects the invalid rows and redraws, then refreshes the cached summary before
        // re-entering onBottomButtonClick. The re-run therefore checks the count after unselecting
        // rather than the stale one.
        CartManager.getInstance().unselectInvalidGoods();
        cartAdapter.notifyDataSetChanged();

        refreshSummary();
        onBottomButtonClick();
    }

    /**
     * 是否确认移除失效商品
     */
    private void showRemoveInvalidDialog() {
        DialogUtils.dimssDialog(removeInvalidDialog);
        removeInvalidDialog = DialogUtils.showConfirmDialog(this,
                this.getString(R.string.app_tip_title), "存在无效商品，是否移除？",
                new ShopCartFirstDialogListener(this));
    }

    /**
     * 删除选中的购物车项
     */
    final void deleteSelectedItems() {
        // Does nothing when CartManager reports no selected ids. The ids are joined with commas,
        // e.g. ["12","15"] becomes "12,15". The id passed to showLoadingDialogByRes is the one
        // onCancel matches to cancel this delete.
        List<String> selectedCartItemIds = CartManager.getInstance().getSelectedCartItemIds();
        if (CollectionUtils.isNotEmpty(selectedCartItemIds)) {
            // 显示删除请求中的圈圈
            this.showLoadingDialogByRes(24591);

            DelShopCartItemsReqInfo delReqInfo = new DelShopCartItemsReqInfo();
            delReqInfo.setMemberId(getUserId2());
            delReqInfo.setChannel("android");
            delReqInfo.setReference("yigongshe");
            delReqInfo.setCartItemIds(StringUtils.combineBySeparator(selectedCartItemIds, ","));

            deleteRequestId = cartLogic.deleteShopCartItem(deleteTag, delReqInfo);
        }
    }

    /**
     * 结算选中的购物车项
     */
    private void balanceSelectedItems() {
        // Built like the delete request but sent to doShopCartBalance and tracked by
        // balanceRequestId; its loading dialog id is the one onCancel pairs with that id.
        List<String> selectedCartItemIds = CartManager.getInstance().getSelectedCartItemIds();
        if (CollectionUtils.isNotEmpty(selectedCartItemIds)) {

            // 显示结算请求中的圈圈
            this.showLoadingDialogByRes(24592);

            DoBalanceReqInfo reqInfo = new DoBalanceReqInfo();
            reqInfo.setMemberId(getUserId2());
            reqInfo.setChannel("android");
            reqInfo.setReference("yigongshe");
            reqInfo.setCartItemIds(StringUtils.combineBySeparator(selectedCartItemIds, ","));

            balanceRequestId = cartLogic.doShopCartBalance(balanceTag, reqInfo);
        }
    }

    /******************************************************************************************/
    /*                                    进度对话框回调方法                                    */
    /******************************************************************************************/

    /**
     * 对话框被取消
     */
    @Override
    public void onCancel(int reqId, DialogInterface dialog) {
        // Cancelling a loading dialog cancels the matching request by its stored id. Only the
        // quantity update also clears updatingItem, since otherwise onSCCountUpdate would ignore
        // every later change.
        switch (reqId) {
            case 24590:
                cartLogic.cancelRequest(updateRequestId);
                this.updatingItem = false;
                break;
            case 24591:
                cartLogic.cancelRequest(deleteRequestId);
                break;
            case 24592:
                cartLogic.cancelRequest(balanceRequestId);
        }
    }

    /******************************************************************************************/
    /*                                    回调方法                                               */
    /******************************************************************************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // HTG列表
            case R.id.bc_htg:
                // Each bottom-navigation entry opens its screen and finishes this one, so the cart
                // is not left on the back stack.
                openActivity(HtgListActivity.class);
                finish();
                break;

            // 返回
            case R.id.common_title_back:
                this.exitPage();
                this.finish();
                break;

            // 在线商城
            case R.id.bc_order:
                openActivity(OnlineShopActivity.class);
                finish();
                break;

            // 生活圈
            case R.id.bc_life_cycle:
                openActivity(LifeCircleActivity.class);
                finish();
                break;

            // 编辑
            case R.id.common_title_right:
                // Blocked while refreshing. The adapter's edit flag is toggled first and viewState
                // follows it, so the two stay in step. Only updateSummaryText runs, which changes
                // the footer text and action label without altering view visibility.
                if (checkNotRefreshing()) {
                    cartAdapter.toggleEditalbe();
                    if (cartAdapter.isEditable()) {
                        viewState = VIEW_STATE_EDITABLE;
                        bottomButton.setText(R.string.cart_complete);
                    } else {
                        viewState = VIEW_STATE_NORMAL;
                        bottomButton.setText(R.string.cart_edit);
                    }
                    updateSummaryText();
                }
                break;

            // 全选
            case R.id.cart_select_all_layout:
                // Toggles from the cached flag, which refreshSummary keeps in line with
                // CartManager.
                allSelected = !allSelected;
                selectAllCheckBox.setChecked(allSelected);
                this.onSelectAllChanged(allSelected);
                break;

            // 主要操作按钮(删除/结算)
            case R.id.cart_action:
                // Besides the refresh check, ClickUtils.isFastClick filters rapid repeated taps so
                // that one press does not start two settlement or delete flows.
                if (this.checkNotRefreshing() && !ClickUtils.isFastClick(v)) {
                    this.onBottomButtonClick();
                }
                break;
        }

    }

    /**
     * Row taps are not used; row changes reach this activity through the ShopCartCallback methods
     * below.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onReloadData(View view) {
        // A retry from the status view's error state runs a full reload.
        this.reloadCart();
    }

    /******************************************************************************************/
    /*                                    系统方法                                              */
    /******************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_amine_shop_cart2);
        // Views are bound before the first load, since reloadCart writes to them.
        this.createTempPhotoUri();
        this.showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // Only the cart query is cancelled here; the other requests are cancelled from onCancel
        // when their loading dialog is cancelled.
        cartLogic.cancelRequest(queryRequestId);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 购物车数据源改变时重新加载
        if (CartManager.getInstance().isDataSourceChanged()) {
            // When CartManager's change flag is set, the flag is cleared and the whole cart
            // reloaded, so changes made on other screens show on return.
            CartManager.getInstance().setDataSourceChanged(false);
            this.reloadCart();
        }
    }

    /******************************************************************************************/
    /*                                    购物车行项目回调方法                                    */
    /******************************************************************************************/

    @Override
    public void onSCCountUpdate(GoodsInfo goodsInfo, int count) {
        AppLogger.error("ShopCartActivity2", "onSCCountUpdate()");
        // Sends at most one quantity update at a time. While the list is refreshing or
        // updatingItem is set, the change is only logged and dropped; for example, a second count
        // change made before the first reply arrives is ignored.
        if (!this.isRefreshing() && !updatingItem) {
            updatingItem = true;
            // 显示修改请求中的圈圈，获取修改数量的结果
            this.showLoadingDialogByRes(24590);

            UpdateShopCartItemReqInfo updateReqInfo = new UpdateShopCartItemReqInfo();
            updateReqInfo.setMemberId(getUserId2());
            updateReqInfo.setChannel("android");
            updateReqInfo.setReference("yigongshe");
            updateReqInfo.setCartItemId(goodsInfo.getCartItemId());
            updateReqInfo.setProductId(goodsInfo.getId());
            updateReqInfo.setCount(count);
            // The item's cart id, product id and requested count go to updateShopCartItemNum; the
            // reply lands in onUpdateItemResult or onUpdateItemError.
            updateRequestId = cartLogic.updateShopCartItemNum(updateTag, updateReqInfo);
        } else if (updatingItem) {
            AppLogger.error("ShopCartActivity2", "Exist update sc item request, so ignore.");
        } else {
            AppLogger.error("ShopCartActivity2", "ptr is refreshing, so ignore.");
        }
    }

    @Override
    public void onSCStatusUpdate() {
        AppLogger.error("ShopCartActivity2", "onSCStatusUpdate()");
        // A row's selection changed in the adapter; the totals and the select-all flag are
        // recomputed, and no request is sent.
        this.refreshSummary();
    }

}
