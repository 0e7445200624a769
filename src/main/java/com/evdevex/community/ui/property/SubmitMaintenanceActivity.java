/*
 * Collects a repair request: the user picks a neighborhood and a facility type from menus fetched
 * over the network, types the content, reporter name and phone, and attaches up to nine photos in
 * a grid. Submitting validates the fields, then either uploads the photos and submits once the
 * upload-success message arrives, or submits straight away when no photo is attached. Every
 * network reply comes back through handleMessage, which routes each message code to a success or
 * error handler. imageList is the state shared by the grid, picture selection, removal and upload.
 * On success the order id is passed to ConfirmMaintenanceActivity and this screen closes.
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

public class SubmitMaintenanceActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback {

	/**
	 * validateInput reads these two labels, and submitComplain sends the neighborhood label's text
	 * as the address.
	 */
	TextView neighborhoodText, facilityText;
	private EditText reporterEdit, phoneEdit, contentEdit;
	private Button submitButton;
	private FullGridView imageGrid;
	/**
	 * Photos in display order; while fewer than nine are attached, the last entry is an empty
	 * placeholder with no bitmap that acts as the add-photo cell.
	 */
	private List<ImageInfo> imageList;// 工具栏照片List
	
	private ImageAdapter imageAdapter;// 工具栏照片适配器

	private List<ComplainTypeInfo> complainTypes;
	private List<NeighborhoodInfo> neighborhoods;
	/**
	 * Built anew by each uploadImages call and read by submitComplain for cloud ids; stays null
	 * until an upload has run.
	 */
	private List<FileInfo> uploadedFiles;//图片上传Id

	// 请求id
	private String neighborhoodRequestId, complainTypeRequestId, submitRequestId, fileUploadId;
	/**
	 * Replaced before each neighborhood request; handleNeighborhoods and handleNeighborhoodError
	 * drop any reply whose invoker differs, so only the latest request is handled.
	 */
	private String requestToken = String.valueOf(System.currentTimeMillis());
	private String orderId;
	
	/**
	 * Retry confirm dialog opened from doItemAcion; the old one is dismissed before a new one is
	 * stored here.
	 */
	private Dialog dialog;

	private PropertyApi complainLogic;
	private FileTransfer fileTransferLogic;
	
	/**
	 * Taken from GlobalConfig in initData, where it may be null, yet submitComplain reads its
	 * company id without a check, so it must be non-null by the time a submit runs.
	 */
	private NeighborhoodInfo neighborhood;
	/**
	 * Request body built up across the screen: initData may set the neighborhood id and
	 * submitComplain fills the remaining fields before sending.
	 */
	ComplainInfo complainInfo;
	
	/**
	 * True when the last entry holds a bitmap, which under the placeholder rule means all nine
	 * slots are photos; the list must not be empty.
	 */
	private boolean isLastPhotoOk() {
		return imageList.get(imageList.size() - 1).getObj() != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("SubmitMaintenanceActivity", "onCreate");

		setContentView(R.layout.activity_maintenance_submit);
		// initViews must run before initData, which writes into the looked-up views and attaches
		// the adapter to the grid.
		initViews();
		initData();
	}

	@Override
	protected void initLogic() {
		// The request ids these logic objects return are what onCancel passes back to cancel a
		// running request.
		complainLogic = LogicManager.getLogicByClass(PropertyApi.class);
		fileTransferLogic = LogicManager.getLogicByClass(FileTransfer.class);
	}

	private void handleNeighborhoods(RespInfo respInfo) {
		// A null reply, or one tagged with an older token, returns early and leaves the loading
		// dialog as it is.
		if (respInfo == null || !requestToken.equals(respInfo.getInvoker()))
			return;
		dismissLoadingDialog();
		// The list is kept so later taps on the neighborhood row reuse it instead of asking the
		// network again.
		neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
		// Entries are removed in place from the last index down, so a removal never shifts an
		// entry not yet visited; for [A, B, C] with A and C unbound, index 2 goes first, then
		// index 0, leaving [B]. If every entry is dropped, the dialog call shows nothing because
		// showNeighborhoodDialog checks for an empty list.
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			// 只筛选出已绑定小区，并且可以查看报修信息的小区
			for (int i = neighborhoods.size() - 1; i >= 0; i--) {
				NeighborhoodInfo item = neighborhoods.get(i);
				if (null == item || !item.isBinded() || !item.getPermissionInfo().isCanViewMaintenance()) {
					neighborhoods.remove(i);
				}
			}
			showNeighborhoodDialog();
		} else {
			showToast("暂无小区列表数据!");
		}
	}

	// 删除图片；图片已满时删除后需补回添加照片项
	void removeImage(int position) {
		// The full state must be read before removing; with nine photos and no placeholder,
		// removing one leaves eight and a placeholder is appended, while three photos plus
		// placeholder simply become two plus placeholder. position should point at a photo, not at
		// the placeholder.
		boolean lastPhotoOk = isLastPhotoOk();
		imageList.remove(position);
		if (lastPhotoOk) {
			imageList.add(new ImageInfo());
		}
		imageAdapter.setList(imageList, true);
	}

	private void initData() {
		UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
		complainInfo = new ComplainInfo();

		// 从全局应用配置里获取当前选中小区信息
		neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		if (null != neighborhood) {
			neighborhoodText.setText(neighborhood.getCommunityName() + neighborhood.getXqHouse());
			complainInfo.setXqID(neighborhood.getId());
		} else {
			neighborhoodText.setText(R.string.property_maintenance_select_neighborhood);
		}

		// Reporter and phone are prefilled from the logged-in user when one exists, and remain
		// editable.
		if (userInfo != null) {
			reporterEdit.setText(userInfo.getUserName());
			phoneEdit.setText(userInfo.getPhone());
		}

		// 初始化需要上传的图片列表
		imageList = new ArrayList<ImageInfo>();
		// The list starts with only the placeholder, so the grid first shows just the add-photo
		// cell.
		ImageInfo imageInfo = new ImageInfo();
		imageList.add(imageInfo);
		imageAdapter = new ImageAdapter(SubmitMaintenanceActivity.this, imageList);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageAdapter.setCallback(this);
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		getView(R.id.header_back_layout).setOnClickListener(this);
		TextView titleTxt = (TextView) getView(R.id.header_title_txt);
		titleTxt.setText("提交报修");
		submitButton = (Button) getView(R.id.submit_btn);
		imageGrid = (FullGridView) getView(R.id.maintenance_report_fulllist);
		neighborhoodText = (TextView) getView(R.id.property_maintenance_neighborhood_text);
		facilityText = (TextView) getView(R.id.property_maintenance_facility_text);
		contentEdit = (EditText) getView(R.id.maitenance_report_content_text);
		reporterEdit = (EditText) getView(R.id.property_maintenance_reporter_text);
		phoneEdit = (EditText) getView(R.id.property_maintenance_phone_text);

		getView(R.id.property_maintenance_neighborhood_layout).setOnClickListener(this);
		getView(R.id.property_maintenance_facility_layout).setOnClickListener(this);
		getView(R.id.submit_btn).setOnClickListener(this);
	}

	/**
	 * 处理输入文字
	 */
	private boolean validateInput() {
		// Checks run in order and only the first failing one shows its toast; submission starts
		// from inside this method once all pass. Content needs at least five characters, and the
		// trimmed phone must be 6 to 20 characters, so " 12345 " trims to five and is rejected.
		if (StringUtils.isNEmpty(neighborhoodText.getText().toString())) {
			showToast("亲爱的忘记勾选报修小区了啦!");
			
		} else if (StringUtils.isNEmpty(facilityText.getText().toString())) {
			showToast("亲爱的忘记勾选报修设施了啦!");
			
		} else if (StringUtils.isNEmpty(contentEdit.getText().toString()) || contentEdit.getText().length() < 5) {
			showToast("亲爱的.报修内容最少要5个字喔!");
			
		} else if (StringUtils.isNEmpty(reporterEdit.getText().toString())) {
			showToast("亲爱的,您叫什么名字呢?");
			
		} else if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
			showToast("亲爱的,您的手机号码不能为空喔~~");
			
		} else if (phoneEdit.getText().toString().trim().length() < 6 || phoneEdit.getText().toString().trim().length() > 20) {
			showToast("亲爱的,您的号码格式不对喔~~");
			
		} else {
			submitMaintenance();
		}
		
		return true;
	}

	private void requestNeighborhoods() {
		// An already loaded and filtered list is shown again without a network call; when
		// checkNetworkConnected is false no request is sent.
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			showNeighborhoodDialog();
		} else {
			if (checkNetworkConnected()) {
				// Dialog type 20481 ties this loading dialog to the neighborhood request, so
				// cancelling it reaches the matching case in onCancel.
				showTypedDialog(20481, "获取小区列表中...");
				// One page of up to 1000 entries, sorted by id ascending and filtered by the
				// current member id, is requested.
				QueryInfo gate = new QueryInfo();
				gate.setPageNumber(1);
				gate.setPageSize(1000);
				gate.setOrderBy("id");
				gate.setOrderType("asc");
				Map<String, String> keyMap = new HashMap<String, String>();
				keyMap.put("memberId", getUserId2());
				gate.setKeyMap(keyMap);
				// The token is renewed just before sending, so the reply handlers accept only this
				// request's answer.
				requestToken = String.valueOf(System.currentTimeMillis());
				neighborhoodRequestId = complainLogic.getMyXqList(requestToken, gate);
			}
		}
	}

	private void showNeighborhoodDialog() {
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; neighborhoods != null && i < neighborhoods.size(); i++) {
				// Each menu item shows community name plus house and carries the neighborhood id
				// as its code.
				MenuItemInfo menuItemInfo = new MenuItemInfo(neighborhoods.get(i).getCommunityName() + neighborhoods.get(i).getXqHouse(), neighborhoods
						.get(i).getId());
				menuItems.add(menuItemInfo);
			}
			MenuDialog xmlDialog = new MenuDialog(this, menuItems, new SubmitMaintenanceXqMenuListener(this));
			xmlDialog.show();
		}
	}

	private void requestComplainTypes() {
		// Types, once loaded, are reused for the life of the screen; dialog type 20482 links this
		// loading dialog to the type request in onCancel.
		if (CollectionUtils.isNotEmpty(complainTypes)) {
			showComplainTypeDialog();
		} else {
			if (checkNetworkConnected()) {
				AppUtils.hideKeyboard(SubmitMaintenanceActivity.this);
				showTypedDialog(20482, "获取报修类型中...");
				//参数：type为2代表报修类型
				complainTypeRequestId = complainLogic.getComplainType("2");
			}
		}
	}

	private void showComplainTypeDialog() {
		if (CollectionUtils.isNotEmpty(complainTypes)) {
			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; complainTypes != null && i < complainTypes.size(); i++) {
				MenuItemInfo menuItemInfo = new MenuItemInfo();
				// The menu code is the type id and the text is the type name; the chosen item is
				// handled by the separate menu listener.
				menuItemInfo.setMenuCode(complainTypes.get(i).getTypeId());
				menuItemInfo.setMenuText(complainTypes.get(i).getName());
				menuItems.add(menuItemInfo);
			}
			MenuDialog xmlDialog = new MenuDialog(this, menuItems, new SubmitMaintenanceTypeMenuListener(this));
			xmlDialog.show();
		}
	}

	/**
	 * 提交报修
	 */
	private void submitMaintenance() {
		// Dialog type 20485 covers both the upload and the submit step, so one cancel in onCancel
		// stops whichever is running.
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			showTypedDialog(20485, "提交报修中");
			// With photos attached the upload goes first, and submitComplain runs later from
			// handleUploadSuccess.
			if (hasMultipleImages()) {
				uploadImages();
			} else {
				submitComplain();
			}
		}
	}

	private void uploadImages() {
		// The placeholder is skipped, and each remaining photo file is tagged with the REPAIR
		// business type.
		uploadedFiles = new ArrayList<FileInfo>();
		for (int i = 0; i < imageList.size(); i++) {
			if (isAddPhoto(i)) {
				continue;
			}
			FileInfo fileInfo = new FileInfo();
			fileInfo.setFile(imageList.get(i).getLocalFile());
			fileInfo.setBusinessType(FileType.REPAIR.name());
			uploadedFiles.add(fileInfo);
		}
		fileUploadId = fileTransferLogic.uploadFile(createTimeStamp, uploadedFiles);
	}

	private void submitComplain() {
		// Cloud ids are read from the FileInfo objects built by uploadImages, so they must be
		// filled in by the time handleUploadSuccess calls this; without an upload the request
		// carries no images.
		if (CollectionUtils.isNotEmpty(uploadedFiles)) {
			List<ImageInfo> smallImagesInfo = new ArrayList<ImageInfo>();
			for (FileInfo fileInfo : uploadedFiles) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setCloudId(fileInfo.getCloudId());
				smallImagesInfo.add(imageInfo);
			}
			complainInfo.setImageInfo(smallImagesInfo);
		}

		// The address is the trimmed neighborhood label, while summary, reporter and phone are
		// sent as typed, untrimmed.
		complainInfo.setID(getUserId2());
		complainInfo.setWyID(neighborhood.getComapyanyId());
		complainInfo.setAddress(neighborhoodText.getText().toString().trim());
		complainInfo.setSummary(contentEdit.getText().toString());
		complainInfo.setReporter(reporterEdit.getText().toString());
		complainInfo.setPhone(phoneEdit.getText().toString());
		
		//参数：type为2代表报修类型
		com.umeng.analytics.MobclickAgent.onEvent(SubmitMaintenanceActivity.this, "e_submit_maintenance");
		submitRequestId = complainLogic.submitComplainResult(complainInfo, "2");
	}

	private boolean hasMultipleImages() {
		// More than one entry means at least one photo is attached, since a lone entry can only be
		// the initial placeholder; one photo plus placeholder gives size 2 and true.
		return imageList.size() > 1;
	}

	@Override
	protected void onPictureSelected(Bitmap bp, String path) {
		// Nine entries means eight photos plus the placeholder, so the placeholder itself is
		// filled and the list stays at nine with no add cell.
		if (imageList.size() == 9) {
			//当有9张图片时不需要再在最后加上一个 + (添加照片)图片
			ImageInfo imageInfo = imageList.get(imageList.size() - 1);
			imageInfo.setLocalFile(new File(path));
			imageInfo.setObj(bp);
		} else {
			// Otherwise the photo is inserted just before the placeholder: [p1, p2, +] becomes
			// [p1, p2, new, +].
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
		// The reply is parsed once for all cases; codes come in success and error pairs for the
		// neighborhood list, complaint types, file upload and submit, and other codes are left to
		// the base class.
		RespInfo respInfo = parseRespInfo(msg);

		switch (msg.what) {
		case 1342177303:
			handleNeighborhoods(respInfo);
			break;
		case 1342177304:
			handleNeighborhoodError(respInfo);
			break;
		case 1342177291:
			handleComplainTypes(respInfo);
			break;
		case 1342177292:
			handleTypeError(respInfo);
			break;
		case 268435465:
			handleUploadSuccess(respInfo);
			break;
		case 268435467:
			handleUploadError(respInfo);
			break;
		case 1342177289:
			handleSubmitSuccess(respInfo);
			break;
		case 1342177290:
			handleSubmitError(respInfo);
			break;
		}
	}

	/**
	 * Unlike the neighborhood handlers, the type handlers do not compare the invoker token.
	 */
	private void handleTypeError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void handleNeighborhoodError(RespInfo respInfo) {
		if (respInfo == null || !requestToken.equals(respInfo.getInvoker()))
			return;
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * A null reply only dismisses the dialog; otherwise the types are cached and the menu is
	 * shown.
	 */
	private void handleComplainTypes(RespInfo respInfo) {
		dismissLoadingDialog();
		if (respInfo != null) {
			complainTypes = (List<ComplainTypeInfo>) respInfo.getData();
			showComplainTypeDialog();
		}
	}

	private void handleUploadSuccess(RespInfo respInfo) {
		// The loading dialog stays up across the upload and submit steps and is dismissed by the
		// submit handlers.
		submitComplain();
	}

	private void handleUploadError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void handleSubmitSuccess(RespInfo respInfo) {
		dismissLoadingDialog();
		// respInfo is read without a null check; when the order id is empty, the dialog is
		// dismissed and the form stays open with no toast.
		orderId = (String) respInfo.getData();
		if (CollectionUtils.isNotEmpty(orderId)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra_submit_orderid", orderId);
			showToast("亲爱的，你的报修提交成功！报修单号是：" + orderId);
			// The confirmation screen receives the order id under extra_submit_orderid, and finish
			// removes this form from the back stack.
			openActivityWithBundle(ConfirmMaintenanceActivity.class, bundle);
			finish();
		}
	}

	private void handleSubmitError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * For command 16386 on a photo cell, any earlier confirm dialog is dismissed and a new one
	 * opens whose listener receives the row position; taps on the placeholder are ignored.
	 */
	@Override
	public void doItemAcion(View mView, int cmdCode, int rowPos, Object rowContent) {
		switch (cmdCode) {
		case 16386:
			if (!isAddPhoto(rowPos)) {
				DialogUtils.dimssDialog(dialog);
				dialog = DialogUtils.showConfirmDialog(this, getString(R.string.common_dialog_confirm_title), getString(R.string.image_upload_retry_msg),
						new SubmitMaintenanceRetryListener(this, rowPos));
			}
			break;
		}
	}

	/**
	 * Each loading-dialog type maps to the request started with it; for 20485 the upload is
	 * cancelled only when photos are attached, and the submit request is cancelled in every case.
	 */
	@Override
	public void onCancel(int dialogType, DialogInterface dialog) {
		super.onCancel(dialogType, dialog);
		switch (dialogType) {
		case 20481:
			complainLogic.cancelRequest(neighborhoodRequestId);
			break;
		case 20482:
			complainLogic.cancelRequest(complainTypeRequestId);
			break;
		case 20485:
			if (hasMultipleImages()) {
				fileTransferLogic.cancelFileUpload(fileUploadId);
			}
			complainLogic.cancelRequest(submitRequestId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_maintenance_neighborhood_layout:
			requestNeighborhoods();
			break;
		case R.id.property_maintenance_facility_layout:
			requestComplainTypes();
			break;
		case R.id.submit_btn:
			validateInput();
			break;
		case R.id.header_back_layout:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the empty last cell opens the picture menu. Tapping any other cell previews that
		// single photo.
		if (isAddPhoto(position)) {
			showPictureMenu();
		} else {
			// The preview receives a new ImageInfo carrying only the local file, inside a one-item
			// list.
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
		// Once nine photos are attached no position qualifies, so the picture menu cannot be
		// opened from the grid.
		return pos ==  imageList.size() - 1 && imageList.get(pos).getObj() == null;
	}

}
