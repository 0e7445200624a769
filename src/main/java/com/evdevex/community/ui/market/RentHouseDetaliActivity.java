/*
 * Shows one rental or sale listing passed in through the launching Intent, along with its paged
 * comment thread. onCreate first wires the views, then bindHouseInfo fills the header from the
 * listing, starts the image carousel and requests the first comment page. Results for listing,
 * submitting and deleting comments arrive as messages in handleMessage. It routes them to
 * onCommentsLoaded, onCommentsFailed or the inline submit and delete branches, and a successful
 * submit or delete triggers a REFRESH reload. createTimeStamp and reqIndex are shared between
 * requestComments and the result handlers: the stamp drops stale responses, and reqIndex counts
 * the non-empty pages received.
 */
package com.evdevex.community.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.common.GlobalEnums.ShareBusinessType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.ShareInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.market.adapter.UserCommentListAdapter;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.ShareUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the comment adapter's item callback, which handles the delete action, and as the
 * status view's reload callback.
 */
public class RentHouseDetaliActivity extends BasicActivity implements ItemActionCallback,
		DataStatusCallback {

	private TextView titleText, timeText, rentNameText, summaryText, priceText,houseNameText;
	PtrClassicFrameLayout refreshLayout;
	DataStatusView statusView;
	Button submitButton;
	private EditText commentEdit;

	private ImageButton shareButton;
	private CircleImageView headerImage;

	private QueryInfo queryInfo;
	private UserCommentListAdapter commentAdapter;
	private LoadMoreListViewContainer loadMoreContainer;
	CharSequence placeholder;
	/**
	 * Backing list shared with commentAdapter. INIT and REFRESH results replace its contents,
	 * while MORE results append to it.
	 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();

	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();
	RentHouseInfo houseInfo;
	private CommonLogicApi commentLogic;
	ListView listView;
	Context context ;
	private AdvertView advertView;
	private Dialog dialog;
    /**
     * Index of the comment last passed to doItemAcion. The delete-success branch removes exactly
     * this index from comments.
     */
    private int pendingPosition ;
    /**
     * Stays null when the listing's city id matches none of the three checked cities, in which
     * case the name is shown without a highlighted prefix.
     */
    private Object cityName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_rent_activity_detail);
		// initViews must run before bindHouseInfo, because bindHouseInfo writes to the views and
		// uses context, statusView and commentAdapter.
		initViews();
		bindHouseInfo();
	}

	/**
	 * Builds one carousel item per image, each holding its own image plus the whole list. For
	 * example, 3 images give 3 items, each linked to all 3. A null or empty input gives an empty
	 * list.
	 */
	private List<AdvertItemInfo> buildAdvertItems(List<ImageInfo> list) {
		List<AdvertItemInfo> items = new ArrayList<AdvertItemInfo>();
		if (CollectionUtils.isNotEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				AdvertItemInfo info = new AdvertItemInfo();
				info.setImgInfo(list.get(i));
				info.setLinkImgList(list);
				items.add(info);
			}
			return items;
		}
		return items;
	}

	void requestComments(DataReqType type) {
		// A fresh stamp is taken for every request, so responses to older requests no longer match
		// it in the result handlers. The previous request under pageTag is cancelled before the
		// new one is issued.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		commentLogic.cancelRequest(pageTag);

		// INIT and REFRESH both ask for page 1, and MORE asks for the page after the last one
		// received. For example, after two non-empty pages reqIndex is 2, so MORE requests page 3.
		int pageIndex = reqIndex;
		switch (type) {
		case INIT:
			reqIndex = 0;
			pageIndex = 1;
			showStatus(DataStatusType.LOADING, null);
			break;
		case REFRESH:
			// If the status view currently shows an empty or error state, the loading state
			// replaces it. Otherwise the existing list stays visible while refreshing.
			DataStatusType status = statusView.getDataStatus();
			if (status == DataStatusType.EMPTY
					|| status == DataStatusType.ERROR) {
				showStatus(DataStatusType.LOADING, null);
			} else {
				showStatus(DataStatusType.NORMAL, null);
			}
			pageIndex = 1;
			break;
		case MORE:
			pageIndex = reqIndex + 1;
			showStatus(DataStatusType.NORMAL, null);
			break;
		default:
			break;
		}
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageIndex);
		// The page size of 10 pairs with the size >= 10 test in onCommentsLoaded, which decides
		// whether more pages may exist.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> map = new HashMap<String, String>();
		// Filters comments by the current member, this listing's id, the HOUSESALE type and the
		// NORMAL status value.
		map.put("memberid", getUserId2());
		map.put("complaintId", houseInfo.getId());
		map.put("complaintType", FileType.HOUSESALE.name());
		map.put("status", String.valueOf(MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(map);
		pageTag = commentLogic.getCommentInfoList(createTimeStamp, type, queryInfo);
	}
	private void showStatus(DataStatusType status, RespInfo info) {
		statusView.setDataStatus(status, info);
		// List header and footer dividers are shown only in the NORMAL state.
		listView.setHeaderDividersEnabled(status == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(status == DataStatusType.NORMAL);
	}

	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void onCommentsLoaded(RespInfo respInfo) {
		// Null responses are ignored, as are responses whose invoker does not equal the latest
		// stamp, such as a reply to a request that was cancelled or superseded.
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// A refresh restarts the page count, so the increment below leaves reqIndex at 1
				// after a non-empty refresh.
				reqIndex = 0;
			}
			@SuppressWarnings("unchecked")
			ArrayList<CommentInfo> list = (ArrayList<CommentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				reqIndex++;
				int size = list.size();
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					comments.clear();
					listView.setAdapter(commentAdapter);
				}
				comments.addAll(list);
				commentAdapter.setList(comments);
				// A full page of 10 signals that more may follow. A page of 7, for example, ends
				// load-more.
				loadMoreContainer.loadMoreFinish(false, size >=10);
				showStatus(DataStatusType.NORMAL, null);
			} else {
				// On an empty result, INIT and REFRESH clear the list and show the empty hint,
				// while MORE only tells the footer that nothing more is available.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					commentAdapter.setList(comments);
					showStatus(DataStatusType.EMPTY, null);
					statusView.setEmptyMessage(getString(R.string.empty_hint_house_proposal));
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}
		}
	}

	private void onCommentsFailed(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			// On failure, INIT and REFRESH wipe the list and show the error state with the
			// response. MORE keeps the loaded comments, marks the footer with an error and passes
			// the response to handleGlobalError.
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
				}
				comments.clear();
				commentAdapter.setList(comments);
				listView.setAdapter(commentAdapter);
				showStatus(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				showStatus(DataStatusType.NORMAL, null);
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
			}
		}
	}

	private void initViews() {
		listView = getView(R.id.list_view);
		titleText = getView(R.id.text_title);
		refreshLayout = getView(R.id.ptr_frame_layout);
		titleText.setText("房屋详情");
		shareButton =getView(R.id.view_title_btn);
		shareButton.setImageResource(R.drawable.ic_share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		// The listing's details are shown in a header view placed above the comment rows.
		LinearLayout li = (LinearLayout) View.inflate(this, R.layout.item_renthouse_dateil, null);
		listView.addHeaderView(li);
		loadMoreContainer = getView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultFooter();
		statusView = getView(R.id.view_data_status);
		timeText = getView(R.id.text_time);
		rentNameText = getView(R.id.text_name);
		summaryText = getView(R.id.text_info);
		priceText = getView(R.id.text_price);
		houseNameText = getView(R.id.text_comtype);
		advertView = getView(R.id.adViewPage);
		advertView.setHeight(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
		advertView.setLoadingRes(R.drawable.default_bg);
		advertView.setFailedRes(R.drawable.default_bg);
		getView(R.id.text_phone).setOnClickListener(this);
		submitButton = getView(R.id.btn_submit);
		commentEdit = getView(R.id.edit_content);
		submitButton.setOnClickListener(this);
		statusView.setCallback(this);
		statusView.setNeedToBindDataView(false);
		getView(R.id.card_low).setOnClickListener(this);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new RentHouseDetailRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new RentHouseDetailLoadMoreHandler(this));
		String memberId = getUserId2();
		commentAdapter = new UserCommentListAdapter(this, memberId, comments);
		commentAdapter.setCallback(this);
		listView.setAdapter(commentAdapter);
		// context is set here, and bindHouseInfo later uses it to read price and label strings.
		context =this;
		headerImage =getView(R.id.image_header);
		
	}

	private void bindHouseInfo() {
		// When the Intent has no extras, houseInfo stays null and the else branch below shows a
		// toast and finishes.
		if (getIntent().getExtras() != null) {
			houseInfo = (RentHouseInfo) getIntent().getSerializableExtra("extra_buyhouse_info");
		}
		if (CollectionUtils.isNotEmpty(houseInfo)) {
			houseNameText.setText(houseInfo.getName());
			timeText.setText(houseInfo.getTime());
			summaryText.setText(houseInfo.getSummary());
			HouseTabType value =houseInfo.getTransactionType();
			if(value!=null){
				switch (value) {
				case RENT_HOUSE:
					// A price of 0 shows the no-price string. Any other price is formatted and
					// followed by the unit string from that transaction type's getEntity. A null
					// type leaves the price text empty.
					if(houseInfo.getPrice()==0){
							priceText.setText(R.string.price_no);
					}else{
						priceText.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())+context.getString(HouseTabType.RENT_HOUSE.getEntity()));
					}
					break;
				case BUY_HOUSE:
					if(houseInfo.getPrice()==0){
						priceText.setText(R.string.price_no);
					}else{
						priceText.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())+context.getString(HouseTabType.BUY_HOUSE.getEntity()));
					}
					break;
				case QZ_HOUSE:
					if(houseInfo.getPrice()==0){
						priceText.setText(R.string.price_no);
					}else{
						priceText.setText(StringUtils.getDefaultNumber(houseInfo.getPrice())+context.getString(HouseTabType.QZ_HOUSE.getEntity()));
					}
					break;
				}
			}else{
				priceText.setText("");
			}
			// Maps the listing's city id to a display name for the three known cities.
			if(CityType.CITYSZ.getCityId().equals(houseInfo.getCityid())){
				cityName =getString(R.string.city_sz);
			}else if(CityType.CITYZS.getCityId().equals(houseInfo.getCityid())){
				cityName =getString(R.string.city_zs);
			}else if(CityType.CITYFS.getCityId().equals(houseInfo.getCityid())){
				cityName =getString(R.string.city_fs);
			}
			if(cityName!=null){
				// The city label is put before the trimmed listing name, and only the label part
				// is highlighted in orange.
				String lightFilter =  String.format(context.getString(R.string.label_name), cityName);
				rentNameText.setText(StringUtils.getHighlightText(lightFilter+houseInfo.getRenthousename().trim(),lightFilter,getResources().getColor(R.color.common_orange))) ;
			}else{
				rentNameText.setText(houseInfo.getRenthousename().trim());
			}
			ImageUtils.displayImage(headerImage, houseInfo.getHeaderImage());
			new PhotoGridAdapter(context,houseInfo.getImagelist()).setCallback(new RentHouseItemActionListener(this));
			requestComments(DataReqType.INIT);
		} else {
			showToast("房屋租售信息异常!");
			finish();
		}
		// The comment watcher and carousel are set up even when the listing was missing and
		// finish() has been called.
		commentEdit.addTextChangedListener(new RentHouseCommentWatcher(this));
		bindAdvertImages();
	}

	private void bindAdvertImages() {
		// The carousel is shown only when the listing has at least one image, otherwise it is
		// hidden.
		if (houseInfo != null && CollectionUtils.isNotEmpty(houseInfo.getImagelist())) {
			advertView.setVisibility(View.VISIBLE);
			this.advertItems.addAll(buildAdvertItems(houseInfo.getImagelist()));
			showAdvertImages();
		} else {
			advertView.setVisibility(View.GONE);
		}
	}

	private void showAdvertImages() {
		advertView.setData(advertItems);
	}

	@Override
	protected void initLogic() {
		// requestComments, submitComment, doItemAcion and onActivityResult all call commentLogic,
		// so it must be set before any of them runs.
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	private void submitComment() {
		// Does nothing without a network connection. Otherwise it hides the keyboard, shows a
		// progress dialog and sends the trimmed text, and the outcome arrives in handleMessage.
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			showTypedDialog(4098, "提交数据中...");
			CommentInfo info = new CommentInfo();
			info.setCommentatorId(getUserId2());
			info.setOwnerId(houseInfo.getId());
			info.setType(FileType.HOUSESALE.name());
			info.setContent(commentEdit.getText().toString().trim());
			pageTag = commentLogic.submitCommentInfo(info);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Each branch below works with the response parsed from the message.
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		// comment submit failed
		case 268435472:
			dispatchRespError(respInfo);
			break;
		// comment list loaded
		case 268435475:
			onCommentsLoaded(respInfo);
			break;
		// comment list failed
		case 268435476:
			onCommentsFailed(respInfo);
			break;
		// comment submitted
		case 268435471:
			dismissLoadingDialog();
			showToast("亲爱的谢谢您的评价!");
			// After a successful submit, the input is cleared, an app-wide event is sent and the
			// first page is reloaded so the new comment appears.
			commentEdit.getText().clear();
			EventManager.getInstance().sendEmptyMesage(20493);
			requestComments(DataReqType.REFRESH);
			break;
		// comment delete failed
		case 268435474:
			dismissLoadingDialog();
			showReqErrorMsg(respInfo);
			break;
		// comment deleted
		case 268435473:
			dismissLoadingDialog();
			showToast("删除成功");
			// Removes the comment at the stored position right away, then a REFRESH reloads the
			// first page from the server.
			comments.remove(pendingPosition);
			commentAdapter.setList(comments);
			commentAdapter.notifyDataSetChanged();
			EventManager.getInstance().sendEmptyMesage(20493);
			requestComments(DataReqType.REFRESH);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_btn:
			// Sharing happens only when the listing has a non-empty id, which is added to the
			// shared link.
			if (houseInfo != null && StringUtils.isNotEmpty(houseInfo.getId())) {
				String houseSharedUrl = "http://share.example/wx/house_renting!detail.action?id=" + houseInfo.getId();
				ShareInfo sInfo = ShareUtils.getDefaultShareInfo(this);
				sInfo.setTitle("房屋租售消息！");
				sInfo.setText("发现个好房子，你去看看！");
				sInfo.setTitleUrl(houseSharedUrl);
				sInfo.setUrl(houseSharedUrl);
				sInfo.setSiteUrl(houseSharedUrl);
				sInfo.setBusinessType(ShareBusinessType.HOUSE);
				ShareUtils.sendShareInfo(this, sInfo);
			}
			break;
		case R.id.btn_submit:
			submitComment();
			break;
		case R.id.text_phone:
			showCallDialog();
			break;
		case R.id.card_low:
			finish();
			break;
		}
	}

	private void showCallDialog() {
		// Any earlier dialog is dismissed first, so only one call dialog is open at a time.
		DialogUtils.dimssDialog(dialog);
		dialog = DialogUtils.showConfirmDialog(this, getString(R.string.text_dialog_call), houseInfo.getPhonemun(),
				getString(R.string.dialog_btn_call), getString(R.string.dialog_btn_cancel), new RentHouseDialogListener(this));
	}

	final void dialPhone() {
		// Dials only when a phone number is present, otherwise shows a toast.
		if (StringUtils.isNotEmpty(houseInfo.getPhonemun())) {
			AppUtils.dial(this, houseInfo.getPhonemun());
		} else {
			showToast("暂无联系信息");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Re-requests page 1 with the last query and the current stamp, so the response passes the
		// stamp check in onCommentsLoaded. Nothing happens if no comment request has been made
		// yet.
		case 12297:
			if (queryInfo != null) {
				queryInfo.setPageNumber(1);
				commentLogic.getCommentInfoList(createTimeStamp, DataReqType.REFRESH, queryInfo);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (advertView != null) {
			advertView.startAnimation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (advertView != null) {
			advertView.startAnimation();
		}
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object model) {
			AppLogger.i(TAG, "删除当前评论"+action+"=="+position+"=="+model);
		// The position is stored before the action is dispatched, so the delete-success branch in
		// handleMessage knows which row to remove.
		pendingPosition =position;
		switch (action) {
		// delete comment
		case 16386:
			if (checkNetworkConnected()) {
				showDefaultLoading();
				// The model is cast to CommentInfo to get the id of the comment to delete.
				commentLogic.delCommonInfo(((CommentInfo)model).getId());
			}
			break;
		}
	}

	@Override
	public void onReloadData(View view) {
		// Reloading from the status view restarts at page one with the loading state shown.
		requestComments(DataReqType.INIT);
	}
}
