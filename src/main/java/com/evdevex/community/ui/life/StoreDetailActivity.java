/*
 * Shows one merchant's details and, for some merchant kinds, a paged list of its comments, all in
 * one ListView whose single header holds the merchant info. onCreate builds the views, reads the
 * store id from the intent extras and asks the life service for the detail. Replies come back as
 * messages to handleMessage, which routes each code to a handler. Each handler first checks the
 * reply's invoker tag or store id against the current request, so stale or unrelated replies are
 * ignored. Once the detail is bound, certified supplier or peripheral merchants trigger the first
 * comment page. Pull-to-refresh, load-more, long-press delete and the favorite toggle then drive
 * further requests, with reqIndex counting the comment pages already loaded.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.common.MapConfig;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.ListTextItemView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseMapActivity;
import com.evdevex.community.ui.life.adapter.GoodsCommentWithImagesAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家详情
 */
public class StoreDetailActivity extends BasicActivity implements AdapterView.OnItemLongClickListener, DataStatusCallback {
	/**
	 * Store id from the intent extra. It keys the detail request, the comment query's keyMap, the
	 * favorite request and the extras passed to the product screens, and favorite replies are
	 * matched against it.
	 */
	private String storeId;
	/**
	 * Life service used for the detail and comment requests and for cancelling them; assigned in
	 * initLogic.
	 */
	LifeService storeLogic;
	/**
	 * Service used to add this merchant to the user's favorites or remove it.
	 */
	private MineApi merchantLogic;

	/**
	 * Merchant from the latest successful detail reply and null until then. The map, call and
	 * license click handlers read it directly.
	 */
	MerchantInfo merchant;

	private TextView titleView;

	private TextView nameView, businessHoursView, businessTypeView, commentCountView, phoneView, certifiedView, detailsView;
	private RatingBar ratingBar;

	/**
	 * Comment list. Its one header view carries the whole merchant detail, so adapter position 1
	 * is the first comment.
	 */
	ListView commentListView;
	/**
	 * Service rows whose content text is set to the product counts of the merchant.
	 */
	private ListTextItemView groupProductItem, productItem, shopItem;
	private View headerView;
	private AdvertView advertView;

	private ImageButton favoriteButton;

	/**
	 * Status overlay for the detail request, with the refresh layout as its data view. Its reload
	 * callback reaches onReloadData with refreshLayout as the target.
	 */
	private DataStatusView detailStatusView;
	
	/**
	 * Status view for the comment section only. It is told not to bind a data view, so it changes
	 * state without hiding the list.
	 */
	DataStatusView commentStatusView;
	PtrFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	
	private GoodsCommentWithImagesAdapter commentAdapter;
	/**
	 * Backing list shared with the adapter. It is cleared on the first page or a refresh and
	 * appended to on later pages.
	 */
	List<GoodsCommentInfo> comments = new ArrayList<GoodsCommentInfo>();
	
	/**
	 * Banner items. bindMerchantInfo appends to this list each time it runs.
	 */
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();
	
	/**
	 * Invoker tag for detail requests. It is replaced with the current time before each request,
	 * so only the reply to the latest request passes the tag check in the detail handlers.
	 */
	private String detailRequestTag = String.valueOf(System.currentTimeMillis());
	/**
	 * Tag that the refresh-request reply handlers match. It is set once at construction and not
	 * changed in this class.
	 */
	String listRefreshTag = String.valueOf(System.currentTimeMillis());
	/**
	 * Ids returned by the services, kept so that in-flight requests can be cancelled.
	 */
	private String detailRequestId, commentRequestId, favoriteRequestId;
	
	/**
	 * Favorite state as last reported by the server. Its negation is what a toggle sends.
	 */
	private boolean favorite = false;
	private TextView addressView, psRangeView;
	
	/**
	 * Both dialogs are held so that a repeated action dismisses the previous dialog before a new
	 * one is shown.
	 */
	private Dialog callDialog;
	
	private Dialog deleteCommentDialog;

	/**
	 * Wraps each image in a banner item and also gives every item the whole image list. For three
	 * images it returns three items, each holding its own image and all three. A null or empty
	 * input yields an empty list, never null.
	 */
	private List<AdvertItemInfo> toAdvertItems(List<ImageInfo> imageInfos) {
		List<AdvertItemInfo> items = new ArrayList<AdvertItemInfo>();

		if(CollectionUtils.isNotEmpty(imageInfos)) {
			for(int i = 0; i < imageInfos.size(); i++) {
				AdvertItemInfo item = new AdvertItemInfo();
				item.setImgInfo(imageInfos.get(i));
				item.setLinkImgList(imageInfos);
				items.add(item);
			}
		}

		return items;
	}
	
	/**
	 * Cancels any comment request still running, then issues one page request tagged with a fresh
	 * createTimeStamp, so replies to older requests fail the invoker check. INIT resets reqIndex
	 * and asks for page 1. MORE asks for reqIndex + 1. REFRESH asks for page 1 but leaves reqIndex
	 * for the reply to reset. For example, with two pages loaded reqIndex is 2, so MORE requests
	 * page 3.
	 */
	void requestComments(DataReqType dataReqType) {
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		storeLogic.cancelRequest(commentRequestId);
		
		// For any other request kind the page is reqIndex itself.
		int page = reqIndex;
		switch (dataReqType) {
		case INIT:
			reqIndex = 0;
			page = 1;
			// Only the first load shows the loading state. MORE and REFRESH keep the list in the
			// normal state while the load-more footer or refresh header is active.
			setCommentStatus(DataStatusType.LOADING);
			break;
		case MORE:
			page = reqIndex + 1;
			setCommentStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			page = 1;
			setCommentStatus(DataStatusType.NORMAL);
			break;
		default:
			break;
			}

		// 请求评论列表
		QueryInfo queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		// Page size 10 pairs with the check in onCommentsResponse, where a page shorter than 10
		// ends load-more.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("storeId", storeId);
		// The store type sent is the convenience-store feature value for every merchant type.
		keyMap.put("storeType", String.valueOf(FeatureType.CONVENIENCE_STORE.getValue()));
		queryInfo.setKeyMap(keyMap);
		
		commentRequestId = storeLogic.getStoreCommentInfoList(dataReqType, createTimeStamp, queryInfo);
	}
	
	private void setCommentStatus(DataStatusType statusType){
		setCommentStatus(statusType, null);
	}

	/**
	 * Header and footer dividers are enabled only in the NORMAL state and turned off for loading,
	 * empty or error.
	 */
	private void setCommentStatus(DataStatusType statusType, RespInfo resp) {
		commentStatusView.setDataStatus(statusType, resp);
		commentListView.setHeaderDividersEnabled(statusType == DataStatusType.NORMAL);
		commentListView.setFooterDividersEnabled(statusType == DataStatusType.NORMAL);
	}
	/**
	 * Handles a detail reply. It is ignored unless its invoker equals the current
	 * detailRequestTag. A non-null merchant is bound and the normal state shown; a null payload
	 * shows an error state with a not-found message.
	 */
	private void dispatchRespError(RespInfo resp){
		if(resp==null||!detailRequestTag.equals(resp.getInvoker())){
			return;
		}
		merchant = (MerchantInfo) resp.getData();
		if(merchant!=null){
			bindMerchantInfo();
			detailStatusView.setDataStatus(DataStatusType.NORMAL);
		}else{
			detailStatusView.setDataStatus(DataStatusType.ERROR);
			detailStatusView.setErrorMessage("很抱歉，您查看的商家不存在，可能已下架或者被转移。");
			
		}
		
	}	
	/**
	 * Detail failure path. After the same tag check, the response goes to the status view so it
	 * can show the error.
	 */
	private void onDetailError(RespInfo resp) {
		if(resp==null||!detailRequestTag.equals(resp.getInvoker())){
			return;
		}
		detailStatusView.setDataStatus(DataStatusType.ERROR, resp);
		
	}

	/**
	 * The total is read from the first item of the page, so the list must be non-empty. It is
	 * called only after the emptiness check in onCommentsResponse.
	 */
	private void showCommentCount(List<GoodsCommentInfo> comments) {
		commentCountView.setText(getString(R.string.text_comment_count, comments.get(0).getTotalCount()));
	}
	
	/**
	 * Asks the user to confirm deleting the comment at pos, an index into comments rather than a
	 * list position. Any earlier confirm dialog is dismissed first so that only one is open.
	 */
	private void handleDownloadStatus(int pos) {
		DialogUtils.dimssDialog(deleteCommentDialog);
		
		deleteCommentDialog = DialogUtils.showConfirmDialog(this, getString(R.string.text_confirm_title), "您的评价非常重要，是否删除？", 
				getString(R.string.text_ok_pos), getString(R.string.text_cancel), 
				new StoreDetailDeleteCommentListener(this, pos));
	}
	
	/**
	 * Handles a comment page and drops replies whose invoker differs from the latest
	 * createTimeStamp. A non-empty page advances reqIndex. On INIT or REFRESH the old comments are
	 * cleared and the adapter is set again before the page is appended. Load-more stays available
	 * only while pages are full: 10 items allow another MORE, 7 end it. An empty page empties the
	 * list on INIT or REFRESH and marks load-more finished on MORE.
	 */
	private void onCommentsResponse(RespInfo resp) {
		if(createTimeStamp.equals(resp.getInvoker())) {
			// Refresh resets reqIndex before the increment below, so a refresh that returns data
			// leaves it at 1.
			if(resp.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}
			
			@SuppressWarnings("unchecked")
			List<GoodsCommentInfo> list = (List<GoodsCommentInfo>) resp.getData();
			if(CollectionUtils.isNotEmpty(list)) {
				reqIndex++;
				
				if(resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
					comments.clear();
					commentListView.setAdapter(commentAdapter);
				}
				
				showCommentCount(list);
				
				comments.addAll(list);
				commentAdapter.setList(comments);
				
				loadMoreContainer.loadMoreFinish(false, list.size()>=10);
				setCommentStatus(DataStatusType.NORMAL);
			}else {
				switch (resp.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					commentAdapter.setList(comments);
					setCommentStatus(DataStatusType.EMPTY);
					break;

				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}
		}
	}
	
	/**
	 * Comment failure. On INIT or REFRESH the list is emptied and the error status shown, and a
	 * refresh also closes the pull header and resets reqIndex. On MORE only the load-more footer
	 * shows an error and the global error handling runs, so the comments already loaded stay.
	 */
	private void onCommentsError(RespInfo resp) {
		if(resp!=null&&createTimeStamp.equals(resp.getInvoker())) {
			switch (resp.reqDataType) {
			case INIT:
			case REFRESH:
				if(resp.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}
				comments.clear();
				commentAdapter.setList(comments);
				setCommentStatus(DataStatusType.ERROR, resp);
				break;

			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(resp);
				break;
			}
		}
	}

	/**
	 * Accepts a favorite reply only when its string argument equals this storeId; otherwise it
	 * returns early and the loading dialog stays. An accepted reply dismisses the dialog, sends an
	 * empty event and takes the new state from the boolean argument to pick the icon. The toast
	 * shows only while the app is active.
	 */
	private void onFavoriteResponse(RespInfo resp) {
		// 收藏、取消收藏
		if(resp==null||!StringUtils.isNotEmpty(resp.getStrArg1())||!resp.getStrArg1().equals(storeId)) {
			return;
		}
		dismissLoadingDialog();
		// This fixed-code event goes out for every accepted reply, before the state is applied.
		EventManager.getInstance().sendEmptyMesage(1879048231);
		
			favorite = resp.isBooleanArg1();
			if(favorite) {
				if(checkAppActive()) {
					showToast("收藏成功");
				}
				favoriteButton.setImageResource(R.drawable.comm_title_collect_full_icon);
			}else {
				if(checkAppActive()) {
					showToast("取消收藏");
				}
				favoriteButton.setImageResource(R.drawable.comm_title_collect_empty_icon);
			}
		
	}
	
	/**
	 * Uses the same store check as the success path. The favorite state and icon stay as they
	 * were.
	 */
	private void onFavoriteError(RespInfo resp) {
		// 收藏、取消收藏
		if(resp==null||!StringUtils.isNotEmpty(resp.getStrArg1())||!resp.getStrArg1().equals(storeId)) {
			return;
		}
		dismissLoadingDialog();
		if(checkAppActive()) {
			showReqErrorMsg(resp);
		}
	}

	/**
	 * The loading dialog is dismissed for every reply, but only a reply tagged with listRefreshTag
	 * triggers a comment refresh.
	 */
	private void onRefreshRequest(RespInfo resp) {
		dismissLoadingDialog();
		if(resp != null && listRefreshTag.equals(resp.getInvoker())) {
			requestComments(DataReqType.REFRESH);
		}
	}
	/**
	 * A failed refresh request shows its error message only when the tag matches.
	 */
	private void onRefreshError(RespInfo resp) {
		dismissLoadingDialog();
		if(resp != null && listRefreshTag.equals(resp.getInvoker())) {
			showReqErrorMsg(resp);
		}
	}
	
	/**
	 * Finds and configures every view. It must run before loadStoreDetail, whose reply handlers
	 * use these fields. The detail header is inflated and added only when the list has no header
	 * yet, and it is added before setAdapter, which older platform versions require.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		refreshLayout = getView(R.id.layout_listview_ptr);
		loadMoreContainer = getView(R.id.layout_listview_more);
		loadMoreContainer.useDefaultFooter();
		
		detailStatusView = getView(R.id.layout_data_status);
		detailStatusView.setDataView(refreshLayout);
		detailStatusView.setCallback(this);

		titleView = getView(R.id.tv_top_title);
		titleView.setText("商家详情");

		favoriteButton = getView(R.id.ib_menu);
		// The menu button stays hidden until bindMerchantInfo sets its favorite icon and shows it,
		// so no toggle can happen before the state is known.
		favoriteButton.setImageResource(R.drawable.comm_title_affiche_publish);
		favoriteButton.setVisibility(View.GONE);

		headerView = View.inflate(this, R.layout.listview_header_store_detail, null);
		nameView = getView(headerView, R.id.tv_store_name);
		businessHoursView = getView(headerView, R.id.tv_store_public_hours);
		phoneView=getView(headerView,R.id.tv_phone);
		businessTypeView = getView(headerView, R.id.tv_store_business_type);
		detailsView = getView(headerView,R.id.tv_store_details);
		commentCountView = getView(headerView, R.id.tv_comment_count);
		groupProductItem = getView(headerView, R.id.item_store_product_group);
		productItem = getView(headerView, R.id.item_store_product);
		shopItem = getView(headerView, R.id.item_store_shop);
		advertView = getView(headerView, R.id.advert_view);
		advertView.setHeight(getResources().getDimensionPixelSize(R.dimen.advert_view_height_life));
		advertView.setLoadingRes(R.drawable.nonghang_life_ads_moren_icon);
		advertView.setEmptyRes(R.drawable.pic_weitupian_icon);
		advertView.setFailedRes(R.drawable.pic_weitupian_icon);
		ratingBar = getView(headerView, R.id.ratingBar_store_star);
		commentListView = getView(R.id.listView);
		if(commentListView.getHeaderViewsCount() == 0) {
			commentListView.addHeaderView(headerView);
		}
		certifiedView = getView(headerView,R.id.tv_store_certified);
		addressView = getView(headerView,R.id.tv_store_location);
		psRangeView = getView(headerView,R.id.tv_ps_range);

		commentStatusView = getView(R.id.layout_comment_data_status);
		commentStatusView.setNeedToBindDataView(false);
		commentStatusView.setCallback(this);

		commentAdapter = new GoodsCommentWithImagesAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		// Pull-to-refresh and load-more callbacks go to helper objects that receive this activity.
		refreshLayout.setPtrHandler(new StoreDetailRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new StoreDetailLoadMoreHandler(this));

		getView(R.id.top_back_button).setOnClickListener(this);
		getView(R.id.ib_menu).setOnClickListener(this);
		getView(R.id.item_store_product_group).setOnClickListener(this);
		getView(R.id.item_store_product).setOnClickListener(this);
		getView(R.id.item_store_shop).setOnClickListener(this);
		getView(R.id.rl_mapView).setOnClickListener(this);
		getView(R.id.rl_ps_range).setOnClickListener(this);
		getView(R.id.rl_call).setOnClickListener(this);
		getView(R.id.rl_license_image).setOnClickListener(this);
		
		commentListView.setOnItemLongClickListener(this);
	}

	/**
	 * Reads the store id and starts the detail request with a fresh tag. An empty id shows a toast
	 * and closes the screen. With no extras at all, nothing is requested and the detail status
	 * view keeps its initial state.
	 */
	private void loadStoreDetail() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			storeId = extras.getString("extra_store_id");
			if(StringUtils.isNotEmpty(storeId)) {
				detailRequestTag = String.valueOf(System.currentTimeMillis());
				detailRequestId = storeLogic.getStorteDetail(detailRequestTag, storeId, getUserId2());
			}else {
				showToast("数据异常");
				finish();
			}
		}
	}

	/**
	 * Fills the header from merchant and decides which rows show. Each optional row (map, range,
	 * call, license) is hidden together with its divider view when its data is missing. The
	 * service block is hidden when all three product flags are false, or when range, phone and
	 * license are all absent. The merchant type decides the comments: convenient-service merchants
	 * never show them, and supply or peripheral merchants request the first page only when
	 * certified.
	 */
	private void bindMerchantInfo() {
		// A favorite state of Y in any case counts as favorited; anything else, null included,
		// does not.
		favorite = "Y".equalsIgnoreCase(merchant.getFavoriteState());
		favoriteButton.setImageResource(favorite ? R.drawable.comm_title_collect_full_icon : R.drawable.comm_title_collect_empty_icon);
		favoriteButton.setVisibility(View.VISIBLE);

		advertItems.addAll(toAdvertItems(merchant.getStoreImgList()));
		advertView.setData(advertItems);

		nameView.setText(merchant.getName());
		if(!StringUtils.isNEmpty(merchant.getDetails())){
			detailsView.setText(merchant.getDetails());
		getView(headerView, R.id.tv_store_details_label).setVisibility(View.VISIBLE);
		getView(headerView, R.id.tv_store_details).setVisibility(View.VISIBLE);}
		else{
		getView(headerView, R.id.tv_store_details_label).setVisibility(View.GONE);
			getView(headerView, R.id.tv_store_details).setVisibility(View.GONE);
		}
		// A zero rating hides the star row and its label instead of showing zero stars.
		if(merchant.getEvaRate()==0){
			ratingBar.setRating(StringUtils.getStarNumber(merchant.getEvaRate()));
			getView(headerView, R.id.tv_store_star_comment_label).setVisibility(View.GONE);
			getView(headerView, R.id.layout_store_star).setVisibility(View.GONE);
		}else{
			ratingBar.setRating(StringUtils.getStarNumber(merchant.getEvaRate()));
			getView(headerView, R.id.tv_store_star_comment_label).setVisibility(View.VISIBLE);
			getView(headerView, R.id.layout_store_star).setVisibility(View.VISIBLE);
		}
		// When both times are empty, the hours read as the whole day. If only one is empty, both
		// values are still joined with a tilde.
		if(StringUtils.isNEmpty(merchant.getUpdateDatetime())&&StringUtils.isNEmpty(merchant.getFinishDatetime())){
			businessHoursView.setText("00:00~24:00");
		}else{
			businessHoursView.setText(merchant.getUpdateDatetime() + "~" + merchant.getFinishDatetime());
		}
		
		businessTypeView.setText(merchant.getBusinessType());
		
		if("已认证".equalsIgnoreCase(merchant.getRzStatus())) {
			certifiedView.setVisibility(View.VISIBLE);
		}else {
			certifiedView.setVisibility(View.GONE);
		}

		groupProductItem.setContentText(String.valueOf(merchant.getStoreGroupProductSize()));
		productItem.setContentText(String.valueOf(merchant.getStoreProductSize()));
		shopItem.setContentText(String.valueOf(merchant.getStoreShopSize()));

		if(merchant.isHasHtgProduct()){
			getView(headerView, R.id.item_store_product_group).setVisibility(View.VISIBLE);
			getView(headerView, R.id.ll_htg_products).setVisibility(View.VISIBLE);
		}else{
			getView(headerView, R.id.ll_htg_products).setVisibility(View.GONE);
			getView(headerView, R.id.item_store_product_group).setVisibility(View.GONE);
		}
		
		if(merchant.isHasFastProduct()){
			getView(headerView, R.id.ll_fast_products).setVisibility(View.VISIBLE);
			getView(headerView, R.id.item_store_product).setVisibility(View.VISIBLE);
		}else{
			getView(headerView, R.id.ll_fast_products).setVisibility(View.GONE);
			getView(headerView, R.id.item_store_product).setVisibility(View.GONE);
		}
		if(merchant.isHasShopProduct()){
			getView(headerView, R.id.ll_shop_products).setVisibility(View.VISIBLE);
			getView(headerView, R.id.item_store_shop).setVisibility(View.VISIBLE);
		}else{
			getView(headerView, R.id.ll_shop_products).setVisibility(View.GONE);
			getView(headerView, R.id.item_store_shop).setVisibility(View.GONE);
		}
		if(!merchant.isHasHtgProduct()&&!merchant.isHasFastProduct()&&!merchant.isHasShopProduct()){
			getView(headerView, R.id.ll_store_service).setVisibility(View.GONE);
		}
		
		// The map row needs all three of address, latitude and longitude; if any one is empty, the
		// row and its divider are hidden.
		if(StringUtils.isNEmpty(merchant.getAddress())||StringUtils.isNEmpty(merchant.getLatitude())||StringUtils.isNEmpty(merchant.getLongitude())){
			getView(headerView, R.id.rl_mapView).setVisibility(View.GONE);
			getView(headerView, R.id.view_rl_mapView).setVisibility(View.GONE);
		}else{
			addressView.setText(merchant.getAddress());
			addressView.setTextColor(getResources().getColor(R.color.random_color93));
			getView(headerView, R.id.rl_mapView).setVisibility(View.VISIBLE);
			getView(headerView, R.id.view_rl_mapView).setVisibility(View.VISIBLE);
	}
		if(StringUtils.isNEmpty(merchant.getPsRange())){
			getView(headerView, R.id.rl_ps_range).setVisibility(View.GONE);
			getView(headerView, R.id.view_rl_ps_range).setVisibility(View.GONE);
	}else{
		psRangeView.setText(merchant.getPsRange());
		AppLogger.error("StoreDetailActivity",merchant.getPsRange());
		psRangeView.setTextColor(getResources().getColor(R.color.random_color93));
		getView(headerView, R.id.rl_ps_range).setVisibility(View.VISIBLE);
		getView(headerView, R.id.view_rl_ps_range).setVisibility(View.VISIBLE);
		}
		
		if(StringUtils.isNEmpty(merchant.getPhoneNumber())){
			getView(headerView, R.id.rl_call).setVisibility(View.GONE);
			getView(headerView, R.id.view_rl_call).setVisibility(View.GONE);
	}else{
		phoneView.setText(merchant.getPhoneNumber());
			getView(headerView, R.id.rl_call).setVisibility(View.VISIBLE);
			getView(headerView, R.id.view_rl_call).setVisibility(View.VISIBLE);
	}
		if(CollectionUtils.isNEmpty(merchant.getLicenseImg())){
			getView(headerView, R.id.rl_license_image).setVisibility(View.GONE);
			getView(headerView, R.id.view_rl_license_image).setVisibility(View.GONE);
	}else{
		getView(headerView, R.id.rl_license_image).setVisibility(View.VISIBLE);
		getView(headerView, R.id.view_rl_license_image).setVisibility(View.VISIBLE);
	}
		if(StringUtils.isNEmpty(merchant.getPsRange())&&StringUtils.isNEmpty(merchant.getPsRange())&&StringUtils.isNEmpty(merchant.getPhoneNumber())&&CollectionUtils.isNEmpty(merchant.getLicenseImg())){
		getView(headerView, R.id.ll_store_service).setVisibility(View.GONE);
	}
	
		
		
		// Only the cases below are handled. Any other merchant type leaves the comment section
		// visible and requests no comments.
		switch (merchant.getMerchantType()) {
		case CONVENIENT_SERVICE:
			getView(headerView, R.id.tv_store_comment_list_label).setVisibility(View.GONE);
			getView(headerView, R.id.ll_store_comment_list).setVisibility(View.GONE);
			getView(headerView, R.id.rl_comment_list).setVisibility(View.GONE);
			commentStatusView.setVisibility(View.GONE);
			commentListView.setHeaderDividersEnabled(false);
			commentListView.setFooterDividersEnabled(false);
			break;
		case SUPPLY_BUSINESS:
		case PERIPHERAL_MERCHANT:
			// 仅已认证商家展示评价列表
			if("已认证".equals(merchant.getRzStatus())) {
				requestComments(DataReqType.INIT);
			}else {
				getView(headerView, R.id.tv_store_comment_list_label).setVisibility(View.GONE);
				getView(headerView, R.id.ll_store_comment_list).setVisibility(View.GONE);
				getView(headerView, R.id.rl_comment_list).setVisibility(View.GONE);
				commentStatusView.setVisibility(View.GONE);
				commentListView.setHeaderDividersEnabled(false);
				commentListView.setFooterDividersEnabled(false);
			}
			break;
		}
	}

	/**
	 * Returns at once when there is no network. Otherwise it shows a loading dialog whose type
	 * code onCancel matches to abort the request, and asks for the opposite of the current state.
	 * The state itself changes only when the reply arrives.
	 */
	private void toggleFavorite() {
		if (!checkNetworkConnected()){
			return;
		}			
			AppUtils.hideKeyboard(this);
			showTypedDialog(24583, getString(R.string.loading_store_deal));
			favoriteRequestId = merchantLogic.addOrCancelMerchantFavorite(getUserId2(), storeId, !favorite);
	}
	
	/**
	 * Shows the phone number in a confirm dialog. The confirm listener built here is handed this
	 * activity.
	 */
	private void showCallConfirm() {
		DialogUtils.dimssDialog(callDialog);
		
		callDialog = DialogUtils.showConfirmDialog(this, getString(R.string.text_confirm_title), merchant.getPhoneNumber(), 
				getString(R.string.text_call_pos), getString(R.string.text_cancel), 
				new StoreDetailConfirmListener(this));
	}
	
	/**
	 * Dials only a non-empty number and otherwise shows a toast.
	 */
	final void dialPhone() {
		if(StringUtils.isNotEmpty(merchant.getPhoneNumber())) {
			AppUtils.dial(this, merchant.getPhoneNumber());
		}else {
			showToast("暂无联系信息");
		}
	}

	//--------------------------------------------基础方法----------------------------------------------------------
	
	@Override
	protected void initLogic() {
		// Both services are looked up here; the request methods and onDestroy depend on these
		// fields being set.
		super.initLogic();
		storeLogic = LogicManager.getLogicByClass(LifeService.class);
		merchantLogic = LogicManager.getLogicByClass(MineApi.class);
	}
	
	/**
	 * Routes service replies by message code to the handlers above. The handlers do their own tag
	 * or store-id checks, so this switch does no filtering. Codes not listed are left to the base
	 * class, which sees every message first.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		final RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		case 1610612767:
			dispatchRespError(resp);
			break;
		case 1610612768:
			onDetailError(resp);
			break;
		
		case 1610612775:
			onCommentsResponse(resp);
			break;
		case 1610612776:
			onCommentsError(resp);
			break;
			
		case 1879048197:
			onFavoriteResponse(resp);
			break;
		case 1879048198:
			onFavoriteError(resp);
			break;
		case 1610612812:
			onRefreshRequest(resp);
			break;
		case 1610612813:
			onRefreshError(resp);
			break;
		}
	}
	
	/**
	 * Cancelling the favorite loading dialog cancels the favorite request, and the shown state
	 * stays unchanged.
	 */
	@Override
	public void onCancel(int reqTyper, DialogInterface dialog) {
		super.onCancel(reqTyper, dialog);
		
		switch (reqTyper) {
		case 24583:
			merchantLogic.cancelRequest(favoriteRequestId);
			break;
		}
	}
	
	/**
	 * Ignores rapid repeat taps, then dispatches by view id. The two product rows open the same
	 * category screen and differ only in the merchant type code they pass.
	 */
	@Override
	public void onClick(View view) {
		if(ClickUtils.isFastClick(view)){
			return;
		}
		switch (view.getId()) {
		case R.id.top_back_button:
			finish();
			break;
		case R.id.ib_menu:
			toggleFavorite();
			break;
		case R.id.item_store_product_group:
			Bundle bundleHtg = new Bundle();
			bundleHtg.putString("extra_store_id", storeId);
			openActivityWithBundle(HtgGoodsListActivity.class, bundleHtg);
			break;
		case R.id.item_store_product:
			Bundle bundleFrc = new Bundle();
			bundleFrc.putString("extra_store_id", storeId);
			bundleFrc.putString("extra_store_type", MerchantType.PERIPHERAL_MERCHANT.getCode());
			openActivityWithBundle(ConvenienceStoreCategoryActivity.class, bundleFrc);
			break;
		case R.id.item_store_shop:
			Bundle bundleShop = new Bundle();
			bundleShop.putString("extra_store_id", storeId);
			bundleShop.putString("extra_store_type", MerchantType.SUPPLY_BUSINESS.getCode());
			openActivityWithBundle(ConvenienceStoreCategoryActivity.class, bundleShop);
			break;
		case R.id.rl_mapView:
			WebInfo webInfo = new WebInfo();
			webInfo.setTitle("商家地址");
			// The configured map template is filled with longitude, latitude, name, address and
			// phone in that order, so its placeholders must follow the same order.
			String UrlLink=String.format(MapConfig.mapUrl, merchant.getLongitude(), merchant.getLatitude(), merchant.getName(), merchant.getAddress(),merchant.getPhoneNumber());
			webInfo.setUrl(UrlLink);
			Bundle webBundle = new Bundle();
			webBundle.putSerializable("extra_browse_web_info", webInfo);
			openActivityWithBundle(BrowseMapActivity.class, webBundle);
			break;
		case R.id.rl_call:
			if(CollectionUtils.isNotEmpty(merchant.getPhoneNumber())) {
				showCallConfirm();
			}else {
				showToast("暂无商家联系电话");
			}
			break;
		case R.id.rl_license_image:
			Bundle browseImageBundle = new Bundle();
			ArrayList<ImageInfo> imagList=new ArrayList<ImageInfo>();
			// The single license image is wrapped in a one-item list for the image browser.
			if(merchant.getLicenseImg()!=null){
				imagList.add(merchant.getLicenseImg());
				browseImageBundle.putSerializable("extra_browse_picture_info", imagList);
				openActivityWithBundle(BrowseImageActivity.class, browseImageBundle);
			}else{
				showToast("暂无数据");
			}
			break;
		}
	}

	//--------------------------------------------基础方法----------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, then views, then the detail request. loadStoreDetail may finish the activity,
		// and its reply handlers touch the views initViews sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		initViews();
		loadStoreDetail();
	}

	@Override
	protected void onDestroy() {
		// The detail and comment requests are cancelled before the base teardown.
		storeLogic.cancelRequest(detailRequestId);
		storeLogic.cancelRequest(commentRequestId);
		super.onDestroy();
	}

	/**
	 * On the header, position - 1 is -1, which the index check rejects. Only the signed-in user's
	 * own comments, compared ignoring case, open the delete confirmation. Returning false means
	 * the long press is not reported as consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表第一项为头部视图，评论从位置1开始
		if(CollectionUtils.containIndex(comments, position-1) && StringUtils.isNotEmpty(getUserId2())) { 
			if(getUserId2().equalsIgnoreCase(comments.get(position-1).getUserId())) {
				handleDownloadStatus(position-1);
			}
		}
		return false;
	}

	/**
	 * The banner animation stops while the screen is paused, and onResume starts it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if(advertView != null) {
			advertView.stopAnimation();
		}
	}

	/**
	 * Reload from a status view. The detail view's target is refreshLayout, so the detail request
	 * is repeated with a new tag. Any other target, here the comment status view, reloads the
	 * first comment page.
	 */
	@Override
	public void onReloadData(View targetView) {
		if(targetView == refreshLayout) {
			detailStatusView.setDataStatus(DataStatusType.LOADING);
			detailRequestTag = String.valueOf(System.currentTimeMillis());
			storeLogic.getStorteDetail(detailRequestTag, storeId, getUserId2());
		}else {
			requestComments(DataReqType.INIT);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(advertView != null) {
			advertView.startAnimation();
		}
	}
}
