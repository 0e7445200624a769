/*
 * Shows the current user's favourite merchants as a paged list with pull-to-refresh and load-more,
 * backed by MineApi. loadData requests one page, and handleMessage routes the list reply, list
 * error, refresh, unfavourite and change messages to their handlers. The inherited pageNumber and
 * requestId are shared between loadData and those handlers. List replies are applied as received,
 * with no invoker check. Tapping a row opens the store detail, and a long press asks to delete the
 * favourite.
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
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.FavMerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.adapter.FavMerchantAdapter;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantFavoriteFragment extends BasicLazyFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ItemActionCallback,
        DataStatusCallback {

    private FavMerchantAdapter favoriteAdapter;
    PtrClassicFrameLayout refreshLayout;
    private DataStatusView statusView;
    ListView listView;

    private LoadMoreListViewContainer loadMoreContainer;

    /** * data **/
    List<FavMerchantInfo> favorites = new ArrayList<FavMerchantInfo>();
    private ConfirmDialog confirmDialog;

    private QueryInfo queryInfo;
    MineApi favoriteLogic;

    /**
     * Uses the same paging rules as the order list. INIT and REFRESH ask for page 1, and MORE asks
     * for pageNumber + 1; with three pages loaded, page 4 is requested. Only INIT shows the
     * loading state.
     */
    void loadData(DataReqType reqDataType) {
        requestToken = String.valueOf(System.currentTimeMillis());
        // Cancels the previous request so an earlier page cannot arrive after this one.
        favoriteLogic.cancelRequest(requestId);// 取消当前可能已被请求的列表
        int page = this.pageNumber;
        switch (reqDataType) {
            case INIT:
                this.pageNumber = 0;
                page = 1;
                this.statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                page = this.pageNumber + 1;
                this.statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                page = 1;
                this.statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(page);
        queryInfo.setPageSize(10);
        // Ten rows per page for the current member, newest first by dateCreate.
        queryInfo.setOrderBy("dateCreate");
        queryInfo.setOrderType("desc");
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", getUserId());
        queryInfo.setKeyMap(map);
        // The id is kept so the next loadData call and onDestroy can cancel this request.
        requestId = favoriteLogic.getFavoriteMerchantList(reqDataType,
                queryInfo);
    }

    private void showDeleteDialog(int position) {
        // Closes any open confirm dialog first. The listener is given the row position, so it
        // refers to whichever favourite sits at that index when the user confirms.
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(context,
                getString(R.string.text_tip), "是否删除收藏",
                getString(R.string.text_confirm),
                getString(R.string.text_cancel),
                new MerchantFavoriteRemoveDialogListener(this, position));
    }

    /**** handle message ****/

    private void handleListResponse(RespInfo respInfo) {
        if (respInfo.reqDataType == DataReqType.REFRESH) {
            // Counting restarts from zero, so the increment below brings pageNumber to 1 when the
            // refreshed first page arrives.
            this.pageNumber = 0;
            refreshLayout.refreshComplete();
        }
        List<FavMerchantInfo> tempFavorites = (List<FavMerchantInfo>) respInfo
                .getData();
        if (CollectionUtils.isNotEmpty(tempFavorites)) {
            // pageNumber grows only on non-empty pages, so an empty MORE reply makes the next MORE
            // ask for the same page again.
            this.pageNumber += 1;
            if (respInfo.reqDataType == DataReqType.INIT
                    || respInfo.reqDataType == DataReqType.REFRESH) {
                this.favorites.clear();
                listView.setAdapter(favoriteAdapter); // 重新读取数据

            }

            this.favorites.addAll(tempFavorites);
            favoriteAdapter.setList(favorites);
            // Ten or more rows keep load-more enabled; a short page, such as 4 rows, ends it.
            loadMoreContainer
                    .loadMoreFinish(false, tempFavorites.size() >= 10 ? true
                            : false);
            this.statusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            // An empty first page clears the list and shows the empty state. An empty MORE page
            // only closes the footer.
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    this.favorites.clear();
                    favoriteAdapter.setList(favorites);
                    this.statusView.setDataStatus(DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
                default:
                    break;
            }
        }

    }

    private void handleListError(RespInfo respInfo) {
        if (respInfo == null)
            return;
        // A failed INIT or REFRESH clears the list and shows the error state with the reply. A
        // failed MORE keeps the loaded rows, marks the footer as failed and shows the error.
        switch (respInfo.reqDataType) {
            case INIT:
            case REFRESH:
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    // After a failed refresh, counting restarts, so the next MORE asks for page 1.
                    this.pageNumber = 0;
                    refreshLayout.refreshComplete();
                }
                this.favorites.clear();
                favoriteAdapter.setList(favorites);
                this.statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                showRespError(respInfo);
                break;
            default:
                break;
        }
    }

    // 取消收藏
    private void handleCancelFavorite(RespInfo respInfo) {
        // The toast appears only while the fragment is visible, but the list is always refreshed
        // so the removed merchant disappears.
        dismissLoadingDialog();
        if (isFragmentVisible()) {
            showToast("取消收藏");
        }
        loadData(DataReqType.REFRESH);
    }

    private void handleFavoriteChange(RespInfo respInfo) {
        if (respInfo == null)
            return;
        // The reply's error is shown only while the fragment is visible; the loading dialog is
        // closed either way.
        dismissLoadingDialog();
        if (isFragmentVisible()) {
            dispatchRespError(respInfo);
        }
    }

    @Override
    protected void initLogic() {
        favoriteLogic = LogicManager.getLogicByClass(MineApi.class);

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive while the fragment is inactive are ignored.
        if (!isActive)
            return;
        RespInfo respInfo = this.parseRespInfo(msg);
        switch (msg.what) {
            case 1879048194: // 收藏列表加载异常
                handleListError(respInfo);
                break;
            case 1879048193: // 收藏列表加载完成
                handleListResponse(respInfo);
                break;
            case 1879048231: // 刷新收藏列表
                loadData(DataReqType.REFRESH);
                break;
            case 1879048197: // 取消收藏
                handleCancelFavorite(respInfo);
                break;
            case 1879048198:
                handleFavoriteChange(respInfo);
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int action, int position, Object data) {

    }

    @Override
    protected void initArguments() {

    }

    @Override
    protected void initViews() {
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
        // 设置无数据的view
        statusView = (DataStatusView) getView(R.id.content_status_view);
        // Unlike the order list, the status view wraps the whole refresh layout rather than the
        // list alone.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        listView = (ListView) getView(R.id.lv_favorite_mh);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter is created over the favorites list; handleListResponse later fills that same
        // list and passes it back through setList.
        favoriteAdapter = new FavMerchantAdapter(context, favorites);
        favoriteAdapter.setCallback(this);
        listView.setAdapter(favoriteAdapter);

        // enable pull to refresh
        refreshLayout.setEnabledNextPtrAtOnce(true);
        // set up refresh listener
        refreshLayout.setPtrHandler(new MerchantFavoriteRefreshHandler(this));

        // set up load more listener
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);

        // enable load more
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer
                .setLoadMoreHandler(new MerchantFavoriteLoadMoreHandler(this));

    }

    @Override
    protected void loadInitialData() {
        this.loadData(DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_merchant;
    }

    @Override
    public void onDestroy() {
        favoriteLogic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (ClickUtils.isFastClick(view))
            return;
        // Taps outside the favorites range, such as on the load-more footer, are ignored.
        if (!CollectionUtils.containIndex(favorites, position))
            return; // 防止点击加载更多时越界
        // Opens the store only when the entry exists and has a non-empty id, which is passed as
        // "extra_store_id".
        if (favorites.get(position) != null
                && StringUtils.isNotEmpty(favorites.get(position).getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_store_id", favorites.get(position)
                    .getId());
            openActivityWithBundle(StoreDetailActivity.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        boolean isSucess = false;// 长按事件没有消费，会在长按释放后触发一个单击
        // Returns true only for rows inside the favorites range. A long press on any other
        // position, such as the footer, stays unconsumed.
        if (CollectionUtils.containIndex(favorites, position)) {
            isSucess = true;
            showDeleteDialog(position);
        }
        return isSucess;
    }

    @Override
    public void onReloadData(View view) {
        // Retrying from the error or empty state restarts from page 1 with the loading state.
        this.loadData(DataReqType.INIT);
    }
}
