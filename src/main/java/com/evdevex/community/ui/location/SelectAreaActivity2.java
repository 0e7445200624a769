/*
 * Lets the user walk down an area hierarchy one level per request, starting from the root code,
 * and returns the path they chose as an AddressInfo. Each tap asks for the children of the tapped
 * area. If children come back, the tapped area, the previous list and the scroll position are
 * pushed onto three parallel stacks, and the children are shown. An empty child list marks the
 * tapped area as a leaf: the stacked areas become province, city and district and are returned
 * with result -1. Back pops the stacks to restore the previous list and its scroll position, or
 * finishes at the top level. currentArea marks the request being awaited, and responses from any
 * other invoker are dropped.
 */
package com.evdevex.community.ui.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.ScrollPositionInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.location.adapters.AreaAdapter;

import java.util.List;
import java.util.Stack;

/**
 * Description: 选择省市区
 */
public class SelectAreaActivity2 extends BasicActivity
        implements
        AdapterView.OnItemClickListener,
        DataStatusCallback {
    /**
     * 当前区域编号
     */
    private String areaCode = "1602";

    /**
     * 数据请求
     */
    private MineApi logic;

    /**
     * 请求标识
     */
    private String requestId;

    /**
     * 所有区域
     */
    private List<AreaInfo> areas;

    /**
     * 列表控件
     */
    private ListView listView;

    /**
     * 列表适配器
     */
    private AreaAdapter adapter;

    /**
     * 当前区域
     */
    private AreaInfo currentArea;

    /**
     * 数据状态提示框
     */
    private DataStatusView statusView;

    /**
     * 区域栈
     */
    private Stack<AreaInfo> areaStack = new Stack<AreaInfo>();

    /**
     * 列表栈
     */
    private Stack<List<AreaInfo>> listStack = new Stack<List<AreaInfo>>();

    /**
     * 滚动条位置栈
     */
    private Stack<ScrollPositionInfo> scrollStack = new Stack<ScrollPositionInfo>();

    /**
     * 获取区域列表成功
     * 
     * @param respInfo 请求回应
     */
    private void dispatchRespError(RespInfo respInfo) {
        // Drops responses whose invoker is not currentArea. For example, a late reply for an area
        // tapped before a different one is ignored.
        if (respInfo == null || !currentArea.equals(respInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        List<AreaInfo> datas = (List<AreaInfo>) respInfo.getData();

        // 展示区域信息
        if (CollectionUtils.isNotEmpty(datas)) {
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            // 保存当前对象
            if (GlobalEnums.DataReqType.INIT != respInfo.reqDataType) {
                areaStack.add((AreaInfo) respInfo.getInvoker());
                // Pushes the list the tap came from before areas is replaced below, so goBack can
                // restore it.
                listStack.add(areas);
                saveScrollPosition();
            }

            // 展示数据
            adapter = new AreaAdapter(this, datas);
            listView.setAdapter(adapter);
            areas = datas;
        }
        // 无下级区域则返回结果
        else {
            //当前级别
            areaStack.add((AreaInfo) respInfo.getInvoker());
            AddressInfo addressInfo = new AddressInfo();
            int areaCounts = areaStack.size();
            AreaInfo proInfo = null;
            AreaInfo cityInfo = null;
            AreaInfo distInfo = null;
            //省级
            if (areaCounts == 1) {
                proInfo = areaStack.pop();
            }
            //市级
            else if (areaCounts == 2) {
                cityInfo = areaStack.pop();
                proInfo = areaStack.pop();
            }
            //区级
            else if (areaCounts == 3) {
                distInfo = areaStack.pop();
                cityInfo = areaStack.pop();
                proInfo = areaStack.pop();
            }
            //更多级别只取前三级
            else if (areaCounts >= 4) {
                distInfo = areaStack.get(2);
                cityInfo = areaStack.get(1);
                proInfo = areaStack.get(0);
            }
            //拼接省市区
            StringBuffer buffer = new StringBuffer();
            if (proInfo != null) {
                addressInfo.setUserProvince(proInfo.getCode());
                buffer.append(proInfo.getName());
            }
            if (cityInfo != null) {
                addressInfo.setUserCommunity(cityInfo.getCode());
                buffer.append(cityInfo.getName());
            }
            if (distInfo != null) {
                addressInfo.setUserDistrict(distInfo.getCode());
                buffer.append(distInfo.getName());
            }
            addressInfo.setUserAddress(buffer.toString());
            Intent intent = new Intent();
            // The caller reads the address under this extra key.
            intent.putExtra("extra_onlineshop_shoping_address_info", addressInfo);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * 显示获取区域信息错误
     * 
     * @param respInfo 请求回应
     */
    private void showAreaError(RespInfo respInfo) {
        if (respInfo == null || !currentArea.equals(respInfo.getInvoker())) {
            return;
        }

        dismissLoadingDialog();
        // A failed root load shows the ERROR state so the user can reload. A failed drill-down
        // keeps the current list visible and only shows an error message.
        if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT) {
            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
        } else {
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            showReqErrorMsg(respInfo);
        }
    }

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        // 设置头部信息
        TextView tvTitle = (TextView) getView(R.id.txt_title);
        tvTitle.setText("选择省市区");

        listView = (ListView) getView(R.id.listView);

        // 显示状态提示框
        statusView = (DataStatusView) getView(R.id.dataStatusView);
        statusView.setDataView(listView);
        statusView.setCallback(this);

        // 设置事件监听
        getView(R.id.imgBtnBack).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载区域列表
     */
    private void showTokenExpiredDialog() {
        areaStack.clear();
        // scrollStack is not cleared here, only the area and list stacks.
        listStack.clear();

        // The root area carries only a code. It becomes the invoker that the root response must
        // match.
        currentArea = new AreaInfo();
        currentArea.setCode(areaCode);

        // requestId keeps the latest request so the dialog cancel and onDestroy can cancel it.
        requestId = logic.getAreaList(GlobalEnums.DataReqType.INIT, currentArea, areaCode);
    }

    /**
     * 保存当前滚动条位置
     */
    private void saveScrollPosition() {
        ScrollPositionInfo scrollPosition = new ScrollPositionInfo();
        scrollPosition.setFirstVisiblePosition(listView.getFirstVisiblePosition());

        // The first visible child's top offset is negative when that row is partly scrolled off.
        // It is 0 when the list has no children.
        View firstChildView = listView.getChildAt(0);
        scrollPosition.setTopDistance(firstChildView != null ? firstChildView.getTop() : 0);

        scrollStack.add(scrollPosition);
    }

    /**
     * 恢复显示滚动条
     */
    private void restoreScrollPosition() {
        // Each scroll entry is pushed together with a listStack entry, and goBack calls this only
        // when listStack is not empty.
        ScrollPositionInfo scrollPositionInfo = scrollStack.pop();

        if (scrollPositionInfo != null) {
            adapter.notifyDataSetChanged();
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            // Restores both the first visible row and its pixel offset, not just the row.
            listView.setSelectionFromTop(scrollPositionInfo.getFirstVisiblePosition(),
                    scrollPositionInfo.getTopDistance());
        }
    }

    /**
     * 返回界面
     */
    private void goBack() {
        // An empty listStack means the root list is showing, so back leaves the screen.
        if (listStack.isEmpty()) {
            finish();
        } else {
            areas = listStack.pop();
            adapter = new AreaAdapter(this, areas);
            listView.setAdapter(adapter);

            // Removes the area pushed when this level was entered, keeping areaStack the same
            // length as listStack.
            areaStack.pop();
            restoreScrollPosition();
        }
    }

    @Override
    protected void initLogic() {
        super.initLogic();

        logic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);

        RespInfo respInfo = parseRespInfo(message);
        switch (message.what) {
            case 1879048219:
                dispatchRespError(respInfo);
                break;
            case 1879048220:
                showAreaError(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key uses the same stack logic as the on-screen back button.
        goBack();
    }

    @Override
    public void onCancel(int dialogTag, DialogInterface dialog) {
        super.onCancel(dialogTag, dialog);

        switch (dialogTag) {
            // 28678 is the tag of the loading dialog opened in onItemClick. Cancelling that dialog
            // cancels the pending area request.
            case 28678:
                logic.cancelRequest(requestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.imgBtnBack:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_select_area);

        // 初始化视图
        createTempPhotoUri();

        // 获取区域列表
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        // 取消请求
        logic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is checked against the current areas before it is used.
        if (CollectionUtils.containIndex(areas, position)) {
            // currentArea is updated before the request, so the response passes the invoker check
            // in both handlers.
            currentArea = areas.get(position);
            areaCode = areas.get(position).getCode();

            showTypedDialog(28678, getString(R.string.info_loading));
            // The MORE type makes a non-empty response push the current level onto the stacks.
            requestId = logic.getAreaList(GlobalEnums.DataReqType.MORE, currentArea, areaCode);
        }
    }

    @Override
    public void onReloadData(View view) {
        statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        // 重新加载
        requestId = logic.getAreaList(GlobalEnums.DataReqType.INIT, currentArea, areaCode);
    }
}
