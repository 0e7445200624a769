/*
 * Shows the paged comments for one product, given by extra_goods_id, with a total count and star
 * rating taken from the first comment of each non-empty page, and lets users delete their own
 * comments. onCreate builds the views, then reads the product id and starts an INIT load.
 * loadComments stamps each request with a new timestamp, and the reply handlers apply only replies
 * whose invoker matches it. A long press on the user's own comment opens a confirm dialog, and a
 * matching delete-success reply reloads the list with REFRESH.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.GoodsCommentWithImagesAdapter;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户评论
 */
public class StoreCommentActivity extends BasicActivity implements
		AdapterView.OnItemLongClickListener, DataStatusCallback {
	/**** START 业务相关 ********/
	LifeService lifeService;
	/**** END 业务相关 ********/

	/**** START UI相关 ************/
	/** 刷新布局 */
	PtrClassicFrameLayout refreshLayout;
	ListView listView;

	/** “加载更多”工具类 */
	private LoadMoreListViewContainer loadMoreContainer;

	/** 数据状态视图 */
	private DataStatusView dataStatusView;
	/**** END UI相关 ************/

	/** 总评论数 */
	private TextView totalCountView;
	/** 评分星数 */
	private RatingBar ratingBar;

	/**** START 数据相关 ********/
	/** 商品Id */
	private String goodsId;

	/** 分页请求参数 */
	private QueryInfo queryInfo;

	/** 评论列表 */
	List<GoodsCommentInfo> commentList = new ArrayList<GoodsCommentInfo>();
	/** 评论列表 适配器 */
	private GoodsCommentWithImagesAdapter commentAdapter;
	/**** END 数据相关 ********/

	/** 弹窗 */
	private Dialog dialog;

	@Override
	protected void initService() {
		// loadComments and the reply handlers depend on this field.
		lifeService = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		// Codes other than these four fall through untouched after the superclass call.
		switch (msg.what) {
		// 获取评论列表 成功
		case 1610612757:
			dispatchRespError(respInfo);
			break;
		// 获取评论列表 出错
		case 1610612758:
			handleCommentError(respInfo);
			break;
		// 删除评论 成功
		case 1610612812:
			handleDeleteSuccess(respInfo);
			break;
		// 删除评论 出错
		case 1610612813:
			handleDeleteError(respInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化UI
	 */
	private void showTokenExpiredDialog() {
		((TextView) getView(R.id.id_txt_title)).setText("用户评价");

		totalCountView = (TextView) getView(R.id.id_txt_comment_total_count);
		ratingBar = (RatingBar) getView(R.id.id_ratingbar);
		listView = (ListView) getView(R.id.id_lv_data);

		commentAdapter = new GoodsCommentWithImagesAdapter(this, commentList);
		// The adapter wraps commentList, so clearing or appending to it changes what is shown once
		// setList is called.
		listView.setAdapter(commentAdapter);

		getView(R.id.id_btn_back).setOnClickListener(this);

		// Long presses are the only way deletion is offered; see onItemLongClick.
		listView.setOnItemLongClickListener(this);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.id_ptr_refresh);
		refreshLayout.setEnabledNextPtrAtOnce(true);

		refreshLayout
				.setPtrHandler(new StoreCommentRefreshHandler(
						this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.id_ltlv_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer
				.setLoadMoreHandler(new StoreCommentLoadMoreHandler(
						this));

		// 数据状态视图
		dataStatusView = (DataStatusView) getView(R.id.id_view_data_status);
		// Here the status view swaps with the whole refresh layout, not just the list.
		dataStatusView.setDataView(refreshLayout);

		dataStatusView.setCallback(this);
	}

	/**
	 * 读取传递过来的 商品Id
	 */
	private void readIntentGoodsId() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			goodsId = bundle
					.getString("extra_goods_id");
			// When isNEmpty reports the id as empty, no load starts and no request is sent.
			if (!StringUtils.isNEmpty(goodsId)) {
				loadComments(DataReqType.INIT);
			}

		}
	}

	/**
	 * 加载 评论列表
	 * 
	 * @param dataReqType
	 *            请求 数据类型
	 */
	void loadComments(DataReqType dataReqType) {
		int nextIndex = 1;

		// A new stamp per call; replies carrying an older invoker are dropped, so a refresh
		// started after a delete supersedes earlier loads.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		lifeService.cancelRequest(pageTag);

		// reqIndex is the number of pages received; e.g. after one full page MORE requests page 2.
		int idx = reqIndex;
		switch (dataReqType) {
		case INIT:
			nextIndex = 1;
			reqIndex = 0;
			// 显示加载提示
			dataStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			nextIndex = idx + 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			nextIndex = 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;

		default:
			nextIndex = idx;
			break;
		}

		// 分页请求参数
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(nextIndex);
		// 10 per page, matching the hasMoreData threshold in dispatchRespError.
		queryInfo.setPageSize(10);
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("productId", goodsId);
		queryInfo.setKeyMap(keyMap);

		lifeService.getGoodsCommentList(createTimeStamp, dataReqType, queryInfo);
	}

	/**
	 * 查询某商品 评论列表
	 * 
	 * @param respInfo
	 */
	private void dispatchRespError(RespInfo respInfo) {

		// Only the reply to the latest request is applied.
		if (createTimeStamp.equals(respInfo.getInvoker())) {
			// A refresh resets paging before this page is counted, so reqIndex ends at 1.
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				reqIndex = 0;
				refreshLayout.refreshComplete();
			}

			@SuppressWarnings("unchecked")
			List<GoodsCommentInfo> comments = (List<GoodsCommentInfo>) respInfo
					.getData();
			if (CollectionUtils.isNotEmpty(comments)) {
				// Only non-empty pages advance reqIndex.
				reqIndex++;
				if (respInfo.reqDataType == DataReqType.INIT
						|| respInfo.reqDataType == DataReqType.REFRESH) {
					commentList.clear();
					// INIT and REFRESH replace the list, while MORE pages append below; the
					// summary is updated from every non-empty page.
					listView.setAdapter(commentAdapter);
				}

				// 总评论和星数
				showSummary(comments);

				commentList.addAll(comments);
				commentAdapter.setList(commentList);

				// A page shorter than 10 ends load-more; e.g. 4 comments means no further page.
				boolean hasMoreData = comments.size() >= 10;
				loadMoreContainer.loadMoreFinish(false, hasMoreData);
				dataStatusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				// An empty first page or refresh clears the list and shows the empty status; an
				// empty MORE only stops the footer.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					commentList.clear();
					commentAdapter.setList(commentList);
					dataStatusView.setDataStatus(DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * 显示 总评论和星数
	 */
	private void showSummary(List<GoodsCommentInfo> list) {
		// Both values come from the page's first comment, so the list must be non-empty;
		// dispatchRespError calls this only after its isNotEmpty check.
		totalCountView.setText(getString(R.string.total_comment_count,
				list.get(0).getTotalCount()));
		ratingBar.setRating(list.get(0).getRatingCount());
	}

	/**
	 * 获取评论列表 出错
	 * 
	 * @param respInfo
	 */
	private void handleCommentError(RespInfo respInfo) {
		// Null replies and replies to older requests are ignored.
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			switch (respInfo.reqDataType) {
			case INIT:
			// A failed first page or refresh empties the list and shows the error status, from
			// which onReloadData restarts with INIT.
			case REFRESH:
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					reqIndex = 0;
					refreshLayout.refreshComplete();
				}

				commentList.clear();
				commentAdapter.setList(commentList);
				dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
				break;
			case MORE:
				// A failed MORE keeps the loaded comments and flags the footer as failed.
				loadMoreContainer.loadMoreError(0, "");
				handleGlobalError(respInfo);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 处理删除信息
	 * 
	 * @param position
	 *            点击位置
	 */
	private void handleDownloadStatus(int position) {
		// Any previous dialog is dismissed so the field holds only this confirm; the listener gets
		// the position of the comment to delete.
		DialogUtils.dimssDialog(dialog);
		dialog = DialogUtils.showConfirmDialog(this,
				getString(R.string.dlgTitleCall), "您的评价非常重要，是否删除？",
				getString(R.string.confirm),
				getString(R.string.dlgBtnTxtCancel),
				new StoreCommentDeleteDialogListener(this,
						position));

	}

	/**
	 * 删除 成功
	 * 
	 * @param respInfo
	 */
	private void handleDeleteSuccess(RespInfo respInfo) {
		// 删除成功后，刷新列表
		dismissLoadingDialog();
		// The loading dialog is dismissed for any delete reply, but only a reply whose invoker
		// matches createTimeStamp triggers REFRESH, which restarts from page 1.
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			loadComments(DataReqType.REFRESH);
		}
	}

	/**
	 * 删除 出错
	 * 
	 * @param respInfo
	 */
	private void handleDeleteError(RespInfo respInfo) {
		dismissLoadingDialog();
		// Delete errors with another stamp are dropped without a message.
		if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
			showReqErrorMsg(respInfo);
		}
	}

	// ************************************ START OnClickListener *****************************************

	@Override
	public void onClick(View v) {
		// The superclass sees the click first; only the back button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.id_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	// ********************************* END OnClickListener *******************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_comment_ui);

		// Views must exist before readIntentGoodsId, since an INIT load sets the status view.
		showTokenExpiredDialog();

		readIntentGoodsId();
	}

	// ********************************* START OnItemLongClickListener

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only a comment whose userId matches the current user, ignoring case, opens the delete
		// dialog; an empty current user id offers nothing.
		if (CollectionUtils.containIndex(commentList, position)) {
			// 判断是否是当前用户的评论，仅当是当前用户的评论，才提供 删除功能
			if (StringUtils.isNotEmpty(getUserId2())
					&& getUserId2().equalsIgnoreCase(
							commentList.get(position).getUserId())) {
				handleDownloadStatus(position);
			}

		}
		// Always returns false, so the long press is reported as not consumed.
		return false;
	}

	// ********************************* END OnItemLongClickListener

	@Override
	public void onReloadData(View view) {
		// Unlike the merchant search, reload always restarts with INIT, whatever the current
		// status.
		loadComments(DataReqType.INIT);
	}

}
