/*
 * Shows upload progress for one image file. When the upload succeeds, it opens
 * MediaPublishActivity with the uploaded image as a custom advert material. onCreate binds the
 * views, then reads the FileInfo extra and starts the upload tagged with createTimeStamp. Results
 * arrive as messages in handleMessage, and each handler ignores a null response or one whose
 * invoker differs from that timestamp.
 */
package com.evdevex.community.ui.media;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.AdvertMaterialType;
import com.evdevex.community.logic.api.base.Progress;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.RoundLineProgressView;

public class MediaUploadActivity extends BasicActivity {

	/**
	 * Comes from the intent extra. Its cloud fields are read after success, and its Progress is
	 * read during updates.
	 */
	private FileInfo fileInfo;

	private TextView statusView;
	private RoundLineProgressView progressView;

	TextView hintView;

	private FileTransfer uploadLogic;

	@Override
	protected void initLogic() {
		uploadLogic = LogicManager.getLogicByClass(FileTransfer.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		// Each listed code goes to one handler; any other code gets only the base class handling.
		switch (msg.what) {
		case 268435465:
			onUploadSuccess(respInfo);
			break;
		case 268435466:
			dispatchRespError(respInfo);
			break;
		case 268435467:
			onUploadError(respInfo);
			break;
		}
	}

	/**
	 * Updates the progress ring. The percentage is completeSize / totalSize times 100, truncated
	 * to an int, so 3,000 of 8,000 bytes gives 37.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		// Responses not tagged with this screen's createTimeStamp are dropped.
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		Progress progressInfo = fileInfo.getProgressInfo();
		if (progressInfo != null) {
			int percent = (int) (((float) progressInfo.completeSize / progressInfo.totalSize) * 100.0F);
			progressView.setProgress(percent);
		}
	}

	/**
	 * Builds a CUSTOM-type MediaAdvertInfo carrying the uploaded image's cloud id, URL and
	 * thumbnail URL, and passes it under "extar_media_advert_info". It then finishes, so going
	 * back from the publish screen skips this progress screen.
	 */
	private void onUploadSuccess(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		dismissLoadingDialog();

		MediaAdvertInfo advertInfo = new MediaAdvertInfo();
		advertInfo.setMaterialType(AdvertMaterialType.CUSTOM);

		ImageInfo imgInfo = new ImageInfo();
		imgInfo.setCloudId(fileInfo.getCloudId());
		imgInfo.setCloudUrl(fileInfo.getCloudUrl());
		imgInfo.setCloudThumbnailUrl(fileInfo.getCloudThumbnailUrl());
		advertInfo.setImgInfo(imgInfo);

		Bundle data = new Bundle();
		data.putSerializable("extar_media_advert_info", advertInfo);
		openActivityWithBundle(MediaPublishActivity.class, data);
		finish();
	}

	/**
	 * A failed upload closes the loading dialog and shows the error, but leaves this screen open.
	 */
	private void onUploadError(RespInfo respInfo) {
		if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
			return;
		}
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * Binds the title, progress ring and hint views and their listeners. It must run before the
	 * upload starts, because the progress handler writes to progressView.
	 */
	private void createTempPhotoUri() {
		statusView = (TextView) getView(R.id.tv_cm_title);
		progressView = (RoundLineProgressView) getView(R.id.pb_media_progressview);
		hintView = (TextView) getView(R.id.tv_media_hint);
		statusView.setText(R.string.label_upload_progress);
		getView(R.id.iv_cm_title_back).setOnClickListener(this);
		progressView.setOnChangeListener(new UploadProgressListener(this));
	}

	/**
	 * Reads the FileInfo extra and starts the upload. A missing extra or file shows a toast and
	 * closes the screen. Without a network connection no upload starts, and the screen stays open.
	 */
	private void showTokenExpiredDialog() {
		fileInfo = (FileInfo) getIntent().getSerializableExtra("extra_key_fileinfo");
		if (fileInfo == null || fileInfo.getFile() == null) {
			showToast("上传图片信息异常!");
			finish();
			return;
		}
		if (checkNetworkConnected()) {
			// The new timestamp tags the upload request and is the value each response handler
			// checks.
			createTimeStamp = String.valueOf(System.currentTimeMillis());
			uploadLogic.uploadFileEx(createTimeStamp, fileInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cm_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_progress);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}
}
