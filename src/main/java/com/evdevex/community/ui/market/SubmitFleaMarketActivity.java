/*
 * Drives the form for posting a flea-market item. It collects title, phone, price, text and up to
 * nine pictures, checks them, uploads the pictures through FileTransfer and then submits the goods
 * through MarketService. Pictures live in imageInfos, whose last entry is an empty placeholder
 * acting as the add button until a ninth picture fills it. A publish click runs checkInput, then
 * submit, which shows a cancellable loading dialog of type 20485 and either uploads first or
 * submits directly. Results arrive in handleMessage by message code, and cancelling the dialog
 * cancels the upload and submit tasks.
 */
package com.evdevex.community.ui.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.FleaMarketTabType;
import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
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
import com.evdevex.community.utils.ToastUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid cell clicks, which open the picture menu or a preview, and item actions from
 * ImageAdapter, which ask to delete a picture.
 */
public class SubmitFleaMarketActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        ItemActionCallback {

    //购买,出售
    private RadioButton buyRadio, sellRadio;
    //标题,手机号码,价格，内容
    private EditText titleEdit, phoneEdit;
    /**
     * Package-visible, unlike the other form fields, and watched by priceWatcher from initViews
     * onward.
     */
    EditText priceEdit;
    private EditText contentEdit;

    //图片列表
    private FullGridView imageGrid;

    //同意须知
    private CheckBox agreementCheckBox;

    //上传的图片
    private ImageAdapter imageAdapter;
    /**
     * Picture slots shown by the grid. A trailing entry whose getObj() is null is the add button.
     * The list starts with one entry, and onPictureSelected never grows it past nine.
     */
    private List<ImageInfo> imageInfos;
    /**
     * The files handed to the last upload, kept so submitGoods can read their cloud ids. It is set
     * to null when a purchase is posted without pictures.
     */
    private List<FileInfo> uploadFiles;

    private FleaMarketGoodsInfo goodsInfo;
    private NeighborhoodInfo neighborhoodInfo;

    //默认是我要出售
    private FleaMarketTabType tabType = FleaMarketTabType.SELL;
    /**
     * Only one delete confirmation is kept; doItemAcion dismisses the previous one before showing
     * another.
     */
    private Dialog dialog;

    //文件上传逻辑
    private FileTransfer fileUploadLogic;
    /**
     * Task ids returned by uploadFile and submitFleaMarket, which onCancel uses to cancel those
     * tasks.
     */
    private String uploadTaskId;
    private String submitTaskId;
    private MarketService marketLogic;

    private TextWatcher priceWatcher = new PriceInputWatcher(this);


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.i("SubmitFleaMarketActivity", "onCreate");
        setContentView(R.layout.activity_submit_flea_market);
        // initViews must run before initData, because initData checks the radio buttons and binds
        // the grid found there.
        initViews();
        initData();
    }

    @Override
    protected void initLogic() {
        // Both services are used later by uploadImages, submitGoods and onCancel.
        fileUploadLogic = LogicManager.getLogicByClass(FileTransfer.class);
        marketLogic = LogicManager.getLogicByClass(MarketService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The response is parsed once for every message before the code is checked, and the same
        // RespInfo goes to whichever handler the code selects. Codes not listed here are left to
        // the base class.
        RespInfo errorInfo = parseRespInfo(msg);

        switch (msg.what) {
            case 20484:
                dispatchRespError(errorInfo);
                break;
            case 20485:
                onSubmitFailure(errorInfo);
                break;
            case 268435465:
                onFleaMarketTypeSet(errorInfo);
                break;
            case 268435467:
                onUploadFailure(errorInfo);
                break;
        }
    }

    /**
     * Closes the loading dialog, shows a success toast, broadcasts event 20481 carrying the goods'
     * type value, finishes the screen and then sends the empty event 536870932. The type it reads
     * is the one set by submit or onFleaMarketTypeSet.
     */
    private void dispatchRespError(RespInfo errorInfo) {
        dismissLoadingDialog();
        showToast("发布成功");
        EventManager.getInstance().sendMessage(20481, goodsInfo.getFleaMarketType().getVal());
        finish();
        EventManager.getInstance().sendEmptyMesage(536870932);
    }

    /**
     * 发布失败
     *
     * @param errorInfo
     */
    private void onSubmitFailure(RespInfo errorInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(errorInfo);
    }

    void handleDownloadStatus(int position) {
        // Fullness must be checked before remove, because removal shifts the last entry. Example:
        // nine pictures, remove index 3, leaves eight pictures, so a new placeholder is appended
        // and the size is 9 again. With fewer than nine pictures the placeholder already exists
        // and is not duplicated.
        boolean hasAdded = this.isLastImageFilled();
        imageInfos.remove(position);
        if (hasAdded) {
            //添加一个空的到最后面去
            imageInfos.add(new ImageInfo());
        }
        imageAdapter.setList(imageInfos, true);
    }

    /**
     * Sets the type from whichever radio is checked at the time the message arrives, then submits.
     * If neither radio is checked, nothing is submitted.
     */
    private void onFleaMarketTypeSet(RespInfo errorInfo) {
        //判断是购买还是出售
        if (buyRadio.isChecked()) {
            //表示是购买
            goodsInfo.setFleaMarketType(FleaMarketType.BUY);
            submitGoods();

        } else if (sellRadio.isChecked()) {
            goodsInfo.setFleaMarketType(FleaMarketType.SELL);
            submitGoods();
        }
    }

    /**
     * 上传出错
     *
     * @param errorInfo errorInfo
     */
    private void onUploadFailure(RespInfo errorInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(errorInfo);
    }

    private boolean isAddButton(int index) {
        // True only for the last slot while it holds no bitmap. Example: [A, B, empty] makes index
        // 2 true and 0 and 1 false. With nine pictures, no index is true.
        return index == imageInfos.size() - 1 && imageInfos.get(index).getObj() == null;
    }

    private void initViews() {
        ((TextView) getView(R.id.title_center_tv)).setText("发布信息");
        imageGrid = (FullGridView) getView(R.id.flea_market_image_list);

        buyRadio = (RadioButton) getView(R.id.radioButton_left);
        sellRadio = (RadioButton) getView(R.id.radioButton_right);
        titleEdit = (EditText) getView(R.id.flea_market_title_et);
        phoneEdit = (EditText) getView(R.id.flea_market_phone_et);
        priceEdit = (EditText) getView(R.id.flea_market_price_et);
        contentEdit = (EditText) getView(R.id.flea_market_content_et);
        agreementCheckBox = (CheckBox) getView(R.id.agreement_check_box);

        // Every click goes to this activity's onClick, which sorts them by view id.
        getView(R.id.title_back_tv).setOnClickListener(this);
        getView(R.id.flea_market_add_button).setOnClickListener(this);
        getView(R.id.radioButton_left).setOnClickListener(this);
        getView(R.id.radioButton_right).setOnClickListener(this);
        getView(R.id.agreement_check_box).setOnClickListener(this);
        getView(R.id.agreement_tv).setOnClickListener(this);
        priceEdit.addTextChangedListener(priceWatcher);
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle or key leaves the tab at SELL.
            int tab = bundle.getInt("extra_fleamarket_type",
                    FleaMarketTabType.SELL.getVal());
            tabType = FleaMarketTabType.enumOf(tab);
        }
        // Only PURCHASE and SELL check a radio; any other tab value checks neither.
        switch (tabType) {
            case PURCHASE:
                buyRadio.setChecked(true);
                break;
            case SELL:
                sellRadio.setChecked(true);
                break;
        }
        // The list starts with just the placeholder, so the grid opens showing only the add
        // button.
        imageInfos = new ArrayList<>();
        //先添加一个add类型的对象
        imageInfos.add(new ImageInfo());
        imageAdapter = new ImageAdapter(this, imageInfos);

        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        imageAdapter.setCallback(this);
        //初始化
        goodsInfo = new FleaMarketGoodsInfo();

        //当前小区信息
        neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add slot opens the picture menu. Any other slot opens BrowseImageActivity with a
        // one-item list holding only that picture's local file.
        if (isAddButton(position)) {
            showPictureMenu();
        } else {
            //显示大图
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            // The local list shadows the field, which is why the lookup below uses
            // this.imageInfos.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setLocalFile(this.imageInfos.get(position).getLocalFile());
            imageInfos.add(imageInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_browse_picture_info", imageInfos);
            AppUtils.openActivity(this, BrowseImageActivity.class, bundle);
        }
    }

    @Override
    protected void onPictureSelected(Bitmap bitmap, String imgFile) {
        // A size of 9 means eight pictures plus the placeholder, so the new picture fills the
        // placeholder and no add button remains. Otherwise it is inserted just before the
        // placeholder: [A, B, empty] at index 2 becomes [A, B, C, empty].
        if (imageInfos.size() == 9) {
            ImageInfo imageInfo = imageInfos.get(imageInfos.size() - 1);
            File file = new File(imgFile);
            imageInfo.setLocalFile(file);
            imageInfo.setObj(bitmap);
        } else {
            int index = imageInfos.size() - 1;
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setLocalFile(new File(imgFile));
            imageInfo.setObj(bitmap);
            imageInfos.add(index, imageInfo);
        }
        imageAdapter.setList(imageInfos, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.radioButton_right:
                sellRadio.isChecked();
                break;
            case R.id.radioButton_left:
                buyRadio.isChecked();
                break;
            // Publishing goes through checkInput, which calls submit only when every field passes.
            case R.id.flea_market_add_button:
                //发布按钮
                checkInput();
                break;
            case R.id.title_back_tv:
                finish();
                break;

        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        // Buying allows posting without pictures, while selling requires at least one and always
        // uploads first. Both branches hide the keyboard and show a dialog of type 20485, the case
        // onCancel handles.
        if (buyRadio.isChecked()) {
            //购买
            //判断网络条件是否满足
            if (checkNetworkConnected()) {
                //隐藏键盘
                AppUtils.hideKeyboard(this);
                showTypedDialog(20485, getString(R.string.msg_submit_goods_pro));

                if (hasImages()) {
                    uploadImages();
                } else {
                    //没有图片直接调提交,并且设置为购买
                    uploadFiles = null;
                    // With no pictures, uploadFiles is cleared so submitGoods sends no image list,
                    // and the type is set to BUY here because no upload step follows.
                    goodsInfo.setFleaMarketType(FleaMarketType.BUY);
                    submitGoods();
                }
            }
        } else if (sellRadio.isChecked()) {
            //出售
            //判断是否有无上传的图片
            if (!hasImages()) {
                // Selling without pictures stops here with a toast, and no dialog or request is
                // started.
                showToast("必须上传图片");
            } else {
                //判断网络条件是否满足
                if (checkNetworkConnected()) {
                    //隐藏键盘
                    AppUtils.hideKeyboard(this);

                    showTypedDialog(20485, getString(R.string.msg_submit_goods_pro));
                    uploadImages();
                }

            }
        }

    }

    private void uploadImages() {
        //有图片开始批量上传
        List<FileInfo> uploadFiles = new ArrayList<>();
        //获取图片列表
        for (int i = 0; i < imageInfos.size(); i++) {
            // Every slot except the add placeholder becomes a FileInfo tagged FLEAMARKET, so with
            // nine pictures all nine are sent.
            if (!isAddButton(i)) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFile(imageInfos.get(i).getLocalFile());
                fileInfo.setBusinessType(FileType.FLEAMARKET.name());
                uploadFiles.add(fileInfo);
            }
        }

        // The list is stored before the upload starts so that submitGoods can later read it.
        this.uploadFiles = uploadFiles;

        uploadTaskId = this.fileUploadLogic.uploadFile(createTimeStamp, uploadFiles);
    }

    /**
     * 提交
     */
    private void submitGoods() {
        //填充上传成功后的云端图片数据

        if (CollectionUtils.isNotEmpty(uploadFiles)) {
            // The image list is built from the cloud ids on the same FileInfo objects that were
            // handed to uploadFile, one ImageInfo per file carrying only that id.
            List<ImageInfo> imageFiles = new ArrayList<>();
            for (FileInfo file : uploadFiles) {
                //图片列表只需要设置cloudId
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setCloudId(file.getCloudId());
                imageFiles.add(imageInfo);
            }
            goodsInfo.setProductimagelist(imageFiles);
        } else {
            // With no upload files, the goods carry no image list at all.
            goodsInfo.setProductimagelist(null);
        }
        // The remaining fields come from the current user, the neighborhood read in initData and
        // the trimmed form text, with the status fixed to SUBMIT.
        goodsInfo.setType(ActivityType.FLEAMARKET.getVal());
        goodsInfo.setActivityType("2");
        goodsInfo.setId(getUserId2());
        goodsInfo.setWyId(neighborhoodInfo.getComapyanyId());
        goodsInfo.setStatus(MarketStatusType.SUBMIT);
        goodsInfo.setXqId(neighborhoodInfo.getId());
        goodsInfo.setProductName(titleEdit.getText().toString().trim());
        goodsInfo.setPhoneNum(phoneEdit.getText().toString().trim());
        goodsInfo.setPrice(priceEdit.getText().toString().trim());
        goodsInfo.setSummary(contentEdit.getText().toString().trim());

        // The returned id lets onCancel abort this request.
        submitTaskId = marketLogic.submitFleaMarket(goodsInfo);
    }

    /**
     * 是否有图片可以上传
     *
     * @return
     */
    private boolean hasImages() {
        //除最后一个按钮，其他的都是可以上传的图片
        return imageInfos.size() > 1;
    }

    /**
     * 判断最后一个是否被填充过
     *
     * @return true=填充了
     */
    private boolean isLastImageFilled() {

        ImageInfo imageInfo = imageInfos.get(imageInfos.size() - 1);
        // A filled last slot means nine pictures and no add button.
        return imageInfo.getObj() != null;
    }

    /**
     * 校验输入
     *
     * @return
     */
    private boolean checkInput() {
        // Checks run in this order and stop at the first failure with a toast: title present and
        // at least three characters after trimming, phone present and valid, price, content, then
        // the agreement box. A title of "ab" fails the second check. The method returns true on
        // every branch, and only the final branch calls submit.
        if (StringUtils.isNEmpty(titleEdit.getText().toString().trim())) {
            showToast("请填写标题");
            return true;
        } else if (titleEdit.getText().toString().trim().length() < 3) {
            showToast("标题至少要三个字");
            return true;
        } else if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
            showToast("电话号码为空");
            return true;

        } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            showToast("亲爱的,您的手机号码格式不对喔~~");
            return true;
        } else if (StringUtils.isNEmpty(priceEdit.getText().toString().trim())) {
            showToast("请填写价格");
            return true;

        } else if (StringUtils.isNEmpty(contentEdit.getText().toString().trim())) {
            showToast("请填写内容");
            return true;

        } else if (!agreementCheckBox.isChecked()) {
            ToastUtils.showDefaultToast(this, "请勾选我已经阅读并同意邻家圈发帖规则");
            return true;

        } else {
            submit();
            return true;
        }

    }

    @Override
    public void doItemAcion(View view, int action, int position, Object obj) {
        switch (action) {
            // Deleting is offered for real pictures only. Any open confirmation is dismissed
            // first, and FleaMarketDeleteListener receives the position to remove.
            case 16386:
                //删除
                if (!isAddButton(position)) {
                    DialogUtils.dimssDialog(dialog);
                    dialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_delete),
                            getString(R.string.title_delete), new FleaMarketDeleteListener(this, position));

                }
                break;

        }
    }

    @Override
    public void onCancel(int type, DialogInterface dialog) {
        super.onCancel(type, dialog);
        switch (type) {
            case 20485:
                // The upload is cancelled only when pictures exist, matching the branches of
                // submit that call uploadImages. The submit request is cancelled in either case.
                if (hasImages()) {

                    fileUploadLogic.cancelFileUpload(uploadTaskId);
                }
                marketLogic.cancelRequest(submitTaskId);
                break;
        }
    }
}
