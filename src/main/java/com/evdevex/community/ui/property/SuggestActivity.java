/*
 * Sends feedback made of text and up to nine photos, using the same photo scheme as the
 * maintenance form: imageList ends with an empty add-photo placeholder until nine photos fill it.
 * The header button checks that text is present, then either uploads the photos and submits when
 * the upload-success message arrives, or submits at once when none are attached. The submit
 * request is a ComplainInfo of SUGGEST type whose company, neighborhood and city ids come from the
 * current neighborhood. A successful reply shows thanks and closes the screen.
 */
package com.evdevex.community.ui.property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见与建议
 */
public class SuggestActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback {

	private EditText contentEdit;
	private Button submitButton;
	private FullGridView imageGrid;

	private PropertyApi complainLogic;
	private FileTransfer fileTransferLogic;
	private String requestToken = String.valueOf(System.currentTimeMillis());
	/**
	 * Kept so onCancel can cancel the running upload and submit request.
	 */
	private String uploadRequestId;
	private String submitRequestId;

	/**
	 * Photos in display order, with a bitmap-less placeholder as the last entry while fewer than
	 * nine are attached.
	 */
	private List<ImageInfo> imageList;
	private List<FileInfo> uploadedFiles;
	private ComplainInfo complainInfo;
	/**
	 * Read from GlobalConfig in initData without a null check; submitSuggest reads its company and
	 * city ids, so it must be non-null before submitting.
	 */
	private NeighborhoodInfo neighborhood;

	private Dialog dialog;
	private ImageAdapter imageAdapter;// 工具栏照片适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("SuggestActivity", "onCreate");
		setContentView(R.layout.activity_suggest);

		initViews();
		initData();
	}

	@Override
	protected void initLogic() {
		complainLogic = LogicManager.getLogicByClass(PropertyApi.class);
		fileTransferLogic = LogicManager.getLogicByClass(FileTransfer.class);
	}

	private void handleSubmitSuccess(RespInfo respInfo) {
		// The reply content is not read; success just thanks the user and finishes.
		dismissLoadingDialog();
		showToast("感谢您的意见");
		finish();
	}

	// 删除图片；图片已满时删除后需补回添加照片项
	void removeImage(int position) {
		// With nine photos and no placeholder, removing one leaves eight and re-adds the
		// placeholder; two photos plus placeholder become one plus placeholder.
		boolean lastPhotoOk = isLastPhotoOk();
		imageList.remove(position);
		if (lastPhotoOk) {
			imageList.add(new ImageInfo());
		}
		imageAdapter.setList(imageList, true);
	}

	private void initData() {
		complainInfo = new ComplainInfo();
		// 从全局应用配置里获取当前选中小区信息
		neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();

		// 初始化需要上传的图片列表
		imageList = new ArrayList<ImageInfo>();
		// The list starts with the placeholder alone.
		ImageInfo imageInfo = new ImageInfo();
		imageList.add(imageInfo);
		imageAdapter = new ImageAdapter(SuggestActivity.this, imageList);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageAdapter.setCallback(this);
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		TextView titleTxt = (TextView) getView(R.id.header_title_txt);
		titleTxt.setText("意见与建议");
		// The header button is made visible and serves as the submit button.
		submitButton = (Button) getView(R.id.header_btn);
		submitButton.setVisibility(View.VISIBLE);
		imageGrid = (FullGridView) getView(R.id.suggest_reportlist);
		contentEdit = (EditText) getView(R.id.maitenance_report_content_text);

		getView(R.id.header_back_layout).setOnClickListener(this);
		getView(R.id.header_btn).setOnClickListener(this);
	}

	private void startSubmit() {
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			// Dialog type 20485 covers both upload and submit, so onCancel can stop either.
			showTypedDialog(20485, getString(R.string.property_suggest_progress_content));
			if (hasMultipleImages()) {
				uploadImages();
			} else {
				submitSuggest();
			}
		}
	}

	private void uploadImages() {
		// The placeholder is skipped, and each photo file is tagged with the UNIVERSAL business
		// type.
		uploadedFiles = new ArrayList<FileInfo>();
		for (int i = 0; i < imageList.size(); i++) {
			if (isAddPhoto(i)) {
				continue;
			}
			FileInfo fileInfo = new FileInfo();
			fileInfo.setFile(imageList.get(i).getLocalFile());
			fileInfo.setBusinessType(FileType.UNIVERSAL.name());
			uploadedFiles.add(fileInfo);
		}
		uploadRequestId = fileTransferLogic.uploadFile(createTimeStamp, uploadedFiles);
	}

	private void submitSuggest() {
		// Cloud ids are read from the FileInfo objects built by uploadImages, so they must be
		// filled in by the time handleUploadSuccess runs this.
		if (CollectionUtils.isNotEmpty(uploadedFiles)) {
			List<ImageInfo> smallImagesInfo = new ArrayList<ImageInfo>();
			for (FileInfo fileInfo : uploadedFiles) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setCloudId(fileInfo.getCloudId());
				smallImagesInfo.add(imageInfo);
			}
			complainInfo.setImageInfo(smallImagesInfo);
		}
		complainInfo.setType(GlobalEnums.ActivityType.SUGGEST.getVal());
		complainInfo.setUserId(getUserId2());
		complainInfo.setWyID(neighborhood.getComapyanyId());
		// The neighborhood id comes from getCurNeighborhoodId, while the company and city ids come
		// from the stored neighborhood; the summary is sent trimmed.
		complainInfo.setXqID(getCurNeighborhoodId());
		complainInfo.setCityId(neighborhood.getCityId());
		complainInfo.setSummary(contentEdit.getText().toString().trim());

		submitRequestId = complainLogic.submitSuggest(complainInfo, "2");
	}

	private boolean hasMultipleImages() {
		// More than one entry means at least one photo, since a lone entry is the initial
		// placeholder.
		return imageList.size() > 1;
	}

	private boolean isLastPhotoOk() {
		return imageList.get(imageList.size() - 1).getObj() != null;
	}

	@Override
	protected void onPictureSelected(Bitmap bp, String path) {
		// At nine entries the placeholder is filled in place; otherwise the photo goes just before
		// it, so [p1, +] becomes [p1, new, +].
		if (imageList.size() == 9) {
			//当有9张图片时不需要再在最后加上一个 + (添加照片)图片
			ImageInfo imageInfo = imageList.get(imageList.size() - 1);
			imageInfo.setLocalFile(new File(path));
			imageInfo.setObj(bp);
		} else {
			int position = imageList.size() - 1;
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setLocalFile(new File(path));
			imageInfo.setObj(bp);
			//在最后一张+号添加照片之前先添加当前照片
			imageList.add(position, imageInfo);
		}
		imageAdapter.setList(imageList, true);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		RespInfo respInfo = parseRespInfo(msg);

		// Success and error code pairs for the submit and the upload; other codes are handled only
		// by the base class.
		switch (msg.what) {
		case 1342177317:
			handleSubmitSuccess(respInfo);
			break;
		case 1342177318:
			handleSubmitError(respInfo);
			break;
		case 268435465:
			handleUploadSuccess(respInfo);
			break;
		case 268435467:
			handleUploadError(respInfo);
			break;
		}
	}

	private void handleUploadSuccess(RespInfo respInfo) {
		// The loading dialog stays up until the submit reply is handled.
		submitSuggest();
	}

	private void handleUploadError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void handleSubmitError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	@Override
	public void doItemAcion(View mView, int cmdCode, int rowPos, Object rowContent) {

		switch (cmdCode) {
		case 16386:
			// Any earlier retry dialog is dismissed first; the placeholder cell gets no dialog.
			if (!isAddPhoto(rowPos)) {
				DialogUtils.dimssDialog(dialog);
				dialog = DialogUtils.showConfirmDialog(this, getString(R.string.common_dialog_confirm_title), getString(R.string.image_upload_retry_msg),
						new SuggestRetryListener(this, rowPos));
			}
			break;
		}
	}

	@Override
	public void onCancel(int dialogType, DialogInterface dialog) {
		super.onCancel(dialogType, dialog);
		switch (dialogType) {
		// The upload is cancelled only when photos are attached; the submit request is cancelled
		// in both cases.
		case 20485:
			if (hasMultipleImages()) {
				fileTransferLogic.cancelFileUpload(uploadRequestId);
			}
			complainLogic.cancelRequest(submitRequestId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_btn:
			// Only text that is empty after trimming is rejected; there is no length minimum here.
			if (StringUtils.isNEmpty(contentEdit.getText().toString().trim())) {
				showToast("请输入您的意见");
				return;
			}
			startSubmit();
			break;
		case R.id.header_back_layout:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isAddPhoto(position)) {
			showPictureMenu();
		} else {
			// Tapping a photo opens a one-item preview list holding only its local file.
			ArrayList<ImageInfo> browserImageInfo = new ArrayList<ImageInfo>();
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setLocalFile(imageList.get(position).getLocalFile());
			browserImageInfo.add(imageInfo);
			Bundle extras = new Bundle();
			extras.putSerializable("extra_browse_picture_info", browserImageInfo);
			AppUtils.openActivity(this, BrowseImageActivity.class, extras);
		}

	}

	private boolean isAddPhoto(int pos) {
		// No position qualifies once nine photos are attached.
		return (pos == imageList.size() - 1) && imageList.get(pos).getObj() == null;
	}
}
