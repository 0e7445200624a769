/*
 * Shows one flea-market listing with its comments: onCreate inflates the header and wires the
 * list, pull-to-refresh, load-more and status views, then reads the listing id from the intent and
 * asks MarketService for the listing. A successful listing response reaches handleMessage and then
 * dispatchRespError, which binds the first listing and starts the first comment page through
 * CommonLogicApi. Comment pages, submits and deletes come back as messages to handleMessage, and
 * each is routed to its own handler. Each load stamps a fresh timestamp tag, and handlers drop
 * responses whose invoker no longer matches the current tag. reqIndex counts the comment pages
 * loaded so far, so the next page can be requested.
 */
package com.evdevex.community.ui.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.market.adapter.CommentListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: FleaMarketGoodsDetailActivity
 */
public class FleaMarketGoodsDetailActivity extends BasicActivity implements
		ItemActionCallback, DataStatusCallback {

	ListView listView;
	PtrFrameLayout ptrFrame;
	private LoadMoreListViewContainer loadMoreContainer;

	private DataStatusView goodsStatusView;
	DataStatusView commentStatusView;
	private View headerView;

	private EditText commentEdit;
	CharSequence commentHint;

	private CircleImageView avatarView;
	private TextView nameView, timeView, priceView;
	private ImageView callView;
	private TextView productNameView, summaryView;
	private AdvertView advertView;
	Button submitButton;

	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	private CommentListAdapter commentAdapter;

	private CommonLogicApi commentLogic;
	private MarketService marketLogic;

	/**
	 * Each tag is passed as the invoker of a request and compared with the response's invoker.
	 * Each id is kept only so the request can be cancelled later.
	 */
	private String commentListRequestId, commentRequestTag;
	private String marketListRequestId, goodsRequestTag;
	private String deleteRequestId, submitRequestId;

	/**
	 * Listing id read from the "extra_market_id" extra; it is the only key used to fetch the
	 * listing.
	 */
	private String marketId;

	private Dialog confirmDialog;

	private QueryInfo queryInfo;
	/**
	 * Filled from the listing response; only element 0 is ever read, as the displayed listing.
	 */
	private List<FleaMarketGoodsInfo> goodsList = new ArrayList<FleaMarketGoodsInfo>();
	/**
	 * Backs advertView; bindGoodsInfo appends the listing's images to it.
	 */
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();

	/**
	 * Makes one advert item per image, each also linking the whole image list; for example, 3
	 * images give 3 items, each pointing at all 3. A null or empty input gives an empty list.
	 */
	private List<AdvertItemInfo> buildAdvertItems(List<ImageInfo> imgs) {
		List<AdvertItemInfo> itemsList = new ArrayList<AdvertItemInfo>();
		if (CollectionUtils.isNotEmpty(imgs)) {
			AdvertItemInfo item = null;
			for (int i = 0; i < imgs.size(); i++) {
				item = new AdvertItemInfo();
				item.setImgInfo(imgs.get(i));
				item.setLinkImgList(imgs);
				itemsList.add(item);
			}
		}
		return itemsList;
	}

	/**
	 * Seeds both tags with a timestamp so that the equals checks in the response handlers never
	 * run on null before a first load.
	 */
	public FleaMarketGoodsDetailActivity() {
		goodsRequestTag = String.valueOf(System.currentTimeMillis());
		commentRequestTag = String.valueOf(System.currentTimeMillis());
	}

	/**
	 * load comment list
	 * @param reqType
	 */
	void loadCommentList(DataReqType reqType) {
		// A new tag makes any still-pending comment response stale, so handleCommentList ignores
		// it; the previous request is also cancelled.
		commentRequestTag = String.valueOf(System.currentTimeMillis());
		commentLogic.cancelRequest(commentListRequestId);

		// Page to request. INIT and REFRESH ask for page 1, and MORE asks for the page after the
		// ones counted in reqIndex. With two pages loaded, reqIndex is 2 and MORE requests page 3.
		int curIndex = 1;
		switch (reqType) {
		case INIT:
			reqIndex = 0;
			updateStatus(DataStatusType.LOADING, null);
			break;
		case REFRESH:
			DataStatusType statusType = commentStatusView.getDataStatus();
			// Empty or error states switch to a loading indicator on refresh; a list that already
			// shows comments stays normal while the refresh runs.
			if (statusType == DataStatusType.EMPTY
					|| statusType == DataStatusType.ERROR) {
				updateStatus(DataStatusType.LOADING, null);
			} else {
				updateStatus(DataStatusType.NORMAL, null);
			}
			curIndex = 1;
			break;
		case MORE:
			curIndex = reqIndex + 1;
			updateStatus(DataStatusType.NORMAL, null);
			break;
		default:
			curIndex = reqIndex;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(curIndex);
		// Page size 10 matches the ">= 10" has-more test in handleCommentList.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberId", getUserId2());
		// The comment query is keyed on the id of the first loaded listing, so goodsList must
		// already hold it; bindGoodsInfo only calls this after it is filled.
		keyMap.put("complaintId", goodsList.get(0).getGoodsId());
		keyMap.put("complaintType", FileType.FLEAMARKET.name());
		keyMap.put("status",
				String.valueOf(MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);

		commentListRequestId = commentLogic.getCommentInfoList(
				commentRequestTag, reqType, queryInfo);
	}

	/**
	 * update comment list status
	 */
	private void updateStatus(DataStatusType statusType, RespInfo resp) {
		commentStatusView.setDataStatus(statusType, resp);
		listView.setHeaderDividersEnabled(statusType == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(statusType == DataStatusType.NORMAL);
	}

	/**
	 * Despite the name, this handles the successful listing response, which carries a list. An
	 * empty list means the listing was not found: a toast is shown and the screen closes. A
	 * non-empty list shows the content and binds it, which starts the comment load.
	 */
	private void dispatchRespError(RespInfo info) {
		if (info == null) {
			return;
		}
		Object invoker = info.getInvoker();
		if (goodsRequestTag.equals(invoker)) {
			goodsList = (List<FleaMarketGoodsInfo>) info.getData();
			if (CollectionUtils.isNotEmpty(goodsList)) {
				goodsStatusView.setDataStatus(DataStatusType.NORMAL);
				bindGoodsInfo();
			} else {
				showToast("无法找到闲置，可能已删除");
				finish();
			}
		}
	}

	/**
	 * Puts the listing status view into ERROR with the response, so its retry callback reaches
	 * onReloadData; stale responses are ignored.
	 */
	private void handleGoodsError(RespInfo info) {
		if (info == null) {
			return;
		}
		Object invoker = info.getInvoker();
		if (goodsRequestTag.equals(invoker)) {
			goodsStatusView.setDataStatus(DataStatusType.ERROR, info);
		}
	}

	/**
	 * handle delete succcess
	 */
	private void handleDeleteSuccess(RespInfo info) {
		dismissLoadingDialog();

		showToast("删除成功");
		EventManager.getInstance().sendEmptyMesage(20492);
		loadCommentList(DataReqType.REFRESH);
	}

	/**
	 * handle delete error
	 */
	private void handleDeleteError(RespInfo info) {
		// A null response returns without dismissing the loading dialog.
		if (info == null) {
			return;
		}
		dismissLoadingDialog();
		showReqErrorMsg(info);
	}

	/**
	 * handle comment success
	 */
	private void handleCommentSuccess(RespInfo info) {
		// Clears the input only on success, so a failed submit keeps the text the user typed.
		dismissLoadingDialog();
		showToast("亲爱的谢谢您的评价!");

		commentEdit.setText("");
		EventManager.getInstance().sendEmptyMesage(20492);
		loadCommentList(DataReqType.REFRESH);
	}

	private void handleCommentError(RespInfo info) {
		dismissLoadingDialog();
		showReqErrorMsg(info);
	}

	/**
	 * handle comment list success
	 * @param info
	 */
	private void handleCommentList(RespInfo info) {
		if (info == null) {
			return;
		}
		Object invoker = info.getInvoker();
		if (!commentRequestTag.equals(invoker)) {
			return;
		}
		// Ends the pull-to-refresh animation whenever a matching page arrives, whatever its
		// request type.
		if (ptrFrame.isRefreshing()) {
			ptrFrame.refreshComplete();
		}

		// Zeroing reqIndex before the increment below leaves it at 1 after a successful refresh,
		// matching the one page now shown.
		if (info.reqDataType == DataReqType.REFRESH) {
			reqIndex = 0;
		}
		List<CommentInfo> dataList = (List<CommentInfo>) info.getData();
		if (CollectionUtils.isNotEmpty(dataList)) {
			reqIndex++;
			if (info.reqDataType == DataReqType.INIT
					|| info.reqDataType == DataReqType.REFRESH) {
				comments.clear();
				listView.setAdapter(commentAdapter);
			}
			comments.addAll(dataList);

			commentAdapter.setList(comments);
			// A full page of 10 means more may exist. For example, 7 rows end the load-more
			// footer, while 10 rows keep it active.
			loadMoreContainer.loadMoreFinish(false,
					dataList.size() >= 10);
			updateStatus(DataStatusType.NORMAL, null);
		} else {
			switch (info.reqDataType) {
			case INIT:
			case REFRESH:
				comments.clear();
				commentAdapter.setList(comments);
				updateStatus(DataStatusType.EMPTY, null);
				commentStatusView.setEmptyMessage(getString(R.string.comment_list_empty));
				break;
			// An empty MORE page only marks the end of the list; the comments already shown are
			// kept.
			case MORE:
				loadMoreContainer.loadMoreFinish(false, false);
			default:
				break;
			}
		}
	}

	private void handleCommentListError(RespInfo info) {
		if (info == null) {
			return;
		}
		Object invoker = info.getInvoker();
		if (!commentRequestTag.equals(invoker)) {
			return;
		}
		if (ptrFrame.isRefreshing()) {
			ptrFrame.refreshComplete();
		}
		// A failed first page or refresh empties the list and shows the error state; a failed MORE
		// page keeps the list and reports the error through the load-more footer and
		// handleGlobalError.
		switch (info.reqDataType) {
		case INIT:
		case REFRESH:
			if (info.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
			}
			comments.clear();
			commentAdapter.setList(comments);
			listView.setAdapter(commentAdapter);

			updateStatus(DataStatusType.ERROR, info);
			loadMoreContainer.loadMoreFinish(false, false);
			break;
		case MORE:
			updateStatus(DataStatusType.NORMAL, null);
			loadMoreContainer.loadMoreError(0, "");
			handleGlobalError(info);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the listing header and looks up the views, both inside the header and in the
	 * activity layout. It adds the header only once, attaches the comment adapter, and wires the
	 * click, refresh, load-more, status and text-watcher callbacks. It must run after
	 * setContentView and before any response arrives, because every handler uses these fields.
	 */
	private void showTokenExpiredDialog() {
		headerView = View.inflate(this, R.layout.header_flea_market_goods_detail, null);
		((TextView) getView(R.id.tv_head_title)).setText("闲置详情");
		advertView = getView(headerView, R.id.advertView);
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.goods_advert_height));
		advertView.setLoadingRes(R.drawable.bg_goods_advert_image_default);
		advertView.setFailedRes(R.drawable.bg_goods_advert_image_default);

		submitButton = getView(R.id.btn_submit);
		commentEdit = getView(R.id.et_desc);

		avatarView = getView(headerView, R.id.civ_avatar);
		nameView = getView(headerView, R.id.tv_name);
		callView = (ImageView) getView(headerView, R.id.iv_call);
		timeView = getView(headerView, R.id.tv_time);
		productNameView = getView(headerView, R.id.tv_dynamic);
		priceView = getView(headerView, R.id.tv_contact);
		summaryView = getView(headerView, R.id.tv_desc);

		listView = (ListView) getView(R.id.lv_comment);
		// Guards against adding the header a second time if this setup runs again.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}

		commentAdapter = new CommentListAdapter(FleaMarketGoodsDetailActivity.this, comments);
		commentAdapter.getUserId(getUserId2());
		commentAdapter.setCallback(this);
		listView.setAdapter(commentAdapter);

		ptrFrame = (PtrFrameLayout) getView(R.id.store_house_ptr_frame);
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);

		getView(R.id.iv_head_left).setOnClickListener(this);
		getView(R.id.btn_submit).setOnClickListener(this);
		getView(R.id.iv_call).setOnClickListener(this);

		ptrFrame.disableWhenHorizontalMove(true);
		ptrFrame.setEnabledNextPtrAtOnce(true);
		ptrFrame.setPtrHandler(new FleaMarketGoodsDetailRefreshHandler(this));

		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new FleaMarketGoodsDetailLoadMoreHandler(this));

		goodsStatusView = getView(R.id.data_status_view);
		goodsStatusView.setCallback(this);
		// The listing status view wraps ptrFrame, while the comment status view binds no data
		// view; onReloadData tells the two apart by the view it receives.
		goodsStatusView.setDataView(ptrFrame);

		commentStatusView = getView(headerView, R.id.commentStatusView);
		commentStatusView.setCallback(this);
		commentStatusView.setNeedToBindDataView(false);

		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	private void readIntent() {
		// With no extras at all, the method returns without loading anything or closing.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		marketId = bundle.getString("extra_market_id");

		if (!StringUtils.isNEmpty(marketId)) {
			loadGoodsDetail();
		} else {
			showToast("数据异常");
			finish();
		}
	}

	/**
	 * load goods detail
	 */
	private void loadGoodsDetail() {
		// A new tag and cancellation of the previous request make sure only the latest listing
		// response is handled.
		goodsRequestTag = String.valueOf(System.currentTimeMillis());
		marketLogic.cancelRequest(marketListRequestId);

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("version", "YGS");
		keyMap.put("type", ActivityType.FLEAMARKET.getVal());
		keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
		// The listing is looked up by its id through the list query, filtered to the SUBMIT status
		// value; the result is a list whose first element is used.
		keyMap.put("id", marketId);
		queryInfo.setKeyMap(keyMap);

		marketListRequestId = marketLogic.getFleaMarketList(
				goodsRequestTag, DataReqType.INIT, queryInfo);
	}

	/**
	 * bind goods info
	 */
	private void bindGoodsInfo() {
		// Skips binding when the list has no element 0, so the comment load never starts without a
		// listing.
		if (CollectionUtils.containIndex(goodsList, 0)) {
			FleaMarketGoodsInfo goods = goodsList.get(0);
			ImageUtils.displayImage(avatarView, goods.getHeaderImage());
			nameView.setText(goods.getName());
			timeView.setText(goods.getTime());
			productNameView.setText(goods.getProductName());
			priceView.setText(getString(R.string.money_format_v2,
					StringUtils.getDefaultNumber(goods.getPrice())));
			summaryView.setText(goods.getSummary());

			if (CollectionUtils.isNotEmpty(goods.getProductimagelist())) {
				advertView.setVisibility(View.VISIBLE);
				// The images are appended to advertItems rather than replacing them before the
				// data is handed to advertView.
				advertItems.addAll(buildAdvertItems(goods.getProductimagelist()));
				advertView.setData(advertItems);
			} else {
				advertView.setVisibility(View.GONE);
			}
			loadCommentList(DataReqType.INIT);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Parses the response once, then routes it by message code; the codes are listed beside
		// each case.
		RespInfo info = parseRespInfo(msg);
		switch (msg.what) {
		case 20482: // 加载详情成功，会列表数据
			dispatchRespError(info);
			break;
		case 20483: // 加载详情失败
			handleGoodsError(info);
			break;
		case 268435471: // 评论提交成功
			handleCommentSuccess(info);
			break;
		case 268435472: // 评论提交失败
			handleCommentError(info);
			break;
		case 268435473: // 删除成功
			handleDeleteSuccess(info);
			break;
		case 268435474: // 删除失败
			handleDeleteError(info);
			break;
		case 268435475: // 加载评论列表
			handleCommentList(info);
			break;
		case 268435476: // 加载评论列表失败
			handleCommentListError(info);
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int type, int position, Object data) {
		switch (type) {
		// The one item action handled here deletes the comment passed as data, under a cancellable
		// dialog of type 4099.
		case 16386:
			AppUtils.hideKeyboard(this);
			showTypedDialog(4099, "删除评论中");
			deleteRequestId = commentLogic.delCommonInfo(((CommentInfo)data).getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int what, DialogInterface dialog) {
		super.onCancel(what, dialog);
		switch (what) {
		// These dialog ids match the ones given to showTypedDialog in submitComment and
		// doItemAcion, so cancelling a dialog cancels its request.
		case 4098:
			commentLogic.cancelRequest(submitRequestId);
			break;
		case 4099:
			commentLogic.cancelRequest(deleteRequestId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogic() {
		// Both services must be set before readIntent runs, because it issues the listing request
		// through marketLogic.
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
		marketLogic = LogicManager.getLogicByClass(MarketService.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			submitComment();
			break;
		case R.id.iv_head_left:
			finish();
			break;
		case R.id.iv_call:
			// Reads goodsList element 0, so a tap on the call icon assumes the listing has loaded.
			if (StringUtils.isNotEmpty(goodsList.get(0).getPhoneNum())) {
				showCallConfirm();
			} else {
				showToast("无电话信息");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * submit comment
	 */
	private void submitComment() {
		// Returns silently when no listing is bound or the network is down; otherwise the trimmed
		// input is sent as the comment on the first listing.
		if (!CollectionUtils.containIndex(goodsList, 0) || !checkNetworkConnected()) {
			return;
		}
		AppUtils.hideKeyboard(this);

		showTypedDialog(4098, "提交数据中...");
		CommentInfo cm = new CommentInfo();
		cm.setCommentatorId(getUserId2());
		cm.setOwnerId(goodsList.get(0).getGoodsId());
		cm.setType(FileType.FLEAMARKET.name());
		cm.setContent(commentEdit.getText().toString().trim());
		submitRequestId = commentLogic.submitCommentInfo(cm);
	}

	private void showCallConfirm() {
		// Dismisses any earlier confirm dialog first, so that only one stays open; the dialog
		// shows the seller's phone number.
		DialogUtils.dimssDialog(confirmDialog);
		confirmDialog = DialogUtils.showConfirmDialog(
				this,
				getString(R.string.default_dialog_title),
				goodsList.get(0).getPhoneNum(),
				getString(R.string.user_do_phone_call),
				getString(R.string.user_do_phone_cancel),
				new FleaMarketGoodsDetailDialogListener(
						FleaMarketGoodsDetailActivity.this));
	}

	final void callSeller() {
		// Checks the phone number again before dialing and shows a toast when it is empty.
		if (StringUtils.isNotEmpty(goodsList.get(0).getPhoneNum())) {
			AppUtils.dial(this, goodsList.get(0).getPhoneNum());
		} else {
			showToast("暂无联系信息");
		}
	}

	@Override
	public void onReloadData(View view) {
		// A ptrFrame view comes from the listing status view and reloads the listing; any other
		// view reloads the first comment page.
		if (view == ptrFrame) {
			loadGoodsDetail();
		} else {
			loadCommentList(DataReqType.INIT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flea_market_goods_detail);
		// View setup must come before readIntent, because the listing request and its handlers use
		// the views created here.
		showTokenExpiredDialog();
		readIntent();
	}

	@Override
	protected void onDestroy() {
		commentLogic.cancelRequest(commentListRequestId);
		commentLogic.cancelRequest(marketListRequestId);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null checks cover the case where the header has not been built yet; the advert
		// animation runs only while the screen is in the foreground.
		if (advertView != null) {
			advertView.stopAnimation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (advertView != null) {
			advertView.startAnimation();
		}
	}
}
