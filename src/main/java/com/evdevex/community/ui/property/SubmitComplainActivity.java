/*
 * Collects a complaint, with neighborhood, complaint type, text, reporter name, phone and up to
 * nine photos, and sends it through PropertyApi, uploading the photos first through FileTransfer
 * when there are any. onCreate binds the views and then seeds the form from GlobalConfig's user
 * and current neighborhood, plus an image list holding one empty add-button entry. Neighborhood
 * and type lists are fetched on the first tap, cached in fields and offered in MenuDialogs. Server
 * replies arrive in handleMessage by message code; a successful upload chains into
 * submitComplainInfo, and a returned order id opens ConfirmComplainActivity. onCancel cancels the
 * request that belongs to the loading dialog being dismissed.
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

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainTypeInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:提交投诉
 */
public class SubmitComplainActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionCallback {

	private FullGridView imageGrid;
	/**
	 * Always ends with an empty ImageInfo acting as the add button until nine photos fill every
	 * slot.
	 */
	private List<ImageInfo> imageList;
	private ImageAdapter imageAdapter;
	private EditText contentEdit;
	private EditText phoneEdit;
	private Button submitButton;
	TextView communityText, facilityText;
	private String communityRequestId;
	private NeighborhoodInfo curNeighborhood;
	private List<NeighborhoodInfo> neighborhoods;
	private List<ComplainTypeInfo> complainTypes;
	private String complainTypeRequestId;
	/**
	 * The stored request ids let onCancel abort the matching call when the user cancels its
	 * loading dialog.
	 */
	private String uploadRequestId;
	private String submitRequestId;
	private Dialog confirmDialog;
	private PropertyApi complainLogic;
	ComplainInfo complainInfo;
	private FileTransfer fileTransfer;
	private EditText reporterEdit;
	/**
	 * Built by uploadImages and read again by submitComplainInfo after the upload reply.
	 */
	private List<FileInfo> fileInfos;
	private String orderId;
	/**
	 * Regenerated on each neighborhood query; neighborhood replies whose invoker differs are
	 * ignored.
	 */
	private String requestInvoker = String.valueOf(System.currentTimeMillis());

	private void onComplainSubmitted(RespInfo respInfo) {
		dismissLoadingDialog();
		// An empty order id only dismisses the loading dialog and leaves the form open.
		orderId = (String) respInfo.getData();
		if (CollectionUtils.isNotEmpty(orderId)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra_submit_orderid", orderId);
			showToast("您的投诉提交成功啦,记得别忘记投诉单号喔!您的投诉单号是：" + orderId);
			openActivityWithBundle(ConfirmComplainActivity.class, bundle);
			finish();
		}
	}

	private void onComplainSubmitFailed(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * A successful upload goes straight on to sending the complaint, keeping the same loading
	 * dialog up.
	 */
	private void onImagesUploaded(RespInfo respInfo) {
		submitComplainInfo();
	}

	private void onImagesUploadFailed(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void onComplainTypesLoaded(RespInfo respInfo) {
		dismissLoadingDialog();
		if (respInfo != null) {
			complainTypes = (List<ComplainTypeInfo>) respInfo.getData();
			showComplainTypeDialog();
		}
	}

	private void onComplainTypesFailed(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	@Override
	protected void initLogic() {
		complainLogic = LogicManager.getLogicByClass(PropertyApi.class);
		fileTransfer = LogicManager.getLogicByClass(FileTransfer.class);
	}

	@Override
	protected void onPictureSelected(Bitmap thumbBitmap,
			String originalImageFilePath) {

		// At nine entries the last one is the add button, so the picture fills that slot instead
		// of inserting, giving nine photos and no add button.
		if (imageList.size() == 9) {
			ImageInfo imageInfo = imageList.get(imageList.size() - 1);
			imageInfo.setLocalFile(new File(originalImageFilePath));
			imageInfo.setObj(thumbBitmap);
		} else {
			// Inserting before the last index keeps the add button at the end, e.g. size 1 inserts
			// at 0 and the list becomes photo plus button.
			int insetIndex = imageList.size() - 1;
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setLocalFile(new File(originalImageFilePath));
			imageInfo.setObj(thumbBitmap);
			imageList.add(insetIndex, imageInfo);
		}
		imageAdapter.setList(imageList, true);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		RespInfo respInfo = parseRespInfo(msg);

		switch (msg.what) {
		case 1342177303:
			onNeighborhoodsLoaded(respInfo);
			break;
		case 1342177304:
			onNeighborhoodsFailed(respInfo);
			break;
		case 1342177291:
			onComplainTypesLoaded(respInfo);
			break;
		case 1342177292:
			onComplainTypesFailed(respInfo);
			break;
		case 268435465:
			onImagesUploaded(respInfo);
			break;
		case 268435467:
			onImagesUploadFailed(respInfo);
			break;
		case 1342177289:
			onComplainSubmitted(respInfo);
			break;
		case 1342177290:
			onComplainSubmitFailed(respInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isAddButtonPosition(position)) {
			showPictureMenu();
		} else {
			// Only the tapped photo's local file is passed to the image browser, as a one-item
			// list.
			ArrayList<ImageInfo> dataList = new ArrayList<>();

			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setLocalFile(imageList.get(position).getLocalFile());
			dataList.add(imageInfo);

			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_browse_picture_info", dataList);
			AppUtils.openActivity(this, BrowseImageActivity.class, bundle);
		}
	}

	@Override
	public void doItemAcion(View v, int viewType, int actionId, Object obj) {
		switch (viewType) {
		case 16386:
			// actionId is used as the grid position; the add button has nothing to delete.
			if (!isAddButtonPosition(actionId)) {
				showRetryDialog(actionId);
			}
			break;
		default:
			break;
		}
	}

	private void showRetryDialog(final int position) {
		DialogUtils.dimssDialog(confirmDialog);
		confirmDialog = DialogUtils.showConfirmDialog(this,
				getString(R.string.msg_system_tip),
				getString(R.string.msg_image_ensure_delete),
				new SubmitComplainRetryListener(
						SubmitComplainActivity.this, position));
	}

	/** 点击删除 */
	void deleteImage(int position) {
		// Read before removal: when all nine slots hold photos, removing one brings back an empty
		// add-button entry, e.g. 9 photos become 8 plus button.
		boolean selectedThreeOther = hasImageSlotFilled();

		imageList.remove(position);

		if (selectedThreeOther) {
			imageList.add(new ImageInfo());
		}
		imageAdapter.setList(imageList, true);
	}

	private boolean hasImageSlotFilled() {
		return imageList.get(imageList.size() - 1).getObj() != null;
	}

	// 最后一项且还没有图片时是添加按钮
	private boolean isAddButtonPosition(int position) {
		return position == imageList.size() - 1 && imageList.get(position).getObj() == null;
	}

	@Override
	public void onCancel(int dialogType, DialogInterface dialog) {
		super.onCancel(dialogType, dialog);
		switch (dialogType) {
		// Each case matches the dialog type passed to showTypedDialog by the query or submit that
		// opened it.
		case 20481:
			complainLogic.cancelRequest(communityRequestId);
			break;
		case 20482:
			complainLogic.cancelRequest(complainTypeRequestId);
			break;
		case 20484:

			// The upload is cancelled only when photos exist, since only then did startSubmit
			// start one.
			if (hasPictures()) {
				fileTransfer.cancelFileUpload(uploadRequestId);
			}
			complainLogic.cancelRequest(submitRequestId);
			break;
		default:
			break;
		}
	}

	private void createTempPhotoUri() {
		getView(R.id.headview).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("提交投诉");
		submitButton = (Button) getView(R.id.btn_submit);
		imageGrid = (FullGridView) getView(R.id.gv_photos);
		communityText = (TextView) getView(R.id.tv_compaint_community);
		facilityText = (TextView) getView(R.id.tv_facility);

		contentEdit = (EditText) getView(R.id.et_compaint_summary);
		reporterEdit = (EditText) getView(R.id.et_compaint_reporter);
		phoneEdit = (EditText) getView(R.id.et_compaint_phone);
		getView(R.id.btn_submit).setOnClickListener(this);
		getView(R.id.btn_compaint_community).setOnClickListener(this);
		getView(R.id.btn_facility).setOnClickListener(this);
	}

	private void showTokenExpiredDialog() {
		// Reporter and phone are prefilled from the logged-in user, and the complaint takes the
		// current neighborhood's id when there is one.
		complainInfo = new ComplainInfo();
		UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
		curNeighborhood = GlobalConfig.getInstance()
				.getCurNeighborhoodInfo();
		if (curNeighborhood != null) {
			communityText.setText(curNeighborhood.getCommunityName()
					+ curNeighborhood.getXqHouse());
			complainInfo.setXqID(curNeighborhood.getId());
		} else {
			communityText.setText(R.string.tips_complain_choose);
		}
		if (userInfo != null) {
			reporterEdit.setText(userInfo.getUserName());
			phoneEdit.setText(userInfo.getPhone());
		}
		// Starts with a single empty entry, which the grid shows as the add button.
		imageList = new ArrayList<ImageInfo>();
		imageList.add(new ImageInfo());
		imageAdapter = new ImageAdapter(SubmitComplainActivity.this, imageList);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageAdapter.setCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("SubmitComplainActivity", "onCreate");
		setContentView(R.layout.activity_submit_complain);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			validateAndSubmit();
			break;
		case R.id.headview:
			finish();
			break;
		case R.id.btn_compaint_community:
			queryNeighborhoods();
			break;
		case R.id.btn_facility:
			queryComplainTypes();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and only the first failing field gets a toast; the result is always
	 * true.
	 */
	private boolean validateAndSubmit() {
		if (StringUtils.isNEmpty(communityText.getText().toString())) {
			showToast("亲爱的忘记勾选投诉小区了啦!");
		} else if (StringUtils.isNEmpty(facilityText.getText().toString())) {
			showToast("亲爱的忘记勾选投诉设施了啦!");
		} else if (StringUtils.isNEmpty(contentEdit.getText().toString())
				|| contentEdit.getText().length() < 5) {
			showToast("亲爱的.投诉内容最少要5个字喔!");

		} else if (StringUtils.isNEmpty(reporterEdit.getText().toString())) {
			showToast("亲爱的,您叫什么名字呢?");

		} else if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
			showToast("亲爱的,您的手机号码不能为空喔~~");

		} else if (phoneEdit.getText().toString().trim().length() < 6
				|| phoneEdit.getText().toString().trim().length() > 20) {
			showToast("亲爱的,您的号码格式不对喔~~");

		} else {
			startSubmit();
		}

		return true;
	}

	private void queryNeighborhoods() {
		// A cached non-empty list is shown again without a request.
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			showNeighborhoodDialog();
		} else if (checkNetworkConnected()) {
			/** 获取数据 */
			showTypedDialog(20481, "获取小区列表中...");

			QueryInfo queryInfo = new QueryInfo();
			queryInfo.setPageNumber(1);
			// Asks for a single page of up to 1000 neighborhoods ordered by id ascending, filtered
			// by this user's memberId.
			queryInfo.setPageSize(1000);
			queryInfo.setOrderBy("id");
			queryInfo.setOrderType("asc");
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("memberId", getUserId2());//用户id
			queryInfo.setKeyMap(keyMap);
			requestInvoker = String.valueOf(System.currentTimeMillis());
			communityRequestId = complainLogic
					.getMyXqList(requestInvoker, queryInfo);
		}
	}

	private void showNeighborhoodDialog() {
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			List<MenuItemInfo> menuList = new ArrayList<>();

			for (int i = 0; neighborhoods != null && i < neighborhoods.size(); i++) {
				MenuItemInfo menuInfo = new MenuItemInfo(
						neighborhoods.get(i).getCommunityName()
								+ neighborhoods.get(i).getXqHouse(),
						neighborhoods.get(i).getId());
				menuList.add(menuInfo);
			}
			new MenuDialog(this, menuList, new SubmitComplainXqMenuListener(
					SubmitComplainActivity.this)).show();
		}
	}

	private void queryComplainTypes() {
		if (CollectionUtils.isNotEmpty(complainTypes)) {
			showComplainTypeDialog();
		} else if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(SubmitComplainActivity.this);
			showTypedDialog(20482, "获取投诉类型中...");

			// The complain-type reply is not checked against requestInvoker, unlike the
			// neighborhood replies.
			complainTypeRequestId = complainLogic.getComplainType("1");

		}
	}

	private void showComplainTypeDialog() {
		if (CollectionUtils.isNotEmpty(complainTypes)) {
			List<MenuItemInfo> menuList = new ArrayList<>();

			for (int i = 0; complainTypes != null && i < complainTypes.size(); i++) {
				MenuItemInfo menuInfo = new MenuItemInfo();
				// Each menu item carries the type id as its code and the type name as its text.
				menuInfo.setMenuCode(complainTypes.get(i).getTypeId());
				menuInfo.setMenuText(complainTypes.get(i).getName());
				menuList.add(menuInfo);

			}
			new MenuDialog(this, menuList, new SubmitComplainTypeMenuListener(
					SubmitComplainActivity.this)).show();
		}
	}

	private void onNeighborhoodsFailed(RespInfo respInfo) {
		if (respInfo != null && requestInvoker.equals(respInfo.getInvoker())) {
			dismissLoadingDialog();
			showReqErrorMsg(respInfo);
		}
	}

	private void onNeighborhoodsLoaded(RespInfo respInfo) {
		if (respInfo != null && requestInvoker.equals(respInfo.getInvoker())) {
			dismissLoadingDialog();
			neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(neighborhoods)) {
				// Walks backwards so removing index i never shifts an entry not yet visited.
				for (int i = neighborhoods.size() - 1; i >= 0; i--) {
					NeighborhoodInfo neighborhoodInfo = neighborhoods.get(i);
					// Drops null entries, neighborhoods not bound, and those whose permission info
					// forbids viewing complaints.
					if (neighborhoodInfo == null
							|| !neighborhoodInfo.isBinded()//验证是否绑定
						    || !neighborhoodInfo.getPermissionInfo().isCanViewComplain()//验证是否有投诉权限
							) {
						neighborhoods.remove(i);
					}
				}
				// If every entry was removed, the dialog call does nothing and the next tap
				// fetches the list again.
				showNeighborhoodDialog();
			} else {
				showToast("暂无小区列表数据!");
			}

		}
	}

	/** 启动提交逻辑 */
	private void startSubmit() {
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(SubmitComplainActivity.this);

			showTypedDialog(20484,
					getString(R.string.msg_complain_comiting));

			if (hasPictures()) {
				uploadImages();
			} else {
				submitComplainInfo();
			}
		}
	}

	private boolean hasPictures() {
		// More than one entry means at least one photo besides the trailing add button.
		return imageList.size() > 1;
	}

	private void uploadImages() {

		fileInfos = new ArrayList<>();
		for (int i = 0; i < imageList.size(); i++) {
			// 去掉最后一个
			if (!isAddButtonPosition(i)) {
				FileInfo fileInfo = new FileInfo();
				fileInfo.setFile(imageList.get(i).getLocalFile());
				fileInfo.setBusinessType(FileType.COMPLAINT.name());
				fileInfos.add(fileInfo);
			}
		}

		uploadRequestId = fileTransfer.uploadFile(createTimeStamp, fileInfos);
	}

	private void submitComplainInfo() {

		// Each FileInfo's cloud id is copied into a new ImageInfo; with no photos the complaint
		// carries no image list.
		if (CollectionUtils.isNotEmpty(fileInfos)) {
			List<ImageInfo> imageInfos = new ArrayList<>();
			for (FileInfo fileInfo : fileInfos) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setCloudId(fileInfo.getCloudId());
				imageInfos.add(imageInfo);
			}
			complainInfo.setImageInfo(imageInfos);
		}
		complainInfo.setID(getUserId2());
		complainInfo.setWyID(curNeighborhood.getComapyanyId());
		// The address sent is the neighborhood text shown on screen, trimmed.
		complainInfo.setAddress(communityText.getText().toString().trim());
		complainInfo.setSummary(contentEdit.getText().toString());
		complainInfo.setReporter(reporterEdit.getText().toString());
		complainInfo.setPhone(phoneEdit.getText().toString());
		MobclickAgent.onEvent(SubmitComplainActivity.this,"e_submit_complain");
		
		// The reply arrives in handleMessage as either the submitted or the failed code.
		submitRequestId = complainLogic.submitComplainResult(complainInfo,"1");
	}

}
