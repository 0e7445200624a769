/*
 * Collects a house rent, buy or wanted listing from a form, uploads its pictures and submits it
 * through MarketService. onCreate binds the views and listeners, then initData picks the starting
 * type radio from the launching intent and seeds the image grid with one add-picture placeholder.
 * The submit button runs field checks in onClick, then checkAndSubmit either uploads the pictures
 * through FileTransfer or goes straight to submitReleaseInfo. Replies arrive in handleMessage: one
 * code leads to handleTypeSelected, which sets the house type and submits, and another to
 * dispatchRespError, which reports success and closes the screen. The images and files lists are
 * shared by the picker, upload, submit and cancel paths.
 */
package com.evdevex.community.ui.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.CityType;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.common.GlobalEnums.RentHouseTabType;
import com.evdevex.community.logic.api.market.data.model.RentHouseRelseseInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.transfer.FileTransfer;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.property.adapter.ImageAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.GoodsUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 发布房屋租售信息
 */
public class ReleaseInformationaActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionCallback {
	private FullGridView imageGrid;
	private RadioButton tenementRadio;
	private RadioButton forrealRadio;
	private RadioButton buyRadio;
	private EditText titleEdit;
	private EditText phoneEdit;
	EditText priceEdit;
	private EditText contentEdit;
	private TextView priceLabel;
	private CheckBox agreeCheckBox;
	private EditText labelEdit;
	private EditText extraEdit;
	TextView cityView;

	private MarketService rentHouseLogic;
	private FileTransfer fileUploadLogic;

	private Dialog confirmDialog;
	private ImageAdapter imageAdapter;
	/**
	 * Picked images in grid order; while the last entry has no bitmap it is the add-picture
	 * placeholder, so a size of 1 means nothing has been picked yet.
	 */
	private List<ImageInfo> images;
	/**
	 * Upload descriptors built by uploadImages; submitReleaseInfo reads each entry's cloud id, and
	 * the list is set to null when a wanted listing is submitted without pictures.
	 */
	private List<FileInfo> files;
	private RentHouseRelseseInfo releaseInfo;
	private TextWatcher priceWatcher = new ReleasePriceTextWatcher(this);
	private RentHouseTabType rentHouseTabType = RentHouseTabType.TENEMENT;
	private NeighborhoodInfo neighborhood; // 项目信息

	/**
	 * Ids returned by the upload and submit calls, kept so onCancel can cancel whichever is
	 * running.
	 */
	private String uploadTaskId;
	private String requestId;

	/**
	 * Package-visible city code read by submitReleaseInfo, where "1", "2" and "3" select a
	 * CityType.
	 */
	String cityType;
	private String cityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("ReleaseInformationaActivity", "onCreate");
		setContentView(R.layout.easyrent_releasehouseresource);
		// Views must be bound first, because initData checks a radio button and attaches the grid
		// adapter.
		showTokenExpiredDialog();
		initData();
	}

	/**
	 * @Title: showTokenExpiredDialog
	 * @Description: 初始化控件
	 */
	private void showTokenExpiredDialog() {

		((TextView) getView(R.id.info_title)).setText("发布信息");
		imageGrid = (FullGridView) getView(R.id.delivery_address_linear);
		tenementRadio = (RadioButton) getView(R.id.m_tv_linear7);
		forrealRadio = (RadioButton) getView(R.id.m_tv_linear8);
		buyRadio = (RadioButton) getView(R.id.m_tv_linear9);

		cityView = (TextView) getView(R.id.tv_location);
		titleEdit = (EditText) getView(R.id.et_nick); // 标题
		phoneEdit = (EditText) getView(R.id.et_pinpai); // 电话
		priceEdit = (EditText) getView(R.id.et_number); // 价格
		contentEdit = (EditText) getView(R.id.et_remarks); // 内容
		priceLabel = (TextView) getView(R.id.price_label); // 价格标签
		agreeCheckBox = (CheckBox) getView(R.id.cb_service_agree); // 同意发帖规则
		// labelEdit and extraEdit resolve to the same ids as titleEdit and contentEdit, so the
		// hints set in onClick land on the title and content fields.
		labelEdit = (EditText) getView(R.id.et_nick);
		extraEdit = (EditText) getView(R.id.et_remarks);

		getView(R.id.btn_submit_release).setOnClickListener(this);
		getView(R.id.top_left_btn).setOnClickListener(this);

		getView(R.id.m_tv_linear7).setOnClickListener(this);
		getView(R.id.m_tv_linear8).setOnClickListener(this);
		getView(R.id.m_tv_linear9).setOnClickListener(this);
		getView(R.id.cb_service_agree).setOnClickListener(this);

		// 选择房源所在地
		getView(R.id.ll_select_city).setOnClickListener(this);

		// 服务协议
		getView(R.id.tv_service_agreement).setOnClickListener(this);

		// 价格文本改变监听
		priceEdit.addTextChangedListener(priceWatcher);

	}

	private void initData() {
		// 从列表来的数据
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The type comes from the extra_renthouse_type int that RentHouseActivity passes;
			// without extras TENEMENT stays.
			rentHouseTabType = RentHouseTabType.enumOf(extras.getInt(
					"extra_renthouse_type",
					RentHouseTabType.TENEMENT.getVal()));
		}

		switch (rentHouseTabType) {
		case TENEMENT:
			tenementRadio.setChecked(true);
			break;
		case BUY:
			buyRadio.setChecked(true);
			break;
		case FORREAL:
			forrealRadio.setChecked(true);
			break;

		}

		images = new ArrayList<ImageInfo>();
		// A blank ImageInfo with no bitmap acts as the add slot that isAddPlaceholder detects.
		images.add(new ImageInfo()); // 添加图片的占位项
		imageAdapter = new ImageAdapter(this, images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);

		imageAdapter.setCallback(this);

		// Created once and filled in submitReleaseInfo, so the house type set in checkAndSubmit or
		// handleTypeSelected stays on the same object.
		releaseInfo = new RentHouseRelseseInfo();

		// 默认项目
		neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.top_left_btn:
			this.finish();
			break;

		// Each type radio only relabels the price and swaps the hints; the checked radio is read
		// again at submit time.
		case R.id.m_tv_linear7:
			boolean isCheck = tenementRadio.isChecked();
			priceLabel.setText(R.string.price_label2);
			labelEdit.setHint(R.string.market_title_price);
			priceEdit.setHint("您的理想成交价，面议为“0”");
			extraEdit.setHint(R.string.release_desc_price);
			break;

		case R.id.m_tv_linear8:
			boolean isCheck1 = forrealRadio.isChecked();
			priceLabel.setText(R.string.price_label2);
			labelEdit.setHint(R.string.release_title_price);
			priceEdit.setHint("您能接受的成交价，面议为“0”");
			extraEdit.setHint(R.string.release_desc_price1);
			break;
		case R.id.m_tv_linear9:
			boolean isCheck2 = buyRadio.isChecked();
			priceLabel.setText(R.string.price_label3);
			labelEdit.setHint(R.string.market_title_price);
			priceEdit.setHint("您的理想成交价，面议为“0”");
			extraEdit.setHint(R.string.release_desc_price);
			break;

		// 发布
		case R.id.btn_submit_release:
			// Checks run in order and stop at the first failure with a toast: city, title present
			// and at least three characters after trimming, phone present and passing
			// isPhoneNumber, price, content, then the agreement box. Only when all pass is
			// checkAndSubmit called.
			if (StringUtils.isEmpty(cityView.getText().toString())) {
				ToastUtils.showDefaultToast(this, "请选择房源所在城市");
			} else if (StringUtils.isNEmpty(titleEdit.getText().toString()
					.trim())) {
				showToast("请填写标题");
			} else if (titleEdit.getText().toString().trim().length() < 3) {
				showToast("标题至少要三个字");
			} else if (StringUtils.isNEmpty(phoneEdit.getText().toString()
					.trim())) {
				showToast("电话号码为空");
			} else if (!StringUtils.isPhoneNumber(phoneEdit.getText()
					.toString().trim())) {
				showToast("亲爱的,您的手机号码格式不对喔~~");
			} else if (StringUtils.isNEmpty(priceEdit.getText().toString()
					.trim())) {
				showToast("请填写价格");
			} else if (StringUtils.isNEmpty(contentEdit.getText().toString()
					.trim())) {
				showToast("请填写内容");
			} else if (!agreeCheckBox.isChecked()) {
				ToastUtils.showDefaultToast(this, "请勾选我已经阅读并同意邻里坊发帖规则");
			} else {
				checkAndSubmit();
			}
			break;

		case R.id.ll_select_city:
			showCityDialog();
			break;

		}
	}

	/**
	 * @Title: showCityDialog
	 * @Description: 城市选择菜单
	 */
	private void showCityDialog() {
		// The chosen city is handled by ReleaseMenuListener, which receives this activity.
		List<MenuItemInfo> items = GoodsUtils.getTypeListForCity(this);
		MenuDialog dialog = new MenuDialog(this, items,
				new ReleaseMenuListener(this));
		dialog.show();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The response is parsed before dispatch so each handler gets the RespInfo for its message
		// code; other codes are ignored.
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		case 20486:
			dispatchRespError(resp);
			break;

		case 20487:
			handleReleaseError(resp);
			break;

		case 268435465:
			handleTypeSelected(resp);
			break;

		case 268435467:
			handleSubmitError(resp);
			break;

		default:
			break;
		}
	}

	/**
	 * @Title: handleTypeSelected
	 * @Description: 根据选中的房源类型提交发布信息
	 */
	private void handleTypeSelected(RespInfo resp) {
		HouseTabType houseTabType = null;

		// The house type follows whichever radio is checked; if none is checked nothing is
		// submitted.
		if (tenementRadio.isChecked()) {
			houseTabType = HouseTabType.RENT_HOUSE;
			releaseInfo.setHouseTabType(houseTabType);
			// 请求接口
			submitReleaseInfo();

		} else if (forrealRadio.isChecked()) {
			houseTabType = HouseTabType.QZ_HOUSE;
			releaseInfo.setHouseTabType(houseTabType);
			submitReleaseInfo();

		} else if (buyRadio.isChecked()) {
			houseTabType = HouseTabType.BUY_HOUSE;
			releaseInfo.setHouseTabType(houseTabType);
			submitReleaseInfo();
		}
	}

	/***
	 * 
	 * @Title: handleSubmitError
	 * @Description: 关闭加载框并提示错误信息
	 */
	private void handleSubmitError(RespInfo resp) {
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}

	/**
	 * @Title: handleReleaseError
	 * @Description: 关闭加载框并提示错误信息
	 */
	private void handleReleaseError(RespInfo resp) {
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}

	/**
	 * 发布成功
	 * 
	 * @Title: dispatchRespError
	 */
	private void dispatchRespError(RespInfo resp) {
		// Closes the loading dialog, shows the success toast, then broadcasts and finishes.
		dismissLoadingDialog();
		showToast("发布成功");
		// Sends code 20481 with the submitted house type through EventManager before the screen
		// closes.
		EventManager.getInstance().sendMessage(
				20481,
				releaseInfo.getHouseTabType());
		this.finish();
	}

	/**
	 * @Title: checkAndSubmit
	 * @Description: 检查，提交信息
	 */
	private void checkAndSubmit() {

		// Wanted listings may have no pictures and are then submitted at once with files cleared,
		// so no image list is sent. Rent and buy listings need at least one picture and are
		// submitted only through the upload path. Nothing happens when checkNetworkConnected
		// returns false.
		if (forrealRadio.isChecked()) {
			if (checkNetworkConnected()) {
				AppUtils.hideKeyboard(this);
				showTypedDialog(20485,
						getString(R.string.releaseing_tip));

				if (hasPictures()) {
					uploadImages();
				} else {
					files = null;
					releaseInfo.setHouseTabType(HouseTabType.QZ_HOUSE);
					submitReleaseInfo();
				}
			}
		} else if (tenementRadio.isChecked()) {
			if (checkNetworkConnected()) {
				if (hasPictures()) {
					AppUtils.hideKeyboard(this);

					showTypedDialog(20485,
							getString(R.string.releaseing_tip));
					uploadImages();
				} else {
					showToast("至少上传一张图片");
				}
			}
		} else if (buyRadio.isChecked()) {
			if (checkNetworkConnected()) {
				if (hasPictures()) {
					AppUtils.hideKeyboard(this);

					showTypedDialog(20485,
							getString(R.string.releaseing_tip));
					// 上传文件
					uploadImages();
				} else {
					showToast("至少上传一张图片");
				}

			}
		}
	}

	@Override
	protected void onPictureSelected(Bitmap bitmap, String path) {
		// With nine entries the last one is overwritten instead of a new one being inserted, so
		// the grid never exceeds nine. Otherwise the picture goes just before the placeholder;
		// e.g. size 4 (three pictures plus placeholder) inserts at index 3 and grows to 5.
		if (images.size() == 9) {
			ImageInfo info = images.get(images.size() - 1);
			info.setLocalFile(new File(path));
			info.setObj(bitmap);
		} else {
			int index = images.size() - 1;
			ImageInfo info = new ImageInfo();
			info.setLocalFile(new File(path));
			info.setObj(bitmap);
			images.add(index, info);
		}
		imageAdapter.setList(images, true);
	}

	/**
	 * @Title: uploadImages
	 * @Description: 上传图片
	 */
	private void uploadImages() {
		// Builds one descriptor per real picture, skipping the placeholder, each tagged with the
		// HOUSESALE business type.
		files = new ArrayList<FileInfo>();
		for (int i = 0; i < images.size(); i++) {
			if (isAddPlaceholder(i)) {
				continue;
			}
			FileInfo fi = new FileInfo();
			fi.setFile(images.get(i).getLocalFile());
			fi.setBusinessType(FileType.HOUSESALE.name());
			files.add(fi);
		}
		// The returned task id is what onCancel passes to cancelFileUpload.
		uploadTaskId = fileUploadLogic
				.uploadFile(createTimeStamp, files);

	}

	/***
	 * 
	 * @Title: submitReleaseInfo
	 * @Description: 提交发布信息
	 */
	private void submitReleaseInfo() {
		// 请求接口
		if (CollectionUtils.isNotEmpty(files)) {
			List<ImageInfo> imageSongList = new ArrayList<ImageInfo>();
			for (FileInfo f : files) {
				ImageInfo mImageInfo = new ImageInfo();
				mImageInfo.setCloudId(f.getCloudId());
				imageSongList.add(mImageInfo);
			}
			releaseInfo.setProductimagelist(imageSongList);
		} else {
			releaseInfo.setProductimagelist(null);
		}

		// Type and activity type are always RENTHOUSE and status SUBMIT, whatever tab is chosen;
		// the tab only sets the house type.
		releaseInfo.setType(ActivityType.RENTHOUSE.getVal());// 租房
		releaseInfo.setStatus(String.valueOf(MarketStatusType.SUBMIT.getVal()));
		releaseInfo.setActivityType(ActivityType.RENTHOUSE.getVal());
		releaseInfo.setId(this.getUserId2()); // 发布用户ID
		// Company and project ids come from the neighborhood read from GlobalConfig in initData.
		releaseInfo.setWyId(neighborhood.getComapyanyId()); // 物业ID
		releaseInfo.setXqId(neighborhood.getId()); // 项目ID

		// 判断cityType的类型
		if (cityType.equals("1")) {
			cityId = CityType.CITYSZ.getCityId();
		} else if (cityType.equals("2")) {
			cityId = CityType.CITYZS.getCityId();
		} else if (cityType.equals("3")) {
			cityId = CityType.CITYFS.getCityId();
		}
		releaseInfo.setCityid(cityId); // 城市id

		releaseInfo.setProductName(titleEdit.getText().toString().trim()); // 产品名称
		releaseInfo.setPhoneNum(phoneEdit.getText().toString().trim()); // 发布人电话
		releaseInfo.setPrice(priceEdit.getText().toString().trim());// 价格
		releaseInfo.setSummary(contentEdit.getText().toString().trim());// 描述

		// The request id is kept so onCancel can cancel this submission.
		requestId = rentHouseLogic
				.submitRenthouseRelsese(releaseInfo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The placeholder opens the picture menu; any real picture opens BrowseImageActivity with
		// a one-item list holding just its local file.
		if (isAddPlaceholder(position)) {
			showPictureMenu();
		} else {
			ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
			ImageInfo info = new ImageInfo();
			info.setLocalFile(images.get(position).getLocalFile());
			imageInfos.add(info);
			Bundle extras = new Bundle();
			extras.putSerializable(
					"extra_browse_picture_info", imageInfos);
			AppUtils.openActivity(this,
					BrowseImageActivity.class, extras);
		}
	}

	/**
	 * @Title: isAddPlaceholder
	 * @Description: 是否为添加图片的占位项
	 */
	private boolean isAddPlaceholder(int position) {
		// True only for the last entry when it has no bitmap; with nine pictures the last entry
		// has one, so no position is a placeholder.
		return position == images.size() - 1
				&& images.get(position).getObj() == null;
	}

	/**
	 * @Title: deleteImage
	 * @Description: 删除图片
	 */
	void deleteImage(int position) {
		// Read before removal: when every slot held a picture, a fresh placeholder is appended
		// afterwards, e.g. nine pictures, remove index 2, leaves eight pictures plus the add slot.
		boolean lastImageSet = isLastImageSet();

		images.remove(position);

		if (lastImageSet) {
			images.add(new ImageInfo());
		}
		imageAdapter.setList(images, true);
	}

	/**
	 * @Title: isLastImageSet
	 * @Description: 最后一项是否已设置图片
	 */
	private boolean isLastImageSet() {
		return images.get(images.size() - 1).getObj() != null;
	}

	/**
	 * @Title: hasPictures
	 * @Description: 是否已选择图片
	 */
	private boolean hasPictures() {
		// Size above one means at least one picture besides the placeholder; with nine pictures
		// there is no placeholder and the size is nine.
		return images.size() > 1;
	}

	@Override
	public void onCancel(int requestCode, DialogInterface dialog) {

		super.onCancel(requestCode, dialog);
		switch (requestCode) {
		// Cancelling the loading dialog shown in checkAndSubmit stops the upload only when
		// pictures exist, and always cancels the last submit request id.
		case 20485:
			if (hasPictures()) {
				fileUploadLogic.cancelFileUpload(uploadTaskId);
			}
			rentHouseLogic.cancelRequest(requestId);
			break;

		}

	}

	@Override
	public void doItemAcion(View view, int actionType, int position, Object obj) {
		switch (actionType) {
		// A delete action on a real picture asks for confirmation; the placeholder is ignored.
		case 16386:
			if (!isAddPlaceholder(position)) {
				// Any earlier confirm dialog is dismissed first so only one is open; the listener
				// gets the position to delete.
				DialogUtils.dimssDialog(confirmDialog);
				confirmDialog = DialogUtils.showConfirmDialog(this,
						getString(R.string.deleteImage),
						getString(R.string.system_delete),
						new ReleaseConfirmDialogListener(this, position));
			}
			break;

		}
	}

	@Override
	protected void initLogic() {
		// Both services must be fetched here before any upload, submit or cancel call uses them.
		fileUploadLogic = LogicManager.getLogicByClass(FileTransfer.class);
		rentHouseLogic = LogicManager.getLogicByClass(MarketService.class);

	}

}
