/*
 * Lets a user rate a finished order and its goods, attach photos per goods item and submit the
 * evaluation. Each goods entry keeps an image list whose last element is an empty placeholder that
 * acts as the "add picture" tile; item callbacks from the adapter set currentGoodsEva, which
 * onPictureSelected and removeImage then edit. Submitting either sends the evaluation at once or
 * first uploads every local picture and, when the upload result message arrives, writes the cloud
 * ids back before sending. Results come back as messages through handleMessage, and a loading
 * dialog of type 24588 stays up until success, error or cancel.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderEvaInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.EvaBarView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.mine.adapter.OrderGoodsEvaAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrdersEvaInfoActivity extends BasicActivity implements ItemActionCallback {

    private OrderInfo orderInfo;
    /**
     * 商品
     */
    private ListView goodsListView;
    private OrderGoodsEvaAdapter goodsAdapter;
    /**
     * One evaluation entry per goods item, built in initData; the adapter, the photo handlers and
     * submitEvaluation all read and change this same list.
     */
    private List<OrderGoodsEvaInfo> goodsEvaList = new ArrayList<>();
    /**
     * 物流评分
     */
    private EvaBarView logisticsRateBar;
    /**
     * 商品评分
     */
    private EvaBarView goodsRateBar;
    /**
     * 服务评分
     */
    private EvaBarView serviceRateBar;
    /**
     * 订单评价
     */
    private LifeService orderEvaLogic;
    /**
     * 文件上传logic
     */
    private FileTransfer fileUploadLogic;

    private Dialog dialog;

    /**
     * Handle returned by the file upload, kept so onCancel can stop that upload.
     */
    private String uploadId;
    private String submitRequestId;

    /**
     * Upload jobs built by uploadImages; each holds its ImageInfo as obj so submitEvaluation can
     * copy the cloud id back to it.
     */
    private List<FileInfo> fileInfos;

    /**
     * Goods entry whose item was last tapped; onPictureSelected adds the chosen picture to this
     * entry.
     */
    OrderGoodsEvaInfo currentGoodsEva;

    /**
     * Five drawables per rating bar, handed to EvaBarView.setImage in initData.
     */
    private int[] goodsStarImages = {R.drawable.ic_eva_bar_or_1, R.drawable.ic_eva_bar_or_2, R.drawable.ic_eva_bar_or_3, R.drawable.ic_eva_bar_or_4, R.drawable.ic_eva_bar_or_5};
    private int[] logisticsStarImages = {R.drawable.ic_eva_bar_lg_1, R.drawable.ic_eva_bar_lg_2, R.drawable.ic_eva_bar_lg_3, R.drawable.ic_eva_bar_lg_4, R.drawable.ic_eva_bar_lg_5};
    private int[] serviceStarImages = {R.drawable.ic_eva_bar_green_1, R.drawable.ic_eva_bar_green_2, R.drawable.ic_eva_bar_green_3, R.drawable.ic_eva_bar_green_4, R.drawable.ic_eva_bar_green_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("OrdersEvaInfoActivity", "onCreate");
        setContentView(R.layout.activity_order_evaluation);
        initViews();
        initData();
    }

    private void initViews() {
        ((TextView) getView(R.id.tv_title)).setText("订单评价");
        goodsListView = getView(R.id.activity_order_evaluation_goods_lv);
        goodsRateBar = getView(R.id.activity_order_evaluation_goods_rate);
        logisticsRateBar = getView(R.id.activity_order_evaluation_logistics_rate);
        serviceRateBar = getView(R.id.activity_order_evaluation_service_rate);

        getView(R.id.btn_so_right).setOnClickListener(this);
        getView(R.id.btn_back).setOnClickListener(this);
        getView(R.id.activity_order_evaluation_logistics_rate).setOnClickListener(this);
        getView(R.id.btn_so_right).setOnClickListener(this);
    }

    /**
     * Turns the order from the intent extras into one evaluation entry per goods item, each
     * starting with a single empty ImageInfo as its add slot, and sets all three rating bars to 5.
     * An order with no goods shows an error toast and closes; with no extras at all nothing is
     * built but the bars are still set up.
     */
    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            orderInfo = (OrderInfo) data.getSerializable("extra_order_list_data");
            if (orderInfo != null && CollectionUtils.isNotEmpty(orderInfo.getGoodsList())) {
                for (int i = 0; i < orderInfo.getGoodsList().size(); i++) {
                    OrderGoodsEvaInfo goodsEvaInfo = new OrderGoodsEvaInfo();
                    goodsEvaInfo.setGoodsInfo(orderInfo.getGoodsList().get(i));
                    List<ImageInfo> images = new ArrayList<>();
                    images.add(new ImageInfo());
                    goodsEvaInfo.setImgList(images);
                    if(orderInfo.getGoodsList().get(i) != null){
                        goodsEvaInfo.setProductId(orderInfo.getGoodsList().get(i).getId());
                    }
                    goodsEvaList.add(goodsEvaInfo);

                    // A group-buy order stops after its first goods item, so only one entry is
                    // evaluated.
                    if(orderInfo.getOrderCategoryType()== GlobalEnums.OrderCategoryType.GROUP_BUY){
                        break;
                    }
                }
                setupGoodsAdapter();
            } else {
                showToast("订单信息异常");
                finish();
            }
        }
        logisticsRateBar.setImage(logisticsStarImages);
        goodsRateBar.setImage(goodsStarImages);
        serviceRateBar.setImage(serviceStarImages);
        logisticsRateBar.setRate(5);
        goodsRateBar.setRate(5);
        serviceRateBar.setRate(5);
    }

    /**
     * 初始化商品评价的adapter
     */
    private void setupGoodsAdapter() {
        goodsAdapter = new OrderGoodsEvaAdapter(this, goodsEvaList);
        goodsAdapter.setCallback(this);
        goodsListView.setAdapter(goodsAdapter);
        // Group-buy orders get no photo section, which also means no pictures can be added for
        // them.
        if(orderInfo.getOrderCategoryType()==GlobalEnums.OrderCategoryType.GROUP_BUY){//拼团订单隐藏添加图片
            getView(R.id.activity_order_evaluation_goods_item_image_ll).setVisibility(View.GONE);
        }else{
            getView(R.id.activity_order_evaluation_goods_item_image_ll).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLogics() {
        // Both logic objects must be set before onSubmitClick or onCancel run.
        orderEvaLogic = LogicManager.getLogicByClass(LifeService.class);
        fileUploadLogic = LogicManager.getLogicByClass(FileTransfer.class);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_so_right:
                onSubmitClick();
                break;

            default:
                break;
        }
    }

    /**
     * With two entries, an image and the slot, the new picture is inserted at index 1, giving
     * image, new, slot. With nine entries the picture is written into the last entry, so the slot
     * becomes the ninth image and no add slot is left.
     */
    @Override
    protected void onPictureSelected(Bitmap bitmap, String absolutePath) {
        if (currentGoodsEva != null && CollectionUtils.isNotEmpty(currentGoodsEva.getImgList())) {
            List<ImageInfo> list = currentGoodsEva.getImgList();
            if (list.size() == 9) {
                ImageInfo img1 = list.get(list.size() - 1);
                img1.setLocalFile(new File(absolutePath));
                img1.setObj(bitmap);
            } else {
                int localFileIndex = list.size() - 1;
                ImageInfo img2 = new ImageInfo();
                img2.setLocalFile(new File(absolutePath));
                img2.setObj(bitmap);
                list.add(localFileIndex, img2);
            }
            goodsAdapter.setList(goodsEvaList, true);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        // Upload success goes on to submission, upload failure stops with an error, and submit
        // results either leave the screen or show the error.
        switch (msg.what) {
            case 268435465:
                onUploadSuccess(resp);
                break;
            case 268435467:
                onUploadError(resp);
                break;
            case 1610612802:
                onSubmitSuccess(resp);
                break;
            case 1610612803:
                onSubmitError(resp);
                break;
            default:
                break;
        }
    }

    private void onUploadSuccess(RespInfo resp) {
        submitEvaluation(true);
    }

    private void onUploadError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    private void onSubmitError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }


    /**
     * 提交订单评价
     */
    private void submitEvaluation(boolean hasUploadPicture) {
        // The three order-level rates come from the bars, and every goods entry is stamped with
        // the user, company, store and order number before the whole list is attached.
        OrderEvaInfo evaInfo = new OrderEvaInfo();
        evaInfo.setUserId(getUserId2());
        evaInfo.setWyId("1700");
        if (orderInfo.getMerchantInfo() != null) {
            evaInfo.setStoreId(orderInfo.getMerchantInfo().getId());
        }
        evaInfo.setGoodsRate(goodsRateBar.getRate());
        evaInfo.setLogisticsRate(logisticsRateBar.getRate());
        evaInfo.setServiceRate(serviceRateBar.getRate());
        if (CollectionUtils.isNotEmpty(goodsEvaList)) {
            for (OrderGoodsEvaInfo goodsEvaInfo : goodsEvaList) {
                if(goodsEvaInfo != null){
                    goodsEvaInfo.setUserId(getUserId2());
                    goodsEvaInfo.setWyId(getCurCompanyId());
                    if (orderInfo.getMerchantInfo() != null) {
                        goodsEvaInfo.setStoreId(orderInfo.getMerchantInfo().getId());
                    }
                    goodsEvaInfo.setOrderNo(orderInfo.getOrderNo());
                    goodsEvaInfo.setRate(goodsEvaInfo.getRate());
                    goodsEvaInfo.setComment(goodsEvaInfo.getComment());
                }
            }
        }
        evaInfo.setGoodsEvaList(goodsEvaList);
        // 从 fileInfos 中填入图片 cloudId
        if (hasUploadPicture && CollectionUtils.isNotEmpty(fileInfos)) {
            for (FileInfo fileInfo : fileInfos) {
                if (fileInfo != null && fileInfo.getObj() != null && fileInfo.getObj() instanceof ImageInfo) {
                    ((ImageInfo) fileInfo.getObj()).setCloudId(fileInfo.getCloudId());
                }
            }
        }
        // 未上传图片时, 加载框尚未显示
        if(!hasUploadPicture) {
            // The same type is matched in onCancel, so cancelling this dialog cancels the pending
            // requests.
            showLoadingDialog(false).setType(24588);
        }
        MobclickAgent.onEvent(this, "e_submit_order_eva");
        submitRequestId =  orderEvaLogic.submitOrderEvaInfo(evaInfo);
    }

    /**
     * Clears the activity stack back to the order list, closes this screen and posts an app-wide
     * event.
     */
    private void onSubmitSuccess(RespInfo resp) {
        dismissLoadingDialog();
        showToast("评价成功!");
        openActivityWithFlags(OrderListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        EventManager.getInstance().sendEmptyMesage(536870932);
    }

    /**
     * Photos are uploaded first only when some entry has more than its placeholder; otherwise the
     * evaluation goes out directly.
     */
    private void onSubmitClick() {
        if (hasMultipleImages()) {
            uploadImages();
        } else {
            submitEvaluation(false);
        }
    }

    /**
     * True as soon as one goods entry holds more than one image, that is at least one picture
     * besides the add slot; an empty goods list gives false.
     */
    private boolean hasMultipleImages() {
        boolean isPhotoSubmit = false;// 是否有提交照片.默认没有提交照片
        for (OrderGoodsEvaInfo order : goodsEvaList) {
            if (order != null && CollectionUtils.isNotEmpty(order.getImgList()) && order.getImgList().size() > 1) {
                isPhotoSubmit = true; // 表示当前提交有照片
            }
            if (isPhotoSubmit) {
                return isPhotoSubmit;
            }
        }
        return isPhotoSubmit;
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        if (fileInfos != null) {
            // The old list is emptied before a new one replaces it, so a second attempt never
            // re-sends earlier jobs.
            fileInfos.clear();
        }
        fileInfos = new ArrayList<FileInfo>();
        for (int i = 0; i < goodsEvaList.size(); i++) {
            List<ImageInfo> imgList = goodsEvaList.get(i).getImgList();
            if (CollectionUtils.isNotEmpty(imgList) && imgList.size() > 1) {
                for (ImageInfo imageInfo : imgList) {
                    if (imageInfo != null && imageInfo.getLocalFile() != null) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setFile(imageInfo.getLocalFile());
                        fileInfo.setBusinessType(GlobalEnums.FileType.SHOPPING.name());
                        fileInfo.setObj(imageInfo);
                        fileInfos.add(fileInfo);
                    }
                }
            }
        }
        showLoadingDialog(false).setType(24588);
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        uploadId = fileUploadLogic.uploadFile(createTimeStamp, fileInfos);
    }


    @Override
    public void onCancel(int type, DialogInterface dialog) {
        super.onCancel(type, dialog);
        switch (type) {
            case 24588:
                if (hasMultipleImages()) {
                    fileUploadLogic.cancelFileUpload(uploadId);
                }
                orderEvaLogic.cancelRequest(submitRequestId);
                break;
            default:
                break;
        }
    }


    @Override
    public void doItemAcion(View v, int itemActionCode, int position, Object obj) {
        // The tapped entry is remembered first so a picture chosen later is added to this goods
        // item.
        currentGoodsEva = (OrderGoodsEvaInfo) obj;
        switch (itemActionCode) {

            // 添加图片或查看大图
            case 16385:
                // Tapping the trailing empty slot opens the picker; tapping any other image opens
                // a one-image viewer built from just its local file.
                if (isAddImageSlot(currentGoodsEva, position)) {
                    // 添加图片操作
                    selectPicture();
                } else {
                    // 查看大图
                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setLocalFile(currentGoodsEva.getImgList().get(position).getLocalFile());
                    imageInfos.add(imageInfo);
                    Bundle data = new Bundle();
                    data.putSerializable("extra_browse_picture_info", imageInfos);
                    AppUtils.openActivity(this, BrowseImageActivity.class, data);
                }
                break;

            // 删除图片
            case 16386:
                // The add slot cannot be deleted; for a real image any old confirm dialog is
                // dismissed before a new one is shown.
                if (!isAddImageSlot(currentGoodsEva, position)) {
                    DialogUtils.dimssDialog(dialog);
                    dialog = DialogUtils.showConfirmDialog(this, getString(R.string.tip),
                            getString(R.string.txt_order_evaluation_tip),
                            new OrdersEvaDeleteListener(this, position));
                }
                break;

            default:
                break;
        }
    }

    /**
     * True only for the last position when that entry has no bitmap, so a filled ninth image at
     * the end counts as a picture, not a slot.
     */
    private boolean isAddImageSlot(OrderGoodsEvaInfo goodsEvaInfo, int position) {
        return goodsEvaInfo != null && position == goodsEvaInfo.getImgList().size() - 1
                && goodsEvaInfo.getImgList().get(position).getObj() == null ;
    }

    /**
     * Deletes the image at position; if the last entry was a real image, meaning no add slot
     * remained, an empty slot is appended so the user can add again.
     */
    void removeImage(OrderGoodsEvaInfo goodsEvaInfo, int position) {
        if (goodsEvaInfo != null && CollectionUtils.isNotEmpty(goodsEvaInfo.getImgList())) {
            boolean addSlot = canAddImage(currentGoodsEva);
            goodsEvaInfo.getImgList().remove(position);
            if (addSlot) {
                goodsEvaInfo.getImgList().add(new ImageInfo());
            }
            goodsAdapter.setList(goodsEvaList, true);
        }
    }

    /**
     * Returns true when the list is null or empty, or when its last entry has a bitmap.
     */
    private boolean canAddImage(OrderGoodsEvaInfo goodsEva) {
        boolean shouldAdd = true;
        if (goodsEva != null && CollectionUtils.isNotEmpty(goodsEva.getImgList())) {
            ImageInfo lastItem = goodsEva.getImgList().get(goodsEva.getImgList().size() - 1);
            shouldAdd = (lastItem.getObj() != null);
        }
        return shouldAdd;
    }
}
