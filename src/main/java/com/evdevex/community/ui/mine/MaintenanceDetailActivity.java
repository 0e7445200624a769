/*
 * Shows one repair report passed in by MaintenanceActivity, together with its images and the
 * comments on it. onCreate calls createTempPhotoUri to look up and wire the views, then
 * showTokenExpiredDialog. That method reads the report from the intent extras, binds the image
 * grid, fills the text fields through bindComplain and starts loadComments. loadComments stores a
 * new createTimeStamp and asks CommonLogicApi for the comments. handleMessage routes the replies,
 * and both handlers drop any reply whose invoker differs from the latest timestamp. statusView
 * covers only the comment list, not the report fields.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.ComplainStateType;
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

/**
 * 我的报修详情<br>
 * 
 */
public class MaintenanceDetailActivity extends BasicActivity implements DataStatusCallback {

    /**
     * Starts as SUBMIT and is replaced by the report's own status in bindComplain.
     */
    private GlobalEnums.ComplainStateType complainStatus = ComplainStateType.SUBMIT;

    private CommentAdapter commentAdapter;

    private CommonLogicApi commentLogic;;

    private DataStatusView statusView;

    private FullGridView imageGrid;

    private FullListView commentList;

    private LinearLayout imageContainer;

    private ImageAdapter imageAdapter;

    /**
     * Replaced as a whole by each accepted reply rather than appended to.
     */
    private List<CommentInfo> comments;

    private ComplainInfo complain;

    private QueryInfo commentQuery;

    private TextView summaryText;

    private TextView timeText;

    private TextView typeText;

    private TextView idText;

    private TextView addressText;

    private TextView communityText;

    private TextView reporterText;

    private TextView phoneText;

    private TextView statusText;

    private ImageView statusIcon;

    /**
     * 处理数据请求成功
     * 
     * @param resp
     *            消息响应数据
     */
    private void dispatchRespError(RespInfo resp) {
        // Accepts only the reply to the newest request. If a retry is sent while an older request
        // is still pending, the older reply carries an earlier timestamp as its invoker and is
        // ignored; a null reply is ignored too.
        if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
            comments = (ArrayList<CommentInfo>) resp.getData();
            if (CollectionUtils.isNotEmpty(comments)) {
                // A new adapter is built for every accepted reply rather than updating the old
                // one.
                commentAdapter = new CommentAdapter(this, comments);
                commentList.setAdapter(commentAdapter);
                statusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                statusView.setDataStatus(DataStatusType.EMPTY);
                // A null or empty list shows the empty state with the empty text label.
                statusView.setEmptyMessage(getString(R.string.empty_text_label));
            }
        }
    }

    private void handleCommentError(RespInfo resp) {
        // Applies the same timestamp check, so a stale failure cannot overwrite a newer result.
        if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
            statusView.setDataStatus(DataStatusType.ERROR, resp);
            statusView.setErrorMessage("获取失败");
        }
    }

    /**
     * Looks up the views and attaches the status view to the comment list. This must run before
     * showTokenExpiredDialog, which uses statusView and imageGrid.
     */
    private void createTempPhotoUri() {
        getView(R.id.button_return).setOnClickListener(this);
        ((TextView) getView(R.id.text_title)).setText("报修记录详情");
        // 初始化视图
        imageGrid = getView(R.id.grid_images);
        commentList = getView(R.id.list_comments);
        imageContainer = getView(R.id.layout_image);
        statusText = getView(R.id.text_status);
        statusIcon = getView(R.id.icon_status);
        summaryText = getView(R.id.text_summary);
        timeText = getView(R.id.text_time);
        typeText = getView(R.id.text_type);
        idText = getView(R.id.text_id);
        addressText = getView(R.id.text_address);
        communityText = getView(R.id.text_community);
        reporterText = getView(R.id.text_reporter);
        phoneText = getView(R.id.text_phone);
        statusView = getView(R.id.view_comment_status);
        statusView.setDataView(commentList);
        statusView.setCallback(this);
    }

    private void showTokenExpiredDialog() {
        // The loading state is set before the report is checked. When the extras hold no report,
        // nothing else is bound and no comment request is sent.
        statusView.setDataStatus(DataStatusType.LOADING);
        Bundle extras = getIntent().getExtras();
        if (CollectionUtils.isNotEmpty(extras)) {
            // Reads the report under the key that MaintenanceActivity writes.
            complain = (ComplainInfo) extras.get("extra_user_complain");
        }
        if (CollectionUtils.isNotEmpty(complain)) {
            List<ImageInfo> images = complain.getImageInfo();
            imageAdapter = new ImageAdapter(this, images);
            imageGrid.setAdapter(imageAdapter);
            // The click listener gets the same image list as the adapter, so grid positions line
            // up with list entries.
            imageGrid.setOnItemClickListener(new MaintenanceItemClickListener(this, images));
            bindComplain();
            // Comments are requested only once the report is known, because the query needs its
            // id.
            loadComments();
        }
    }

    /**
     * Fills the status and text fields from complain, which must be non-null. A cancelled report
     * shows its status text but hides the icon and the whole comment section; the comments are
     * still loaded afterwards.
     */
    private void bindComplain() {
        complainStatus = complain.getStatus();
        if (complainStatus == ComplainStateType.CANCEL) {
            statusText.setText(ComplainStateType.CANCEL.getText());
            statusIcon.setImageResource(ComplainStateType.CANCEL.getIconId());
            statusIcon.setVisibility(View.GONE);
            getView(R.id.layout_comments).setVisibility(View.GONE);
        } else {
            statusText.setText(complainStatus.getText());
            statusIcon.setImageResource(complainStatus.getIconId());
        }
        // Each text field falls back to the unfill string when StringUtils.isNEmpty reports the
        // value as empty, and otherwise shows the value itself.
        if (StringUtils.isNEmpty(complain.getSummary())) {
            summaryText.setText(getString(R.string.unfill));
        } else {
            summaryText.setText(complain.getSummary());
        }
        if (StringUtils.isNEmpty(complain.getCreateDatetime())) {
            timeText.setText(getString(R.string.unfill));
        } else {
            timeText.setText(complain.getCreateDatetime());
        }
        if (StringUtils.isNEmpty(complain.getType())) {
            typeText.setText(getString(R.string.unfill));
        } else {
            typeText.setText(complain.getType());
        }
        if (StringUtils.isNEmpty(complain.getID())) {
            idText.setText(getString(R.string.unfill));
        } else {
            idText.setText(complain.getID());
        }
        if (StringUtils.isNEmpty(complain.getAddress())) {
            addressText.setText(getString(R.string.unfill));
        } else {
            addressText.setText(complain.getAddress());
        }
        if (StringUtils.isNEmpty(complain.getCommunity())) {
            communityText.setText(getString(R.string.unfill));
        } else {
            communityText.setText(complain.getCommunity());
        }
        if (StringUtils.isNEmpty(complain.getReporter())) {
            reporterText.setText(getString(R.string.unfill));
        } else {
            reporterText.setText(complain.getReporter());
        }
        if (StringUtils.isNEmpty(complain.getPhone())) {
            phoneText.setText(getString(R.string.unfill));
        } else {
            phoneText.setText(complain.getPhone());
        }
    }

    private void loadComments() {
        // The new timestamp becomes the invoker that both reply handlers compare against.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        statusView.setDataStatus(DataStatusType.LOADING);
        commentQuery = new QueryInfo();
        commentQuery.setPageNumber(1);
        // A single page of up to 300 comments is fetched, and there is no load-more on this
        // screen.
        commentQuery.setPageSize(300);
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", getUserId2());
        map.put("complaintId", complain.getID());
        // The REPAIR type matches the type set on the CommentInfo that MaintenanceActivity sends
        // to CommentActivity.
        map.put("complaintType", GlobalEnums.CommentType.REPAIR.toString());
        commentQuery.setKeyMap(map);
        // The tag lets onDestroy cancel the request.
        pageTag = commentLogic.getCommentInfoList(createTimeStamp, GlobalEnums.DataReqType.INIT, commentQuery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_maintenance_detail);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void initLogic() {
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
        // The two message codes route to the comment success and failure handlers.
        case 268435475:
            dispatchRespError(resp);
            break;
        case 268435476:
            handleCommentError(resp);
            break;
        }

    }

    @Override
    public void onReloadData(View retryView) {
        // A retry sends a new request with a new timestamp, so a late reply to the earlier request
        // is dropped.
        loadComments();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.button_return:
            finish();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending comment request before the activity is destroyed.
        commentLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

}
