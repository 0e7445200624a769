/*
 * Shows the signed-in member's favorited goods as a paged list with pull-to-refresh and load-more,
 * and lets the user open, buy or remove an item. loadFavoriteGoods builds a query and sends it
 * through MineApi. Results come back as messages to handleMessage, which routes them to
 * onListLoaded, onListError, onRemoveResult or onRemoveError. The shared goodsList is cleared on
 * first-page results and appended on later pages, while reqIndex counts the pages loaded so far so
 * the next page number can be derived. A long press asks for confirmation before removal, and a
 * removal response reloads the first page.
 */
package com.evdevex.community.ui.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.HtgOrderConfirmActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.mine.adapter.GoodsAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFavoriteFragment extends BasicLazyFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ItemActionCallback, DataStatusCallback {

    ListView listView;
    private DataStatusView dataStatusView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private GoodsAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place, then passed to
     * setList, so its contents are what the list shows.
     */
    List<GoodsInfo> goodsList = new ArrayList<>();

    /**
     * Rebuilt from scratch on every load, so no paging or filter state carries over between
     * requests.
     */
    private QueryInfo queryInfo;
    /**
     * Set only in onItemClick, for fast or normal goods.
     */
    private String goodsId;

    /**
     * Kept so an earlier confirm dialog can be dismissed before a new one is shown.
     */
    private ConfirmDialog confirmDialog;

    MineApi mineApi;

    /**
     * Requests one page of 10 favorites for the current user, newest first by dateCreate. Any
     * request still running under the old tag is cancelled first, and the tag of the new request
     * replaces it so later cancels reach it. Page number: INIT resets reqIndex to 0 and asks for
     * page 1; MORE asks for reqIndex + 1, so after two loaded pages it asks for page 3; REFRESH
     * asks for page 1 but leaves reqIndex alone until its response arrives.
     */
    void loadFavoriteGoods(DataReqType reqType) {
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        mineApi.cancelRequest(fragmentTag);

        // Any request type not handled below keeps reqIndex as the page number.
        int pageNumber = reqIndex;
        switch (reqType) {
            case INIT:
                reqIndex = 0;
                pageNumber = 1;
                // Only INIT puts the status view into its loading state; MORE and REFRESH keep the
                // current content showing.
                dataStatusView.setDataStatus(DataStatusType.LOADING);
                break;

            case MORE:
                pageNumber = reqIndex + 1;
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;

            case REFRESH:
                pageNumber = 1;
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;

            default:
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateCreate");
        queryInfo.setOrderType("desc");

        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("memberId", getUserId());
        queryInfo.setKeyMap(keyMap);

        fragmentTag = mineApi.getFavoriteGoodsList(reqType, queryInfo);
    }

    /**
     * Dismisses any open confirm dialog first so that only one is on screen. The listener receives
     * this fragment and the long-pressed position, to act on when the user answers.
     */
    private void showRemoveConfirm(final int position) {
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(context, getString(R.string.common_hint_reminder),
                "是否删除收藏", getString(R.string.no), getString(R.string.yes), new GoodsFavoriteRemoveListener(this, position));

    }

    /**
     * REFRESH resets reqIndex and closes the pull header before the data is checked, so the header
     * closes even when the page comes back empty.
     */
    private void onListLoaded(RespInfo respInfo) {
        if (respInfo.reqDataType == DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }

        List<GoodsInfo> loadedList = (List<GoodsInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(loadedList)) {
            // A non-empty page counts as loaded; INIT and MORE grow reqIndex from its current
            // value, and REFRESH grows it from the 0 set above.
            reqIndex += 1;

            // First-page results replace the old items, and the adapter is attached to the list
            // again.
            if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
                goodsList.clear();
                listView.setAdapter(adapter);
            }

            goodsList.addAll(loadedList);
            adapter.setList(goodsList);

            // The second argument allows another page only when this one was full: 10 items keep
            // load-more on, 7 items turn it off.
            loadMoreContainer.loadMoreFinish(false, loadedList.size() >= 10);
            dataStatusView.setDataStatus(DataStatusType.NORMAL);

        } else {
            // An empty MORE result just ends load-more with no further pages; an empty INIT or
            // REFRESH wipes the list and shows the empty state.
            switch (respInfo.reqDataType) {
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;

                case INIT:
                case REFRESH:
                    goodsList.clear();
                    adapter.setList(goodsList);
                    dataStatusView.setDataStatus(DataStatusType.EMPTY);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A null response is ignored. A failed MORE keeps the loaded items and puts the footer into
     * its error state; a failed INIT or REFRESH clears the list and shows the error state with the
     * response, from which the user can retry through onReloadData.
     */
    private void onListError(RespInfo respInfo) {
        if (respInfo == null) {
            return;
        }

        switch (respInfo.reqDataType) {
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError2(respInfo);
                break;

            case INIT:
            case REFRESH:
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                goodsList.clear();
                adapter.setList(goodsList);
                dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
                break;

            default:
                break;
        }
    }

    /**
     * The response content is not inspected: the loading dialog is closed, a toast appears only
     * while this screen is on top, and page 1 is reloaded so the removed item drops out.
     */
    private void onRemoveResult(RespInfo respInfo) {
        dismissLoadingDialog();
        if (isTopActivity2()) {
            showToast("取消收藏");
        }
        //刷新
        loadFavoriteGoods(DataReqType.REFRESH);
    }

    /**
     * A null response returns before the loading dialog is dismissed; the error is shown only
     * while this screen is on top.
     */
    private void onRemoveError(RespInfo respInfo) {
        if (respInfo == null) {
            return;
        }

        dismissLoadingDialog();
        if (isTopActivity2()) {
            showRequestError(respInfo);
        }
    }

    @Override
    protected void initLogic() {
        // Must run before any load, since loadFavoriteGoods and onDestroy both call through
        // mineApi.
        mineApi = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        listView = getView(R.id.list_goods_favorite);
        listView.setAdapter(adapter);
        refreshLayout = getView(R.id.common_ptr_frame);
        dataStatusView = getView(R.id.tab_common_data_status);
        // The status view wraps the refresh layout so it can switch between the data and the
        // loading, empty or error states.
        dataStatusView.setDataView(refreshLayout);
        dataStatusView.setCallback(this);

        // The adapter is built on the same goodsList instance that the load handlers mutate.
        adapter = new GoodsAdapter(context, goodsList);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        // The pull-to-refresh and load-more handlers are each given this fragment.
        refreshLayout.setPtrHandler(new GoodsFavoriteRefreshHandler(this));

        loadMoreContainer = getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new GoodsFavoriteLoadMoreHandler(this));
    }

    @Override
    protected void initEvents() {
        // First load once events are set up; as an INIT, it shows the loading state.
        loadFavoriteGoods(DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_goods_favorite;
    }

    @Override
    public void onDestroy() {
        // Cancels the request under the current tag before the fragment goes away.
        mineApi.cancelRequest(fragmentTag);
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The base class still sees every message, but nothing below runs until the view is ready,
        // because each handler touches views.
        if (!isViewReady) {
            return;
        }
        RespInfo respInfo = parseRespInfo(msg);
        // Routes by message code to list success, list failure, removal success and removal
        // failure; the last code triggers a refresh of page 1.
        switch (msg.what) {
            case 1879048195:
                onListLoaded(respInfo);
                break;

            case 1879048196:
                onListError(respInfo);
                break;

            case 1879048199:
                onRemoveResult(respInfo);
                break;

            case 1879048200:
                onRemoveError(respInfo);
                break;

            case 1879048231:
                //刷新
                loadFavoriteGoods(DataReqType.REFRESH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onReloadData(View view) {
        // Retrying from the status view restarts from page 1 with the loading state.
        loadFavoriteGoods(DataReqType.INIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps on the same view are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // Positions outside goodsList do nothing.
        if (CollectionUtils.containIndex(goodsList, position)) {
            Bundle bundle;
            // Fast and normal goods open the online goods detail, and Htg goods open the Htg
            // detail; both pass the id under extra_goods_id.
            switch (goodsList.get(position).getGoodsCategory()) {
                case FAST:
                case NORMAL:
                    goodsId = goodsList.get(position).getId();
                    // 打开详情
                    bundle = new Bundle();
                    bundle.putString("extra_goods_id", goodsId);
                    openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
                    break;

                case HTG:
                    //打开Htg商品详情
                    bundle = new Bundle();
                    bundle.putString("extra_goods_id", goodsList.get(position).getId());
                    AppUtils.openActivity(context, HtgDetailActivity.class, bundle);
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press is consumed only for a valid position; otherwise false is returned so the
        // event is not consumed here.
        if (CollectionUtils.containIndex(goodsList, position)) {
            showRemoveConfirm(position);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doItemAcion(View view, int resId, int position, Object item) {
        Bundle bundle;

        GoodsInfo goodsInfo = (GoodsInfo) ((GoodsInfo) item).clone();
        switch (goodsInfo.getGoodsCategory()) {
            // NORMAL builds a one-item cart list with quantity 1 from the original item, tagged
            // GoodsType.NORMAL, and opens the online order confirm page.
            case NORMAL:
            {
                //普通商品，跳转线上商超订单确认页
                ArrayList<ShopCartInfo> shopCartInfoList = new ArrayList<>(Arrays.asList(
                        CartManager.createShopCartInfo((GoodsInfo) item, 1, GoodsType.NORMAL)
                ));
                bundle = new Bundle();
                bundle.putSerializable("extra_pay_order_list_data", shopCartInfoList);
                openActivityWithBundle(OnlineOrderConfirmActivity.class, bundle);
            }
                break;

            case HTG:
            {
                //Htg商品，跳转Htg订单确认页
                bundle = new Bundle();
                // For Htg goods, the count is set on the cloned object, which is passed whole as a
                // serializable extra.
                goodsInfo.setCartCount(1);
                bundle.putSerializable("extra_goods_info", goodsInfo);
                openActivityWithBundle(HtgOrderConfirmActivity.class, bundle);
            }
                break;

            default:
                break;
        }
    }
}
