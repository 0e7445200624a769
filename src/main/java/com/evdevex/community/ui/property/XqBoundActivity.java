/*
 * Lets a user bind to a unit in a neighborhood passed in through the intent by picking a building,
 * unit, room and relation to the owner, then hands the assembled binding info to a confirmation
 * page. All three lists come from one PropertyApi call, getXqBuildingList, told apart by a type of
 * "1", "2" or "3" and a parent code. handleMessage routes each response by that type and by the
 * request id the query stored. The picker listeners write the chosen codes back into this
 * activity's package-visible fields, and each query needs the level above it chosen first.
 */
package com.evdevex.community.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.property.data.model.BuildingInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.GoodsUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 小区绑定首页 <br/>
 */
public class XqBoundActivity extends BasicActivity {
    /** 当前正在执行的楼栋请求 */
    private String buildingRequestId = String.valueOf(System.currentTimeMillis());
    /** 当前正在执行的单元请求 */
    String unitRequestId = String.valueOf(System.currentTimeMillis());
    /** 当前正在执行的房间请求 */
    private String roomRequestId = String.valueOf(System.currentTimeMillis());
    /**
     * 当前小区对象
     */
    NeighborhoodInfo neighborhoodInfo;
    /**
     * 小区所有楼栋列表
     */
    private List<BuildingInfo> buildingList;
    /**
     * 当前选中的楼栋的单元列表
     */
    List<BuildingInfo> unitList;
    /**
     * 当前选中的单元的房间列表
     */
    List<BuildingInfo> roomList;
    /**
     * 楼栋文本框
     */
    TextView buildingView;
    /**
     * 单元文本框
     */
    TextView unitView;
    /**
     * 房间文本框
     */
    TextView roomView;
    /**
     * 与业主关系文本框
     */
    TextView ownerRelationView;
    /** 逻辑层对象 */
    PropertyApi logic;
    /** 楼栋id */
    String floorNumber;
    /** 单元id */
    String unitNumber;
    /** 房间id */
    String roomId;
    /** 与业主关系 */
    String identity;
    /**
     * 用户手机号码
     */
    String userPhone;
    /**
     * Obtains the PropertyApi instance from LogicManager; every list query below goes through this
     * logic field.
     */
    @Override
    protected void initLogic()
    {
        super.initLogic();
        logic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        RespInfo respInfo = parseRespInfo(msg);
        // Responses for all three list levels arrive under the same success code and are told
        // apart below by business type and invoker.
        switch (msg.what)
        {
            // 楼栋、单元、房间列表查询结果
            case 1342177307:
                // A null response under the success code is ignored.
                if (null != respInfo)
                {
                    // The invoker echoes the request id sent with the query. Only a response whose
                    // id matches the latest request of its type is handled, so an older reply
                    // arriving after a newer query is dropped. For example, if a unit query with
                    // id "1700" is replaced by one with id "1705", a late reply for "1700" falls
                    // through every branch.
                    String invoker = String.valueOf(respInfo.getInvoker());
                    String businessType = respInfo.getBusinessType();
                    // 楼栋列表查询结果
                    if ("1".equalsIgnoreCase(businessType) && buildingRequestId.equals(invoker))
                    {
                        onBuildingListResult(respInfo);
                    }
                    // 单元列表查询结果
                    else if ("2".equalsIgnoreCase(businessType) && unitRequestId.equals(invoker))
                    {
                        onUnitListResult(respInfo);
                    }
                    // 房间列表查询结果
                    else if ("3".equalsIgnoreCase(businessType) && roomRequestId.equals(invoker))
                    {
                        onRoomListResult(respInfo);
                    }
                }
                break;
            // 列表查询失败
            case 1342177308:
                // Failures get no type check: a failed unit or room query also ends up here, which
                // just closes the loading dialog and shows the error.
                onBuildingListError(respInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 楼栋列表查询结果
     * 
     * @param respInfo
     */
    @SuppressWarnings("unchecked")
    private void onBuildingListResult(RespInfo respInfo)
    {
        dismissLoadingDialog();
        if (null != respInfo)
        {
            // The result is cached in buildingList, and queryBuildings reuses it on later taps
            // without asking again.
            buildingList = (ArrayList<BuildingInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(buildingList))
            {
                showBuildingMenu();
            }
            else
            {
                showToast("楼栋列表为空!");
            }
        }
        else
        {
            showToast("楼栋列表为空!");
        }
    }

    /**
     * 楼栋列表查询失败
     * 
     * @param respInfo
     */
    private void onBuildingListError(RespInfo respInfo)
    {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    /**
     * 单元列表查询成功
     * 
     * @param respInfo
     */
    @SuppressWarnings("unchecked")
    private void onUnitListResult(RespInfo respInfo)
    {
        dismissLoadingDialog();
        if (null != respInfo)
        {
            // unitList is replaced in both modes, so a check-mode result also becomes the list the
            // unit menu later shows.
            unitList = (ArrayList<BuildingInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(unitList))
            {
                // strArg1 carries the mode passed to getXqBuildingList: "check" comes from the
                // building picker after a new building is chosen, and "click" comes from a tap on
                // the unit row.
                if (respInfo.getStrArg1().equals("check"))
                {
                    // This local list shadows the roomList field; filterValidRooms also assigns
                    // the field when it finds a valid entry.
                    List<BuildingInfo> roomList = filterValidRooms(unitList);
                    // 没有邻居
                    if (CollectionUtils.isNEmpty(roomList))
                    {
                        // When no entry has both a room and a phone, the unit row stays visible
                        // with the no-neighbor notice. Otherwise the unit row is hidden, which
                        // also makes submitBound skip its unit check. Example: three entries, one
                        // without a phone, give two valid rooms, so the row is hidden and those
                        // two feed the room menu.
                        getView(R.id.unit_layout).setVisibility(View.VISIBLE);
                        getView(R.id.xq_check_room_no_neighbor_second_tv).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        getView(R.id.unit_layout).setVisibility(View.GONE);
                        getView(R.id.xq_check_room_no_neighbor_second_tv).setVisibility(View.GONE);
                    }
                }
                else
                {
                    // In click mode the unit menu opens so the user can choose a unit.
                    if (CollectionUtils.isNotEmpty(unitList))
                    {
                        showUnitMenu();
                    }
                }

            }
            else
            {
                showToast("没有查询到单元，房间信息");
            }
        }

    }

    /**
     * 过滤有有效的房间列表
     *
     * @param unitList
     * @return
     */
    private List<BuildingInfo> filterValidRooms(List<BuildingInfo> unitList)
    {
        // Keeps only entries with a non-empty room and a non-empty phone, in their original order.
        // A null or empty input returns an empty list.
        List<BuildingInfo> validRooms = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(unitList))
        {
            for (BuildingInfo info : unitList)
            {
                // 过滤房间号为空的信息
                if (StringUtils.isNEmpty(info.getRoom()))
                {
                    continue;
                }
                // 过滤手机号为空的信息
                if (StringUtils.isNEmpty(info.getPhone()))
                {
                    continue;
                }
                validRooms.add(info);
                // 提供当前户型数据到公用变量, 用于展示房间列表
                if (CollectionUtils.isNotEmpty(validRooms))
                {
                    // The field then points at the same list object being filled, so entries added
                    // later in this loop show through roomList too. With no valid entry the field
                    // keeps its previous value.
                    roomList = validRooms;
                }
            }
        }
        return validRooms;
    }

    /**
     * 房间列表结果
     * 
     * @param respInfo
     */
    @SuppressWarnings("unchecked")
    private void onRoomListResult(RespInfo respInfo)
    {
        dismissLoadingDialog();
        if (null != respInfo)
        {
            // Room results replace roomList, which the room tip then reuses instead of querying
            // again.
            roomList = (ArrayList<BuildingInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(roomList))
            {
                showRoomMenu();
            }
            else
            {
                showToast("房号列表为空!");
            }
        }
        else
        {
            showToast("房号列表为空!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. initData may close the page when
        // the intent lacks neighborhood info.
        setContentView(R.layout.activity_xq_bound);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // System.gc only asks the runtime for a collection; it may run later or not at all.
        System.gc();
    }

    /**
     * 初始化界面控件
     */
    private void initViews()
    {
        ((TextView) getView(R.id.title_content_tv)).setText("业户绑定");

        buildingView = (TextView) getView(R.id.xq_building_tv);
        unitView = (TextView) getView(R.id.unit_tv);
        roomView = (TextView) getView(R.id.xq_house_number_tv);
        ownerRelationView = (TextView) getView(R.id.xq_owner_relation_tv);

        // Each of these views routes its clicks to onClick in this activity.
        getView(R.id.xq_building_tip_tv).setOnClickListener(this);
        getView(R.id.unit_layout).setOnClickListener(this);
        getView(R.id.xq_house_tip_tv).setOnClickListener(this);
        getView(R.id.xq_owner_relation_layout).setOnClickListener(this);
        getView(R.id.title_back_iv).setOnClickListener(this);
        getView(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.xq_building_tip_tv:
                queryBuildings();
                break;
            case R.id.unit_layout:
                queryUnits();
                break;
            case R.id.xq_house_tip_tv:
                // Rooms cached by a room query or by check-mode filtering are shown at once; only
                // an empty cache triggers a new query.
                if (CollectionUtils.isNotEmpty(roomList))
                {
                    showRoomMenu();
                }
                else
                {
                    queryRooms();
                }
                break;
            case R.id.xq_owner_relation_layout:
                showRelationMenu();
                break;
            case R.id.next_btn:
                submitBound();
                break;
            default:
                break;
        }
    }


    /**
     * 读取传入的小区信息, 没有则关闭页面
     */
    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The neighborhood info must arrive as a Serializable under this key. With no extras
            // or no value the page shows an error and closes, leaving neighborhoodInfo null.
            neighborhoodInfo = (NeighborhoodInfo) bundle.getSerializable("extra_neighborhood_info");
            if(neighborhoodInfo == null){
                showToast("小区信息错误!");
                finish();
            }
        }
        else
        {
            showToast("小区信息错误!");
            finish();
        }
    }

    /**
     * 提交绑定申请
     */
    private void submitBound()
    {
        // 楼栋名称不能为空
        if (StringUtils.isEmpty(buildingView.getText().toString().trim()))
        {
            // Checks run in order and stop at the first empty field. The unit is required only
            // while the unit row is visible; building, room and identity are always required.
            showToast("楼栋号为空");
        }
        // 单元名称不能为空
        else if (getView(R.id.unit_layout).getVisibility() == View.VISIBLE
                && StringUtils.isEmpty(unitView.getText().toString().trim()))
        {
            showToast("单元号为空");
        }
        // 房号信息不能为空
        else if (StringUtils.isEmpty(roomView.getText().toString().trim()))
        {
            showToast("房间号为空");
        }
        // 与业主关系
        else if (StringUtils.isEmpty(identity))
        {
            showToast("与业主关系为空");
        }
        else
        {
            // floorNumber, unitNumber and roomId are codes set by the pickers, while the room
            // number sent is the visible room text. userPhone is the phone carried by the chosen
            // room's menu item.
            NeighborhoodBoundInfo info = new NeighborhoodBoundInfo();
            info.setMemberId(getUserId2());
            info.setID(neighborhoodInfo.getId());
            info.setBeanId(neighborhoodInfo.getBeanId());
            info.setFloorNumber(floorNumber);
            info.setUnitNumber(unitNumber);
            info.setRoomNumber(roomView.getText().toString().trim());
            info.setRoomId(roomId);
            info.setIdentity(identity);
            info.setUserName(GlobalConfig.getInstance().getUserName());
            info.setUserPhone(userPhone);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_neighborhood_info", info);
            // The confirmation page is opened for a result under request code 12296, which
            // onActivityResult checks.
            openActivityForResultWithBundle(CheckBoundInformationActivity.class, bundle, 12296);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 12296:
                // Only RESULT_OK from the confirmation page is passed up to this page's caller and
                // closes the page; any other result leaves the form open for changes.
                if (resultCode == RESULT_OK)
                {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询楼栋列表
     */
    private void queryBuildings()
    {
        // 已经查询过楼栋列表, 展示楼栋列表
        if (CollectionUtils.isNotEmpty(buildingList))
        {
            // Later taps reuse the cached list; buildings are fetched only while buildingList is
            // null or empty.
            showBuildingMenu();
        }
        // 第一次查询楼栋列表
        else
        {
            showLoadingDialogWithText("获取楼栋列表中...");
            if (null != neighborhoodInfo && StringUtils.isNotEmpty(neighborhoodInfo.getId()))
            {
                // A fresh time-based id replaces the stored one, so only this request's reply
                // passes the check in handleMessage. Type "1" with an empty parent code asks for
                // the buildings of the neighborhood.
                buildingRequestId = String.valueOf(System.currentTimeMillis());
                logic.getXqBuildingList("click", buildingRequestId, neighborhoodInfo.getId(), "1", "");
            }
            else
            {
                showToast("小区ID错误!");
            }
        }
    }

    /**
     * 查询单元列表
     */
    private void queryUnits()
    {
        // floorNumber is set by the building picker, so units can be queried only after a building
        // is chosen.
        if (StringUtils.isNEmpty(floorNumber))
        {
            showToast("请先选择楼栋!");
        }
        else
        {
            showLoadingDialogWithText("获取单元列表中...");

            if (null != neighborhoodInfo && StringUtils.isNotEmpty(neighborhoodInfo.getId()))
            {
                unitRequestId = String.valueOf(System.currentTimeMillis());
                // Type "2" with the building code as parent asks for that building's units. The
                // new id makes earlier unit replies, including a pending check-mode one, be
                // ignored.
                logic.getXqBuildingList("click", unitRequestId, neighborhoodInfo.getId(), "2", floorNumber);
            }
            else
            {
                showToast("小区ID错误!");
            }
        }
    }

    /**
     * 查询房间列表
     */
    private void queryRooms()
    {
        // unitNumber is set by the unit picker and reset to empty on a building change, which
        // blocks this query until a unit is chosen again.
        if (StringUtils.isNEmpty(unitNumber))
        {
            showToast("请先选择单元!");
        }
        else
        {
            showLoadingDialogWithText("获取房号列表中...");
            if (null != neighborhoodInfo && StringUtils.isNotEmpty(neighborhoodInfo.getId()))
            {
                roomRequestId = String.valueOf(System.currentTimeMillis());
                // Type "3" with the unit code as parent asks for the rooms of that unit.
                logic.getXqBuildingList("click", roomRequestId, neighborhoodInfo.getId(), "3", unitNumber);
            }
            else
            {
                showToast("小区ID错误!");
            }
        }
    }

    /**
     * 展示楼栋选择列表
     */
    private void showBuildingMenu()
    {
        if (CollectionUtils.isNotEmpty(buildingList))
        {
            List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
            for (int i = 0; i < buildingList.size(); i++)
            {
                BuildingInfo info = buildingList.get(i);
                // Each building becomes a menu item of its house name and id; the id comes back as
                // the menu code that the building picker stores as floorNumber.
                list.add(new MenuItemInfo(info.getHouseName(), info.getId()));
            }
            new MenuDialog(this, list, new XqBoundBuildingMenuListener(this)).show();
        }
    }

    /**
     * 展示单元选择列表
     */
    private void showUnitMenu()
    {
        if (CollectionUtils.isNotEmpty(unitList))
        {
            List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
            for (int i = 0; i < unitList.size(); i++)
            {
                BuildingInfo info = unitList.get(i);
                list.add(new MenuItemInfo(info.getHouseName(), info.getId()));
            }
            new MenuDialog(this, list, new XqBoundUnitMenuListener(this)).show();
        }
    }

    /**
     * 展示房间选择列表
     */
    private void showRoomMenu()
    {
        if (CollectionUtils.isNotEmpty(roomList))
        {
            List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
            for (int i = 0; i < roomList.size(); i++)
            {
                BuildingInfo info = roomList.get(i);
                // Room items carry the room label and room id, plus the recorded phone as the
                // item's object, which the room picker copies into userPhone.
                list.add(new MenuItemInfo(info.getRoom(), info.getRoomId(), 0, info.getPhone()));
            }
            new MenuDialog(this, list, new XqBoundRoomMenuListener(this)).show();
        }
    }

    /**
     * 展示与业主关系选择列表
     */
    private void showRelationMenu()
    {
        List<MenuItemInfo> list = GoodsUtils.getTypeListForRelation(this);
        // The relation choices come from GoodsUtils, and the selection is handled by
        // XqBoundMenuListener.
        new MenuDialog(this, list, new XqBoundMenuListener(this)).show();
    }

}
