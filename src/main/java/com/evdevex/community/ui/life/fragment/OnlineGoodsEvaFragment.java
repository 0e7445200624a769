/*
 * Shows the first comments for one product and links to a screen with the full comment list.
 * onCreateView inflates the layout, wires the views and immediately calls loadFirstPage.
 * loadFirstPage sends one page-1 request for 10 comments, stamped with createTimeStamp, and builds
 * a "more" footer view. It needs goodsId, which initData reads from the arguments; if goodsId is
 * still null, no request is sent and a toast is shown. handleMessage passes the posted result to
 * handleCommentsResult, which ignores older stamps and shows at most five comments, adding the
 * footer when more exist.
 */
package com.evdevex.community.ui.life.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicFragment;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.life.GoodsCommentListActivity;
import com.evdevex.community.ui.life.adapter.GoodsCommentAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示商品评价
 * 
 */
public class OnlineGoodsEvaFragment extends BasicFragment implements
		AdapterView.OnItemClickListener, DataStatusCallback {
	private DataStatusView statusView;

	private ListView listView;
	/**
	 * Holds the whole page last returned; the adapter may be showing only a sublist of it.
	 */
	private List<GoodsCommentInfo> comments;
	private GoodsCommentAdapter goodsAdapter;

	private LifeService logic;
	/**
	 * Handle returned by getGoodsCommentList, which onDestroy uses to cancel the request.
	 */
	private String requestHandle;
	private QueryInfo queryInfo;

	/**
	 * Inflated in loadFirstPage; clicking it opens the full comment list for goodsId.
	 */
	private View footerView;
	private boolean footerAdded = false;

	private String goodsId;

	@Override
	protected void initLogic() {
		logic = LogicManager.getLogicByClass(LifeService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		// comment list loaded
		case 0x60000015:
			handleCommentsResult(resp);
			break;
		// comment list request failed
		case 0x60000016:
			handleCommentsError(resp);
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unchecked")
	private void handleCommentsResult(RespInfo resp) {
		// A response stamped by an earlier loadFirstPage call is ignored, so a reload after an
		// error only shows its own answer.
		if (!createTimeStamp.equals(resp.getInvoker())) {
			return;
		}
		comments = (List<GoodsCommentInfo>) resp.getData();
		if (CollectionUtils.isNotEmpty(comments)) {
			goodsAdapter = new GoodsCommentAdapter(context, comments);
			// Example: when 8 comments come back, the adapter is limited to the first 5 and the
			// footer offers the rest; when 3 come back, they all show without a footer.
			if (comments.size() > 5 && !footerAdded) {
				goodsAdapter.setList(comments.subList(0, 5));
				listView.setAdapter(goodsAdapter);
				listView.addFooterView(footerView);
				footerAdded = false;
			} else {
				footerAdded = true;
				listView.setAdapter(goodsAdapter);
			}
			statusView.setDataStatus(DataStatusType.NORMAL);
		} else {
			statusView.setDataStatus(DataStatusType.EMPTY);
			statusView.setEmptyMessage(getString(R.string.no_comment_hint));
		}
	}

	private void handleCommentsError(RespInfo resp) {
		// Any error switches to the error view with a fixed message, and its reload action reruns
		// loadFirstPage.
		statusView.setDataStatus(DataStatusType.ERROR, resp);
		statusView.setErrorMessage("获取失败");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void initData() {
		// The arguments must carry "extra_goods_id"; without it goodsId stays null and
		// loadFirstPage only shows a toast.
		Bundle bundle = getArguments();
		goodsId = bundle.getString("extra_goods_id");
		AppLogger.i("OnlineGoodsEvaFragment", "商品ID = " + goodsId);
	}

	@Override
	protected void initViews() {
		listView = (ListView) getView(R.id.lv_goods_comment_list);
		listView.setOnItemClickListener(this);
		statusView = (DataStatusView) getView(R.id.rl_data_status);
		statusView.setDataView(listView);
		statusView.setCallback(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_comment,
				container, false);
		setRootView(view);

		// initViews must run before loadFirstPage, because loadFirstPage sets statusView to the
		// loading state right away.
		initViews();
		loadFirstPage();
		return view;
	}

	@Override
	protected void loadFirstPage() {
		// The stamp is renewed on each call so a reload discards earlier responses; the request
		// always asks for page 1 with a page size of 10.
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		statusView.setDataStatus(DataStatusType.LOADING);
		if (goodsId != null) {
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(1);
			queryInfo.setPageSize(10);
			Map<String, String> keyMap = new HashMap<>();
			keyMap.put("productId", goodsId);
			queryInfo.setKeyMap(keyMap);
			requestHandle = logic.getGoodsCommentList(createTimeStamp,
					DataReqType.INIT, queryInfo);
		} else {
			showToast("获取商品ID失败哦");
		}

		// The footer is rebuilt on every call, reloads included, and its clicks go to this
		// fragment's onClick.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.item_life_circle_footer, null);
		((TextView) footerView.findViewById(R.id.tv_footer_hint)).setText("查看更多");
		((ImageView) footerView.findViewById(R.id.iv_mall_quality))
				.setVisibility(View.GONE);

		getView(footerView, R.id.ll_store_detail_footer).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the full comment list for the same product id this fragment was given.
		case R.id.ll_store_detail_footer:
			Bundle bundle = new Bundle();
			bundle.putString("extra_goods_id", goodsId);
			openActivity(GoodsCommentListActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the comment request by the handle stored in loadFirstPage before the base class
		// tears down.
		logic.cancelRequest(requestHandle);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View view) {
		loadFirstPage();
	}
}
