/*
 * Searches neighbourhood topics by title and shows the matches as a paged card list with
 * pull-to-refresh and load-more. onCreate binds the views and shows an empty state. Pressing
 * search on the keyboard stores the trimmed keyword and requests page 1 through NeighborService.
 * Each request carries createTimeStamp as its invoker, and responses reaching handleMessage are
 * dropped unless their invoker matches the latest stamp. reqIndex counts loaded pages and sets the
 * next page number, and pageTag lets a new request or onDestroy cancel the one in flight.
 */
package com.evdevex.community.ui.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.neighbor.adapter.NeighborCardAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 *
 */
public class NeighborSearchActivity extends BasicActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
    DataStatusCallback {

    // 逻辑处理类
    private NeighborService neighborLogic;

    private TextView titleView;
    // 搜索输入框
    private EditText searchInput;

    private QueryInfo queryInfo;
    /**
     * Read once in initData; when it is empty, search requests go out with an empty condition map.
     */
    private NeighborhoodInfo currentNeighborhood;
    /**
     * Last keyword searched; entering the same keyword again sends no new request.
     */
    private String keyword;
    ListView resultList;

    private NeighborCardAdapter resultAdapter;
    /**
     * Backing list shared with resultAdapter and indexed by onItemClick; the handlers change it in
     * place.
     */
    private List<NeighborInfo> results = new ArrayList<NeighborInfo>();

    private DataStatusView statusView;
    private LoadMoreListViewContainer loadMoreContainer;

    PtrClassicFrameLayout refreshLayout;


    void requestResults(GlobalEnums.DataReqType reqType) {

        // The new stamp becomes the invoker of this request; the response handlers ignore
        // responses carrying an older stamp.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        neighborLogic.cancelRequest(pageTag);

        // Pages start at 1 and reqIndex counts the pages shown. NONE and INIT reset it, and NONE
        // only shows the empty state without sending anything. REFRESH waits for its response to
        // reset the count; MORE requests reqIndex + 1, e.g. page 3 after two pages.
        int pageIndex = reqIndex;
        switch (reqType) {
            case NONE:
                //空白状态
                reqIndex = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                break;
            case INIT:
                //初始化状态
                reqIndex = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                //下拉刷新第一页数据, 页码从1开始
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                //加载下一页数据, 页码从1开始
                pageIndex = reqIndex + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
        }

        if (reqType != GlobalEnums.DataReqType.NONE) {
            // Ten per page, most recently updated first; dispatchRespError treats a page of 10 as
            // a sign that more pages exist.
            queryInfo = new QueryInfo();
            queryInfo.setPageNumber(pageIndex);
            queryInfo.setPageSize(10);
            queryInfo.setOrderBy("dateUpdated");
            queryInfo.setOrderType("desc");

            Map<String, String> keyMap = new HashMap<>();
            // The version marker, submitted status, topic type and title keyword are added only
            // when a current neighbourhood is known.
            if (CollectionUtils.isNotEmpty(currentNeighborhood)) {
                keyMap.put("version", "YGS");
                keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
                keyMap.put("type", GlobalEnums.ActivityType.TOPIC.getVal());
                keyMap.put("title", keyword);
            }
            queryInfo.setKeyMap(keyMap);

            // 发出数据请求
            pageTag = neighborLogic.getNeighborTopicList(createTimeStamp, reqType, queryInfo);
        }
    }


    /**
     * Handles a successful search page (message 805306369) after handleMessage has already stopped
     * the pull indicator. Responses from older requests are dropped. For REFRESH the counter
     * restarts at 0 so the refreshed page counts as 1.
     */
    private void dispatchRespError(RespInfo respInfo) {
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker()))
            return;


        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }

        List<NeighborInfo> datas = (ArrayList<NeighborInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(datas)) {
            reqIndex++;
            // INIT and REFRESH replace the rows and reattach the adapter; MORE appends.
            if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                //下拉刷新或第一次加载需重新刷新适配器
                results.clear();
                resultList.setAdapter(resultAdapter);
            }

            results.addAll(datas);
            resultAdapter.setList(results);
            // A full page keeps load-more open: 10 results allow another page, 4 results end it.
            loadMoreContainer.loadMoreFinish(false, datas.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            // No results: a new search or refresh clears the list, shows the empty state and a
            // toast; an empty MORE only closes the footer.
            switch (respInfo.reqDataType) {
                case REFRESH:
                case INIT:
                    results.clear();
                    resultAdapter.setList(results);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    showToast(R.string.warn_topic_search_empty);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    /**
     * Failure counterpart with the same stamp filter. A failed search or refresh clears the
     * results and shows the error state, from which onReloadData retries. A failed MORE keeps the
     * rows, marks the footer as failed and passes the response to handleGlobalError.
     */
    private void handleSearchError(RespInfo respInfo) {
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker()))
            return;


        switch (respInfo.reqDataType) {
            case REFRESH:
            case INIT:
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                results.clear();
                resultAdapter.setList(results);
                statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError(respInfo);
                break;
        }
    }

    /**
     * Binds the views and wires the listeners; clicks on the back and clear buttons go to onClick.
     * It must run before initData, which writes to titleView, searchInput and resultList.
     */
    private void showTokenExpiredDialog() {
        titleView = (TextView) getView(R.id.tv_title);
        searchInput = (EditText) getView(R.id.et_search_keyword);
        statusView = (DataStatusView) getView(R.id.order_list_data_status);
        resultList = (ListView) getView(R.id.lv_search_list);

        ImageButton clearSearchBtn = (ImageButton) getView(R.id.btn_search_clear);
        ImageButton backBtn = (ImageButton) getView(R.id.back);

        clearSearchBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        clearSearchBtn.setVisibility(View.GONE);

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_orderlist_container);
        loadMoreContainer.useDefaultFooter();

        //下拉条
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.lv_orderlist_refresh_layout);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        statusView.setEmptyMessage(getString(R.string.warn_market_search_empty));
        statusView.setErrorMessage(getString(R.string.warn_market_search_error));

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new SearchPtrHandler(this));

        //上拉自动刷新
        loadMoreContainer.setLoadMoreHandler(new SearchLoadMoreHandler(this));
        //滚动与点击事件
        loadMoreContainer.setOnScrollListener(ClickUtils.buildOnScrollListener(this));
        resultList.setOnItemClickListener(this);
    }


    /**
     * Reads the current neighbourhood that requestResults uses, sets the title and hint, attaches
     * the adapter and starts in the empty state; nothing is fetched until a keyword is entered.
     */
    private void initData() {
        // 获取用户的地址
        currentNeighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        titleView.setText("邻里");
        searchInput.setHint("请输入标题名");
        resultAdapter = new NeighborCardAdapter(this, results);
        resultList.setAdapter(resultAdapter);

        statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
    }

    @Override
    protected void initNeighborLogic() {
        neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
    }

    @Override
    protected void onDestroy() {
        //请求取消
        neighborLogic.cancelRequest(pageTag);
        // The search request held in pageTag is cancelled before teardown.
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        // Both list responses stop the pull indicator before the stamp filter runs, so a response
        // that is dropped still ends a pending refresh animation. Code 805306383 starts an
        // automatic pull-refresh.
        switch (msg.what){
            case 805306369:
                refreshLayout.refreshComplete();
                dispatchRespError(respInfo);
                break;
            case 805306370:
                refreshLayout.refreshComplete();
                handleSearchError(respInfo);
                break;
            case 805306383:
                refresh();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置视图
        setContentView(R.layout.neighbor_list_search_activity);

        //初始化视图以及显示数据
        showTokenExpiredDialog();
        initData();
    }



    /**
     * Only the IME search action is handled, and it is always consumed. A blank or whitespace-only
     * keyword is ignored. A keyword equal to the last one sends nothing, so pressing search twice
     * on "park" sends one request.
     */
    @Override
    public boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent) {
        boolean ret = false;
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(keyword)) {
                //隐藏键盘
                AppUtils.hideKeyboard(this);

                if (!keyword.equals(this.keyword)) {
                    this.keyword = keyword;
                    if (StringUtils.isNotEmpty(this.keyword)) {
                        //初始化界面
                        requestResults(GlobalEnums.DataReqType.INIT);
                    } else {
                        //列表为空
                        requestResults(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            ret = true;
        }
        return ret;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside results are ignored; a valid row opens the detail screen with only the
        // topic id.
        if (CollectionUtils.containIndex(results, position)) {
            //根据索引位置获取对应话题
            NeighborInfo item = results.get(position);

            // 打开话题详情页面
            Intent orderIntent = new Intent(this, TopicDetailActivity2.class);
            orderIntent.putExtra("extar_item_topic_detail_info", item.getTopicId());
            startActivity(orderIntent);
        }
    }

    /**
     * Acts on the back button only; any other id, the clear button included, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * A retry happens only from the error state; a tap while the view is empty or normal does
     * nothing.
     */
    @Override
    public void onReloadData(View view) {
        if (statusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR){
            //初始化界面
            requestResults(GlobalEnums.DataReqType.INIT);
        }
    }

    /**
     * Starts the pull-to-refresh programmatically, which hands control to the SearchPtrHandler set
     * on refreshLayout.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

}
