/*
 * Shows one suggestion taken from the intent extra "extra_user_complain": its status text and
 * icon, its summary and an image grid. When its status is REPLY, it also loads the replies into a
 * list. onCreate first binds the views through createTempPhotoUri, then showTokenExpiredDialog
 * reads the extra and picks which state to show. The reply request is a single INIT query of up to
 * 300 items, so there is no paging. Its result comes back through handleMessage, which drops
 * replies whose invoker is not the current requestId.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CommentType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.SuggestStateType;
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
import com.evdevex.community.ui.mine.adapter.CommentAdapter;
import com.evdevex.community.ui.mine.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySuggestDetailActivity extends BasicActivity implements DataStatusCallback {
	private TextView statusText;
	private TextView summaryText;
	private ImageView statusIcon;
	private FullGridView imageGrid;
	
	/**
	 * Taken from the suggestion in the extra and handed to the image grid adapter.
	 */
	List<ImageInfo> images;
	
	private CommentAdapter commentAdapter;
	private ImageAdapter imageAdapter;
	
	// 列表组件
	private ListView listView;
	private DataStatusView statusView;
	
	/**
	 * Replaced wholesale by each successful reply, and a new adapter is built on it.
	 */
	private List<CommentInfo> comments;
	
	private QueryInfo queryInfo;
	// 评论数据访问对象
	private CommonLogicApi commentLogic;
	
	private ComplainInfo complainInfo;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_suggest_detail);
		// Views must be bound first, because the next call uses statusView and the detail text
		// views.
		createTempPhotoUri();

		showTokenExpiredDialog();
		
	}

	@Override
	protected void initLogic() {
		// 初始化数据访问对象
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = parseRespInfo(msg);
		
		switch (msg.what) {
		case 268435475:
			dispatchRespError(info);
			break;
		case 268435476:
			handleCommentsError(info);
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Handles a successful reply list. A non-empty result gets a fresh CommentAdapter and the
	  * normal state; an empty one hides the reply section and divider and shows the empty state
	  * with the no-reply string.
	  */
	 @SuppressWarnings("unchecked")
	 private void dispatchRespError(RespInfo info) {
	        // 判断是否是最后一次请求数据
	        if (info == null || !requestId.equals(info.getInvoker())) {
	            return;
	        }
	        // 处理请求成功
	        comments = (ArrayList<CommentInfo>) info.getData();
	        if (CollectionUtils.isNotEmpty(comments)) {
	            // 初始化
	            commentAdapter = new CommentAdapter(MySuggestDetailActivity.this, comments);
	            listView.setAdapter(commentAdapter);
	            // 设置列表正常状态
	            statusView.setDataStatus(DataStatusType.NORMAL);
	        } else {
	            getView(R.id.complain_revert_layout).setVisibility(View.GONE);
	            getView(R.id.complain_revert_divide).setVisibility(View.GONE);
	            // 设置列表为空的状态
	            statusView.setDataStatus(DataStatusType.EMPTY);
	            statusView.setEmptyMessage(getString(R.string.no_user_suggest_revert));
	        }

	    }
	
	 /**
	  * Logs the error message, then shows the error state with a fixed message, whatever the error
	  * was.
	  */
	 private void handleCommentsError(RespInfo info) {
	        // 判断是否是最后一次请求数据
	        if (info == null || !requestId.equals(info.getInvoker())) {
	            return;
	        }

	        AppLogger.error("MySuggestDetailActivity", info.getErrorMsg());
	        // 设置列表加载出错状态
	        statusView.setDataStatus(DataStatusType.ERROR, info);
	        statusView.setErrorMessage("获取失败");
	    }
	 
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.title_left_view:
				finish();
				break;
			default:
				break;
				
			}
		}
	 
	 @Override
	    public void onReloadData(View source) {
	    }
	
	/**
	 * 初始化界面组件
	 */
	private void createTempPhotoUri() {
		// 初始化标题
		((TextView) getView(R.id.title_text)).setText("建议详情");
		statusText = (TextView) getView(R.id.complain_status_text);
		summaryText = (TextView) getView(R.id.summary_text);
		statusIcon = (ImageView) getView(R.id.complain_status_icon);
		imageGrid = (FullGridView) getView(R.id.complain_grid_view);
		listView = (ListView) getView(R.id.com_list_view);

		// 初始化返回按钮
		getView(R.id.title_left_view).setOnClickListener(this);

		// The status view wraps only the reply list, so loading, empty and error states never hide
		// the suggestion details above it.
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(listView);
		// 初始化状态切换回调
		statusView.setCallback(this);
	}
	
	/**
	 * 读取建议详情并加载回复数据
	 */
	private void showTokenExpiredDialog() {
		// Branches on the extra. A missing suggestion gives ERROR. With a suggestion, details are
		// shown first; then, when offline, the reply section is hidden with an error. Online,
		// REPLY requests the replies, and any other status hides the section and shows empty.
		statusView.setDataStatus(DataStatusType.LOADING);

		Bundle extras = this.getIntent().getExtras();
		if (CollectionUtils.isNotEmpty(extras)) {
			 complainInfo = (ComplainInfo) extras
					.get("extra_user_complain");
			if (CollectionUtils.isNotEmpty(complainInfo)) {
				images = complainInfo.getImageInfo();
				showComplaint();

				if (checkNetworkConnected()) {
					if (SuggestStateType.REPLY == complainInfo
							.getSuggestStatus()) {
						// 请求回复列表
						requestComments();
					} else {
						getView(R.id.complain_revert_divide).setVisibility(View.GONE);
						getView(R.id.complain_revert_layout).setVisibility(View.GONE);
						// 设置列表为空的状态
						statusView.setDataStatus(DataStatusType.EMPTY);
						statusView.setEmptyMessage("回复数据为空");
					}
				} else {
					getView(R.id.complain_revert_divide).setVisibility(View.GONE);
					getView(R.id.complain_revert_layout).setVisibility(View.GONE);
					// 设置列表加载出错状态
					statusView.setDataStatus(DataStatusType.ERROR);
					statusView.setErrorMessage("获取回复数据失败");
				}
			} else {
				statusView.setDataStatus(DataStatusType.ERROR);
			}
		}
	}
	
	/**
	 * 初始化用户建议回复列表数据
	 */
	private void requestComments() {
		// 记录此次请求标识
		requestId = String.valueOf(System.currentTimeMillis());
		
		statusView.setDataStatus(DataStatusType.LOADING);

		// One page of 300 with memberId "0", this suggestion's ID and the UNIVERSAL comment type,
		// always sent as INIT.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		queryInfo.setPageSize(300);

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberId", "0");
		keyMap.put("complaintId", complainInfo.getID());
		keyMap.put("complaintType", CommentType.UNIVERSAL.toString());
		queryInfo.setKeyMap(keyMap);
		pendingRequest = commentLogic.getCommentInfoList(requestId,
				DataReqType.INIT, queryInfo);
	}
	
	/**
	 * Needs complainInfo and its suggest status to be non-null, since the status supplies both the
	 * text and the icon resource. Grid item clicks go to a listener that holds this activity.
	 */
	private void showComplaint() {
		SuggestStateType suggestStatus = complainInfo.getSuggestStatus();
		statusText.setText(suggestStatus.getText());
		summaryText.setText(complainInfo.getSummary());
		statusIcon.setImageResource(suggestStatus.getIconId());
		imageAdapter = new ImageAdapter(this, images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new MySuggestItemClickListener(this));
		
	}
	

	
}
