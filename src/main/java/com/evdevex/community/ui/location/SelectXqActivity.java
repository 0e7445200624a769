/*
 * Lets the user pick a neighborhood from a platform list, a name search or a location lookup, and
 * then adds it to the user's account. onCreate binds the views, puts a location placeholder at
 * index 0 of xqList, starts the location client and requests the platform list. Replies arrive as
 * messages in handleMessage: one appends the platform list after the placeholder, one replaces the
 * placeholder with the nearby neighborhood, and others show errors. An add is sent through
 * addNeighborhood. When no current neighborhood is configured, setDefaultNeighborhood follows and
 * then the main screen opens. releaseAndFinish cancels the tracked requests, empties the adapters
 * and lists, and finishes the activity.
 */
package com.evdevex.community.ui.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.evdevex.community.CApplication;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.XqType;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.SideBar;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.adapters.XqAdapter;
import com.evdevex.community.ui.location.adapters.XqSimpleAdapter;
import com.evdevex.community.ui.property.AddCustomXqActivity;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectXqActivity extends BasicActivity implements
        android.widget.AdapterView.OnItemClickListener, BDLocationListener, ItemActionCallback,
        DataStatusCallback {
    private static final String LOG_TAG = "SelectXqActivity";

    private PropertyApi neighborhoodLogic;

    private View locatingView;

    private View resultContainer;

    private View noResultView;

    private ListView searchListView;

    /**
     * Package-private so that LetterSelectListener can scroll it to an indexed row.
     */
    ListView xqListView;

    private EditText searchEdit;

    private SideBar sideBar;

    /**
     * 小区选择适配器.
     */
    private XqAdapter xqAdapter;

    /**
     * 小区搜索结果.
     */
    private XqSimpleAdapter searchAdapter;

    /**
     * 数据状态.
     */
    private DataStatusView dataStatusView;

    /**
     * Only set by filterXq; a click on the search list indexes into this.
     */
    private List<XqInfo> searchResults;

    /**
     * The neighborhood chosen for adding. onNeighborhoodAdded reads it to decide whether to finish
     * now or first request it as the default.
     */
    private XqInfo selectedXq;

    private LocationClient locationClient;

    private BDLocation lastLocation;

    /**
     * The request id of the pending add, kept so that cancelRequests and onCancel can cancel that
     * call.
     */
    private String addRequestId;

    /**
     * The request id of the pending set-default call, cancelled by cancelRequests and by onCancel
     * when no current neighborhood exists.
     */
    private String defaultRequestId;

    /**
     * 列表状态.
     */
    private int listState = 0;

    /**
     * Kept here and pushed to the adapter, which draws the location row from it. It starts as
     * LOCATIONING because location begins in onCreate.
     */
    private LocationState locationState = LocationState.LOCATIONING;

    /**
     * 小区列表.
     */
    private List<XqInfo> xqList = new CopyOnWriteArrayList<XqInfo>();

    /**
     * Maps a pinyin key to the index in xqList of the first row of its run. buildPinyinIndex fills
     * it and LetterSelectListener reads it. The shown code only adds entries and never clears
     * them.
     */
    Map<String, Integer> pinyinIndex = new HashMap<String, Integer>();

    /**
     * 记录按位置查询小区的时间戳.
     */
    private String queryTimestamp = "";

    /**
     * 记录按位置查询小区的请求标记.
     */
    private String queryRequestId = "";

    /**
     * States of the location row at index 0. Location failure and query failure are kept apart so
     * the adapter can offer a different retry action for each.
     */
    public enum LocationState {
        /**
         * 定位中.
         */
        LOCATIONING,

        /**
         * 定位失败.
         */
        LOCATION_FAILED,

        /**
         * 查询小区失败.
         */
        GET_XQ_FAILED,

        /**
         * 查询小区成功.
         */
        GET_XQ_SUCCESS
    }

    /**
     * 小区列表加载成功处理.
     * 
     * @param info RespInfo
     */
    private void _onRespError(RespInfo info) {
        // Handles the platform-list reply. Non-empty data is appended after the placeholder at
        // index 0, so the placeholder keeps index 0 and platform rows start at 1. A new adapter is
        // then built over the same list. A null reply changes nothing.
        if (info != null) {
            // This is an unchecked cast: the data of this reply is read as a list of XqInfo.
            List<XqInfo> xqList = (List<XqInfo>) info.getData();
            if (CollectionUtils.isNotEmpty(xqList)) {
                sideBar.setVisibility(View.VISIBLE);
                this.xqList.addAll(xqList);
                xqAdapter = new XqAdapter(this, this.xqList);
                xqAdapter.setCallback(this);
                xqListView.setAdapter(xqAdapter);

                // 重置为正常状态
                dataStatusView.setDataStatus(DataStatusType.NORMAL);

                // 重置Header的状态
                updateLocationState(this.locationState);

                // 构建首字母索引查找
                buildPinyinIndex();
            } else {

                dataStatusView.setDataStatus(DataStatusType.EMPTY);
                sideBar.setVisibility(View.GONE);
                // An intArg1 above zero selects the first empty message; otherwise the second is
                // shown.
                if (info.getIntArg1() > 0) {
                    dataStatusView.setEmptyMessage("\u5c0f\u533a\u5df2\u5168\u90e8\u6dfb\u52a0\uff0c\u8bf7\u9009\u62e9\u6240\u5728\u5c0f\u533a\u8fdb\u884c\u4e1a\u52a1\u64cd\u4f5c\uff01");
                } else {
                    dataStatusView.setEmptyMessage("\u8be5\u57ce\u5e02\u6682\u65e0\u5c0f\u533a\u4fe1\u606f!");
                }
            }
        }
    }

    /**
     * A fix counts as valid only when both latitude and longitude are non-zero. A null location,
     * or a coordinate of exactly 0, makes onReceiveLocation mark the state LOCATION_FAILED.
     */
    private boolean isLocationValid(BDLocation location) {
        boolean valid = false;
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            if (latitude != 0 && longitude != 0) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Builds a bracketed string for logging. A null location yields an empty string.
     */
    private String locationToString(BDLocation location) {
        StringBuffer sb = new StringBuffer();
        if (location != null) {
            sb.append("[");
            sb.append("Longitude = " + location.getLongitude());
            sb.append(", Latitude = " + location.getLatitude());
            sb.append(", Addr = " + location.getAddrStr());
            sb.append(", Province = " + location.getProvince());
            sb.append(", City = " + location.getCity());
            sb.append(", District = " + location.getDistrict());
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * 显示小区列表加载失败信息.
     */
    private void showXqListError(RespInfo respInfo) {
        // Hides the side bar and hands the reply to the status view for its error display. A null
        // reply changes nothing.
        if (respInfo != null) {
            sideBar.setVisibility(View.GONE);
            dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
        }
    }

    /**
     * Overwrites index 0, the location placeholder, with the neighborhood found for the current
     * position and refreshes the adapter. xqList must already hold that row, which
     * showTokenExpiredDialog adds during onCreate.
     */
    private void onXqInfoLoaded(RespInfo respInfo) {
        if (respInfo != null) {
            XqInfo xqInfo = (XqInfo) respInfo.getData();
            if (xqInfo != null) {
                updateLocationState(LocationState.GET_XQ_SUCCESS);
                xqList.set(0, xqInfo);
                xqAdapter.setList(xqList);
            }
        }
    }

    /**
     * Keeps the rows whose name contains the query and whose type is NORMAL, so the location row
     * is never a result. listState becomes 2 when there are matches, 1 when there are none, and 0
     * when the query or xqList is empty. Example: the query "Park" over "Green Park" and "Lake
     * View" gives one result and state 2.
     */
    void filterXq(String nh) {
        if (StringUtils.isNotEmpty(nh) && CollectionUtils.isNotEmpty(xqList)) {
            List<XqInfo> filteredDatas = new ArrayList<XqInfo>();
            for (int index = 0; index < xqList.size(); index++) {
                XqInfo xqInfo = xqList.get(index);
                if (xqInfo != null && StringUtils.isNotEmpty(xqInfo.getXqName())
                        && xqInfo.getXqName().contains(nh) && xqInfo.getType() != null
                        && xqInfo.getType() == XqType.NORMAL) {
                    filteredDatas.add(xqInfo);
                }
            }
            searchAdapter = new XqSimpleAdapter(this, filteredDatas);
            searchListView.setAdapter(searchAdapter);
            // Stored so that onItemClick resolves positions against the same list the search
            // adapter shows.
            searchResults = filteredDatas;

            // 更新状态
            if (CollectionUtils.isNotEmpty(filteredDatas)) {
                listState = 2;
            } else {
                listState = 1;
            }

        } else {
            listState = 0;
        }
        updateViewVisibility();
    }

    /**
     * 判断该项的拼音是否与上一项相同.
     * 
     * @param index 索引
     * @return 是否相同.
     */
    private boolean handleDownloadStatus(int index) {
        // Compares a row with the row before it, ignoring case. Index 0, and any pair where either
        // pinyin is empty, counts as different, so such a row starts a new index entry.
        if (index > 0) {
            String currentPinyin = xqList.get(index).getPinyin();
            String prePinyin = xqList.get(index - 1).getPinyin();
            if (StringUtils.isNotEmpty(currentPinyin) && StringUtils.isNotEmpty(prePinyin)) {
                return (currentPinyin.equalsIgnoreCase(prePinyin));
            }
        }
        return false;
    }

    /**
     * 显示暂时无法定位小区.
     * 
     * @param respInfo RespInfo
     */
    private void onXqInfoFailed(RespInfo respInfo) {
        if (respInfo != null) {
            updateLocationState(LocationState.GET_XQ_FAILED);
        }
    }

    private void onNeighborhoodAdded(RespInfo respInfo) {
        // Acts only once an add has been started. If a current neighborhood already exists, it
        // returns RESULT_OK to the caller and closes. Otherwise it asks for the new one to become
        // the default, and the loading dialog stays open until that reply arrives.
        if (selectedXq != null) {
            if (GlobalConfig.getInstance().getCurNeighborhoodInfo() != null) {
                dismissLoadingDialog();
                setResult(Activity.RESULT_OK, new Intent());
                releaseAndFinish();
            } else {
                defaultRequestId = neighborhoodLogic.setDefaultNeighborhood(getUserId2(),
                        selectedXq.getXqId());
            }
        }
    }

    private void onAddFailed(RespInfo respInfo) {
        // Closes the loading dialog opened by doItemAcion or onItemClick before the error is
        // shown.
        dismissLoadingDialog();

        // 显示失败信息
        showReqErrorMsg(respInfo);
    }

    private void onDefaultNeighborhoodSet(RespInfo respInfo) {
        // Reached only after the set-default request. With FLAG_ACTIVITY_CLEAR_TOP, any activities
        // above an existing MainActivity in the task are closed.
        dismissLoadingDialog();

        // 进入主界面
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        releaseAndFinish();
    }

    /**
     * 设置默认小区失败处理.
     * 
     * @param respInfo RespInfo
     */
    private void onDefaultNeighborhoodFailed(RespInfo respInfo) {
        dismissLoadingDialog();

        // 显示失败信息
        showReqErrorMsg(respInfo);
    }

    /**
     * 初始化界面.
     */
    private void createTempPhotoUri() {
        // Binds the views and listeners. It must run before showTokenExpiredDialog, which uses
        // xqListView and dataStatusView.
        this.locatingView = getView(R.id.locating_view);
        this.resultContainer = getView(R.id.result_container);
        this.noResultView = getView(R.id.noresult_view);
        this.searchListView = (ListView) getView(R.id.xq_search_listview);
        this.xqListView = (ListView) getView(R.id.xq_listview);
        this.sideBar = (SideBar) getView(R.id.wm_sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

        this.dataStatusView = (DataStatusView) getView(R.id.dataStatusView);
        dataStatusView.setNeedToBindDataView(false);
        dataStatusView.setCallback(this);

        this.searchEdit = (EditText) findViewById(R.id.navigation_itle_search_edt);
        searchEdit.setHint("\u641c\u7d22\u5c0f\u533a");
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        getView(R.id.custom_xq_button).setOnClickListener(this);
        getView(R.id.back_button).setOnClickListener(this);

        xqListView.setOnItemClickListener(this);

        searchListView.setOnItemClickListener(this);

        // The side bar stays hidden until the platform list loads. listState is still 0 here, so
        // locatingView shows and resultContainer is hidden.
        sideBar.setVisibility(View.GONE);
        updateViewVisibility();
    }

    /**
     * 初始化数据：添加定位项，启动定位并查询小区列表.
     */
    private void showTokenExpiredDialog() {
        // The placeholder row has the LOCATION type, and its pinyin is set to that type's text so
        // it gets its own index key. It must be first because onXqInfoLoaded overwrites index 0.
        XqInfo locationItem = new XqInfo();
        locationItem.setPinyin(XqType.LOCATION.getText());
        locationItem.setType(XqType.LOCATION);

        xqList.add(locationItem);
        xqAdapter = new XqAdapter(this, xqList);
        xqListView.setAdapter(xqAdapter);
        xqAdapter.setCallback(this);

        // 重置为正常状态
        dataStatusView.setDataStatus(DataStatusType.NORMAL);

        // 更新定位状态
        updateLocationState(this.locationState);

        // 启动定位
        startLocation();

        // 查询平台小区数据
        requestXqList();
    }

    /**
     * 启动定位.
     */
    private void startLocation() {
        // A new client is created on every call, including retries from action 16410.
        // stopLocation, which runs after a fix and in onStop, unregisters and drops the client.
        locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        if (locationClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            option.setNeedDeviceDirect(true); // 设置是否返回手机的运动方向
            option.setProdName("YGS");// 设置产品线名称
            locationClient.setLocOption(option); // 设置定位参数
            // Registering this activity sends each fix to onReceiveLocation.
            locationClient.registerLocationListener(this);
            locationClient.start(); // 调用此方法开始定位
        }
    }

    private void requestXqList() {
        // Shows the loading state, stamps the request with the current time, and cancels any
        // request still pending under pageTag. A reload from onReloadData therefore replaces the
        // earlier request instead of adding a second one.
        dataStatusView.setDataStatus(DataStatusType.LOADING);
        createTimeStamp = String.valueOf(System.currentTimeMillis());

        neighborhoodLogic.cancelRequest(pageTag);
        pageTag = neighborhoodLogic.getPlatformXqList(createTimeStamp, "yigongshe");
    }

    private void updateViewVisibility() {
        // State 0 shows locatingView; state 1 shows the result container with the no-result view;
        // state 2 shows the search list. Any other value leaves the views unchanged.
        switch (listState) {
            case 0:
                locatingView.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
                break;
            case 1:
                locatingView.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                break;
            case 2:
                locatingView.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 构建首字母索引,只记录每个拼音的第一项位置.
     */
    private void buildPinyinIndex() {
        // Only the first row of each run of equal pinyin gets an entry. Because put overwrites, a
        // pinyin that comes back after a different one points at its later run. Example: pinyin A,
        // B, A at rows 1, 2, 3 gives A→3 and B→2.
        if (CollectionUtils.isNotEmpty(xqList)) {
            for (int index = 0; index < xqList.size(); index++) {
                if (!handleDownloadStatus(index)) {
                    pinyinIndex.put(xqList.get(index).getPinyin(), index);
                }
            }
        }
    }

    private void queryXqByLocation() {
        // Does nothing until a valid fix exists. Otherwise it cancels the previous location query
        // so that only the newest request id is tracked.
        if (lastLocation != null) {
            neighborhoodLogic.cancelRequest(queryRequestId);
            queryTimestamp = String.valueOf(System.currentTimeMillis());
            queryRequestId = neighborhoodLogic.queryXqByLocation(queryTimestamp,
                    lastLocation.getLongitude(), lastLocation.getLatitude());
        }
    }

    /**
     * 停止定位.
     */
    private void stopLocation() {
        // Unregisters before stopping and then nulls the client, so a second call, as when
        // onReceiveLocation is followed by onStop, does nothing.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            locationClient = null;
        }
    }

    private void releaseAndFinish() {
        // 事件管理中移除回调Handler.
        EventManager.getInstance().removeHandler(getHandler());

        cancelRequests();

        // 数据适配器
        if (xqAdapter != null) {
            xqAdapter.setList(null);
        }

        if (searchAdapter != null) {
            searchAdapter.setList(null);
        }

        // 数据
        if (xqList != null) {
            xqList.clear();
        }

        // 释放实例
        if (searchResults != null) {
            searchResults.clear();
        }
        // After this point xqList and searchResults are null, so no list code may run on this
        // instance afterwards.
        xqList = null;
        searchResults = null;

        // 释放Activity管理
        if (isActivityManaged()) {
            ((CApplication) getApplication()).removeActivty(this);
        }
        finish();
        System.gc();
    }

    private void cancelRequests() {
        // Cancels the platform-list, add and set-default requests by their stored ids.
        neighborhoodLogic.cancelRequest(pageTag);
        neighborhoodLogic.cancelRequest(addRequestId);
        neighborhoodLogic.cancelRequest(defaultRequestId);
    }

    @Override
    protected void initLogic() {
        neighborhoodLogic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Parsed once before the switch, and each handler receives the reply as parsed. Most of
        // them check it for null themselves.
        RespInfo respInfo = parseRespInfo(msg);
        // The codes form success and failure pairs for adding, setting the default, the platform
        // list and the location query.
        switch (msg.what) {
            case 1342177297:
                onNeighborhoodAdded(respInfo);
                break;

            case 1342177298:
                onAddFailed(respInfo);
                break;

            case 1342177299:
                onDefaultNeighborhoodSet(respInfo);
                break;
            case 1342177300:
                onDefaultNeighborhoodFailed(respInfo);
                break;

            case 1342177324:
                showXqListError(respInfo);
                break;

            case 1342177323:
                _onRespError(respInfo);
                break;

            case 1342177325:
                onXqInfoLoaded(respInfo);
                break;

            case 1342177326:
                onXqInfoFailed(respInfo);
                break;

            default:

                break;
        }
    }

    @Override
    public void doItemAcion(View v, int what, int idx, Object data) {
        // Row actions come from the callback set on XqAdapter. 16401 adds the neighborhood passed
        // as data, 16410 restarts location, and 16411 repeats the location query with the last
        // fix. Dialog type 20488 links the loading dialog to onCancel, which cancels the add.
        switch (what) {
            case 16401:
                showTypedDialog(20488, "\u6dfb\u52a0\u5c0f\u533a\u4e2d\uff0c\u8bf7\u7a0d\u540e!");
                this.selectedXq = (XqInfo) data;
                if (selectedXq != null) {
                    addRequestId = neighborhoodLogic.addNeighborhood(getUserId2(),
                            selectedXq.getXqId());
                }
                break;

            case 16410:
                updateLocationState(LocationState.LOCATIONING);
                startLocation();
                break;

            case 16411:
                updateLocationState(LocationState.LOCATIONING);
                // If no valid fix was ever received, queryXqByLocation does nothing and the row
                // stays LOCATIONING.
                queryXqByLocation();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // 12303 is the request code onClick uses to open AddCustomXqActivity. RESULT_OK from
            // it closes this screen as well.
            case 12303:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        releaseAndFinish();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancel(int dialogType, DialogInterface dialog) {
        super.onCancel(dialogType, dialog);
        switch (dialogType) {
            case 20488:
                // Both branches cancel the add. Without a current neighborhood, the set-default
                // step may also be pending, so that request is cancelled too.
                if (GlobalConfig.getInstance().getCurNeighborhoodInfo() != null) {
                    neighborhoodLogic.cancelRequest(addRequestId);
                } else {
                    neighborhoodLogic.cancelRequest(addRequestId);
                    neighborhoodLogic.cancelRequest(defaultRequestId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                releaseAndFinish();
                break;

            case R.id.custom_xq_button:
                if (!ClickUtils.isFastClick(v)) {
                    openActivityForResult(AddCustomXqActivity.class, 12303);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        setContentView(R.layout.select_xq_activity);

        // The views must be bound before the data setup that follows uses them.
        createTempPhotoUri();

        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending requests before the base teardown. Location is stopped separately in
        // onStop.
        cancelRequests();

        // 父类调用
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only search-list clicks resolve here; main-list rows add through the adapter's 16401
        // action. containIndex guards a null list and out-of-range positions.
        if (parent == searchListView && CollectionUtils.containIndex(searchResults, position)) {
            showTypedDialog(20488, "\u6dfb\u52a0\u5c0f\u533a\u4e2d\uff0c\u8bf7\u7a0d\u540e!");
            // searchResults matches the adapter on searchListView, so this position picks the row
            // that was tapped.
            this.selectedXq = searchResults.get(position);
            if (selectedXq != null) {
                addRequestId = neighborhoodLogic.addNeighborhood(getUserId2(),
                        selectedXq.getXqId());
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        AppLogger.e(LOG_TAG, "Location = " + locationToString(location));
        // Stops right after the first callback, so each start yields a single fix.
        stopLocation();
        if (isLocationValid(location)) {
            this.lastLocation = location;
            queryXqByLocation();
        } else {
            // Sets the field and updates the adapter directly, which has the same effect as
            // updateLocationState.
            this.locationState = LocationState.LOCATION_FAILED;
            xqAdapter.setLocationState(locationState);
        }
    }

    @Override
    public void onReloadData(View diview) {
        // A retry from the status view sends the platform-list request again.
        requestXqList();
    }

    @Override
    protected void onStop() {
        // Stops location when the screen stops. A retry through action 16410 starts it again.
        stopLocation();

        // 父类调用
        super.onStop();
    }

    /**
     * Each state change goes to the adapter, so xqAdapter must already exist;
     * showTokenExpiredDialog creates it during onCreate.
     */
    public void updateLocationState(LocationState locationState) {
        this.locationState = locationState;
        xqAdapter.setLocationState(this.locationState);
    }
}
