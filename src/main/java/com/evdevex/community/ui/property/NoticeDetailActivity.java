/*
 * Shows one notice passed in through the intent extras and loads its comments into a list that
 * sits under a header view, ten per page. onCreate reads the notice, sets up the views, then
 * showNotice fills the header and starts the first load. Pull-to-refresh, load-more and the status
 * view's reload all lead back to loadComments with REFRESH, MORE or INIT. Replies arrive as
 * messages in handleMessage, and the load handlers ignore any reply whose invoker is not the
 * latest createTimeStamp, so only the newest request changes comments, reqIndex and the footer.
 * Deleting a comment starts in doItemAcion and can be cancelled through the progress dialog.
 */
package com.evdevex.community.ui.property;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.CommentType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.NoticeInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.ShareInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.adapter.CommentAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.ShareUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailActivity extends BasicActivity
	implements ItemActionCallback, DataStatusCallback {
	
	ListView listView;
	DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private TextView titleView;
	private ImageButton shareButton;
	private TextView titleTextView;
	private TextView dateView;
	private TextView contentView;
	private ImageView imageView;
	private TextView countView;

	private CommentAdapter commentAdapter;

	private CommonLogicApi commentLogic;
	
	/**
	 * Built fresh for every request, so no paging or filter value carries over from an earlier
	 * load.
	 */
	private QueryInfo queryInfo;
	/**
	 * Accumulates every page shown so far; the adapter is handed this same list, and INIT or
	 * REFRESH results clear it before adding.
	 */
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	
	private NoticeInfo notice;

	/**
	 * Tag of the pending delete, kept so that cancelling dialog 4099 in onCancel can abort that
	 * request.
	 */
	private String deleteRequestId;
	
	/**
	 * reqIndex counts the non-empty pages received so far, so MORE asks for page reqIndex + 1. For
	 * example, after two full pages reqIndex is 2 and MORE requests page 3, while INIT and REFRESH
	 * always request page 1. Any request still in flight under pageTag is cancelled first.
	 */
	void loadComments(GlobalEnums.DataReqType reqType) {
		// The new stamp travels with the request as its invoker, and the handlers compare against
		// it to drop replies to older requests.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		commentLogic.cancelRequest(pageTag);

		int pageNumber = reqIndex;
		switch (reqType) {
		case INIT:
			reqIndex = 0;
			pageNumber = 1;
			updateStatus(DataStatusType.LOADING, null);
			break;

		case MORE:
			pageNumber = reqIndex + 1;
			updateStatus(DataStatusType.NORMAL, null);
			break;
			
		case REFRESH:
			// A refresh keeps the current list visible, unless the view is showing the empty or
			// error state, in which case the loading state replaces it.
			DataStatusType statusType = statusView.getDataStatus();
			if (statusType == DataStatusType.EMPTY ||
					statusType == DataStatusType.ERROR) {
				updateStatus(DataStatusType.LOADING, null);
			} else {
				updateStatus(DataStatusType.NORMAL, null);
			}
			pageNumber = 1;
			break;
			
		default:
			break;
		}
		
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		// The page size of 10 is the same figure onCommentsLoaded tests against to decide whether
		// another page may exist.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		
		Map<String, String> keyMap = new HashMap<String, String>();
		
		// Limits the query to comments on this notice, so notice must already be set when this
		// runs.
		keyMap.put("complaintId", notice.getId());
		keyMap.put("complaintType", CommentType.NOTICE.toString());
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		keyMap.put("status", "0");
		
		queryInfo.setKeyMap(keyMap);
		// The returned tag is kept so that the next load or onDestroy can cancel this request.
		pageTag = commentLogic.getCommentInfoList(createTimeStamp, reqType, queryInfo);
	}
	
	private void updateStatus(DataStatusType status, RespInfo respInfo) {
		statusView.setDataStatus(status, respInfo);
		// Header and footer dividers are drawn only in the NORMAL state.
		listView.setHeaderDividersEnabled(status == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(status == DataStatusType.NORMAL);
	}
	
	/**
	 * Closes the progress dialog, shows a toast, then reloads from page 1 so the list and count
	 * come from the server again.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		showToast("删除成功");
		loadComments(GlobalEnums.DataReqType.REFRESH);
	}
	
	/**
	 * Unlike the list handlers, it does not compare the invoker, so it acts on any reply routed to
	 * it.
	 */
	private void onCommentsError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}
	
	@SuppressWarnings("unchecked")
	private void onCommentsLoaded(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// Resetting to 0 before the increment below means a non-empty refresh leaves
				// reqIndex at 1, matching the single page now shown.
				reqIndex = 0;
			}
			
			List<CommentInfo> list = (ArrayList<CommentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(list)) {
				reqIndex++;
				
				if (respInfo.reqDataType == DataReqType.INIT || 
						respInfo.reqDataType == DataReqType.REFRESH) {
					// A first load or refresh replaces the list instead of appending to it.
					comments.clear();
					listView.setAdapter(commentAdapter);
				}
				comments.addAll(list);
				commentAdapter.setList(comments);

				// The total comes from the reply's intArg1 and is shown in brackets, for example
				// "(12)".
				countView.setText("(" + respInfo.getIntArg1() + ")");
				
				// More pages are offered only after a full page. Ten items keep load-more enabled,
				// seven end it, and a full last page leads to one more MORE that comes back empty
				// and reaches the MORE case below.
				loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
				updateStatus(DataStatusType.NORMAL, null);
				
			} else {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					comments.clear();
					commentAdapter.setList(comments);
					commentAdapter.notifyDataSetChanged();

					countView.setText("(" + respInfo.getIntArg1() + ")");

					updateStatus(DataStatusType.EMPTY, null);
					statusView.setEmptyMessage(getString(R.string.tip_no_comment));
					break;
				case MORE:
					// An empty MORE page only stops load-more and leaves the loaded comments
					// untouched.
					loadMoreContainer.loadMoreFinish(false, false);

					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * When a first load or refresh fails, the list is cleared and the error state gets the reply.
	 * When MORE fails, the loaded comments stay, the footer shows an error and the reply goes to
	 * the shared error handling.
	 */
	private void onLoadErrorHandled(RespInfo respInfo) {
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			if (refreshLayout.isRefreshing()) {
				refreshLayout.refreshComplete();
			}
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
				}
				comments.clear();
				commentAdapter.setList(comments);
				listView.setAdapter(commentAdapter);
				updateStatus(DataStatusType.ERROR, respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;
			default:
				break;
			}
		}
	}

	// Looks up the views and wires up the adapter, listeners and pull-to-refresh
	private void showTokenExpiredDialog() {
		// The header is added before any adapter is set, which ListView requires on older platform
		// versions.
		View headView = View.inflate(this, R.layout.head_notice_detail, null);
		
		listView = (ListView) getView(R.id.listView);
		listView.addHeaderView(headView);
		listView.setAdapter(commentAdapter);
		
		getView(R.id.title_bar_back_ib).setOnClickListener(this);
		shareButton = (ImageButton) getView(R.id.title_bar_more_ib);
		getView(R.id.menu_submit_tv).setOnClickListener(this);
		titleView = (TextView) getView(R.id.title_bar_title_tv);
		
		String userId = getUserId2();
		// The adapter receives the comments list and this activity as its item callback, which is
		// how delete actions reach doItemAcion.
		commentAdapter = new CommentAdapter(this, userId, comments);
		commentAdapter.setCallback(this);

		listView.setAdapter(commentAdapter);
		
		shareButton.setOnClickListener(this);
		
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share_button);
		titleView.setText("详情");
		
		titleTextView = (TextView) getView(R.id.title_header_title_tv);
		dateView = (TextView) getView(R.id.title_header_date_tv);
		contentView = (TextView) getView(R.id.title_header_content_tv);
		imageView = (ImageView) getView(R.id.title_header_img_iv);
		countView = (TextView) getView(R.id.menu_discuss_tv);
		
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshLayout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new NoticeDetailRefreshListener(this));
		
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMoreContainer);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new NoticeDetailLoadMoreListener(this));
		
		statusView = (DataStatusView) getView(R.id.statusView);
		statusView.setCallback(this);
		statusView.setNeedToBindDataView(false);
	}
	
	/**
	 * Must run after the views are looked up, because it writes to the header views. It ends by
	 * starting the INIT comment load.
	 */
	private void showNotice() {
		titleTextView.setText(notice.getTitle());
		contentView.setText(notice.getContent());
		
		if (notice.getImageifo() != null) {
			// Only the first image of the notice is displayed.
			ImageUtils.displayAdvertImage(imageView, notice.getImageifo().get(0));
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		
		// Reformats the notice time from the "yy-MM-dd HH:mm:ss" pattern to a date-only
		// "yyyy-MM-dd" string.
		String date = DateUtils.convertDate2String("yy-MM-dd HH:mm:ss", 
				"yyyy-MM-dd", notice.getDatetime());
		dateView.setText(date);
		
		loadComments(GlobalEnums.DataReqType.INIT);
	}
	
	private void shareNotice() {
		// Sharing needs a notice with an id, because the shared link is ServerConfig.noticeUrl
		// followed by that id.
		if (notice != null && StringUtils.isNotEmpty(notice.getId())) {
			String noticeUrl = ServerConfig.noticeUrl + notice.getId();
			ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this);
			shareInfo.setTitle("小区公告");
			
			NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
			// The text is prefixed with the community name when the current neighborhood has one;
			// otherwise only the bracketed title is used.
			if (neighborhoodInfo != null && 
					!StringUtils.isNEmpty(neighborhoodInfo.getCommunityName())) {
				shareInfo.setText(String.format("%s《%s》！",
						neighborhoodInfo.getCommunityName(), notice.getTitle()));
			} else {
				shareInfo.setText(String.format("《%s》！", notice.getTitle()));
			}
			shareInfo.setTitleUrl(noticeUrl);
			shareInfo.setUrl(noticeUrl);
			shareInfo.setSiteUrl(noticeUrl);
			shareInfo.setBusinessType(GlobalEnums.ShareBusinessType.NOTICE);
			
			MobclickAgent.onEvent(this, "e_share_notice");
			
			ShareUtils.sendShareInfo(this, shareInfo);
		}
	}
	
	// //////////////////////////////////////////////
	// basic methods
	// //////////////////////////////////////////////

	@Override
	protected void initLogic() {
		// loadComments, onCancel and onDestroy all call through commentLogic, so it must be set
		// before onCreate loads anything.
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// The reply is parsed once, before the switch, and each case passes it on.
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 268435473:
			dispatchRespError(respInfo);
			break;

		case 268435474:
			onCommentsError(respInfo);
			break;

		case 268435475:
			onCommentsLoaded(respInfo);
			break;

		case 268435476:
			onLoadErrorHandled(respInfo);
			break;

		// This message reloads the comments from page 1 directly, without a separate handler
		// method.
		case 268435489:
			loadComments(DataReqType.REFRESH);
			break;

		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object extraData) {
		switch (action) {
		// Action 16386 deletes the comment given as extraData, which must be a CommentInfo.
		// Nothing is sent when the network check fails.
		case 16386:
			if (checkNetworkConnected()) {
				AppUtils.hideKeyboard(this);
				// Dialog type 4099 is the one onCancel pairs with deleteRequestId to abort the
				// delete.
				showTypedDialog(4099, "删除评论中");
				
				CommentInfo commentInfo = (CommentInfo) extraData;
				deleteRequestId = commentLogic.delCommonInfo(commentInfo.getId());
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCancel(int dialogType, DialogInterface d) {
		super.onCancel(dialogType, d);
		
		switch (dialogType) {
		case 4099:
			commentLogic.cancelRequest(deleteRequestId);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back_ib:
			finish();
			break;
			
		case R.id.title_bar_more_ib:
			shareNotice();
			break;
			
		case R.id.menu_submit_tv:
			MobclickAgent.onEvent(this, "e_submit_notice_eva");
			// The reply screen gets a CommentInfo whose type is NOTICE and whose id is the notice
			// id, under the key "extar_reply".
			CommentInfo replyInfo = new CommentInfo();
			replyInfo.setType(CommentType.NOTICE.toString());
			replyInfo.setId(notice.getId());
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("extar_reply", replyInfo);
			openActivityWithBundle(CommentActivity.class, bundle);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		
		// The extras must contain a NoticeInfo under this key, or the read fails before any view
		// is set up.
		notice = (NoticeInfo) getIntent().getExtras().get("extra_user_notice");
		
		// Views must exist before showNotice writes to them and starts loading.
		showTokenExpiredDialog();
		showNotice();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels any outstanding comment request before the activity goes away.
		commentLogic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View view) {
		// A reload from the status view starts over at page 1 with the loading state.
		loadComments(DataReqType.INIT);
	}
	
}
