/*
 * Runs a title search over community government entries for the current neighborhood and shows the
 * results as a paged, pull-to-refresh, load-more list. Pressing the keyboard search action calls
 * requestData, which builds a QueryInfo and hands it to PropertyApi. Handler messages bring the
 * response back: results go to dispatchRespError and failures go to onDataError. The fields
 * createTimeStamp, pageTag and reqIndex link these steps. Each request stamps a new timestamp and
 * cancels the previous one, and reqIndex counts the pages already shown so that MORE asks for the
 * next page.
 */
package com.evdevex.community.ui.property;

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

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.adapter.GovernmentInfoAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区政务搜索
 */
public class CommunityGovernmentSearchActivity extends BasicActivity implements OnItemClickListener,
        OnEditorActionListener, ItemActionCallback, DataStatusCallback {

    /**
     * Read once in initData from GlobalConfig; when CollectionUtils reports it empty, the request
     * is sent with an empty keyMap.
     */
    private NeighborhoodInfo neighborhoodInfo;
    private QueryInfo queryInfo;
    private PropertyApi logic;
    /**
     * Owned by this activity and handed to the adapter; it is cleared on INIT or REFRESH results
     * and appended to on later pages.
     */
    private List<CommunityGovernmentInfo> dataList = new ArrayList<CommunityGovernmentInfo>();
    private GovernmentInfoAdapter adapter;

    ListView listView;

    PtrClassicFrameLayout refreshLayout;

    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView statusView;

    private EditText searchEdit;

    /**
     * The last keyword that was searched; searching the same text again sends no new request.
     */
    private String keyword;

    /**
     * 请求数据
     *
     * @param type
     */
    void requestData(DataReqType type) {
        // Responses carry this value back as their invoker, and dispatchRespError drops any result
        // whose invoker differs from the latest stamp.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // Cancels whatever request is still pending, so only one list request is in flight at a
        // time.
        logic.cancelRequest(pageTag);

        // Example: with reqIndex 2 and MORE, the helper returns page 3. INIT resets reqIndex to 0
        // and asks for page 1. NONE leaves the value unused because no request is sent.
        int pageNum = reqIndex;
        pageNum = updateDataStatusViewWithDataReqType(pageNum, type);
        if (type != GlobalEnums.DataReqType.NONE) {
            // 请求社区政务列表
            queryInfo = new QueryInfo();
            queryInfo.setPageNumber(pageNum);
            // The size 15 must match the >= 15 test in dispatchRespError, which decides whether
            // another page may exist.
            queryInfo.setPageSize(15);
            queryInfo.setOrderBy("dateUpdated");
            queryInfo.setOrderType("desc");
            Map<String, String> keyMap = new HashMap<String, String>();
            if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
                keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
                keyMap.put("xqNo", getNeighborhoodId());
                keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
                // The title is read from the edit box at request time, not from keyword, so MORE
                // and REFRESH use whatever text is currently typed.
                keyMap.put("title", searchEdit.getText().toString().trim());
                keyMap.put("type", ActivityType.COMMUNITY.getVal());
            }
            queryInfo.setKeyMap(keyMap);
            // The tag is kept so the next request and onDestroy can cancel this one.
            pageTag = logic.getCommunityGovernmentlist(createTimeStamp, type, queryInfo);
        }
    }


    /**
     * 根据请求类型 更新页面信息
     *
     * @param pageNumber
     * @param type
     * @return
     */
    private int updateDataStatusViewWithDataReqType(int pageNumber, DataReqType type) {
        // Maps a request type to a page number and a status view state. REFRESH does not reset
        // reqIndex here; that happens when its response arrives.
        switch (type) {
            case NONE:
                statusView.setDataStatus(DataStatusType.EMPTY);
                break;
            case INIT:
                reqIndex = 0;
                pageNumber = 1;
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNumber = reqIndex + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                pageNumber = 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        return pageNumber;
    }

    /**
     * 处理列表数据响应
     *
     * @param respInfo
     */
    private void dispatchRespError(RespInfo respInfo) {
        // Only the response to the latest request is applied; older ones are ignored.
        if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
            // reqIndex is reset before the increment below, so a refreshed first page leaves it at
            // 1.
            if (respInfo.reqDataType == DataReqType.REFRESH) {
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            List<CommunityGovernmentInfo> list = (List<CommunityGovernmentInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(list)) {
                // reqIndex counts pages that returned data. After an INIT with results it is 1, so
                // the next MORE requests page 2.
                reqIndex++;
                if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
                    // A first or refreshed page replaces the old rows instead of being appended to
                    // them.
                    dataList.clear();
                    listView.setAdapter(adapter);
                }
                dataList.addAll(list);
                adapter.setList(dataList);
                // A full page means more may follow. For example, 15 rows keep load-more open,
                // while 9 rows close it.
                loadMoreContainer.loadMoreFinish(false, list.size() >= 15);
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            } else {
                // An empty INIT or REFRESH result shows the empty state and clears the list. An
                // empty MORE result only closes load-more and keeps the rows already shown.
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        // 显示暂无数据
                        dataList.clear();
                        adapter.setList(dataList);
                        statusView.setDataStatus(DataStatusType.EMPTY);
                        showToast(R.string.neighbor_tips_nomore);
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

    /**
     * 根据请求类型更新页面
     *
     * @param respInfo
     */
    private void onDataError(RespInfo respInfo) {
        // Unlike the result path, this does not compare the invoker with createTimeStamp.
        if (respInfo != null) {
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    if (respInfo.reqDataType == DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    // 显示异常
                    dataList.clear();
                    adapter.setList(dataList);
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                    break;
                case MORE:
                    // A failed MORE keeps the existing rows and marks only the footer as failed.
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(respInfo);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 初始化视图
     */
    private void showTokenExpiredDialog() {

        // Wires the header, search box, list, refresh and load-more containers, and the status
        // view. It must run after setContentView and before initData, which uses listView and
        // statusView.
        TextView textView = (TextView) getView(R.id.public_header_title);
        textView.setText("搜索");
        listView = (ListView) getView(R.id.communitysearch_list);
        searchEdit = (EditText) getView(R.id.communitysearch_edit_keyword);
        searchEdit.setOnEditorActionListener(this);
        // This adapter is replaced in initData; both instances wrap the same dataList.
        adapter = new GovernmentInfoAdapter(this, dataList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        getView(R.id.public_header_left_btn).setOnClickListener(this);
        getView(R.id.communitysearch_btn_cancle).setOnClickListener(this);
        listView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.communitysearch_refresh_data_container);
        refreshLayout.setEnabledNextPtrAtOnce(true);

        // 设置刷新监听器
        refreshLayout.setPtrHandler(new CommunityGovernmentSearchRefreshListener(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.communitysearch_load_more_list_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setOnScrollListener(ClickUtils.buildOnScrollListener(this));
        loadMoreContainer.setLoadMoreHandler(new CommunityGovernmentSearchLoadMoreListener(this));

        statusView = (DataStatusView) getView(R.id.communitysearch_datastatusview);
        // The status view switches between refreshLayout and its own loading, empty and error
        // displays.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        statusView.setEmptyMessage(getString(R.string.empty_tips_product));
        statusView.setErrorMessage(getString(R.string.error_tips_neighborhood));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        adapter = new GovernmentInfoAdapter(this, dataList);
        listView.setAdapter(adapter);
        // The screen starts in the empty state until the first search.
        statusView.setDataStatus(DataStatusType.EMPTY);
    }

    @Override
    protected void initLogic() {
        // requestData and onDestroy both use logic, so it must be set before either runs.
        logic = LogicManager.getLogicByClass(PropertyApi.class);

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both handlers accept a null respInfo and do nothing with it.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 1342177315:
                // 查询小区社区政务列表
                dispatchRespError(respInfo);
                break;
            case 1342177316:
                // 查询小区社区政务列表出错
                onDataError(respInfo);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_header_left_btn:
            case R.id.communitysearch_btn_cancle:
                // 返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communitysearch);
        showTokenExpiredDialog();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so that no list response arrives after the activity is gone.
        logic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 搜索按钮
                String strKeyword = searchEdit.getText().toString().trim();
                // Blank text sends nothing, but the search action is still consumed because ret
                // becomes true.
                if (StringUtils.isNotEmpty(strKeyword)) {
                    AppUtils.hideKeyboard(this);
                    // Example: searching "park" twice sends one INIT. Changing the text to "parks"
                    // sends another.
                    if (!strKeyword.equals(keyword)) {
                        keyword = strKeyword;
                        if (StringUtils.isNotEmpty(keyword)) {
                            requestData(DataReqType.INIT);
                        } else {
                            requestData(DataReqType.NONE);
                        }
                    }
                }
                ret = true;
                break;

            default:
                break;

        }

        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Bundle bundle = new Bundle();
        // Ignores positions outside dataList and entries that are null or have no id.
        if (CollectionUtils.containIndex(dataList, position) && dataList.get(position) != null
                && StringUtils.isNotEmpty(dataList.get(position).getId())) {
            bundle.putSerializable("extra_communitygovernment_info", dataList.get(position));
            openActivityWithBundle(CommunityGoverrnDetailActivity.class, bundle);
        }
    }

    @Override
    public void doItemAcion(View view, int position, int actionId, Object data) {
    }

    @Override
    public void onReloadData(View v) {
        // Reloads only from the error state, and only when the StringUtils.isNEmpty check on the
        // trimmed search text is false.
        if (statusView.getDataStatus() == DataStatusType.ERROR && !StringUtils.isNEmpty(searchEdit.getText().toString().trim())) {
            requestData(DataReqType.INIT);
        }

    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends event 20481 only on the first press of back, not on auto-repeats, and then lets
        // the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            EventManager.getInstance().sendEmptyMesage(20481);
        }
        return super.onKeyDown(keyCode, event);
    }
}
