/*
 * Searches group-buy listings for one neighborhood by keyword, showing a grid of hot search keys
 * until the first search is made. Hot keys load when the screen opens. An IME search action swaps
 * the key panel for a paged result list and calls loadHtgList, and the service answers
 * asynchronously through handleMessage. Each list request is stamped with currentReqId, and the
 * list handlers ignore any response whose invoker differs, so only the newest search changes
 * pageIndex, htgList and the adapter. While the screen is resumed it listens to the global timer,
 * which posts a list redraw once more than a minute has passed since the last one.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.life.adapter.HotKeyAdapter;
import com.evdevex.community.ui.life.adapter.GroupBuyAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtgSearchActivity extends BasicActivity implements OnItemClickListener,
        OnEditorActionListener, TimerTickListener, DataStatusCallback {

    private TextView     titleView;
    private EditText     searchInput;
    private FullGridView hotKeyGrid;
    private DataStatusView    hotKeyStatus;

    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    ListView resultList;
    private DataStatusView resultStatus;
    // Suppresses the periodic list refresh while set
    boolean paused;

    /**
     * Last submitted search text, sent as storeName; submitting the same text again sends no new
     * request.
     */
    private String keyword;
    private NeighborhoodInfo neighborhood;
    private GroupBuyAdapter adapter;
    /**
     * Backing list handed to the adapter; INIT and REFRESH responses clear it, MORE responses
     * append to it.
     */
    private List<GroupBuyInfo> htgList = new ArrayList<GroupBuyInfo>();
    private QueryInfo htgListQuery, keyQuery;
    private List<HotKeyInfo> keyList;
    private HotKeyAdapter keyAdapter;
    private LifeService lifeLogic;
    /**
     * Starts at construction, so the first timer redraw comes only after the screen has been open
     * for more than a minute.
     */
    private long lastTickTime = System.currentTimeMillis();
    /**
     * Sent as the sort key of every list query.
     */
    private String sortOrder = "AWAY_NEAREST";

    private String keyReqId;
    /**
     * currentReqId is the token of the newest list search and starts empty; htgListReqId is the
     * handle returned by the service, used to cancel that request.
     */
    private String currentReqId = "", htgListReqId;

    /*
     * Service
     */
    void loadHtgList(GlobalEnums.DataReqType dataReqType) {
        // A new token is taken before the previous request is cancelled, so even a late reply to
        // the cancelled request fails the invoker check in the handlers.
        currentReqId = String.valueOf(System.currentTimeMillis());
        lifeLogic.cancelRequest(htgListReqId);

        // newIndex is the 1-based page to request, while pageIndex counts pages already shown and
        // only grows when a non-empty page arrives; after two pages pageIndex is 2, so MORE asks
        // for page 3.
        int newIndex = pageIndex;
        switch (dataReqType) {
        case INIT:
            pageIndex = 0;
            newIndex = 1;
            resultStatus.setDataStatus(GlobalEnums.DataStatusType.LOADING);
            break;

        // REFRESH leaves pageIndex alone here; its response resets it to 0 before counting the new
        // first page.
        case REFRESH:
            newIndex = 1;
            resultStatus.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            break;

        case MORE:
            newIndex += 1;
            resultStatus.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            break;

        // NONE only resets paging and shows the empty view; the check below sends no request for
        // it.
        case NONE:
            pageIndex = 0;
            newIndex = 1;
            resultStatus.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
            break;
        }

        if (dataReqType != GlobalEnums.DataReqType.NONE) {
            htgListQuery = new QueryInfo();
            htgListQuery.setPageNumber(newIndex);
            // The page size of 10 matches the full-page test that decides whether more pages exist
            // in handleGroupBuys.
            htgListQuery.setPageSize(10);

            Map<String, String> keys = new HashMap<String, String>();
            keys.put("storeName", keyword);
            keys.put("code", "");
            keys.put("areaName", "");
            keys.put("catalogId", "150");
            keys.put("companyId", "1700");
            // neighborhood must be set by now; initData reads it from the intent extra.
            keys.put("xqId", neighborhood.getId());
            keys.put("areaId", "");
            keys.put("quantity", "");
            keys.put("longitude", neighborhood.getLongitude());
            keys.put("latitude", neighborhood.getLatitude());
            keys.put("sort", sortOrder);
            htgListQuery.setKeyMap(keys);

            // Responses are matched to this search by comparing their invoker with currentReqId.
            htgListReqId = lifeLogic.getHtgList(currentReqId, keyword, dataReqType, htgListQuery);
        }
    }

    /**
     * Handles the successful hot-key response: a non-empty list gets a new adapter and NORMAL
     * status, anything else shows EMPTY. keyList is kept because onItemClick reads key names from
     * it by position.
     */
    private void dispatchRespError(RespInfo respInfo) {
        keyList = (List<HotKeyInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(keyList)) {
            keyAdapter = new HotKeyAdapter(this, keyList);
            hotKeyGrid.setAdapter(keyAdapter);
            hotKeyStatus.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        }
        else {
            hotKeyStatus.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
        }
    }

    private void handleHotKeysError(RespInfo respInfo) {
        hotKeyStatus.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
    }

    /**
     * Applies one page of results, but only for the search that currentReqId currently identifies;
     * a null response is ignored.
     */
    private void handleGroupBuys(RespInfo respInfo) {
        if (respInfo != null && currentReqId.equals(respInfo.getInvoker())) {
            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                // A refresh restarts the count so the page added below becomes page 1.
                pageIndex = 0;
                refreshLayout.refreshComplete();
            }

            List<GroupBuyInfo> newList = (ArrayList<GroupBuyInfo>) respInfo.getData();

            if (CollectionUtils.isNotEmpty(newList)) {
                pageIndex += 1;

                if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // A first page or a refresh replaces the shown results instead of appending to
                    // them.
                    htgList.clear();
                    resultList.setAdapter(adapter);
                }

                htgList.addAll(newList);
                adapter.setList(htgList);

                if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT) {
                    resultList.setAdapter(adapter);
                }

                // More pages are reported only for a full page; a reply of 7 items is treated as
                // the last page and the footer stops loading.
                loadMoreContainer.loadMoreFinish(false, newList.size() >= 10);
                resultStatus.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            }
            else {
                // An empty reply clears the list and shows the search hint for INIT and REFRESH,
                // but for MORE it only ends the footer's loading so earlier pages stay.
                switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    htgList.clear();
                    adapter.setList(htgList);
                    resultStatus.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    resultStatus.setEmptyMessage(getString(R.string.search_cue_content));
                    break;

                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;

                case NONE:
                default:
                    break;
                }
            }
        }
    }

    private void handleGroupBuysError(RespInfo respInfo) {
        // Stale or null error responses are dropped the same way as successful ones.
        if (respInfo != null && currentReqId.equals(respInfo.getInvoker())) {
            switch (respInfo.reqDataType) {
            case INIT:
            case REFRESH:
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    pageIndex = 0;
                    refreshLayout.refreshComplete();
                }

                // A failed first load or refresh empties the list so the error view does not sit
                // over old results.
                htgList.clear();
                adapter.setList(htgList);
                resultStatus.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                break;

            case MORE:
                // A failed MORE keeps the pages already shown; the footer reports the error and
                // the shared error handler is also called.
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError(respInfo);
                break;

            case NONE:
            default:
                break;
            }
        }
    }

    private void initViews() {

        // Titlebar
        titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("\u641c\u7d22");

        // Key word
        hotKeyGrid = (FullGridView) getView(R.id.gv_keys);
        searchInput = (EditText) getView(R.id.et_search);
        hotKeyStatus = (DataStatusView) getView(R.id.dsv_key_words);

        // Result
        resultList = (ListView) getView(R.id.lv_goods);
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.lmlvc_container);
        loadMoreContainer.useDefaultFooter();
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.mPtrFrame);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new HtgSearchRefreshHandler(this));
        loadMoreContainer.setLoadMoreHandler(new HtgSearchLoadMoreHandler(this));
        resultStatus = (DataStatusView) getView(R.id.dsv_goods);
        resultStatus.setDataView(resultList);
        resultStatus.setCallback(this);
        resultStatus.setEmptyMessage(getString(R.string.load_data_empty_no_action));
        resultStatus.setErrorMessage(getString(R.string.load_data_error_no_action));

        // View event listener
        hotKeyStatus.setDataView(hotKeyGrid);
        hotKeyStatus.setCallback(this);
        resultList.setOnItemClickListener(this);
        hotKeyGrid.setOnItemClickListener(this);
        getView(R.id.rlyt_back).setOnClickListener(this);
        // The result panel starts hidden; the first accepted search shows it and hides the hot-key
        // panel.
        getView(R.id.rlyt_search_result).setVisibility(View.GONE);

        // Search box
        searchInput.setOnEditorActionListener(this);
        resultList.setOnScrollListener(ClickUtils.bulidPauseOnScrollListener(new HtgSearchScrollListener(this)));
    }

    /**
     * Attaches an adapter over the still-empty list before any data arrives. Without the
     * extra_neighborhood_info extra it shows a toast and finishes the activity.
     */
    private void initData() {
        adapter = new GroupBuyAdapter(this, htgList);
        resultList.setAdapter(adapter);
        resultStatus.setDataStatus(GlobalEnums.DataStatusType.EMPTY);

        if (getIntent() == null || !getIntent().hasExtra("extra_neighborhood_info")) {
            showToast("\u6570\u636e\u5f02\u5e38");
            finish();
        }
        else {
            neighborhood = (NeighborhoodInfo) getIntent().getSerializableExtra("extra_neighborhood_info");
        }

        // Load hot keys when the page is first opened
        loadHotKeys();
    }

    /**
     * Requests the first page of up to 10 hot keys under the code GROUP_SEARCH; keyReqId is kept
     * so onDestroy can cancel it.
     */
    private void loadHotKeys() {
        hotKeyStatus.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        keyQuery = new QueryInfo();
        keyQuery.setPageNumber(1);
        keyQuery.setPageSize(10);

        Map<String, String> keys = new HashMap<String, String>();
        keys.put("code", "GROUP_SEARCH");
        keyQuery.setKeyMap(keys);

        keyReqId = lifeLogic.getHotSearchKeyList(GlobalEnums.DataReqType.INIT, keyQuery);
    }

    /*
     * Basic
     */
    @Override
    protected void initLogic() {
        lifeLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 268435462 is the redraw message this activity posts to itself in onTimerTick.
        RespInfo respInfo = parseRespInfo(msg);

        switch (msg.what) {
        // The hot keys has been successfully loaded
        case 1610612763:
            dispatchRespError(respInfo);
            break;
        // Failed to load hot keys
        case 1610612764:
            handleHotKeysError(respInfo);
            break;
        case 1610612747:
            handleGroupBuys(respInfo);
            break;
        case 1610612748:
            handleGroupBuysError(respInfo);
            break;
        case 268435462:
            // The redraw is skipped while paused is set, and before the adapter exists.
            if (adapter != null && !paused) {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlyt_back:
            finish();
            break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // Standard Android lifecycle
    // //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_htg_search);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Both outstanding requests are cancelled before the activity is torn down.
        lifeLogic.cancelRequest(htgListReqId);
        lifeLogic.cancelRequest(keyReqId);
        super.onDestroy();
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // UI callback
    // //////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            // Only non-blank text starts a search, and the IME search action is reported as
            // handled even when nothing is sent.
            String input = searchInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(input)) {
                AppUtils.hideKeyboard(HtgSearchActivity.this);
                if (!input.equals(keyword)) {
                    keyword = input;
                    if (CollectionUtils.isNotEmpty(keyword)) {
                        // The result panel opens and a first-page search starts only when the
                        // neighborhood passes the CollectionUtils non-empty check.
                        if (CollectionUtils.isNotEmpty(neighborhood)) {
                            getView(R.id.rlyt_hot_key).setVisibility(View.GONE);
                            getView(R.id.rlyt_search_result).setVisibility(View.VISIBLE);
                            loadHtgList(GlobalEnums.DataReqType.INIT);
                        }
                    }
                    else {
                        loadHtgList(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Tapping a hot key only copies its name into the box and moves the cursor to the end; the
        // search still needs the IME action.
        if (adapterView == hotKeyGrid) {
            searchInput.setText(keyList.get(position).getName());
            moveCursorToEnd(searchInput);
        }
    }

    @Override
    public void onReloadData(View statusView) {

        // A retry for a view equal to hotKeyGrid reloads the hot keys; otherwise the list reloads
        // only when it is in ERROR and the search box is not blank.
        if (statusView == hotKeyGrid) {
            loadHotKeys();
        }
        else if (resultStatus.getDataStatus() == GlobalEnums.DataStatusType.ERROR && !StringUtils.isNEmpty(searchInput.getText().toString().trim())) {
            loadHtgList(GlobalEnums.DataReqType.INIT);
        }
    }

    @Override
    public void onTimerTick() {
        // The global timer calls this on each tick; a redraw is posted only after more than 60,000
        // ms, and removing any queued one first keeps at most one waiting.
        if (System.currentTimeMillis() - lastTickTime > 1 * 60 * 1000) {
            lastTickTime = System.currentTimeMillis();
            getHandler().removeMessages(268435462);
            getHandler().sendEmptyMessage(268435462);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume limits timer redraws to the time the
        // screen is in the foreground.
        GlobalTimerMgr.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalTimerMgr.getInstance().register(this);
    }
}
