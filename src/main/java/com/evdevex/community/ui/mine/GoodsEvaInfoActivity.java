/*
 * Lets the user rate and review a purchased item or a booked service, with up to nine attached
 * photos. The intent extras supply goodsInfo, storeId and orderId, and goodsType picks the flow:
 * APPOINTMENT builds a store comment, and anything else builds a goods comment. The photo grid
 * shows imageList, whose trailing empty ImageInfo acts as the add button. On save, the fields are
 * validated and the progress dialog 4098 is shown. Photos, if any, are uploaded first, and the
 * comment is submitted when the upload message arrives. handleMessage routes each result code to a
 * handler that closes the dialog. Cancelling that dialog cancels the pending upload and request.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.GoodsInfoType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价页面
 */
@Deprecated
public class GoodsEvaInfoActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback {

    /** 评价服务类 */
    private LifeService commentLogic;
    /** 评价图片列表 */
    private List<ImageInfo> imageList;
    /** 评价上传照片列表 */
    private List<FileInfo> fileList;
    /** 删除图片确认对话框 */
    private Dialog confirmDialog;
    /** 照片网格布局 */
    private FullGridView imageGrid;
    /** 文件上传逻辑类 */
    private FileTransfer uploadLogic;
    /** 图片适配器 */
    private ImageAdapter imageAdapter;
    /** 商品type对象 */
    private GoodsInfoType goodsType;
    /** 评价信息对象 */
    private StoreCommentInfo commentInfo = new StoreCommentInfo();
    /** 商品ImageView */
    private ImageView photoView;
    /** 商品名称TextView */
    private TextView nameText;
    /** 评分控件 */
    private RatingBar ratingBar;
    /** 评价内容EditText */
    EditText contentEdit;
    /** 评价字数提示TextView */
    TextView tipText;
    /** 提示内容发生变化时的字符缓存 */
    CharSequence lastText;
    /** EditText光标开始位置 */
    int selectionStart;
    /** EditText光标结束位置 */
    int selectionEnd;

    /** 商家ID */
    private String storeId;
    /** 订单ID */
    private String orderId;

    /** 评价商品的请求ID */
    private String goodsRequestId;
    /** 评价预约服务的请求ID */
    private String storeRequestId;
    /** 上传任务ID */
    private String uploadTaskId;
    // 被评价的商品信息
    private GoodsInfo goodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("GoodsEvaInfoActivity", "onCreate");
        setContentView(R.layout.activity_goods_eva_info);
        initViews();
        initData();
    }

    @Override
    protected void initLogics() {
        // 初始化逻辑类
        commentLogic = LogicManager.getLogicByClass(LifeService.class);
        uploadLogic = LogicManager.getLogicByClass(FileTransfer.class);
    }

    private void initViews() {
        getView(R.id.btn_left).setOnClickListener(this);
        ((TextView) getView(R.id.tv_page_title)).setText("评价晒单");
        getView(R.id.btn_save).setOnClickListener(this);
        contentEdit = (EditText) getView(R.id.et_introduce);
        tipText = (TextView) getView(R.id.tv_text_count);
        imageGrid = (FullGridView) getView(R.id.gv_photo);
        photoView = (ImageView) getView(R.id.iv_goods_pic);
        nameText = (TextView) getView(R.id.tv_goods_name);
        ratingBar = (RatingBar) getView(R.id.rb_level);
    }

    /** 初始化页面数据 */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // When the intent has no extras, goodsInfo, storeId and orderId all stay null.
        if (CollectionUtils.isNotEmpty(bundle) ) {
            goodsInfo = (GoodsInfo) bundle.get("extra_store_info");
            storeId = bundle.getString("extra_store_id");
            orderId = bundle.getString("extra_order_id");
        }

        // goodsType comes with the item, named or not; without an item it stays null and the
        // goods branch of the checks is used.
        if (CollectionUtils.isNotEmpty(goodsInfo)) {
            goodsType = goodsInfo.getGoodsInfoType();
            if (CollectionUtils.isNotEmpty(goodsInfo.getName())) {
                nameText.setText(goodsInfo.getName());
            } else {
                nameText.setText(R.string.unknown);
            }
        }

        // The list starts with a single empty entry, which is the add-photo slot. isAddButton,
        // hasImages and removeImage all depend on this slot being the last entry.
        imageList = new ArrayList<>();
        imageList.add(new ImageInfo());

        imageAdapter = new ImageAdapter(this, imageList);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        imageAdapter.setCallback(this);

        // The watcher is handed this activity. The package-private fields contentEdit, tipText,
        // lastText and the selection positions are reachable from other classes in the package.
        contentEdit.addTextChangedListener(new GoodsEvaTextWatcher(this));
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The response is parsed once, before dispatch, so every handler receives the same
        // RespInfo.
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            // Each message code maps to one handler. The two codes under the photo-upload comment
            // come from the file transfer; the rest come from the comment submission.
            case 1610612772: {
                onRequestError(resp);
                break;
            }
            case 1610612790: {
                onSubmitSuccess(resp);
                break;
            }
            case 1610612771: {
                onCommentSuccess(resp);
                break;
            }
            case 1610612791: {
                onSubmitDone(resp);
                break;
            }

            // 图片上传事件
            case 268435465: {
                onFileUploaded(resp);
                break;
            }
            case 268435467: {
                onUploadError(resp);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onPictureSelected(Bitmap bitmap,String picPath) {
        // A list of size 9 means eight photos plus the add slot, so the add slot itself takes the
        // new picture and no add slot remains. This caps the grid at nine photos. For example,
        // with three photos plus the add slot (size 4), the picture is inserted at index 3 and the
        // add slot moves to index 4.
        if (imageList.size() == 9) {
            ImageInfo info =  imageList.get(imageList.size() - 1);
            info.setLocalFile(new File(picPath));
            info.setObj(bitmap);
        } else {
            int addButtonIndex = imageList.size() - 1;

            ImageInfo info = new ImageInfo();
            info.setLocalFile(new File(picPath));
            info.setObj(bitmap);

            imageList.add(addButtonIndex,info);
        }
        imageAdapter.setList(imageList, true);
    }

    @Override
    public void doItemAcion(View view, int actionId, int itemPos, Object data) {
        switch (actionId) {
            case 16386: {
                // Delete requests on the add slot are ignored. Any open confirm dialog is
                // dismissed before a new one is shown, and the listener receives the position to
                // delete.
                if (!isAddButton(itemPos)) {
                    DialogUtils.dimssDialog(confirmDialog);
                    confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.default_dialog_title),
                        getString(R.string.user_delete_warning_tips),
                        new GoodsEvaDeleteDialogListener(this, itemPos));
                }

                break;
            }
            default:break;
        }
    }

    /** 判断是否为添加按钮 */
    private boolean isAddButton(int itemPos) {
        // An entry counts as the add slot only if it is last and carries no bitmap. For example,
        // in a list of nine photos the last entry has a bitmap, so no add slot exists.
        return itemPos == imageList.size() - 1 && imageList.get(itemPos).getObj() == null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        if (isAddButton(position)) {
            showPictureMenu();
        } else {
            // The browser is given a single entry carrying only the tapped picture's local file.
            ArrayList<ImageInfo> shopInfos = new ArrayList<ImageInfo>();

            ImageInfo shopInfo = new ImageInfo();
            shopInfo.setLocalFile(imageList.get(position).getLocalFile());
            shopInfos.add(shopInfo);

            Bundle argument = new Bundle();
            argument.putSerializable("extra_browse_picture_info", shopInfos);

            AppUtils.openActivity(this, BrowseImageActivity.class, argument);
        }
    }

    @Override
    public void onCancel(int requestId,DialogInterface dialog) {
        super.onCancel(requestId, dialog);

        switch (requestId) {
            // 取消提交评价
            case 4098 : {
                // 4098 is the dialog id used in submitComment. Dismissing that dialog cancels the
                // upload when photos exist, plus whichever comment request matches goodsType.
                if (hasImages()) {
                    uploadLogic.cancelFileUpload(uploadTaskId);
                }
                if (goodsType == GoodsInfoType.APPOINTMENT) {
                    commentLogic.cancelRequest(storeRequestId);
                } else {
                    commentLogic.cancelRequest(goodsRequestId);
                }
                break;
            }
            default: break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left : {
                finish();   // 返回按钮
                break;
            }
            case R.id.btn_save : {
                // The checks run in order, and the first one that fails shows its toast and stops
                // the save. The service flow requires a server id and a type from goodsInfo. The
                // goods flow requires the goods id and orderId.
                if (goodsType == GoodsInfoType.APPOINTMENT) {
                    if (StringUtils.isNEmpty(getUserId2())) {
                        showToast("用户ID为空");
                    } else if (StringUtils.isNEmpty(goodsInfo.getServerId())) {
                        showToast("服务ID为空");
                    } else if (ratingBar.getRating() == 0){
                        showToast("请打分");
                    } else if (StringUtils.isNEmpty(contentEdit.getText().toString())) {
                        showToast("评价内容为空");
                    } else if (StringUtils.isNEmpty(goodsInfo.getType())) {
                        showToast("服务类型为空");
                    } else {
                        submitComment();        // 提交请求
                    }
                } else {
                    if (StringUtils.isNEmpty(goodsInfo.getId())) {
                        showToast("商品ID为空");
                    } else if (StringUtils.isNEmpty(getUserId2())) {
                        showToast("用户ID为空");
                    } else if (ratingBar.getRating() == 0) {
                        showToast("请打分");
                    } else if (StringUtils.isNEmpty(contentEdit.getText().toString())){
                        showToast("评价内容为空");
                    } else if (StringUtils.isNEmpty(orderId)) {
                        showToast("订单ID为空");
                    } else {
                        submitComment();        // 提交请求
                    }
                }
                break;
            }
            default: break;
        }
    }

    /** 提交评价 */
    private void submitComment() {
        // Nothing is submitted unless checkNetworkConnected returns true.
        if (checkNetworkConnected()) {
            // 网络可用时，显示加载中对话框
            AppUtils.hideKeyboard(this);
            showTypedDialog(4098, "提交评价中");
            // With photos, submission continues in onFileUploaded after the upload message
            // arrives. Without photos, the comment is sent straight away.
            if (hasImages()) {
                uploadImages();
            } else {
                submitCommentRequest();
            }
        }
    }

    /** 图片上传请求 */
    private void uploadImages() {
        // fileList is rebuilt on every submit and skips the add slot. For example, three photos
        // plus the add slot give three FileInfo entries.
        fileList = new ArrayList<>();
        for (int i = 0;i < imageList.size();i++) {
            if(isAddButton(i)) {
                continue;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFile(imageList.get(i).getLocalFile());
            fileInfo.setBusinessType(FileType.SHOPPING.name());
            fileList.add(fileInfo);
        }
        // The task id is kept so that onCancel can stop this upload.
        uploadTaskId = uploadLogic.uploadFile(createTimeStamp,fileList);
    }

    /** 提交商品评价请求 */
    private void submitCommentRequest() {
        // 获取每张图片的云ID, 设置到ImageInfo中:
        if (CollectionUtils.isNotEmpty(fileList)) {
            // This local list shadows the field. It holds only the cloud ids read from fileList,
            // so the comment references the uploaded files rather than the local ones. When no
            // upload ran, fileList is null or empty and no images are attached.
            ArrayList<ImageInfo> imageList = new ArrayList<>();
            for (FileInfo info : fileList) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setCloudId(info.getCloudId());
                imageList.add(imageInfo);
            }
            commentInfo.setImageInfo(imageList);
        }

        // In the service flow, the store id sent is goodsInfo's merchant id; the storeId extra is
        // only logged.
        if (goodsType == GoodsInfoType.APPOINTMENT) {
            // 商家ID
            commentInfo.setStoreId(goodsInfo.getMerchantId());
            AppLogger.error("GoodsEvaInfoActivity","StoreId = " + storeId);
            // 创建者(用户)的ID
            commentInfo.setUserId(getUserId2());
            // 服务ID
            commentInfo.setServerId(goodsInfo.getServerId());
            // 商品评分
            commentInfo.setProductRate(ratingBar.getRating());
            // 评价内容
            commentInfo.setDescription(contentEdit.getText().toString());
            // 商家类型
            commentInfo.setStoreType(goodsInfo.getType());
            // 提交到后台
            storeRequestId = commentLogic.submitStoreCommentInfo(commentInfo);
        } else{
            // 商品ID
            commentInfo.setProductId(goodsInfo.getId());
            // 用户ID
            commentInfo.setCommentatorId(getUserId2());
            // 商品评分
            commentInfo.setProductRate(ratingBar.getRating());
            // 评价内容
            commentInfo.setContent(contentEdit.getText().toString());
            // 订单ID
            commentInfo.setOrderItemId(orderId);

            // The request id is kept so that onCancel can cancel this goods comment;
            // storeRequestId plays the same role for the service flow.
            goodsRequestId = commentLogic.submitGoodsCommentInfo(commentInfo);
        }

    }

    /** 判断当前是否存在图片 */
    private boolean hasImages() {
        // The add slot always counts as one entry, so only a size above 1 means there are photos.
        // For example, a list holding only the add slot has size 1 and gives false.
        return imageList.size() > 1;
    }

    /** 文件上传返回处理 */
    private void onFileUploaded(RespInfo resp) {
        // A finished upload moves the flow to the comment submission, which reads its image ids
        // from fileList.
        submitCommentRequest();     // 提交评价至平台
    }

    /** 文件上传错误处理 */
    private void onUploadError(RespInfo resp) {
        // On an upload failure the dialog closes and no comment is sent.
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    /** 提交结束，关闭加载对话框 */
    private void onSubmitDone(RespInfo resp) {
        dismissLoadingDialog();
    }

    /** 请求错误处理 */
    private void onRequestError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    /** 评价信息提交成功 */
    private void onCommentSuccess(RespInfo resp) {
        // This handler and onSubmitSuccess both close the dialog, confirm the post and close the
        // page.
        dismissLoadingDialog();
        showToast("发表成功");
        finish();
    }

    /** 删除指定位置的图片 */
    void removeImage(int itemPos) {
        // The check is taken before the removal. If the list was full (nine photos, no add slot),
        // an empty slot is appended after the removal. For example, removing index 2 from nine
        // photos leaves eight photos plus the add slot.
        boolean isSetAddDefault = isLastImageSet();

        imageList.remove(itemPos);
        if(isSetAddDefault) {
            imageList.add(new ImageInfo());
        }
        imageAdapter.setList(imageList, true);
    }

    /** 判断最后一项是否已有图片 */
    private boolean isLastImageSet() {
        return imageList.get(imageList.size() - 1).getObj() != null;
    }

    /** 评价发表成功 */
    private void onSubmitSuccess(RespInfo resp) {
        dismissLoadingDialog();
        showToast("发表成功");
        finish();
    }

}
