/*
 * Shows a housekeeping store's details for the store id passed in the intent, with its service
 * list and first comments in separate sections. loadStoreDetail requests the store first. Only a
 * successful detail response fills the header and then starts loadServices and loadComments, so
 * both run with storeId already set. handleMessage routes responses by message code. Detail
 * responses are matched to requestId, comment responses to createTimeStamp, and favorite results
 * to storeId; service responses are not filtered. Buttons add or remove the favorite, confirm a
 * phone call, browse the store photos, or open booking with the loaded merchant and services.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.life.adapter.GoodsCommentSimpleAdapter;
import com.evdevex.community.ui.life.adapter.ServiceAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家政服务详情
 */
public class HouseKeepingDetailActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, DataStatusCallback {

	/**
	 * Read from the launching intent and reused for the service, comment and favorite requests.
	 */
	String storeId;
	/**
	 * Set from the detail's favorite flag and overwritten by each favorite result; toggleFavorite
	 * requests its opposite.
	 */
	private boolean favorited = false;
	/**
	 * Kept so that a dialog still showing is dismissed before a new one opens.
	 */
	private Dialog confirmDialog;
	private MerchantInfo merchantInfo;
	/**
	 * Footer added under the first two services; showServices removes it when it replaces the
	 * adapter.
	 */
	private View footerView;
	private LifeService storeLogic;
	private MineApi favoriteLogic;
	private TextView titleView;
	private TextView nameView;
	private TextView timeView;
	private ImageButton favoriteButton;
	private ImageButton moreButton;
	private TextView phoneView;
	private TextView addressView;
	private RatingBar ratingBar;
	private TextView commentCountView;

	private DataStatusView storeStatusView;
	private DataStatusView serviceStatusView;
	private DataStatusView commentStatusView;
	private LinearLayout storeContainer;

	private TextView rzStatusView;
	private ListView commentListView;
	private ListView serviceListView;
	List<GoodsCommentInfo> commentList;
	List<ServiceInfo> serviceList;
	private GoodsCommentSimpleAdapter commentAdapter;
	private ServiceAdapter serviceAdapter;
	/**
	 * Stamp of the latest store-detail request; loadStoreDetail replaces it so late replies to
	 * earlier requests are ignored.
	 */
	private String requestId = String.valueOf(System.currentTimeMillis());
	QueryInfo commentQuery;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.atc_housekeeping_detail);
		initViews();
		loadStoreDetail();
	}

	@Override
	protected void initLogic() {
		storeLogic = LogicManager.getLogicByClass(LifeService.class);
		favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 1610612767:
			handleStoreDetail(respInfo);
			break;
		case 1610612768:
			handleStoreDetailError(respInfo);
			break;
		case 1610612775:
			handleCommentList(respInfo);
			break;
		case 1610612776:
			handleCommentError(respInfo);
			break;
		case 1879048197:
			handleFavoriteResult(respInfo);
			break;
		case 1879048198:
			handleFavoriteError(respInfo);
			break;
		case 1610612765:
			handleServiceList(respInfo);
			break;
		case 1610612766:
			handleServiceListError(respInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then this switch handles this screen's buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnFavorite:
			toggleFavorite();
			break;
		case R.id.btnService:
			// Booking opens only after the services have loaded. It passes the merchant and the
			// full service list, not just the two rows shown.
			if (CollectionUtils.isNotEmpty(serviceList)) {
				Bundle extras = new Bundle();
				extras.putSerializable(
						"extra_houskepping_store_data", merchantInfo);
				extras.putSerializable(
						"extra_houskepping_service_data",
						(Serializable) serviceList);
				openActivityWithBundle(AppointmentServiceActivity.class, extras);
			}
			break;
		case R.id.btnPhotos:
			Bundle extras1 = new Bundle();
			ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
			// Images are copied into an ArrayList so the extra is a Serializable list, and a
			// missing merchant or image list leaves it empty.
			if (merchantInfo != null && merchantInfo.getStoreImgList() != null) {
				list.addAll(merchantInfo.getStoreImgList());
			}
			// Shows the toast only when there are no images to browse.
			if (CollectionUtils.isEmpty(list)) {
				showToast("暂无数据");
				break;
			}
			extras1.putSerializable("extra_browse_picture_info",
					list);
			openActivityWithBundle(BrowseImageActivity.class, extras1);
			break;
		case R.id.btnCall:
			// Calling requires a loaded merchant, since the dialog shows its phone number.
			if (CollectionUtils.isNotEmpty(merchantInfo)) {
				showCallConfirm();
			}
			break;
		default:
			break;
		}
	}

	private void loadStoreDetail() {
		storeStatusView.setDataStatus(DataStatusType.LOADING);
		Bundle extras = getIntent().getExtras();
		// The launching intent may carry no extras, leaving storeId unset.
		if (CollectionUtils.isNotEmpty(extras)) {
			storeId = extras.getString("extra_store_id");
		}
		// Without a store id the screen shows a toast and closes without sending any request.
		if (StringUtils.isNotEmpty(storeId)) {
			requestId = String.valueOf(System.currentTimeMillis());
			storeLogic.getStorteDetail(requestId, storeId, getUserId2());
		} else {
			showToast("数据异常");
			finish();
		}
	}

	private void initViews() {
		getView(R.id.btnBack).setOnClickListener(this);
		titleView = (TextView) getView(R.id.tvTitle);
		titleView.setText("商家详情");
		favoriteButton = (ImageButton) getView(R.id.btnFavorite);
		// Placeholder icon until the detail response sets the favorite or plain icon.
		favoriteButton.setImageResource(R.drawable.ic_menu_add_fav_normal);
		favoriteButton.setOnClickListener(this);
		moreButton = (ImageButton) getView(R.id.btnMore);
		nameView = (TextView) getView(R.id.tvStoreName);
		timeView = (TextView) getView(R.id.tvTime);
		ratingBar = (RatingBar) getView(R.id.ratingStore);
		commentCountView = (TextView) getView(R.id.tvCommentCount);
		rzStatusView = (TextView) getView(R.id.tvStatus);

		moreButton.setImageResource(R.drawable.house_keeping_detail_more);
		moreButton.setOnClickListener(this);
		getView(R.id.btnService).setOnClickListener(this);
		getView(R.id.btnPhotos).setOnClickListener(this);
		getView(R.id.btnCall).setOnClickListener(this);
		phoneView = (TextView) getView(R.id.tvPhone);
		addressView = (TextView) getView(R.id.tvAddress);
		getView(R.id.btnService).setOnClickListener(this);
		commentListView = (ListView) getView(R.id.lvComments);
		commentListView.setOnItemClickListener(this);
		serviceListView = (ListView) getView(R.id.lvServices);
		storeContainer = (LinearLayout) getView(R.id.ltContainer);
		storeStatusView = (DataStatusView) getView(R.id.statusView);
		// Only the store section's status view has a reload callback, so retrying always restarts
		// from the store detail; the service and comment views also hide their status logo.
		storeStatusView.setDataView(storeContainer);
		storeStatusView.setCallback(this);
		serviceStatusView = (DataStatusView) getView(R.id.serviceStatusView);
		serviceStatusView.setDataView(serviceListView);
		serviceStatusView.setShowStatusLogo(false);
		commentStatusView = (DataStatusView) getView(R.id.commentStatusView);
		commentStatusView.setDataView(commentListView);
		commentStatusView.setShowStatusLogo(false);
	}

	private void handleStoreDetail(RespInfo respInfo) {
		// Ignores null responses and replies to any detail request other than the latest.
		if (respInfo != null && requestId.equals(respInfo.getInvoker())) {
			this.merchantInfo = (MerchantInfo) respInfo.getData();
			if (CollectionUtils.isNotEmpty(merchantInfo)) {
				storeStatusView.setDataStatus(DataStatusType.NORMAL);
				// Only "Y", in any case, counts as favorited; any other value, including null,
				// means not favorited.
				favorited = "Y".equalsIgnoreCase(merchantInfo
						.getFavoriteState());
				nameView.setText(merchantInfo.getName());
				// Shows the two times joined by a dash, as in "09:00-18:00".
				timeView.setText(merchantInfo.getUpdateDatetime() + "-"
						+ merchantInfo.getFinishDatetime());
				phoneView.setText(merchantInfo.getPhoneNumber());
				addressView.setText(merchantInfo.getAddress());
				rzStatusView.setText(merchantInfo.getRzStatus());
				ratingBar.setRating(merchantInfo.getEvaRate());
				// Services and comments are requested only after a non-empty detail, so a failed
				// or empty detail leaves those sections untouched.
				loadServices();
				loadComments();
			} else {
				storeStatusView.setDataStatus(DataStatusType.EMPTY);
			}
			// Runs even for an empty detail; in that case favorited keeps its earlier value.
			favoriteButton
					.setImageResource(favorited ? R.drawable.btn_favorite_press
							: R.drawable.btn_favorite_normal);
		}
	}

	/**
	 * 加载家政详情商家服务
	 */
	private void loadServices() {
		serviceStatusView.setDataStatus(DataStatusType.LOADING);
		// This request carries no stamp, so handleServiceList processes whatever service response
		// arrives.
		storeLogic.queryAllService(storeId);
	}

	/**
	 * Rebinds the service list to a full adapter over the given services and removes the two-row
	 * footer.
	 */
	void showServices(List<ServiceInfo> serviceInfos) {
		serviceAdapter = new ServiceAdapter(this, serviceInfos);
		serviceListView.setAdapter(serviceAdapter);
		serviceListView.removeFooterView(footerView);
	}

	private void handleStoreDetailError(RespInfo respInfo) {
		// Shows the error with the response details; the status view's callback then lets the user
		// retry through onReloadData.
		if (respInfo != null && requestId.equals(respInfo.getInvoker())) {
			storeStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
		}
	}

	/**
	 * 加载商家评论
	 */
	private void loadComments() {
		// The comment request gets its own stamp, matched in handleCommentList and
		// handleCommentError.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		commentStatusView.setDataStatus(DataStatusType.LOADING);
		commentQuery = new QueryInfo();
		commentQuery.setPageNumber(1);
		commentQuery.setPageSize(10);
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("storeId", storeId);
		keyMap.put("storeType",
				String.valueOf(FeatureType.HOUSEKEEPING.getValue()));
		commentQuery.setKeyMap(keyMap);
		// Only the first page of 10 comments is requested; the count shown is the store's total.
		storeLogic.getStoreCommentInfoList(DataReqType.INIT, createTimeStamp,
				commentQuery);
	}

	private void handleCommentList(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			commentList = (List<GoodsCommentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(commentList)) {
				// More than five comments shows the first five plus a "more" footer whose icon is
				// hidden and whose click goes to the comment listener. For example, 8 comments
				// show 5 rows and the footer.
				if (commentList.size() > 5) {
					commentAdapter = new GoodsCommentSimpleAdapter(this,
							commentList);
					commentAdapter.setList(commentList.subList(0, 5));
					commentListView.setAdapter(commentAdapter);
					View footerView = LayoutInflater.from(this).inflate(
							R.layout.layout_member_more_info, null);

					TextView font = (TextView) footerView
							.findViewById(R.id.tvInfo);
					ImageView img = (ImageView) footerView
							.findViewById(R.id.ivWhole);
					font.setText("查看更多");
					commentListView.addFooterView(footerView);
					img.setVisibility(View.GONE);
					footerView.setOnClickListener(new HouseKeepingCommentClickListener(
							this));
				} else {
					commentAdapter = new GoodsCommentSimpleAdapter(this,
							commentList);
					commentListView.setAdapter(commentAdapter);
				}
				// The count comes from the first comment's totalCount, the store's total from the
				// server, not from the number of rows received.
				commentCountView.setText(getString(R.string.housekeeping_detail_comments,
						commentList.get(0).getTotalCount()));

				commentStatusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				commentStatusView.setDataStatus(DataStatusType.EMPTY);
				commentStatusView.setEmptyMessage("评论为空");
			}
		}
	}

	/**
	 * 处理商家服务列表数据
	 * 
	 * @param respInfo
	 */
	private void handleServiceList(RespInfo respInfo) {
		// Unlike the other handlers, this one does not check respInfo for null or match an
		// invoker.
		dismissLoadingDialog();
		serviceList = (List<ServiceInfo>) respInfo.getData();
		if (CollectionUtils.isNotEmpty(serviceList)) {
			// More than two services: show two and a footer giving the count left, for example 5
			// services show the other 3.
			if (serviceList.size() > 2) {
				serviceAdapter = new ServiceAdapter(this, serviceList);
				serviceAdapter.setList(serviceList.subList(0, 2));
				serviceListView.setAdapter(serviceAdapter);

				// The footer is stored in the field so showServices can later remove it.
				footerView = LayoutInflater.from(this).inflate(
						R.layout.layout_member_more_info, null);
				serviceListView.addFooterView(footerView);
				int currentSize = serviceList.size() - 2;
				TextView font = (TextView) getView(footerView, R.id.tvInfo);
				LinearLayout seeMoreLayout = (LinearLayout) getView(footerView, R.id.seeMoreLayout);
				font.setText(getString(R.string.housekeeping_detail_all_server,
						currentSize));
				// The click is bound to the footer's inner see-more layout, not to the whole
				// footer.
				seeMoreLayout
						.setOnClickListener(new HouseKeepingDetailClickListener(
								this));
			} else {
				serviceAdapter = new ServiceAdapter(this, serviceList);
				serviceListView.setAdapter(serviceAdapter);
			}
			serviceStatusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			serviceStatusView.setDataStatus(DataStatusType.EMPTY);
			serviceStatusView.setEmptyMessage("无服务");
		}
	}

	private void handleServiceListError(RespInfo respInfo) {
		// Service errors are not matched to any request, so any service error shows here.
		serviceStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
		serviceStatusView.setEmptyMessage("无服务");
	}

	private void handleCommentError(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			commentStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
			commentStatusView.setEmptyMessage("获取评论失败");
		}
	}

	private void toggleFavorite() {
		// Does nothing when offline. Otherwise it shows a progress dialog and asks for the
		// opposite of the current favorite state.
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			showTypedDialog(24583,
					getString(R.string.common_text_in_progress));
			favoriteLogic.addOrCancelMerchantFavorite(getUserId2(), storeId,
					!favorited);
		}
	}

	private void handleFavoriteResult(RespInfo respInfo) {
		// Accepts only results whose first string argument is this store's id, so results for
		// other stores are ignored.
		if (respInfo != null
				&& StringUtils.isNotEmpty(respInfo.getStrArg1())
				&& respInfo.getStrArg1().equals(storeId)) {
			dismissLoadingDialog();
			// Posts an empty event through EventManager after each matching favorite result,
			// whether it added or removed the favorite.
			EventManager.getInstance().sendEmptyMesage(1879048231);
			// The result's boolean argument, not the state that was requested, decides the new
			// favorite state and icon.
			favorited = respInfo.isBooleanArg1();
			if (favorited) {
				// Toasts only while the app is active; the icon is updated either way.
				if (checkAppActive()) {
					showToast("收藏成功");
				}
				favoriteButton.setImageResource(R.drawable.btn_favorite_press);
			} else {
				if (checkAppActive()) {
					showToast("取消收藏");
				}
				favoriteButton.setImageResource(R.drawable.btn_favorite_normal);
			}
		}
	}

	private void handleFavoriteError(RespInfo respInfo) {
		// Favorite errors are not matched to a store; they always close the progress dialog and
		// show the error message.
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void showCallConfirm() {
		// Closes any previous confirm dialog so only one is open at a time.
		DialogUtils.dimssDialog(confirmDialog);
		confirmDialog = DialogUtils.showConfirmDialog(this,
				getString(R.string.common_dial),
				merchantInfo.getPhoneNumber(),
				getString(R.string.common_call),
				getString(R.string.common_cancel),
				new HouseKeepingDetailDialogListener(this));
	}

	/**
	 * Dials the merchant's number, or shows a toast when the number is empty.
	 */
	final void dialMerchant() {
		if (StringUtils.isNotEmpty(merchantInfo.getPhoneNumber())) {
			AppUtils.dial(this, merchantInfo.getPhoneNumber());
		} else {
			showToast("暂无联系信息");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onReloadData(View v) {
		// Reloading repeats the whole chain: detail first, then services and comments if it
		// succeeds.
		loadStoreDetail();
	}

}
