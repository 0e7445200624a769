/*
 * Lists the user's own flea-market items in a pull-to-refresh list with a load-more footer, and a
 * long press opens a delete confirmation. onCreate binds the views, then loadFirstPage reads the
 * current neighborhood and requests page 1 through MarketService. Responses arrive in
 * handleMessage. List messages go to dispatchRespError or handleListError, and delete messages are
 * handled inline. Each list request stamps a new listRequestId and responses with any other
 * invoker are dropped, so a superseded request cannot overwrite newer rows. reqIndex counts the
 * pages received and sets which page the next load-more asks for.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.market.FleaMarketCommentListActivity;
import com.evdevex.community.ui.market.FleaMarketGoodsDetailActivity;
import com.evdevex.community.ui.mine.adapter.FleaMarketAdapter;
import com.evdevex.community.utils.DialogUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFleaMarketActivity extends BasicActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ItemActionCallback,
        DataStatusCallback {
    // logic
    MarketService fleaMarketLogic;

    // global variable
    FleaMarketGoodsInfo selectedGoods;
    private Dialog confirmDialog;
    /**
     * Set in loadFirstPage; loadData reads its company id, so it must be set before any list
     * request.
     */
    private NeighborhoodInfo neighborhood;

    // list view
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    ListView listView;

    // adapter data
    private FleaMarketAdapter adapter;
    private DataStatusView statusView;
    /**
     * The adapter gets this list when it is built; it is cleared and refilled in place, and a
     * successful delete removes an item from it directly.
     */
    List<FleaMarketGoodsInfo> goodsList = new ArrayList<FleaMarketGoodsInfo>();

    // request param
    private String listRequestId = String.valueOf(System.currentTimeMillis());
    /**
     * Like listRequestId above, a timestamp string; delete responses are acted on only when their
     * invoker equals it, and it is set once when the activity is created.
     */
    String deleteRequestId = String.valueOf(System.currentTimeMillis());
    private QueryInfo queryInfo;

    // view
    private ImageButton publishButton;

    @Override
    protected void initLogic() {
        // Looked up by class; loadData and onDestroy call it, so it must be set before either
        // runs.
        fleaMarketLogic = LogicManager.getLogicByClass(MarketService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 解析响应信息
        RespInfo respInfo = parseRespInfo(msg);

        // List codes go to the two list handlers; the delete codes act only when the response's
        // invoker matches deleteRequestId.
        switch (msg.what) {
            case 20482:
                dispatchRespError(respInfo);
                break;
            case 20483:
                handleListError(respInfo);
                break;
            case 20488:
                if (deleteRequestId.equals(respInfo.getInvoker())) {
                    dismissLoadingDialog();
                    // 删除成功
                    if (null != selectedGoods && null != adapter) {
                        // The item is removed at once so its row disappears before the refresh
                        // below reloads page 1.
                        goodsList.remove(selectedGoods);
                        adapter.notifyDataSetChanged();
                    }
                    loadData(DataReqType.REFRESH);
                }
                break;
            case 20489:
                if (deleteRequestId.equals(respInfo.getInvoker())) {
                    dismissLoadingDialog();
                    // 删除失败
                    showReqErrorMsg(respInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doItemAcion(View parent, int index, int action, Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_title_back_btn:
                finish();
                break;
            case R.id.mine_title_right_image_btn:
                openActivity(FleaMarketCommentListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Merges one page into goodsList: INIT and REFRESH replace the contents and MORE appends. A
     * null response is ignored, and so is one from a superseded request, whose invoker differs
     * from listRequestId.
     */
    private void dispatchRespError(RespInfo respInfo) {
        if (null != respInfo && listRequestId.equals(respInfo.getInvoker())) {
            // 如果是下拉刷新的数据
            if (respInfo.reqDataType == DataReqType.REFRESH) {
                // Resetting here means the increment below leaves reqIndex at 1 after a refresh
                // that returns data, whatever page the list had reached.
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            List<FleaMarketGoodsInfo> list = (List<FleaMarketGoodsInfo>) respInfo
                    .getData();
            if (CollectionUtils.isNotEmpty(list)) {// 有数据
                // After INIT returns data reqIndex is 1, so MORE asks for page 2.
                reqIndex++;
                if (respInfo.reqDataType == DataReqType.INIT
                        || respInfo.reqDataType == DataReqType.REFRESH) {
                    goodsList.clear();
                    // Setting the adapter again returns the list to the top for a new first page.
                    listView.setAdapter(adapter);
                }
                goodsList.addAll(list);
                adapter.setList(goodsList);
                // A full page of 10 keeps the footer open; for example, 4 items tells it no
                // further page follows.
                loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
                statusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                // 没有数据
                switch (respInfo.reqDataType) {
                    // An empty first page shows the empty state; an empty MORE page only closes
                    // the footer and keeps the existing rows.
                    case INIT:
                    case REFRESH:
                        goodsList.clear();
                        adapter.setList(goodsList);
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
    }

    private void handleListError(RespInfo respInfo) {
        // The same invoker check as for data drops errors from superseded requests. INIT and
        // REFRESH errors clear the list and show the error state, whose reload comes back through
        // onReloadData. A MORE error keeps the rows, fails the footer and passes the response to
        // the general error handler.
        if (null != respInfo && listRequestId.equals(respInfo.getInvoker())) {
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    if (respInfo.reqDataType == DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    goodsList.clear();
                    adapter.setList(goodsList);
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(respInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleDownloadStatus(int position) {
        // Closes any confirm dialog still open so only one is shown; the new dialog's listener is
        // built with the long-pressed position.
        closeDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this,
                getString(R.string.default_dialog_title),
                getString(R.string.default_dialog_delete),
                getString(R.string.delete), getString(R.string.cancel),
                new MyFleaMarketDeleteListener(this, position));
    }

    /**
     * 初始化页面和事件
     */
    private void showTokenExpiredDialog() {
        // title
        ((TextView) getView(R.id.mine_title_text)).setText("我的闲置");

        // Item taps open details and long presses offer deletion; the adapter reports item actions
        // back through this activity as its callback.
        listView = (ListView) getView(R.id.flea_market_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        adapter = new FleaMarketAdapter(this, goodsList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        // The title's right image button opens the comment list.
        publishButton = (ImageButton) getView(R.id.mine_title_right_image_btn);
        publishButton.setImageResource(R.drawable.ic_fleamarket_message);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
        getView(R.id.mine_title_back_btn).setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new MyFleaMarketPtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer
                .setLoadMoreHandler(new MyFleaMarketLoadMoreListener(this));

        // The status view gets this activity as its callback, so its reload action reaches
        // onReloadData.
        statusView = (DataStatusView) getView(R.id.data_status_view);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage() {
        // Must run before loadData, which puts the neighborhood's company id into the query.
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        loadData(DataReqType.INIT);
    }


    void loadData(DataReqType dataReqType) {
        // INIT and REFRESH request page 1; MORE asks for the page after the last one received, and
        // any other type reuses reqIndex.
        int pageNumber = 1;
        // A fresh id for each request; the handlers ignore responses that carry an older one.
        listRequestId = String.valueOf(System.currentTimeMillis());
        // Cancels the request pageTag still refers to; the new tag is stored at the end.
        fleaMarketLogic.cancelRequest(pageTag);
        switch (dataReqType) {
            case INIT:
                reqIndex = 0;
                // INIT shows the full loading state; REFRESH and MORE keep the list visible while
                // their header or footer shows progress.
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNumber = reqIndex + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                pageNumber = reqIndex;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);
        // Newest updates come first, filtered by member id, the neighborhood's company id and the
        // flea-market activity type.
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("memberid", getUserId2());
        keyMap.put("wyNo", neighborhood.getComapyanyId());
        keyMap.put("type", GlobalEnums.ActivityType.FLEAMARKET.getVal());
        queryInfo.setKeyMap(keyMap);
        pageTag = fleaMarketLogic.getFleaMarketList(listRequestId,
                dataReqType, queryInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flea_market);
        showTokenExpiredDialog();
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before super so a pending list request is not left running
        // after the screen is gone.
        fleaMarketLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // containIndex guards against a position outside goodsList; items in SHIELDING or BACKOUT
        // status do not open the detail screen.
        if (CollectionUtils.containIndex(goodsList, position)) {
            FleaMarketGoodsInfo goods = goodsList.get(position);
            if ((null != goods)
                    && (goods.getStatus() != GlobalEnums.MarketStatusType.SHIELDING)
                    && (goods.getStatus() != GlobalEnums.MarketStatusType.BACKOUT)) {
                Bundle data = new Bundle();
                // The detail screen receives only the goods id, under the key extra_market_id.
                data.putString("extra_market_id", goodsList
                        .get(position).getGoodsId());
                openActivityWithBundle(FleaMarketGoodsDetailActivity.class,
                        data);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        handleDownloadStatus(position);
        // Returning true consumes the long press, so the same touch does not also fire
        // onItemClick.
        return true;
    }

    @Override
    public void onReloadData(View view) {
        // The status view's reload starts again from page 1 with the loading state.
        loadData(DataReqType.INIT);
    }
}
