/*
 * Drives a screen where the user builds ad material, either a cropped photo of their own or a
 * server template filled in with up to three short texts, and hands the result to
 * MediaPublishActivity. A custom photo goes through a size check, a UCrop crop to a 1080:1312
 * ratio and a file-size check, then is uploaded through FileTransfer. A template is sent with its
 * texts to MediaService, which returns the rendered image. Replies arrive as handler messages and
 * are matched to the newest request by timestamp invoker strings. uploadState and a global timer
 * track the upload and the later synthesis phase, and time the synthesis out.
 */
package com.evdevex.community.ui.media;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yalantis.ucrop.UCrop;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.AdvertMaterialType;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.base.Progress;
import com.evdevex.community.logic.api.media.data.model.CacheEditInputInfo;
import com.evdevex.community.logic.api.media.data.model.CacheTempCoordinateInfo;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.api.media.data.model.MediaReqInfo;
import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.media.MediaService;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.timer.TimerTickListener;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.CancelCallback;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.LoadingDialog;
import com.evdevex.community.ui.basic.view.recyclerView.RecyclerDividerBuilder;
import com.evdevex.community.ui.media.adapter.MediaTemplateAdapter;
import com.evdevex.community.ui.media.adapter.OnItemClickListener;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 文件描述：媒体素材编辑页面
 */

public class MediaEditorActivity2 extends BasicActivity implements TimerTickListener, CancelCallback, OnItemClickListener {

    private Button submitButton;

    private TextView headerText;

    private ImageView toggleIcon;

    private TextView previewLinkView;

    FrameLayout previewContainer;

    private LinearLayout toggleLayout;

    private TextView toggleText;

    private LinearLayout imageHintLayout;

    private LinearLayout cropLayout;

    private LinearLayout templateInputLayout;

    ImageView templateImageView;

    ImageView originalImageView;

    private RecyclerView templateRecyclerView;

    /**
     * Backs the adapter; initViews creates it, and every rebuild puts the custom entry at index 0,
     * so position 0 always means the custom photo mode.
     */
    private List<MediaTemplateInfo> templateItems;

    private MediaTemplateAdapter templateAdapter;

    private MediaService mediaLogic;

    private FileTransfer transferLogic;

    /**
     * A fixed file in the temp directory, so each crop writes to the same path.
     */
    private Uri cropOutputUri;

    private DisplayImageOptions imageOptions;

    /**
     * Adapter position of the selected entry; it starts at 0, the custom placeholder, which
     * matches the initial CUSTOM materialType.
     */
    private int currentPosition = 0;

    private ConfirmDialog exitDialog;

    private ConfirmDialog cancelUploadDialog;

    private ConfirmDialog uploadRetryDialog;

    private ConfirmDialog templateRetryDialog;

    private ConfirmDialog leaveConfirmDialog;

    private EditText textInput1;

    private EditText textInput2;

    private EditText textInput3;

    /**
     * Must be true before a button press can submit a template; onSubmitClick reads it.
     */
    boolean templateLoaded = false;

    /**
     * Must be true before a button press can submit a custom photo; onSubmitClick reads it.
     */
    boolean originalLoaded = false;

    /**
     * Decides whether the template input panel is shown; updateVisibilityByType also uses it to
     * pick the collapse or expand label and icon.
     */
    private boolean panelExpanded = true;

    /**
     * Holds the texts of the last template left, tagged with that template's position, so
     * addInputFields can restore them when the same position is built again.
     */
    private CacheEditInputInfo editInputInfo = new CacheEditInputInfo();

    /**
     * Position whose input fields were last built; -1 until addInputFields creates any field.
     */
    private int inputPosition = -1;

    /**
     * Must be positive, together with displayHeight, before cacheTemplateLayout sizes the template
     * view.
     */
    int displayWidth;

    int displayHeight;

    static final String compressFilePath = StoragePaths.tempDir + "compress.jpeg";

    private LoadingDialog progressDialog;

    boolean editable = true;

    private MediaAdvertInfo advertInfo = new MediaAdvertInfo();

    /**
     * Each invoker holds the time of its latest request; a reply is handled only when its invoker
     * equals the current value, so replacing the value makes older replies be ignored.
     */
    String uploadInvoker = String.valueOf(System.currentTimeMillis());

    private String templateInvoker = String.valueOf(System.currentTimeMillis());

    private String submitInvoker = String.valueOf(System.currentTimeMillis());

    AdvertMaterialType materialType = AdvertMaterialType.CUSTOM;

    private String originalPath;

    private long progressStartTime;

    /**
     * 0 idle, 1 uploading, 2 upload at 100% and waiting for synthesis, 3 upload finished;
     * onCancel, restoreUploadDialog and onTimerTick branch on it.
     */
    int uploadState = 0;

    /**
     * Request id returned by getMediaThumbnailUrl; onCancel uses it to cancel the template render
     * when its dialog is dismissed.
     */
    private String thumbnailRequestId;

    private FileInfo originalFile;

    /**
     * Template view sizes keyed by adapter position, so each template is measured once and reused
     * on later selections.
     */
    private SparseArray<CacheTempCoordinateInfo> coordinateCache;

    private MediaTemplateInfo selectedTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData: initData adds the custom placeholder to
        // templateItems, and initViews is where that list is created.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_media_editor);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageTag is the value getMediaTemplateList returned in initData; cancelling it stops a
        // template list request that is still running.
        mediaLogic.cancelRequest(pageTag);
        coordinateCache.clear();
    }

    @Override
    protected void initLogic() {
        mediaLogic = LogicManager.getLogicByClass(MediaService.class);
        transferLogic = LogicManager.getLogicByClass(FileTransfer.class);
    }

    private void initData() {
        // The same logo is passed for both parameters of buildOption.
        imageOptions = ImageManager.buildOption((R.drawable.app_logo), R.drawable.app_logo);
        cropOutputUri = Uri.fromFile(new File(StoragePaths.tempDir, "crop_image.jpeg"));
        coordinateCache = new SparseArray<>();
        coordinateCache.clear();
        addCustomPlaceholder();
        // Asks for page 1 with a page size of 1000, so the whole template list comes back in one
        // reply.
        MediaReqInfo reqInfo = new MediaReqInfo();
        reqInfo.setPageNumber(1);
        reqInfo.setPageSize(1000);
        // Refreshed just before the call, so handleTemplateList and handleTemplateListError accept
        // only the reply to this request.
        templateInvoker = String.valueOf(System.currentTimeMillis());
        pageTag = mediaLogic.getMediaTemplateList(templateInvoker, reqInfo);
    }

    private void addCustomPlaceholder() {
        MediaTemplateInfo templateInfo = new MediaTemplateInfo();
        templateInfo.setMateriaName(getString(R.string.media_custom));
        templateInfo.setResID(R.drawable.bg_custom_material);
        templateInfo.setLocalImg(true);
        // Inserted at index 0; onItemClick treats position 0 as switching to CUSTOM mode.
        templateItems.add(0, templateInfo);
    }

    @Override
    protected void onPictureSelected(Bitmap bitmap, String photoPath) {
        // Continues only when CollectionUtils.isNotEmpty accepts the bitmap.
        if (CollectionUtils.isNotEmpty(bitmap)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only decode fills outWidth and outHeight without loading pixels, so large
            // photos cost no memory here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            options.inJustDecodeBounds = false;
            int originalWidth = options.outWidth;
            int originalHight = options.outHeight;
            // Both sides must reach the minimum. For example, 1080x1920 goes on to cropping, while
            // 1000x2000 fails the width test and only shows the toast.
            if (originalWidth >= 1080 && originalHight >= 1312) {
                AppLogger.info(logTag, "裁剪之后的图片width=" + originalWidth + "---height=" + originalHight);
                Uri originUri = Uri.fromFile(new File(photoPath));
                startCrop(originUri);
            } else {
                AppLogger.info(logTag, "为保证小蜜媒体的投放效果，请选择1080*1312以上的图片!");
                showToast("为保证小蜜媒体的投放效果，请选择1080*1312以上的图片!");
            }
        }
    }

    private void initViews() {
        headerText = getView(R.id.abh_tvTitle);
        headerText.setText(R.string.media_editor);
        submitButton = getView(R.id.abh_tvBtn);
        submitButton.setText(R.string.next);
        templateImageView = getView(R.id.iv_template_image);
        templateRecyclerView = getView(R.id.crv_templates);
        previewContainer = getView(R.id.fl_preview_container);
        imageHintLayout = getView(R.id.ll_upload_hint);
        originalImageView = getView(R.id.iv_orginal_image);
        templateInputLayout = getView(R.id.ll_template_input);
        toggleLayout = getView(R.id.ll_toggle);
        toggleIcon = getView(R.id.iv_toggle_icon);
        toggleText = getView(R.id.tv_toggle_text);
        cropLayout = getView(R.id.ll_crop_container);
        previewLinkView = getView(R.id.tv_preview_link);
        previewLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        previewLinkView.getPaint().setAntiAlias(true);
        // The adapter holds this same list, so later clear and add calls followed by
        // notifyDataSetChanged update the strip in place.
        templateItems = new ArrayList<>();
        templateAdapter = new MediaTemplateAdapter(this, templateItems);
        templateRecyclerView.setAdapter(templateAdapter);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip with 10-unit dividers drawn in the screen background colour.
        templateRecyclerView.addItemDecoration(new RecyclerDividerBuilder(this).size(10).color(getResources().getColor(R.color.app_bg_screen)).build());
        templateAdapter.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
        getView(R.id.abh_ivBack).setOnClickListener(this);
        previewLinkView.setOnClickListener(this);
        getView(R.id.iv_edit).setOnClickListener(this);
        getView(R.id.iv_view).setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        // Sets the first layout for the initial CUSTOM type: no photo yet, so only the upload hint
        // shows.
        updateVisibilityByType(materialType);
    }

    private void startCrop(Uri originUri) {
        // Fixes the crop to the same 1080:1312 ratio as the minimum-size check; the result returns
        // through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(originUri, cropOutputUri).withAspectRatio(1080, 1312).start(this);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Parsed once before the switch; each handler checks for null or its own invoker itself.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            // Template list reply and template list failure.
            case 28674:
                handleTemplateList(respInfo);
                break;
            case 28675:
                handleTemplateListError(respInfo);
                break;
            // Upload finished, upload progress and upload failure for the FileTransfer request
            // under uploadInvoker.
            case 268435465:
                handleUploadDone(respInfo);
                break;
            case 268435466:
                handleUploadProgress(respInfo);
                break;
            case 268435467:
                handleUploadFailure(respInfo);
                break;
            // The code onTimerTick posts when synthesis takes too long.
            case 268435488:
                onSubmitFailed(respInfo);
                break;
            // Replies to the template render under submitInvoker: dispatchRespError reads the data
            // as an ImageInfo and opens the publish screen, and handleSubmitError shows the error.
            case 28686:
                dispatchRespError(respInfo);
                break;
            case 28687:
                handleSubmitError(respInfo);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(true);
    }

    /**
     * isSystem tells the hardware back key, which uses the default back handling, from the toolbar
     * back button, which calls finish. When a photo is set or any template text is typed, the user
     * is asked to confirm instead. In the default branch the toolbar button does nothing.
     */
    private void handleBack(boolean isSystem) {
        switch (materialType) {
            case CUSTOM:
                if (originalImageView.getDrawable() != null) {
                    showLeaveConfirm();
                } else {
                    if (isSystem) {
                        super.onBackPressed();
                    } else {
                        finish();
                    }
                }
                break;
            case TEMPLATE:
                if (hasInputText()) {
                    showLeaveConfirm();
                } else {
                    if (isSystem) {
                        super.onBackPressed();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                if (isSystem) {
                    super.onBackPressed();
                }
                break;
        }
    }

    /**
     * Null checks are needed because the text fields exist only after addInputFields has built
     * them for a template that has those texts.
     */
    private boolean hasInputText() {
        if ((textInput1 != null && textInput1.getText().length() > 0)
                || (textInput2 != null && textInput2.getText().length() > 0)
                || (textInput3 != null && textInput3.getText().length() > 0)) {
            return true;
        }
        return false;
    }

    private void showLeaveConfirm() {
        // The previous confirm dialog is dismissed first, so repeated back presses never stack
        // dialogs.
        dismissDialog(leaveConfirmDialog);
        leaveConfirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), "未完成，编辑的素材将不保存哦！", "继续编辑", "返回", new MediaEditorExitListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop goes on to the file-size check. RESULT_ERROR shows a toast and
        // refreshes the views. Any other result, such as a cancelled crop, is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            checkFileSize(resultUri);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            AppLogger.error(logTag, "裁剪图片出错：" + cropError);
            showToast("原图裁剪失败，请重新操作!");
            updateVisibilityByType(materialType);
        }
    }

    private void checkFileSize(Uri resultUri) {
        if (resultUri != null) {
            String location = resultUri.getPath();
            File resultFile = new File(location);
            if (resultFile != null) {
                long fileSize = resultFile.length();
                // Limits are 5 MiB (5242880 bytes) and 12 MiB (12582912 bytes). For example,
                // 6,000,000 bytes shows a warning without finishing, 13,000,000 bytes shows one
                // with needFinish true, and 3,000,000 bytes loads straight away. Exactly 5242880
                // counts as small, exactly 12582912 falls in the middle band, and a zero-length
                // file matches no branch.
                if (fileSize > 5 * 1024.0 * 1024.0 && fileSize <= 12 * 1024.0 * 1024.0) {
                    AppLogger.debug(logTag, "文件大于5242880.0M小于1.2582912E7M,文件大小为" + fileSize);
                    showSizeWarningDialog(location, getString(R.string.xm_media_dialog_content_hint_three, 5.0), R.string.media_choose_picture, false);
                } else if (fileSize > 12 * 1024.0 * 1024.0) {
                    AppLogger.debug(logTag, "文件大于1.2582912E7M,文件大小为" + fileSize);
                    showSizeWarningDialog(location, getString(R.string.xm_media_dialog_content_hint_four, 12.0), R.string.media_choose_picture_simple, true);
                } else if (fileSize > 0) {
                    AppLogger.debug(logTag, "文件大于0小于5242880.0M,文件大小为" + fileSize);
                    loadCroppedImage(location);
                }
            }
        }
    }

    private void showSizeWarningDialog(String srcImgPath, String contentText, int negativeResId, boolean needFinish) {
        // The positive button offers to use the original; what happens next depends on srcImgPath
        // and needFinish in ImageCompressDialogListener.
        ConfirmDialog sizeWarningDialog = DialogUtils.showConfirmDialog(this, getString(R.string.lifecircle_warn_title), contentText, getString(R.string.media_use_origin), getString(negativeResId), new ImageCompressDialogListener(this, srcImgPath, needFinish));
        sizeWarningDialog.show();
    }

    void loadCroppedImage(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        AppLogger.debug(logTag, "裁剪完成之后的尺寸宽：" + width + "---高" + height);
        // Clears the old photo before the new one loads; updateVisibilityByType below decides its
        // layout from whether the view holds a drawable.
        originalImageView.setImageDrawable(null);
        ImageManager.getInstance().displayImage(originalImageView, "file://" + imgPath, true, imageOptions, new MediaEditorPreviewLoadListener(this));
        updateVisibilityByType(materialType);
        // previewImage and the CUSTOM branch of submitMaterial use this path, so it must point at
        // the cropped file.
        originalPath = imgPath;
        originalImageView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaPreviewLayoutListener(this, height, width));
    }

    /**
     * Applies the type-wide rules first, then CUSTOM refines them by photo state: with no drawable
     * only the upload hint shows, and with a photo the image and crop controls show and the hint
     * hides. The parameter hides the field of the same name.
     */
    void updateVisibilityByType(AdvertMaterialType materialType) {
        int templateNum = materialType == AdvertMaterialType.TEMPLATE ? View.VISIBLE : View.GONE;
        templateImageView.setVisibility(templateNum);
        templateInputLayout.setVisibility(materialType == AdvertMaterialType.TEMPLATE && panelExpanded ? View.VISIBLE : View.GONE);
        toggleLayout.setVisibility(materialType == AdvertMaterialType.TEMPLATE ? View.VISIBLE : View.GONE);
        cropLayout.setVisibility(materialType == AdvertMaterialType.TEMPLATE ? View.GONE : View.VISIBLE);
        imageHintLayout.setVisibility(materialType == AdvertMaterialType.TEMPLATE ? View.GONE : View.VISIBLE);
        originalImageView.setVisibility(materialType == AdvertMaterialType.TEMPLATE ? View.GONE : View.VISIBLE);
        // The label and icon show the action the toggle will take next, based on panelExpanded.
        if (panelExpanded) {
            toggleText.setText("收起");
            toggleIcon.setBackgroundResource(R.drawable.icon_toggle_up);
        } else {
            toggleText.setText("打开");
            toggleIcon.setBackgroundResource(R.drawable.icon_toggle_down);
        }
        if (materialType == AdvertMaterialType.CUSTOM) {
            if (originalImageView.getDrawable() == null) {
                imageHintLayout.setVisibility(View.VISIBLE);
                originalImageView.setVisibility(View.GONE);
                cropLayout.setVisibility(View.GONE);
            } else {
                imageHintLayout.setVisibility(View.GONE);
                originalImageView.setVisibility(View.VISIBLE);
                cropLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadTemplateImage(MediaTemplateInfo templateInfo) {
        // A template with an empty cloud URL loads nothing, so the template view keeps whatever it
        // showed before.
        if (StringUtils.isNotEmpty(templateInfo.getCloudUrl())) {
            ImageManager.getInstance().displayImage(templateImageView, templateInfo.getCloudUrl(), imageOptions,
                    new MediaEditorCoverLoadListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastClick(v))
            return;
        switch (v.getId()) {
            case R.id.abh_ivBack:
                handleBack(false);
                break;
            case R.id.abh_tvBtn:
                onSubmitClick(true);
                break;
            case R.id.tv_preview_link:
                selectPicture();
                break;
            case R.id.ll_toggle:
                // The new state comes from the panel's current visibility rather than from
                // panelExpanded; collapsing also hides the keyboard so it does not cover the
                // preview.
                if (templateInputLayout.getVisibility() == View.VISIBLE) {
                    panelExpanded = false;
                    AppUtils.hideKeyboard(this);
                } else if (templateInputLayout.getVisibility() == View.GONE) {
                    panelExpanded = true;
                }
                updateVisibilityByType(materialType);
                break;
            case R.id.iv_edit:
                // Removes the photo and its path, so the screen goes back to the upload hint.
                clearCustomImage();
                break;
            case R.id.iv_view:
                previewImage();
                break;
        }
    }

    private void clearCustomImage() {
        originalImageView.setImageDrawable(null);
        originalPath = null;
        updateVisibilityByType(materialType);
    }

    private void previewImage() {
        if (StringUtils.isNotEmpty(originalPath)) {
            ImageUtils.browserBigImage(this, ImageUtils.makeImgInfo(new File(originalPath)), true);
        } else {
            showToast("生成预览图失败！");
        }
    }

    /**
     * isClicked is true for the toolbar button, which also checks that the image has finished
     * loading and, for templates, asks for confirmation when no text was entered. With false those
     * checks are skipped and the material is submitted directly. In both modes a missing image
     * shows a single-button warning.
     */
    void onSubmitClick(boolean isClicked) {
        AppUtils.hideKeyboard(this);
        switch (materialType) {
            case TEMPLATE:
                if (templateImageView.getDrawable() != null) {
                    if (isClicked) {
                        if (templateLoaded) {
                            if (hasInputText()) {
                                submitMaterial();
                            } else {
                                DialogUtils.showConfirmDialog(this, getString(R.string.lifecircle_warn_title),
                                        getString(R.string.media_use_no_edit), getString(R.string.media_use), getString(R.string.cancel),
                                        new MediaEditorSubmitListener(this)).show();
                            }
                        } else {
                            showToast("请稍等，模板还没有加载完成呢!");
                        }
                    } else {
                        submitMaterial();
                    }
                } else {
                    DialogUtils.showSingleConfirmDialog(this, getString(R.string.app_wifi_warn_subscribe_msg)).show();
                }
                break;
            case CUSTOM:
                if (originalImageView.getDrawable() != null) {
                    if (isClicked) {
                        if (originalLoaded) {
                            submitMaterial();
                        } else {
                            showToast("请稍等，原图还没有加载完成呢!");
                        }
                    } else {
                        submitMaterial();
                    }
                } else {
                    DialogUtils.showSingleConfirmDialog(this, getString(R.string.app_wifi_warn_subscribe_msg)).show();
                }
                break;
        }
    }

    /**
     * Each branch runs only with a network connection: TEMPLATE also needs a selected template,
     * CUSTOM needs a non-empty originalPath. The TEMPLATE branch asks MediaService to render the
     * template with the typed texts. The CUSTOM branch uploads the photo file.
     */
    final void submitMaterial() {
        switch (materialType) {
            case TEMPLATE:
                if (checkNetworkConnected() && CollectionUtils.isNotEmpty(selectedTemplate)) {
                    // Dialog id 36865 is what onCancel checks, so cancelling this dialog cancels
                    // the render request.
                    showTypedDialog(36865, getString(R.string.upload_image));
                    advertInfo.setMaterialType(materialType);
                    advertInfo.setTemplateConfigId(selectedTemplate.getId());
                    advertInfo.setMemberId(getUserId2());
                    // A missing field is sent as an empty string; each text is trimmed.
                    if (textInput1 != null) {
                        advertInfo.setGgText1(textInput1.getText().toString().trim());
                    } else {
                        advertInfo.setGgText1("");
                    }
                    if (textInput2 != null) {
                        advertInfo.setGgText2(textInput2.getText().toString().trim());
                    } else {
                        advertInfo.setGgText2("");
                    }
                    if (textInput3 != null) {
                        advertInfo.setGgText3(textInput3.getText().toString().trim());
                    } else {
                        advertInfo.setGgText3("");
                    }
                    // A fresh invoker makes replies to any earlier render request be ignored.
                    submitInvoker = String.valueOf(System.currentTimeMillis());
                    thumbnailRequestId = mediaLogic.getMediaThumbnailUrl(submitInvoker, advertInfo);
                }
                break;
            case CUSTOM:
                if (checkNetworkConnected() && !StringUtils.isNEmpty(originalPath)) {
                    // Marks the upload as running, so cancelling the loading dialog asks about
                    // stopping the upload.
                    uploadState = 1;
                    // Stored in a field because handleUploadProgress reads its progress and
                    // submitUploadedImage reads its cloud fields.
                    originalFile = new FileInfo();
                    originalFile.setFile(new File(originalPath));
                    progressDialog = showLoadingDialogWithText(getString(R.string.upload_image));
                    // Back or outside taps on this dialog reach onCancel, which branches on
                    // uploadState.
                    progressDialog.setOnCancelListener(this);
                    uploadInvoker = String.valueOf(System.currentTimeMillis());
                    AppLogger.debug(logTag, "原图上传信息：" + originalFile);
                    transferLogic.uploadFileEx(uploadInvoker, originalFile);
                }
                break;
        }
    }

    private void handleTemplateList(RespInfo info) {
        if (CollectionUtils.isNotEmpty(info)) {
            // Replies to older list requests are dropped.
            if (templateInvoker.equals(info.getInvoker())) {
                ArrayList<MediaTemplateInfo> templateInfos = (ArrayList<MediaTemplateInfo>) info.getData();
                // An empty or missing list leaves the strip as it is; otherwise the list is
                // rebuilt with the custom entry first and the server templates after it.
                if (CollectionUtils.isNotEmpty(templateInfos)) {
                    templateItems.clear();
                    addCustomPlaceholder();
                    templateItems.addAll(templateInfos);
                    templateAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void handleTemplateListError(RespInfo info) {
        if (info != null) {
            if (templateInvoker.equals(info.getInvoker())) {
                // The toast shows only when handleGlobalError returns false.
                if (!handleGlobalError(info)) {
                    showToast("获取模板失败！");
                }
            }
        }
    }

    private void handleUploadDone(RespInfo info) {
        if (info != null) {
            if (uploadInvoker.equals(info.getInvoker())) {
                // Recorded even when the dialog is gone, so restoreUploadDialog can later move
                // straight on to publishing.
                uploadState = 3;
                // Goes on to publishing only while the loading dialog is still showing, meaning
                // the user has not cancelled the wait.
                if (progressDialog != null && progressDialog.isShowing()) {
                    dismissLoadingDialog();
                    submitUploadedImage();
                }
            }
        }
    }

    private void handleUploadProgress(RespInfo info) {
        if (info != null) {
            if (uploadInvoker.equals(info.getInvoker())) {
                uploadState = 1;
                // Progress is read from originalFile itself; the message only tells that it
                // changed.
                Progress progressInfo = originalFile.getProgressInfo();
                if (progressInfo != null) {
                    // Float division avoids integer truncation; for example, 524288 of 1048576
                    // bytes gives 0.5, shown as 50.
                    float f = (float) progressInfo.completeSize / progressInfo.totalSize;
                    int progress = (int) (f * 100);
                    // At 100% the dialog text switches to the synthesis message and the synthesis
                    // clock starts, which onTimerTick checks against 120 seconds.
                    if (progress >= 100) {
                        if (progressDialog != null) {
                            progressDialog.setContent(getString(R.string.upload_synthesize));
                            progressStartTime = System.currentTimeMillis();
                            uploadState = 2;
                        }
                    }
                }
            }
        }
    }

    private void handleUploadFailure(RespInfo info) {
        if (info != null) {
            if (uploadInvoker.equals(info.getInvoker())) {
                dismissLoadingDialog();
                // The retry dialog shows only when handleGlobalError returns false.
                if (!handleGlobalError(info)) {
                    showUploadRetryDialog();
                }
            }
        }
    }

    private void showUploadRetryDialog() {
        // The previous instance is dismissed so only one retry dialog is open.
        dismissDialog(uploadRetryDialog);
        uploadRetryDialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.upload_media_failed_tips), new MediaEditorSaveDialogListener(this));
        uploadRetryDialog.setConfirmText(getString(R.string.media_dialog_btn_repeat_upload));
        uploadRetryDialog.setCancelText(getString(R.string.media_edit_original));
    }

    private void showTemplateRetryDialog() {
        dismissDialog(templateRetryDialog);
        templateRetryDialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.media_template_retry), new MediaEditorExitConfirmListener(this));
        templateRetryDialog.setConfirmText(getString(R.string.media_dialog_btn_repeat_upload));
        templateRetryDialog.setCancelText(getString(R.string.media_edit_original));
    }

    /**
     * Builds a new local MediaAdvertInfo, not the template field, filled with the cloud id and
     * URLs taken from originalFile after the upload.
     */
    private void submitUploadedImage() {
        MediaAdvertInfo advertInfo = new MediaAdvertInfo();
        advertInfo.setMaterialType(AdvertMaterialType.CUSTOM);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setCloudId(originalFile.getCloudId());
        imageInfo.setCloudUrl(originalFile.getCloudUrl());
        imageInfo.setCloudThumbnailUrl(originalFile.getCloudThumbnailUrl());
        advertInfo.setImgInfo(imageInfo);
        Bundle data = new Bundle();
        // The receiving screen must read it with this exact key string.
        data.putSerializable("extar_media_advert_info", advertInfo);
        openActivityWithBundle(MediaPublishActivity.class, data);
    }

    /**
     * Reached on the synthesis timeout posted by onTimerTick; the dialog offers another try or
     * going back to editing.
     */
    private void onSubmitFailed(RespInfo info) {
        dismissLoadingDialog();
        showTemplateRetryDialog();
    }

    @Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        // 36865 is the id of the render dialog opened in submitMaterial. Any other cancelled
        // dialog is the upload loading dialog: state 1 asks about cancelling the upload, state 2
        // asks about cancelling synthesis, and states 0 and 3 do nothing.
        if (dialogId == 36865) {
            mediaLogic.cancelRequest(thumbnailRequestId);
        } else {
            switch (uploadState) {
                case 1:
                    showCancelUploadDialog();
                    break;
                case 2:
                    showExitDialog();
                    break;
            }
        }
    }

    private void showExitDialog() {
        // The dialog is stored in cancelUploadDialog even though the method is named for exiting;
        // showCancelUploadDialog below uses exitDialog the other way round.
        dismissDialog(cancelUploadDialog);
        cancelUploadDialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.media_upload_back), new MediaEditorReselectListener(this));
        cancelUploadDialog.setConfirmText(getString(R.string.media_resubmit));
        cancelUploadDialog.setCancelText(getString(R.string.media_dialog_btn_cancel_compose));
    }

    private void showCancelUploadDialog() {
        dismissDialog(exitDialog);
        exitDialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.media_submit_back), new MediaEditorRetryListener(this));
        exitDialog.setConfirmText(getString(R.string.media_dialog_btn_continue_upload));
        exitDialog.setCancelText(getString(R.string.cancle_synthesis));
    }

    /**
     * Reopens the loading dialog that fits the current phase, with onCancel attached again. State
     * 3 means the upload already finished, so it goes straight on to publishing. State 0 does
     * nothing.
     */
    final void restoreUploadDialog() {
        switch (uploadState) {
            case 1:
                progressDialog = showLoadingDialogWithText(getString(R.string.upload_image));
                progressDialog.setOnCancelListener(this);
                break;
            case 2:
                progressDialog = showLoadingDialogWithText(getString(R.string.upload_synthesize));
                progressDialog.setOnCancelListener(this);
                break;
            case 3:
                submitUploadedImage();
                break;
        }
    }

    @Override
    public void onTimerTick() {
        // Runs only while the activity is resumed, since it registers with the timer in onResume
        // and unregisters in onPause.
        if (uploadState == 2) {
            // More than 120000 ms in the synthesis phase counts as a timeout.
            if (System.currentTimeMillis() - progressStartTime > 120 * 1000) {
                AppLogger.error(logTag, "合成超时");
                // Replacing the invoker makes a late reply from the abandoned upload fail the
                // invoker checks.
                uploadInvoker = String.valueOf(System.currentTimeMillis());
                uploadState = 0;
                // Removing any pending copy first keeps only one timeout message in the queue.
                getHandler().removeMessages(268435488);
                getHandler().sendEmptyMessage(268435488);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalTimerMgr.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GlobalTimerMgr.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position, final Object info) {
        // Clicking the entry already selected, or an index outside the list, is ignored.
        if (currentPosition == position) {
            return;
        }
        if (!CollectionUtils.containIndex(templateItems, position)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(info) && info instanceof MediaTemplateInfo) {
            AppUtils.hideKeyboard(this);
            // Position 0 switches to custom mode at once. The template text fields stay in place,
            // and their texts are not cleared.
            if (position == 0) {
                templateAdapter.setCurrentPositon(position);
                materialType = AdvertMaterialType.CUSTOM;
                currentPosition = position;
                updateVisibilityByType(materialType);
            } else {
                confirmSelectTemplate(position, info);
            }
        }
    }

    private void confirmSelectTemplate(final int positon, Object info) {
        final MediaTemplateInfo templateInfo = (MediaTemplateInfo) info;
        // Asks before discarding typed text, but only when leaving a real template; coming from
        // position 0 applies the template straight away.
        if (hasInputText() && currentPosition != 0) {
            DialogUtils.showConfirmDialog(this, getString(R.string.confirm_title), getString(R.string.media_fill_apply), getString(R.string.media_apply),
                    getString(R.string.cancel), new MediaTemplateApplyListener(this, positon, templateInfo));
        } else {
            selectTemplate(positon, templateInfo);
        }
    }

    /**
     * Saves the old texts under inputPosition before clearing the fields. addInputFields restores
     * them only when the new position matches. For example, leaving template 2 with texts stores
     * them with position 2, and selecting template 3 builds empty fields, since 3 is not 2.
     */
    void selectTemplate(int positon, MediaTemplateInfo templateInfo) {
        panelExpanded = true;
        selectedTemplate = templateInfo;
        // Blanks all three cached texts first, so a field that no longer exists does not keep text
        // from an older template.
        if (textInput1 != null || textInput2 != null || textInput3 != null) {
            editInputInfo.setInputText1("");
            editInputInfo.setInputText2("");
            editInputInfo.setInputText3("");
        }
        if (textInput1 != null) {
            editInputInfo.setInputText1(textInput1.getText().toString().trim());
            editInputInfo.setPostion(inputPosition);
            textInput1.setText("");
        }
        if (textInput2 != null) {
            editInputInfo.setInputText2(textInput2.getText().toString().trim());
            editInputInfo.setPostion(inputPosition);
            textInput2.setText("");
        }
        if (textInput3 != null) {
            editInputInfo.setInputText3(textInput3.getText().toString().trim());
            editInputInfo.setPostion(inputPosition);
            textInput3.setText("");
        }
        materialType = AdvertMaterialType.TEMPLATE;
        templateAdapter.setCurrentPositon(positon);
        // Sizing is set before the image loads and the fields are built, and currentPosition
        // changes only after the views are updated.
        applyCachedLayout(positon, templateInfo);
        loadTemplateImage(templateInfo);
        addInputFields(positon, templateInfo);
        updateVisibilityByType(materialType);
        currentPosition = positon;
    }

    private void applyCachedLayout(int positon, MediaTemplateInfo info) {
        // A cached entry restores the measured size and bottom margin at once. Without one, sizing
        // waits for a global-layout pass through MediaTemplateLayoutListener.
        CacheTempCoordinateInfo cacheInfo = coordinateCache.get(positon);
        if (cacheInfo != null && cacheInfo instanceof CacheTempCoordinateInfo) {
            AppLogger.debug(logTag, "使用模板缓存：" + cacheInfo);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cacheInfo.getDisplayWidth(), cacheInfo.getDisplayHight());
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = cacheInfo.getBottomMargin();
            templateImageView.setLayoutParams(params);
        } else {
            AppLogger.debug(logTag, "首次使用该模板");
            templateImageView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaTemplateLayoutListener(this, positon, info));
        }
    }

    final void cacheTemplateLayout(int postion, MediaTemplateInfo info) {
        if (displayHeight > 0 && displayWidth > 0) {
            CacheTempCoordinateInfo coordinateInfo = new CacheTempCoordinateInfo();
            // Height fills the preview area minus the toggle bar and the container's vertical
            // padding, and width keeps the template's aspect ratio. For example, 1000 minus 80
            // minus 10 and 10 gives 900, and a 1080x1312 template gives 900 / 1312 * 1080 =
            // 740.85, cut to 740.
            int height = displayHeight - toggleLayout.getHeight() - previewContainer.getPaddingBottom() - previewContainer.getPaddingTop();
            int width = (int) (height * 1.0 / info.getTemplatehight() * info.getTemplateWidth());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The bottom margin equals the toggle bar height, so the template sits above the bar.
            params.bottomMargin = toggleLayout.getHeight();
            templateImageView.setLayoutParams(params);
            AppLogger.debug(logTag, "模板实际显示参数：" + coordinateInfo);
            coordinateInfo.setDisplayHight(height);
            coordinateInfo.setDisplayWidth(width);
            coordinateInfo.setBottomMargin(params.bottomMargin);
            // Cached by adapter position, so applyCachedLayout reuses it the next time this
            // template is chosen.
            coordinateCache.put(postion, coordinateInfo);
        } else {
            AppLogger.debug(logTag, "中间显示区域大小获取失败width=" + displayWidth + "-----height=" + displayHeight);
        }
    }

    private void addInputFields(int positon, MediaTemplateInfo templateInfo) {
        // Old fields are removed from the layout, but textInput fields from an earlier template
        // stay referenced when the new template has no text for that slot.
        templateInputLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Raw pixel margins of 10 above and below each field.
        params.setMargins(0, 10, 0, 10);
        // A field is built only for a non-empty template text. Its hint is that text, and the
        // LengthFilter caps input at the template's font count in characters.
        if (!StringUtils.isNEmpty(templateInfo.getTemplateText1())) {
            // Recording this position lets selectTemplate tag the saved texts with the template
            // they belong to.
            inputPosition = positon;
            textInput1 = new EditText(this);
            textInput1.setHint(templateInfo.getTemplateText1());
            InputFilter[] filters1 = {new InputFilter.LengthFilter(templateInfo.getTemplateText1Fontcount())};
            textInput1.setFilters(filters1);
            textInput1.setBackgroundResource(R.drawable.border_edit);
            textInput1.setTextSize(12);
            textInput1.setHintTextColor(getResources().getColor(R.color.app_txt_hint));
            int inputHeight = getResources().getDimensionPixelSize(R.dimen.input_height_limit);
            textInput1.setMaxHeight(inputHeight);
            // Restores text only when this is the template whose texts were last saved in
            // selectTemplate.
            if (positon == editInputInfo.getPostion()) {
                textInput1.setText(editInputInfo.getInputText1());
            }
            templateInputLayout.addView(textInput1, params);
        }
        if (!StringUtils.isNEmpty(templateInfo.getTemplateText2())) {
            inputPosition = positon;
            textInput2 = new EditText(this);
            textInput2.setHint(templateInfo.getTemplateText2());
            InputFilter[] filters1 = {new InputFilter.LengthFilter(templateInfo.getTemplateText2Fontcount())};
            textInput2.setFilters(filters1);
            textInput2.setBackgroundResource(R.drawable.border_edit);
            textInput2.setTextSize(12);
            textInput2.setHintTextColor(getResources().getColor(R.color.app_txt_hint));
            int inputHeight = getResources().getDimensionPixelSize(R.dimen.input_height_limit);
            textInput2.setMaxHeight(inputHeight);
            if (positon == editInputInfo.getPostion()) {
                textInput2.setText(editInputInfo.getInputText2());
            }
            templateInputLayout.addView(textInput2, params);
        }
        if (!StringUtils.isNEmpty(templateInfo.getTemplateText3())) {
            inputPosition = positon;
            textInput3 = new EditText(this);
            textInput3.setHint(templateInfo.getTemplateText3());
            InputFilter[] filters1 = {new InputFilter.LengthFilter(templateInfo.getTemplateText3Fontcount())};
            textInput3.setFilters(filters1);
            textInput3.setBackgroundResource(R.drawable.border_edit);
            textInput3.setTextSize(12);
            textInput3.setHintTextColor(getResources().getColor(R.color.app_txt_hint));
            int inputHeight = getResources().getDimensionPixelSize(R.dimen.input_height_limit);
            textInput3.setMaxHeight(inputHeight);
            if (positon == editInputInfo.getPostion()) {
                textInput3.setText(editInputInfo.getInputText3());
            }
            templateInputLayout.addView(textInput3, params);
        }
    }

    private void dispatchRespError(RespInfo info) {
        if (info != null) {
            // Replies to older render requests are dropped.
            if (submitInvoker.equals(info.getInvoker())) {
                dismissLoadingDialog();
                // Rebuilds the request values from the current fields, as submitMaterial did, so
                // the publish screen gets the same texts and template id.
                advertInfo.setMaterialType(materialType);
                advertInfo.setTemplateConfigId(selectedTemplate.getId());
                if (textInput1 != null) {
                    advertInfo.setGgText1(textInput1.getText().toString().trim());
                } else {
                    advertInfo.setGgText1("");
                }
                if (textInput2 != null) {
                    advertInfo.setGgText2(textInput2.getText().toString().trim());
                } else {
                    advertInfo.setGgText2("");
                }
                if (textInput3 != null) {
                    advertInfo.setGgText3(textInput3.getText().toString().trim());
                } else {
                    advertInfo.setGgText3("");
                }
                // The reply data is the rendered ImageInfo, which becomes the material image
                // passed on to the publish screen.
                ImageInfo imageInfo = (ImageInfo) info.getData();
                advertInfo.setImgInfo(imageInfo);
                Bundle data = new Bundle();
                data.putSerializable("extar_media_advert_info", advertInfo);
                openActivityWithBundle(MediaPublishActivity.class, data);
            }
        }
    }

    private void handleSubmitError(RespInfo info) {
        if (info != null) {
            if (submitInvoker.equals(info.getInvoker())) {
                // Closes the render dialog and shows the server error through showReqErrorMsg.
                dismissLoadingDialog();
                showReqErrorMsg(info);
            }
        }
    }
}
