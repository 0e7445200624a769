/*
 * Shows one complaint handed over by the list screen, together with its comments. onCreate first
 * looks up the views, then reads the ComplainInfo from the intent extras. It fills the image grid
 * and text fields from that object and asks CommonLogicApi for the comment list. Replies come back
 * through handleMessage, and both handlers act only when the reply's invoker equals the
 * createTimeStamp set by the latest loadComments call, so a stale reply is ignored. The status
 * view below the comments shows loading, empty or error, and calls onReloadData to retry.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CommentType;
import com.evdevex.community.common.GlobalEnums.ComplainStateType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.FullListView;
import com.evdevex.community.ui.mine.adapter.CommentAdapter;
import com.evdevex.community.ui.mine.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainDetailActivity extends BasicActivity implements DataStatusCallback {

	private ComplainInfo complain;
	private FullGridView imageGrid;
	private ImageAdapter imageAdapter;
	private FullListView commentList;
	private CommentAdapter commentAdapter;
	private QueryInfo queryInfo;
	private List<CommentInfo> comments;
	private TextView stateText;
	private TextView summaryText;
	private TextView createTimeText;
	private TextView typeText;
	private TextView idText;
	private TextView addressText;
	private TextView communityText;
	private TextView reporterText;
	private TextView phoneText;
	/**
	 * Initial value only; bindComplain overwrites it with the complaint's own status.
	 */
	private ComplainStateType state = ComplainStateType.SUBMIT;
	private ImageView stateIcon;
	private LinearLayout stateContainer;
	private DataStatusView statusView;
	private CommonLogicApi logic;

	/**
	 * Replaces the comments field with the reply data and builds a fresh adapter each time, so a
	 * reload shows only the newest list. A null or empty list switches to the empty state with its
	 * own message.
	 */
	private void dispatchRespError(RespInfo resp) {
		
		if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
			comments = (ArrayList<CommentInfo>) resp.getData();
			if (CollectionUtils.isNotEmpty(comments)) {
				commentAdapter = new CommentAdapter(this, comments);
				commentList.setAdapter(commentAdapter);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				statusView.setDataStatus(DataStatusType.EMPTY);
				statusView.setEmptyMessage(getString(R.string.message_comments_empty));
			}
		}
	}

	/**
	 * After this error state, the status view's retry reaches onReloadData, which starts
	 * loadComments again with a new timestamp.
	 */
	private void handleCommentError(RespInfo resp) {
		
		if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
			statusView.setDataStatus(DataStatusType.ERROR, resp);
			statusView.setErrorMessage("获取失败");
		}
	}

	/**
	 * Looks up every view and attaches the status view to the comment list. It must run before the
	 * data-binding step, which writes into these fields.
	 */
	private void createTempPhotoUri() {
		
		getView(R.id.btn_back).setOnClickListener(this);
		((TextView) getView(R.id.title_textview)).setText("投诉记录详情");
		imageGrid = (FullGridView) getView(R.id.image_grid);
		commentList = (FullListView) getView(R.id.comment_list);
		stateContainer = (LinearLayout) getView(R.id.llayout_complain_status);
		stateText = (TextView) getView(R.id.txt_complain_state);
		stateIcon = (ImageView) getView(R.id.img_complain_state);
		summaryText = (TextView) getView(R.id.txt_complain_summary);
		createTimeText = (TextView) getView(R.id.txt_complain_createtime);
		typeText = (TextView) getView(R.id.txt_complain_type);
		idText = (TextView) getView(R.id.txt_complain_id);
		addressText = (TextView) getView(R.id.txt_complain_address);
		communityText = (TextView) getView(R.id.txt_complain_community);
		reporterText = (TextView) getView(R.id.txt_complain_reporter);
		phoneText = (TextView) getView(R.id.txt_complain_phone);
		statusView = (DataStatusView) getView(R.id.comment_status_view);
		statusView.setDataView(commentList);
		statusView.setCallback(this);
		
	}

	/**
	 * Switches to loading first. If the extras or the complaint fail their checks, nothing is
	 * bound and no comments are requested, so the comment area stays in the loading state.
	 */
	private void showTokenExpiredDialog() {
		
		statusView.setDataStatus(DataStatusType.LOADING);
		Bundle bb = getIntent().getExtras();
		if (CollectionUtils.isNotEmpty(bb)) {
			this.complain = (ComplainInfo) bb.get("extra_user_complain");
		}
		
		if (CollectionUtils.isNotEmpty(complain)) {
			List<ImageInfo> images = complain.getImageInfo();
			imageAdapter = new ImageAdapter(this, images);
			imageGrid.setAdapter(imageAdapter);
			// The click listener gets the same image list as the adapter, so a grid position
			// indexes into that list.
			imageGrid.setOnItemClickListener(new ComplainDetailItemClickListener(this, images));
			bindComplain();
			loadComments();
		}
		
	}

	/**
	 * Copies the complaint into the text views. Each field that StringUtils.isNEmpty reports as
	 * empty shows the default_unfill string instead. A cancelled complaint still shows the cancel
	 * text but hides its icon and the line1 divider.
	 */
	private void bindComplain() {
		
		state = complain.getStatus();
		if (state == ComplainStateType.CANCEL) {
			stateText.setText(ComplainStateType.CANCEL.getText());
			stateIcon.setImageResource(ComplainStateType.CANCEL.getIconId());
			stateIcon.setVisibility(View.GONE);
			getView(R.id.line1).setVisibility(View.GONE);
		} else {
			// getStatus must return a value here; a null status throws NullPointerException on
			// getText.
			stateText.setText(state.getText());
			stateIcon.setImageResource(state.getIconId());
		}
		if (StringUtils.isNEmpty(complain.getSummary())) {
			summaryText.setText(getString(R.string.default_unfill));
		} else {
			summaryText.setText(complain.getSummary());
		}
		if (StringUtils.isNEmpty(complain.getCreateDatetime())) {
			createTimeText.setText(getString(R.string.default_unfill));
		} else {
			createTimeText.setText(complain.getCreateDatetime());
		}
		if (StringUtils.isNEmpty(complain.getType())) {
			typeText.setText(getString(R.string.default_unfill));
		} else {
			typeText.setText(complain.getType());
		}
		if (StringUtils.isNEmpty(complain.getID())) {
			idText.setText(getString(R.string.default_unfill));
		} else {
			idText.setText(complain.getID());
		}
		if (StringUtils.isNEmpty(complain.getAddress())) {
			addressText.setText(getString(R.string.default_unfill));
		} else {
			addressText.setText(complain.getAddress());
		}
		if (StringUtils.isNEmpty(complain.getCommunity())) {
			communityText.setText(getString(R.string.default_unfill));
		} else {
			communityText.setText(complain.getCommunity());
		}
		if (StringUtils.isNEmpty(complain.getReporter())) {
			reporterText.setText(getString(R.string.default_unfill));
		} else {
			reporterText.setText(complain.getReporter());
		}
		if (StringUtils.isNEmpty(complain.getPhone())) {
			phoneText.setText(getString(R.string.default_unfill));
		} else {
			phoneText.setText(complain.getPhone());
		}
		
	}

	/**
	 * Asks for page 1 with a size of 300, so all comments up to that count arrive in one reply and
	 * the list is not paged. The new timestamp is the invoker both handlers compare against. The
	 * returned pageTag lets onDestroy cancel the request.
	 */
	private void loadComments() {
		
		createTimeStamp = String.valueOf(System.currentTimeMillis());
		statusView.setDataStatus(DataStatusType.LOADING);
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		queryInfo.setPageSize(300);
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberId", getUserId2());
		keyMap.put("complaintId", complain.getID());
		keyMap.put("complaintType", CommentType.COMPLAINT.toString());
		queryInfo.setKeyMap(keyMap);
		pageTag = logic.getCommentInfoList(createTimeStamp, DataReqType.INIT, queryInfo);
		
	}

	@Override
	protected void initLogic() {
		this.logic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		// Two message ids pick the comment success or error handler; any other id is ignored after
		// the superclass call.
		switch (msg.what) {
		case 268435475:
			dispatchRespError(resp);
			break;
		case 268435476:
			handleCommentError(resp);
			break;
		default:
			break;

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaindetail);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	@Override
	protected void onDestroy() {
		// Cancels the comment request tracked by pageTag before the activity is torn down.
		logic.cancelRequest(pageTag);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View view) {
		loadComments();
	}

}
