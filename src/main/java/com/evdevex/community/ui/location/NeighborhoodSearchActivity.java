/*
 * Loads the city's neighborhood list once and shows it in a list, with a status view for the
 * loading, empty and error states. The list is filtered locally by name as the user types. Tapping
 * an item sends an add request for that neighborhood. When the add succeeds and no current
 * neighborhood is set in GlobalConfig, a second request sets the item as the default; otherwise
 * the activity returns result -1 and closes. Every response comes back through handleMessage and
 * is routed by message.what. pageTag holds only the most recent request tag: each new request
 * overwrites it, and onDestroy cancels it.
 */
package com.evdevex.community.ui.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.adapters.NeighborhoodAdapter;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 小区搜索
 */
public class NeighborhoodSearchActivity extends BasicActivity
        implements
        AdapterView.OnItemClickListener,
        DataStatusCallback {
    /**
     * 列表控件
     */
    private ListView listView;

    /**
     * 所有小区
     */
    private List<NeighborhoodInfo> neighborhoods = new ArrayList<NeighborhoodInfo>();

    /**
     * 列表适配器
     */
    private NeighborhoodAdapter adapter;

    /**
     * 数据状态提示框
     */
    private DataStatusView statusView;

    /**
     * 搜索输入框
     */
    private EditText searchEdit;

    /**
     * 业务操作接口
     */
    private PropertyApi logic;

    /**
     * 选择的小区
     */
    private NeighborhoodInfo selectedNeighborhood;

    /**
     * 请求小区数据
     * 
     * @param reqDataType 类型
     */
    private void requestNeighborhoods(GlobalEnums.DataReqType reqDataType) {
        // A fresh timestamp string is made for every list request and passed to getCityXqList.
        createTimeStamp = String.valueOf(System.currentTimeMillis());

        // Cancels the request pageTag currently names before pageTag is overwritten below.
        logic.cancelRequest(pageTag);

        statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        QueryInfo queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        // Page 1 with a page size of 1000 fetches up to 1000 neighborhoods in one call. Nothing
        // loads further pages, so the local filter only searches this first batch.
        queryInfo.setPageSize(1000);
        queryInfo.setOrderBy("id");
        queryInfo.setOrderType("asc");

        Map<String, String> map = new HashMap<String, String>();
        // The query is narrowed with the key isCustomized set to "N".
        map.put("isCustomized", "N");
        queryInfo.setKeyMap(map);

        pageTag = logic.getCityXqList(createTimeStamp, queryInfo);
    }

    /**
     * 请求获取小区列表成功
     * 
     * @param respInfo 接口回应
     */
    private void dispatchRespError(RespInfo respInfo) {
        if (respInfo != null) {
            // The response data replaces the whole list that filterNeighborhoods later searches.
            neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();

            // 展示数据
            if (CollectionUtils.isNotEmpty(neighborhoods)) {
                // A new adapter over the full list; onItemClick reads items from whichever adapter
                // was set last.
                adapter = new NeighborhoodAdapter(this, neighborhoods);
                listView.setAdapter(adapter);
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            }
            // 数据为空
            else {
                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);

                // 根据状态码显示不同的提示信息
                if (respInfo.getIntArg1() > 0) {
                    statusView.setEmptyMessage("小区已全部添加，请选择所在小区进行业务操作！");
                } else {
                    statusView.setEmptyMessage("该城市暂无小区信息!");
                }
            }
        }
    }

    /**
     * 请求获取小区列表失败
     * 
     * @param respInfo 接口回应
     */
    private void showLoadError(RespInfo respInfo) {
        if (respInfo != null) {
            // Setting the ERROR status with the response is the one state in which onReloadData
            // will retry.
            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
        }
    }

    /**
     * 添加小区成功
     * 
     * @param respInfo 接口回应
     */
    private void onNeighborhoodAdded(RespInfo respInfo) {
        // Closes the dialog that onItemClick opened before sending the add request.
        dismissLoadingDialog();

        if (selectedNeighborhood != null) {
            // 没有设置默认小区则设置默认小区
            if (GlobalConfig.getInstance().getCurNeighborhoodInfo() == null) {
                pageTag = logic.setDefaultNeighborhood(getUserId2(), selectedNeighborhood.getId());
            } // 已经设置了默认小区则不重新设置
            else {
                Intent intent = new Intent();
                // -1 is Activity.RESULT_OK; the intent carries no extras.
                setResult(-1, intent);
                finish();
            }
        }
    }

    /**
     * 过滤小区
     * 
     * @param key 关键字
     */
    private void filterNeighborhoods(String key) {
        // While the full list is empty, typing changes nothing: the list and the status both stay
        // as they are.
        if (CollectionUtils.isNotEmpty(neighborhoods)) {
            // 过滤数据
            if (StringUtils.isNotEmpty(key)) {
                List<NeighborhoodInfo> filterNeighborhoods = new ArrayList<NeighborhoodInfo>();

                NeighborhoodInfo neighborhoodInfo;
                for (int i = 0; i < neighborhoods.size(); i++) {
                    neighborhoodInfo = neighborhoods.get(i);
                    if (neighborhoodInfo != null
                            && StringUtils.isNotEmpty(neighborhoodInfo.getCommunityName())
                            && neighborhoodInfo.getCommunityName().contains(key)) {
                        filterNeighborhoods.add(neighborhoodInfo);
                    }
                }

                // 设置数据源
                adapter = new NeighborhoodAdapter(this, filterNeighborhoods);
                listView.setAdapter(adapter);

                // 显示空数据提示
                if (CollectionUtils.isNotEmpty(filterNeighborhoods)) {
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    // Uses the search-specific empty message, not the messages from the load path.
                    statusView.setEmptyMessage(getString(R.string.message_neighborhood_no_search));
                }
            }
            // 无须过滤
            else {
                // 设置数据源
                adapter = new NeighborhoodAdapter(this, neighborhoods);
                listView.setAdapter(adapter);
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            }
        }
    }

    /**
     * 请求失败
     * 
     * @param respInfo 接口回应
     */
    private void handleRequestError(RespInfo respInfo) {
        dismissLoadingDialog();
        super.showReqErrorMsg(respInfo);
    }

    /**
     * 进入首页
     */
    private void navigateToMain(RespInfo respInfo) {
        dismissLoadingDialog();
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
        // task; this screen then finishes itself.
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    /**
     * 请求失败
     * 
     * @param respInfo 接口回应
     */
    private void handleAddError(RespInfo respInfo) {
        dismissLoadingDialog();
        super.showReqErrorMsg(respInfo);
    }

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        // 创建列表视图
        listView = (ListView) getView(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(ClickUtils.buildOnScrollListener(this));

        // 设置事件监听
        getView(R.id.imgBtnBack).setOnClickListener(this);

        // 显示状态提示框
        statusView = (DataStatusView) getView(R.id.dataStatusView);
        statusView.setDataView(listView);
        // With the callback registered, reload taps on the status view reach onReloadData.
        statusView.setCallback(this);

        // 搜索关键字输入框
        searchEdit = (EditText) findViewById(R.id.editSearch);
        searchEdit.setHint("请输入小区名称");
        // The watcher is built with this activity as its context, so its type check passes and
        // every edit triggers filtering.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 加载小区列表
     */
    private void showTokenExpiredDialog() {
        requestNeighborhoods(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected void initLogic() {
        // requestNeighborhoods, onItemClick and onDestroy all use the PropertyApi found here.
        logic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);

        // The same parsed response goes to every handler. dispatchRespError and showLoadError do
        // nothing when it is null.
        RespInfo respInfo = parseRespInfo(message);
        switch (message.what) {
            // The first two codes handle the list response. The next four handle the add result,
            // the add error, the request error and the move to the main screen.
            case 1342177309:
                dispatchRespError(respInfo);
                break;
            case 1342177310:
                showLoadError(respInfo);
                break;
            case 1342177297:
                onNeighborhoodAdded(respInfo);
                break;
            case 1342177300:
                handleAddError(respInfo);
                break;
            case 1342177298:
                handleRequestError(respInfo);
                break;
            case 1342177299:
                navigateToMain(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // 不能滑动返回
        setSwipeBackEnable(false);

        setContentView(R.layout.activity_neighborhood_search);

        // 初始化视图
        createTempPhotoUri();

        // 获取小区列表
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // 取消请求
        logic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示等待提示
        showLoadingDialogWithText("添加小区中，请稍后!");

        // The item comes from the current adapter, which may be the filtered one, so the position
        // matches what the user sees.
        selectedNeighborhood = adapter.getItem(position);

        if (selectedNeighborhood != null) {
            pageTag = logic.addNeighborhood(getUserId2(), selectedNeighborhood.getId());
        }
    }

    @Override
    public void onReloadData(View view) {
        // Reload taps are ignored unless the last load failed.
        if (statusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR) {
            requestNeighborhoods(GlobalEnums.DataReqType.INIT);
        }
    }

    /**
     * 搜索框文本监听
     */
    private class SearchTextWatcher implements TextWatcher {
        /**
         * 上下文
         */
        private Context context;

        /**
         * 构造
         * 
         * @param context 上下文
         */
        public SearchTextWatcher(Context context) {
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 关键字过滤
            if (context instanceof NeighborhoodSearchActivity) {
                // The text is trimmed first, so whitespace-only input such as "  " becomes "" and
                // shows the full list.
                filterNeighborhoods(s.toString().trim());
            }
        }
    }
}
