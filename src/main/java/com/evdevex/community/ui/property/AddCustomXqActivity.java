/*
 * Lets the user submit a community of their own: a name and remark, optional pictures, and a
 * province and city picked from menus filled by area queries. Submission has two stages. If the
 * first image entry holds a picture, uploadImages sends all pictures, and the upload-finished
 * message then calls submitAddRequest; otherwise submitAddRequest runs at once. Responses arrive
 * in handleMessage, which routes them by message code and, for area and add replies, by comparing
 * the response invoker with provinceQuery, cityQuery or requestTimestamp. The image list is shared
 * by the grid adapter, the picture callbacks and the upload, and a trailing empty entry, when
 * present, is treated as the add slot.
 */
package com.evdevex.community.ui.property;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.api.property.data.model.AddCustomXqRespInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义添加小区
 */
public class AddCustomXqActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback {
    /** 提示对话框*/
    private SingleConfirmDialog hintDialog;
    /** 删除确认对话框*/
    private ConfirmDialog deleteConfirmDialog;

    /** 添加小区请求的调用标识*/
    private String requestTimestamp = String.valueOf(System.currentTimeMillis());
    /** 提交添加自定义小区请求标识*/
    private String addRequestId;
    /** 上传图片请求标识*/
    private String uploadRequestId;
    /** 图片集合*/
    private List<ImageInfo> imageList;
    /**
     * Built by uploadImages and handed to uploadFile; submitAddRequest later reads each entry's
     * cloud id from this same list, and attaches no images when it is null or empty.
     */
    private List<FileInfo> fileList;
    /**
     * Shares imageList with this activity; every change to the list is followed by setList so the
     * grid redraws.
     */
    private ImageAdapter imageAdapter;
    /** 地区请求查询条件对象*/
    private AreaInfo provinceQuery = new AreaInfo();
    /**
     * The province and city query objects also serve as the invokers of their requests. Both
     * replies arrive with the same message code, so handleMessage tells them apart by comparing
     * the response invoker with these objects.
     */
    private AreaInfo cityQuery = new AreaInfo();
    /** 小区所在省市集合*/
    private List<AreaInfo> provinceList;
    /**
     * Cached area results: a non-empty province list is reused on later taps, while the city list
     * is fetched again on each tap of the city row.
     */
    private List<AreaInfo> cityList;
    /** 图片选择GridView*/
    private FullGridView imageGrid;
    /** 省、市选择*/
    TextView provinceView,cityView;
    /** 小区名称，备注输入框*/
    private EditText nameEdit, remarkEdit;
    /** 小区逻辑*/
    PropertyApi neighborhoodLogic;
    /** 自定义小区响应对象*/
    AddCustomXqRespInfo addCustomXqResp;

    /** 地区信息逻辑*/
    private MineApi areaLogic;
    /**
     * Sends the pictures; its request id is kept in uploadRequestId so onCancel and onDestroy can
     * cancel the upload.
     */
    private FileTransfer fileTransferLogic;

    /**
     * Used as both the query code and the parent argument when listing provinces.
     */
    private String defaultCountryCode = "1602";
    /** 默认省市代码*/
    String defaultProvinceCode = "31345";
    /**
     * The province code goes with the add request and is the parent code for the city list; the
     * city code becomes the new community's city id.
     */
    String defaultCityCode = "31359";
    /**
     * Cancelled when dialog 20488 is cancelled and in onDestroy.
     */
    String neighborRequestId;

    /**
     * 判断图片集合中第一张位置图片是否已选择
     *
     * @return true-图片已选择，false-未选择
     */
    private boolean isFirstImageSet() {
        // Assumes the list has at least one entry, which showTokenExpiredDialog sets up; the first
        // picked picture fills that starting entry, so a set first entry means at least one
        // picture exists.
        return imageList.get(0).getObj() != null;
    }

    /**
     * 判断图片集合中最后一张位置图片是否已选择
     *
     * @return true-图片已选择，false-未选择
     */
    private boolean isLastImageSet() {
        // False means the last entry is the empty add slot; handleDownloadStatus uses this to
        // decide whether an add slot must be put back.
        return imageList.get(imageList.size() - 1).getObj() != null;
    }

    /**
     * 处理省份信息响应对象
     *
     * @param info - 响应对象
     */
    private void dispatchRespError(RespInfo info) {
        // Handles the province list reply: it stores the list so later taps can reuse it and opens
        // the menu, or shows a no-data toast when the list is null or empty.
        dismissLoadingDialog();
        provinceList = (List<AreaInfo>) info.getData();
        if (CollectionUtils.isNotEmpty(provinceList)) {
            showProvinceMenu();
        } else {
            showToast("暂无数据");
        }
    }

    /**
     * 处理城市信息响应对象
     *
     * @param info - 响应对象
     */
    private void handleCityResp(RespInfo info) {
        dismissLoadingDialog();
        cityList = (List<AreaInfo>) info.getData();
        if (CollectionUtils.isNotEmpty(cityList)) {
            showCityMenu();
        } else {
            showToast("暂无数据");
        }
    }

    /**
     * 删除指定位置的图片
     *
     * @param position - 图片位置
     */
    void handleDownloadStatus(int position) {
        // Checked before removing, because the removal changes which entry is last. Example: with
        // [a, b, c] all set, removing 1 gives [a, c], and since c was set an empty add slot is
        // appended: [a, c, empty]. With [a, b, empty], removing 0 gives [b, empty] and nothing is
        // added.
        boolean needFlag = isLastImageSet();
        imageList.remove(position);
        if (needFlag) {
            imageList.add(new ImageInfo());
        }
        imageAdapter.setList(imageList, true);
    }

    /**
     * 处理错误响应信息
     *
     * @param info - 响应对象
     */
    private void handleRequestError(RespInfo info) {
        dismissLoadingDialog();
        // A message with no parsed response only closes the loading dialog.
        if (info != null) {
            showReqErrorMsg(info);
        }
    }

    /**
     * 处理文件上传 完成后的响应
     *
     * @param info - 响应对象
     */
    private void onUploadFinished(RespInfo info) {
        // The response content is not read: this message alone starts the add request, which takes
        // the cloud ids from fileList.
        submitAddRequest();
    }

    /**
     * 判断是否是添加图片位置
     *
     * @param position - 图片位置
     * @return true-添加图片位置
     */
    private boolean isAddButtonPosition(int position) {
        // Only the last entry can be the add slot, and only while it holds no picture. Example:
        // with three entries where the third has no bitmap, position 2 is the add slot and
        // positions 0 and 1 are pictures.
        return position == imageList.size() - 1 && imageList.get(position).getObj() == null;
    }

    /**
     * 处理默认错误响应消息
     *
     * @param info - 响应对象
     */
    private void handleDefaultError(RespInfo info) {
        dismissLoadingDialog();
        showReqErrorMsg(info);
    }

    /**
     * 处理提交添加新小区响应对象
     *
     * @param info - 响应对象
     */
    private void handleAddCustomXqResponse(RespInfo info) {
        // Replies whose invoker differs from the latest requestTimestamp are dropped, so only the
        // reply to the most recent submission closes the dialog.
        if (info != null && requestTimestamp.equals(info.getInvoker())) {
            dismissLoadingDialog();
            int code = 0;
            try {
                // A null or non-numeric business code leaves code at 0, which takes the
                // hint-dialog branch.
                code = Integer.parseInt(info.getBusinessCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Business code 1002 shows the server message and ends the screen with RESULT_OK. Any
            // other code reads the data as hint content and shows the hint dialog only when that
            // content is present.
            if (code == 1002) {
                showToast(info.getBusinessMsg());
                setResult(RESULT_OK);
                finish();
            } else {
                addCustomXqResp = (AddCustomXqRespInfo) info.getData();
                if (CollectionUtils.isNotEmpty(addCustomXqResp)) {
                    showHintDialog();
                }
            }
        }
    }

    /**
     * 处理添加自定义小区失败响应
     *
     * @param info - 响应对象
     */
    private void handleAddError(RespInfo info) {
        // Uses the same invoker filter as the success path, so failures of earlier submissions are
        // ignored.
        if (info != null && requestTimestamp.equals(info.getInvoker())) {
            dismissLoadingDialog();
            showReqErrorMsg(info);
        }
    }

    /**
     * 返回首页
     *
     * @param info - 响应对象
     */
    private void returnToHome(RespInfo info) {
        dismissLoadingDialog();
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it;
        // finish also closes this one.
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    /**
     * 处理错误响应
     *
     * @param info - 响应对象
     */
    private void handleSaveError(RespInfo info) {
        dismissLoadingDialog();
        showReqErrorMsg(info);
    }

    @Override
    protected void initLogic() {
        // The request, upload and cancel calls in this class all go through these three logic
        // objects, so they must be looked up before any of those calls.
        areaLogic = LogicManager.getLogicByClass(MineApi.class);
        neighborhoodLogic = LogicManager.getLogicByClass(PropertyApi.class);
        fileTransferLogic = LogicManager.getLogicByClass(FileTransfer.class);
    }

    @Override
    protected void onPictureSelected(Bitmap bitmap, String filePath) {
        // With a single entry, the picture is written into that entry. Otherwise a new entry is
        // inserted just before the last one, so the trailing entry keeps its place. Example: [a,
        // b, empty] has size 3, so the new picture goes to index 2, giving [a, b, new, empty].
        if (imageList.size() == 1) {
            ImageInfo imageInfo = imageList.get(imageList.size() - 1);
            imageInfo.setLocalFile(new File(filePath));
            imageInfo.setObj(bitmap);
        } else {
            int insertIndex = imageList.size() - 1;
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setLocalFile(new File(filePath));
            imageInfo.setObj(bitmap);
            imageList.add(insertIndex, imageInfo);
        }

        imageAdapter.setList(imageList, true);
    }

    /* 处理请求响应*/
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Parsed before the switch and may be null; some handlers check for null and others pass
        // it on.
        RespInfo info = parseRespInfo(msg);
        switch (msg.what) {
            case 1879048219:
                // Both area requests reply with this one code, so the invoker decides whether the
                // data is provinces or cities; replies that match neither query are ignored.
                if (info != null && provinceQuery.equals(info.getInvoker())) {
                    dispatchRespError(info);
                } else if (info != null && cityQuery.equals(info.getInvoker())) {
                    handleCityResp(info);
                }
                break;
            case 1879048220:
                handleRequestError(info);
                break;
            case 268435465:
                onUploadFinished(info);
                break;
            case 1342177327:
                handleAddCustomXqResponse(info);
                break;
            case 1342177299:
                returnToHome(info);
                break;
            case 268435467:
                handleDefaultError(info);
                break;
            case 1342177328:
                handleAddError(info);
                break;
            case 1342177300:
                handleSaveError(info);
                break;
            default:
                break;
        }
    }

    @Override
    public void doItemAcion(View v, int actionType, int groupPosition, Object obj) {
        switch (actionType) {
            case 16386:
                // The add slot has no picture to delete. Any earlier confirm dialog is dismissed
                // first so that only one is showing, and the listener receives the position to
                // delete.
                if (!isAddButtonPosition(groupPosition)) {
                    DialogUtils.dimssDialog(deleteConfirmDialog);
                    deleteConfirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_default_title),
                            getString(R.string.delete_picture_hint), new AddCustomXqConfirmListener(this, groupPosition));
                }
                break;
        }
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        switch (dialogId) {
            // Matches the dialog shown by submitCommunity. The upload is cancelled only when the
            // first entry holds a picture, the same condition that started it, and the add request
            // is cancelled in either case.
            case 20490:
                if (isFirstImageSet()) {
                    fileTransferLogic.cancelFileUpload(uploadRequestId);
                }
                neighborhoodLogic.cancelRequest(addRequestId);
                break;
            case 28678:
                // Dialog 28678 is the one shown by the area requests; pageTag holds the id of the
                // latest of them.
                areaLogic.cancelRequest(pageTag);
                break;
            case 20488:
                neighborhoodLogic.cancelRequest(neighborRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            // 选择小区所在省份
            case R.id.view_province_view:
                // The province list is fetched once and then reused; the city list is always
                // requested again.
                if (CollectionUtils.isNotEmpty(provinceList)) {
                    showProvinceMenu();
                } else {
                    requestProvinces();
                }
                break;
            // 选择小区所在城市
            case R.id.view_city_view:
                requestCities();
                break;
            case R.id.add_xq_submit_btn:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_add_custom_xq);
        // Views must be bound before the image list and default texts are set, because
        // showTokenExpiredDialog uses imageGrid, provinceView and cityView.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        ((TextView) getView(R.id.header_tv_title)).setText("增加小区");
        provinceView = (TextView) getView(R.id.add_xq_province_tv);
        cityView = (TextView) getView(R.id.add_xq_city_tv);
        nameEdit = (EditText) getView(R.id.add_xq_name_edt);
        remarkEdit = (EditText) getView(R.id.add_xq_remark_edt);
        imageGrid = (FullGridView) getView(R.id.add_xq_image_gv);
        getView(R.id.view_province_view).setOnClickListener(this);
        getView(R.id.view_city_view).setOnClickListener(this);
        getView(R.id.add_xq_submit_btn).setOnClickListener(this);
        getView(R.id.header_back).setOnClickListener(this);
        imageGrid.setOnItemClickListener(this);
    }

    /**
     * 初始化图片列表和默认省市
     */
    private void showTokenExpiredDialog() {
        // Starts with one empty entry. It serves as the add slot and keeps isFirstImageSet and
        // isLastImageSet from reading an empty list.
        imageList = new ArrayList<ImageInfo>();
        imageList.add(new ImageInfo());
        imageAdapter = new ImageAdapter(this, imageList);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setCallback(this);
        // These are only display texts; the codes sent with the request come from
        // defaultProvinceCode and defaultCityCode.
        provinceView.setText("广东省");
        cityView.setText("深圳");
    }

    /**
     * 显示提示对话框
     */
    private void showHintDialog() {
        DialogUtils.dimssDialog(hintDialog);
        // The text and button label come from the add response stored in addCustomXqResp, and any
        // earlier hint dialog is dismissed first.
        hintDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.dialog_default_title),
                addCustomXqResp.getHintContent(), addCustomXqResp.getHintAction(), new DefaultXqConfirmListener(this));
        hintDialog.setCanBack(false);
    }


    /**
     * 验证小区信息并提交
     */
    private void validateAndSubmit() {
        // Province and city share one message; the remark is optional and not checked.
        if (StringUtils.isNEmpty(provinceView.getText().toString())) {
            showToast("请选择小区所在省市");
        } else if (StringUtils.isNEmpty(cityView.getText().toString())) {
            showToast("请选择小区所在省市");
        } else if (StringUtils.isNEmpty(nameEdit.getText().toString())) {
            showToast("请填写小区全称");
        } else {
            submitCommunity();
        }
    }


    /**
     * 提交新增小区信息
     */
    private void submitCommunity() {
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            // Dialog id 20490 ties this loading dialog to the branch in onCancel that cancels the
            // upload and the add request.
            showTypedDialog(20490, getString(R.string.submitting_alert));
            AppLogger.e("AddCustomXqActivity", "ImageSize=" + imageList.size());
            // With pictures, the add request waits for the upload-finished message; without
            // pictures, it is sent now.
            if (isFirstImageSet()) {
                uploadImages();
            } else {
                submitAddRequest();
            }
        }
    }

    /**
     * 上传图片请求
     */
    private void uploadImages() {
        fileList = new ArrayList<FileInfo>();
        // Every entry except a trailing add slot becomes a file tagged with the MEMBERCOMMHOUSE
        // business type, in list order.
        for (int i = 0; i < imageList.size(); i++) {
            if (!isAddButtonPosition(i)) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFile(imageList.get(i).getLocalFile());
                fileInfo.setBusinessType(GlobalEnums.FileType.MEMBERCOMMHOUSE.name());
                fileList.add(fileInfo);
            }
        }
        // The returned id is kept so onCancel and onDestroy can cancel this upload.
        uploadRequestId = fileTransferLogic.uploadFile(createTimeStamp, fileList);
    }

    /**
     * 提交添加自定义小区请求
     */
    private void submitAddRequest() {
        // 提交服务器
        NeighborhoodInfo neighborhood = new NeighborhoodInfo();
        if (CollectionUtils.isNotEmpty(fileList)) {
            // This local list shadows the field and carries only cloud ids, one per entry of
            // fileList, in the same order.
            List<ImageInfo> imageList = new ArrayList<ImageInfo>();
            for (FileInfo fileInfo : fileList) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setCloudId(fileInfo.getCloudId());
                imageList.add(imageInfo);
            }
            neighborhood.setImagelist(imageList);
        }
        // 选择的城市的ID
        neighborhood.setCityId(defaultCityCode);
        neighborhood.setCommunityName(nameEdit.getText().toString().trim());
        neighborhood.setRemark(remarkEdit.getText().toString().trim());
        // A fresh timestamp becomes the invoker for this submission; handleAddCustomXqResponse and
        // handleAddError ignore replies that carry an older one.
        requestTimestamp = String.valueOf(System.currentTimeMillis());

        addRequestId = neighborhoodLogic.addCustomXq(requestTimestamp, getUserId2(), defaultProvinceCode, neighborhood);
    }

    @Override
    protected void onDestroy() {
        // Cancels everything this screen may have started, using the same first-entry condition
        // for the upload as onCancel.
        areaLogic.cancelRequest(pageTag);
        if (isFirstImageSet()) {
            fileTransferLogic.cancelFileUpload(uploadRequestId);
        }
        neighborhoodLogic.cancelRequest(addRequestId);
        neighborhoodLogic.cancelRequest(neighborRequestId);
        super.onDestroy();
    }

    /**
     * 请求省份信息
     */
    private void requestProvinces() {
        if (checkNetworkConnected()) {
            showTypedDialog(28678, getString(R.string.submitting_alert));
            // The query object is the invoker that handleMessage matches against. pageTag is
            // overwritten, so the latest area request is the one that can be cancelled.
            provinceQuery.setCode(defaultCountryCode);
            pageTag = areaLogic.getAreaList(GlobalEnums.DataReqType.INIT, provinceQuery, defaultCountryCode);
        }
    }

    /**
     * 请求城市信息
     */
    private void requestCities() {
        // The province code must be non-empty because it is the parent code for the city list.
        if (!StringUtils.isNEmpty(defaultProvinceCode)) {
            if (checkNetworkConnected()) {
                showTypedDialog(28678, getString(R.string.submitting_alert));
                cityQuery.setCode(defaultProvinceCode);
                pageTag = areaLogic.getAreaList(GlobalEnums.DataReqType.INIT, cityQuery, defaultProvinceCode);
            }
        } else {
            showToast("请选择省份");
        }
    }

    /**
     * 显示省份选择菜单
     */
    private void showProvinceMenu() {
        if (CollectionUtils.isNotEmpty(provinceList)) {
                List<MenuItemInfo> menuItemList = new ArrayList<MenuItemInfo>();
                for (AreaInfo areaInfo : provinceList) {
                    // Each area becomes a menu item built from its name and code; the choice goes
                    // to an AddCustomXqNameMenuListener given this activity.
                    menuItemList.add(new MenuItemInfo(areaInfo.getName(), areaInfo.getCode()));
                }
                MenuDialog mMenuDialog = new MenuDialog(this, menuItemList,new AddCustomXqNameMenuListener(this));
                mMenuDialog.show();
        }
    }

    /**
     * 显示城市选择菜单
     */
    private void showCityMenu() {
        if (CollectionUtils.isNotEmpty(cityList)) {
                List<MenuItemInfo> menuItemList = new ArrayList<MenuItemInfo>();
                for (AreaInfo areaInfo : cityList) {
                    menuItemList.add(new MenuItemInfo(areaInfo.getName(), areaInfo.getCode()));
                }
                // Cities use a different listener class from provinces.
                MenuDialog mMenuDialog = new MenuDialog(this, menuItemList, new AddCustomXqMenuListener(this));
                mMenuDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add slot opens the picture menu, whose result comes back through onPictureSelected;
        // any other entry opens the image viewer.
        if (isAddButtonPosition(position)) {
            showPictureMenu();
        } else {
            ArrayList<ImageInfo> pictureList = new ArrayList<ImageInfo>();
            // The viewer gets a one-item list holding only the local file of the tapped entry, not
            // the whole set.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setLocalFile(imageList.get(position).getLocalFile());
            pictureList.add(imageInfo);

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("extra_browse_picture_info", pictureList);

            AppUtils.openActivity(AddCustomXqActivity.this, BrowseImageActivity.class, mBundle);
        }

    }
}
