/*
 * Shows and edits the profile. showTokenExpiredDialog fills phone, nickname, name, head image and
 * role from GlobalConfig, and the rows open the nickname and name editors, password change,
 * delivery addresses or a picture menu. Choosing a picture calls onPictureSelected, which stores
 * the file and calls submit. submit either uploads the avatar through FileTransfer and, when the
 * upload succeeds, saves the profile with the returned cloud id, or it saves the profile directly.
 * One cancellable dialog of type 8193 covers both steps, and edited names come back through
 * onActivityResult into the displayed rows, which saveProfile reads later.
 */
package com.evdevex.community.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.basic.view.ListTextItemView;
import com.evdevex.community.ui.life.ManagerAddressActivity;
import com.evdevex.community.ui.user.ModifyPasswordActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import java.io.File;
import java.util.List;

/** 
 * @ClassName: PersonSettingActivity
 * @Description: 个人信息
 */
public class PersonSettingActivity extends BasicActivity {

	private ListTextItemView roleItem;

	private ListTextItemView nameItem;

	private ListTextItemView nicknameItem;

	private ListTextItemView phoneItem;

	private ImageView avatarView;

	private FileTransfer transferLogic;

	private CircleImageView headImageView;

	/**
	 * Handle of the avatar upload; onCancel cancels it when a file is set.
	 */
	private String uploadId;

	/**
	 * Handle of the profile save; onCancel cancels it.
	 */
	private String saveRequestId;

	private UserLogicApi userLogic;

	/**
	 * The picked avatar. It is created on the first pick and only its file is replaced afterwards,
	 * so once it is set every later submit takes the upload path.
	 */
	private FileInfo avatarFile;

	// 头像上传成功后保存用户信息
	private void dispatchRespError(RespInfo resp) {
		this.saveProfile(resp);
	}

	private void handleUploadError(RespInfo resp) {
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}

	private void handleSaveSuccess(RespInfo resp) {
		// Acts only on the response to the latest save, matched through createTimeStamp; unlike
		// the editor screens, this one stays open after saving.
		if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
			dismissLoadingDialog();
			showToast("信息保存成功");
			EventManager.getInstance().sendEmptyMesage(536870932);
		}
	}

	private void handleSaveError(RespInfo resp) {
		if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
			dismissLoadingDialog();
			showReqErrorMsg(resp);
		}
	}

	private void saveProfile(RespInfo resp) {
		// Nickname and name come from the rows' displayed text, so values the editors returned
		// through onActivityResult are included.
		UserInfo info = new UserInfo();
		info.setUserId(getUserId2());
		info.setNickName(nicknameItem.getContentTextView().getText().toString());
		info.setUserName(nameItem.getContentTextView().getText().toString());
		// With a null resp (no avatar), no head image is set. With upload results, only the first
		// item's cloud id is used, and an empty list still attaches an ImageInfo without a cloud
		// id.
		if (resp != null) {
			@SuppressWarnings("unchecked")
			List<UploadFileResult> fileInfo = (List<UploadFileResult>) resp.getData();
			ImageInfo img = new ImageInfo();
			if (CollectionUtils.isNotEmpty(fileInfo)) {
				img.setCloudId(fileInfo.get(0).cloudId);
			}
			info.setHeadImgInfo(img);
		}
		// A new timestamp tags this save, and the success and error handlers compare responses
		// against it.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		saveRequestId = userLogic.saveUserInfo(createTimeStamp, info);
	}

	private void createTempPhotoUri() {
		TextView tv = (TextView) getView(R.id.top_left_txt);
		tv.setText("个人信息");
		Button btn = (Button) getView(R.id.top_right_btn);
		btn.setText(R.string.sure);
		getView(R.id.img_left).setOnClickListener(this);
		avatarView = (ImageView) getView(R.id.circle_image);
		getView(R.id.layout_nick_name).setOnClickListener(this);
		getView(R.id.layout_phone_number).setOnClickListener(this);
		getView(R.id.layout_name).setOnClickListener(this);
		getView(R.id.layout_role).setOnClickListener(this);
		getView(R.id.layout_change_password).setOnClickListener(this);
		getView(R.id.layout_delivery_address).setOnClickListener(this);
		getView(R.id.img_head).setOnClickListener(this);
		getView(R.id.top_right_btn).setOnClickListener(this);
		// The confirm button is wired to submit but hidden here, so saving is started from
		// onPictureSelected.
		getView(R.id.top_right_btn).setVisibility(View.GONE);
		nicknameItem = (ListTextItemView) getView(R.id.layout_nick_name);
		nameItem = (ListTextItemView) getView(R.id.layout_name);
		headImageView = (CircleImageView) getView(R.id.circle_image);
		phoneItem = (ListTextItemView) getView(R.id.layout_phone_number);
		roleItem = (ListTextItemView) getView(R.id.layout_role);
	}

	private void showTokenExpiredDialog() {
		NeighborhoodInfo nb = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		phoneItem.getContentTextView().setText(GlobalConfig.getInstance().getUserPhone());
		// A missing nickname or name shows as empty text instead of the layout's default.
		if (!StringUtils.isNEmpty(GlobalConfig.getInstance().getUserInfo().getNickName())) {
			nicknameItem.getContentTextView().setText(GlobalConfig.getInstance().getUserInfo().getNickName());
		} else {
			nicknameItem.getContentTextView().setText("");
		}
		if (!StringUtils.isNEmpty(GlobalConfig.getInstance().getUserName())) {
			nameItem.getContentTextView().setText(GlobalConfig.getInstance().getUserName());
		} else {
			nameItem.getContentTextView().setText("");
		}
		// The head image is loaded only when the user info, its head image info and its thumbnail
		// URL are all present.
		if (CollectionUtils.isNotEmpty(GlobalConfig.getInstance().getUserInfo())
				&& CollectionUtils.isNotEmpty(GlobalConfig.getInstance().getUserInfo().getHeadImgInfo())
				&& StringUtils.isNotEmpty(GlobalConfig.getInstance().getUserInfo().getHeadImgInfo().getCloudThumbnailUrl())) {
			ImageManager.getInstance().displayImage(headImageView,
					GlobalConfig.getInstance().getUserInfo().getHeadImgInfo().getCloudThumbnailUrl());
		}
		// The role text depends only on whether the current neighborhood is bound, so nb must be
		// non-null here.
		if (nb.isBinded()) {
			roleItem.getContentTextView().setText("小区住户");
		} else {
			roleItem.getContentTextView().setText("正式用户");
		}
	}

	private void submit() {
		// The 8193 dialog is shown before either branch, so both the upload and the direct save
		// can be cancelled from it.
		if (canProceed()) {
			showTypedDialog(8193, getString(R.string.tip_submitting));
			AppUtils.hideKeyboard(this);
			if (avatarFile != null && avatarFile.getFile() != null) {
				this.uploadAvatar();
			} else {
				this.saveProfile(null);
			}
		}
	}

	private void uploadAvatar() {
		avatarFile.setBusinessType(FileType.USERPHOTO.name());
		MobclickAgent.onEvent(PersonSettingActivity.this, "e_submit_modify_head_image");
		// The upload is tagged with createTimeStamp as it stands; saveProfile replaces that tag
		// before the save that follows.
		uploadId = transferLogic.uploadFile(createTimeStamp, avatarFile);
	}

	@Override
	protected void initLogics() {
		userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
		transferLogic = LogicManager.getLogicByClass(FileTransfer.class);
	}

	@Override
	protected void onPictureSelected(Bitmap bitmap, String imagePath) {
		// The preview appears at once, before the upload and save finish.
		avatarView.setImageBitmap(bitmap);
		if (avatarFile == null) {
			avatarFile = new FileInfo();
		}
		avatarFile.setFile(new File(imagePath));
		submit();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		// The first two codes go to the upload handlers and the last two to the save handlers.
		switch (msg.what) {
		case 268435465:
			this.dispatchRespError(resp);
			break;
		case 268435467:
			this.handleUploadError(resp);
			break;
		case 536870926:
			this.handleSaveSuccess(resp);
			break;
		case 536870927:
			this.handleSaveError(resp);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		// Request codes match those used in onClick: 12291 for NicNameActivity and 12293 for
		// NameActivity, and each branch reads the key its editor puts in the result.
		switch (requestCode) {
		case 12291:
			if (resultCode == RESULT_OK) {
				bundle = data.getExtras();
				String contentString = bundle.getString("extra_user_nicnane");
				nicknameItem.setContentText(contentString);
			}
			break;
		case 12293:
			if (resultCode == RESULT_OK) {
				bundle = data.getExtras();
				String contentString = bundle.getString("extra_user_nane");
				nameItem.setContentText(contentString);
			}
			break;
		}
	}

	@Override
	public void onCancel(int type, DialogInterface dialog) {
		super.onCancel(type, dialog);
		switch (type) {
		case 8193:
			// The upload is cancelled only when an avatar file is set, while the save request is
			// cancelled by its last stored handle.
			if (avatarFile != null && avatarFile.getFile() != null) {
				this.transferLogic.cancelFileUpload(uploadId);
			}
			this.userLogic.cancelRequest(saveRequestId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps that ClickUtils.isFastClick reports are dropped before any action.
		if (ClickUtils.isFastClick(v)) {
			return;
		}
		Bundle bundle;
		switch (v.getId()) {
		case R.id.img_left:
			this.finish();
			break;
		case R.id.top_right_btn:
			this.submit();
			break;
		case R.id.layout_nick_name:
			bundle = new Bundle();
			// Both editors receive the global UserInfo; they prefill their field from it and copy
			// from it the other fields they save.
			bundle.putSerializable("extra_user_info", GlobalConfig.getInstance().getUserInfo());
			this.openActivityForResultWithBundle(NicNameActivity.class, bundle,
					12291);
			break;
		case R.id.layout_name:
			bundle = new Bundle();
			bundle.putSerializable("extra_user_info", GlobalConfig.getInstance().getUserInfo());
			this.openActivityForResultWithBundle(NameActivity.class, bundle, 12293);
			break;
		case R.id.img_head:
			this.showPictureMenu();
			break;
		case R.id.layout_role:
			MobclickAgent.onEvent(PersonSettingActivity.this, "e_click_role");
			break;
		case R.id.layout_change_password:
			this.openActivity(ModifyPasswordActivity.class);
			break;
		case R.id.layout_delivery_address:
			this.openActivity(ManagerAddressActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("PersonSettingActivity", "onCreate");
		setContentView(R.layout.activity_person_setting);
		createTempPhotoUri();
		showTokenExpiredDialog();

	}
}
