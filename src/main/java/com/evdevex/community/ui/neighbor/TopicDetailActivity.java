/*
 * Shows one neighbor topic, passed in the launching Intent, as a header above a paged list of its
 * comments, and lets the user post a comment, send a flower or delete a comment. onCreate fills
 * the header from the topic, wires pull-to-refresh, load-more and the status view, then starts the
 * first page load. loadComments builds a QueryInfo and hands it to the comment logic, and
 * handleMessage applies each result by its message code. commentList, currentPage, selectedIndex
 * and the two counters are shared between the click callbacks and handleMessage, while dataChanged
 * records any successful comment or flower so onDestroy can send one event.
 */
package com.evdevex.community.ui.neighbor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.neighbor.adapter.CommentAdapter;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.ui.property.CommentActivity;
import com.evdevex.community.utils.ShareUtils;
import com.evdevex.community.utils.ToastUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:话题详情界面 <br/>
 * 
 */
@SuppressLint("NewApi")
public class TopicDetailActivity extends BasicActivity implements ItemActionCallback, DataStatusCallback {
    /** 上下文环境 **/
    Context context;
    /** 下拉刷新布局 */
    PtrClassicFrameLayout refreshLayout;
    /** 数据状态 视图 */
    DataStatusView statusView;
    /** 列表 */
    ListView commentListView;
    /** 上拉加载容器 */
    private LoadMoreListViewContainer loadMoreContainer;
    // 评论逻辑
    private CommonLogicApi commentLogic;
    /** 话题数据 */
    NeighborInfo topic;

    private ImageView backButton;
    private TextView titleView;
    /** 评论数据列表 */
    private List<CommentInfo> commentList = new ArrayList<CommentInfo>();
    // 评论列表适配器
    private CommentAdapter commentAdapter;
    /** 当前查询条件 */
    private QueryInfo queryInfo;
    /** 选择的item索引 */
    private int selectedIndex;
    // item 头布局-----------------------
    private FullGridView photoGrid;
    /**
     * Header widgets are looked up once in onCreate; flowerLayout and shareLayout are also click
     * targets handled in onClick.
     */
    private LinearLayout flowerLayout;
    private ImageView userPhotoView, flowerAnimView;
    private TextView nameView, contentTitleView, timeView, flowerCountView, commentCountView, contentView;
    private LinearLayout shareLayout;
    /** 当前评论数 */
    private int commentCount;
    /** 当前花朵数 */
    private int flowerCount;
    /**
     * Sends flowers; it is set together with commentLogic in initLogic.
     */
    private NeighborService neighborLogic;
    /** 评论或点赞后数据是否有改变 */
    private boolean dataChanged = false;

    /**
     * Fetches both logic services from LogicManager by class; loadComments, onClick and
     * doItemAcion all call through these fields, so they must be set before any of those run.
     */
    @Override
    protected final void initLogic() {
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
        neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
    }

    /**
     * 加载话题评论
     * 
     * @param reqType
     */
    private void loadComments(DataReqType reqType) {
        // Stamps the request time and cancels the pending comment request by its stored id, so
        // only the newest request stays outstanding.
        requestTime = String.valueOf(System.currentTimeMillis());
        commentLogic.cancelRequest(requestId);
        // Pages are numbered from 1 and currentPage counts pages already loaded, so INIT and
        // REFRESH ask for page 1, MORE for the next page (after two pages currentPage is 2 and
        // MORE asks for 3), and any other type re-asks for the current page.
        int pageNumber = 1;
        switch (reqType) {
            case INIT:
                currentPage = 0;
                showStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNumber = currentPage + 1;
                showStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                // A refresh from the empty or error state shows the loading state because there is
                // no list to keep on screen; otherwise the loaded rows stay visible.
                DataStatusType dataStatus = statusView.getDataStatus();
                if (dataStatus == DataStatusType.EMPTY || dataStatus == DataStatusType.ERROR) {
                    showStatus(DataStatusType.LOADING);
                } else {
                    showStatus(DataStatusType.NORMAL);
                }
                break;
            default:
                pageNumber = currentPage;
                break;
        }

        // 查询条件
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("complaintId", topic.getTopicId());
        keyMap.put("complaintType", "ACTIVITY");
        keyMap.put("status", String.valueOf(MarketStatusType.NORMAL.getVal()));
        queryInfo.setKeyMap(keyMap);
        // Keeping the id lets the next call cancel this request.
        requestId = commentLogic.getCommentInfoList(reqType, queryInfo);
    }

    /**
     * Each case handles one result code; for the comment-list codes, the reqDataType carried in
     * RespInfo says which kind of load is answered, so one reply code can replace, append or empty
     * the list.
     */
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 805306379:// 送花成功
                if (CollectionUtils.isNotEmpty(flowerCountView)) {
                    dataChanged = true;
                    // Fades the flower icon in over 1500 ms and out over 1500 ms, three seconds in
                    // all; the AnimatorSet starts the fade-out only after the fade-in ends. The
                    // count shown is flowerCount + 1, the topic's starting count plus this flower.
                    View flowerAnim = flowerAnimView;
                    flowerAnim.setVisibility(View.VISIBLE);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(flowerAnim, "alpha", new float[] { 0f, 1f });
                    alpha.setDuration(1500);
                    alpha.setInterpolator(new LinearInterpolator());
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(flowerAnim, "alpha", new float[] { 1f, 0f });
                    alpha2.setDuration(1500);
                    alpha2.setInterpolator(new LinearInterpolator());
                    AnimatorSet set = new AnimatorSet();
                    set.play(alpha).before(alpha2);
                    set.start();
                    flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count), flowerCount + 1));
                }
                break;
            case 805306380:// 送花失败
                showErrorInfo(respInfo);
                break;
            case 268435473:// 获取评论列表成功
                // Ends the pull-to-refresh animation whether or not the page has rows.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                // A refresh restarts paging, so currentPage is reset before the increment below
                // and ends at 1 after a non-empty refresh.
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    currentPage = 0;
                }
                @SuppressWarnings("unchecked")
                List<CommentInfo> tempList = (ArrayList<CommentInfo>) respInfo.getData();
                // For example, an INIT reply with 10 rows sets currentPage to 1, replaces the list
                // and passes true so load-more stays enabled; a later MORE reply with 4 rows
                // appends them and passes false, so the footer stops offering more.
                if (CollectionUtils.isNotEmpty(tempList)) {
                    currentPage++;
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            commentList.clear();
                            break;
                        default:
                            break;
                    }
                    commentList.addAll(tempList);
                    commentAdapter.setList(commentList);
                    loadMoreContainer.loadMoreFinish(false, tempList.size() >= 10);
                    showStatus(DataStatusType.NORMAL);
                } else {
                    // An empty INIT or REFRESH reply means the topic has no comments, so the list
                    // is cleared and the empty message shown; an empty MORE reply only tells the
                    // footer there are no further pages and keeps the loaded rows.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            commentList.clear();
                            commentAdapter.setList(commentList);
                            showStatus(DataStatusType.EMPTY);
                            statusView.setEmptyMessage(getString(R.string.neighbor_comment_empty_message));
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 268435474:// 获取评论列表失败
                // A failed first load or refresh clears the rows, sets the adapter again and shows
                // the error state with load-more switched off; a failed MORE keeps the loaded rows
                // and reports the error in the load-more footer.
                if (respInfo != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (respInfo.reqDataType == DataReqType.REFRESH) {
                                currentPage = 0;
                            }
                            commentList.clear();
                            commentAdapter.setList(commentList);
                            commentListView.setAdapter(commentAdapter);
                            showStatus(DataStatusType.ERROR);
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        case MORE:
                            showStatus(DataStatusType.NORMAL);
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 268435469:// 添加评论成功
                // commentCount is pre-incremented so each posted comment raises the shown count by
                // one.
                dataChanged = true;
                commentCountView.setText(String.format(getString(R.string.neighbor_topic_count), ++commentCount));
                break;
            case 268435471:// 删除评论成功
                dismissLoadingDialog();
                dataChanged = true;
                // selectedIndex is the position recorded by doItemAcion when delete was tapped;
                // after removal the status switches to empty once the last comment is gone.
                commentList.remove(selectedIndex);
                commentCountView.setText(String.format(getString(R.string.neighbor_topic_count), --commentCount));
                commentAdapter.setList(commentList);
                if (commentList.size() == 0) {
                    showStatus(DataStatusType.EMPTY);
                } else {
                    showStatus(DataStatusType.NORMAL);
                }
                commentAdapter.notifyDataSetChanged();
                break;
            case 268435472:// 删除评论失败
                dismissLoadingDialog();
                showErrorInfo(respInfo);
                break;
            default:
                break;
        }
    }

    /**
     * @Descption : 显示状态  
     * @param status
     */
    private void showStatus(DataStatusType status) {
        // Header and footer dividers are drawn only in the NORMAL state, so loading, empty and
        // error screens show no divider lines around the topic header.
        statusView.setDataStatus(status);
        commentListView.setHeaderDividersEnabled(status == DataStatusType.NORMAL);
        commentListView.setFooterDividersEnabled(status == DataStatusType.NORMAL);
    }

    /**
     * Called by CommentAdapter for item actions; the position is stored before the action check so
     * the delete-success branch of handleMessage knows which row to remove. Delete needs a login
     * and a CommentInfo object, and the loading dialog it opens is closed in both the delete
     * success and failure branches.
     */
    @Override
    public void doItemAcion(View view, int action, int postion, Object obj) {
        AppLogger.d(TAG, "删除当前评论" + action + "==" + postion + "==" + obj);
        selectedIndex = postion;
        switch (action) {
            case 16386:// 删除评论
                if (checkLogin() && obj != null && obj instanceof CommentInfo) {
                    showLoadingDialog();
                    commentLogic.delCommonInfo(((CommentInfo) obj).getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code 12297 is the one onClick uses to open CommentActivity; on return the last query
     * is reset to page 1 and reissued as a REFRESH so the list reloads. queryInfo is null only if
     * loadComments has never run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12297:
                if (queryInfo != null) {
                    queryInfo.setPageNumber(1);
                    // 加载初始化数据
                    commentLogic.getCommentInfoList(DataReqType.REFRESH, queryInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the back button, the comment entry, the flower button and the share area, all
     * registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.ll_record_comment:
                // The CommentInfo carries the topic id and type ACTIVITY, the same pair used as
                // complaintId and complaintType in the comment query, so the new comment belongs
                // to this topic.
                Bundle b = new Bundle();
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setType("ACTIVITY");
                commentInfo.setId(topic.getTopicId());
                b.putSerializable("extar_reply", commentInfo);
                openActivityForResult(CommentActivity.class, b, 12297);
                break;
            case R.id.ll_topic_flower:
                // Sending a flower requires login; its outcome comes back through the flower
                // success or failure branch of handleMessage.
                if (checkLogin()) {
                    neighborLogic.addFlowerNum(GlobalConfig.getInstance().getUserID(), "ACTIVITY", topic.getTopicId());
                }

                break;
            // shareLayout is hidden in onCreate, so this branch runs only if that layout is shown
            // again.
            case R.id.shareLayout:
                ShareUtils.sendShareInfo(TopicDetailActivity.this, ShareUtils.getDefaultShareInfo(TopicDetailActivity.this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // If this extra is null or empty by CollectionUtils, the activity shows a toast and
        // finishes instead of loading comments.
        topic = (NeighborInfo) getIntent().getSerializableExtra("extar_item_topic_detail_info");
        commentListView = (ListView) getView(R.id.listView);
        titleView = (TextView) getView(R.id.titleView);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshLayout);
        titleView.setText("话题详情");
        // 返回按钮
        backButton = (ImageView) getView(R.id.backButton);
        // 头布局
        LinearLayout headView = (LinearLayout) View.inflate(this, R.layout.header_topic_detail, null);
        commentListView.addHeaderView(headView);

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMoreListViewContainer);
        loadMoreContainer.useDefaultFooter();
        statusView = (DataStatusView) getView(R.id.statusView);
        flowerAnimView = (ImageView) getView(R.id.ic_top_flower);
        photoGrid = (FullGridView) getView(R.id.photoGrid);
        flowerLayout = (LinearLayout) getView(R.id.ll_topic_flower);
        shareLayout = (LinearLayout) getView(R.id.shareLayout);
        userPhotoView = (ImageView) getView(R.id.civ_topic_item_user_photo);
        nameView = (TextView) getView(R.id.tv_topic_user_name);
        contentTitleView = (TextView) getView(R.id.tv_item_topic_desc);
        timeView = (TextView) getView(R.id.time);
        flowerCountView = (TextView) getView(R.id.tv_item_topic_flower);
        commentCountView = (TextView) getView(R.id.tv_item_topic_comment);
        contentView = (TextView) getView(R.id.tv_topic_content);
        // Passing this activity as callback routes the status view's reload action to
        // onReloadData; it does not bind a data view of its own.
        statusView.setCallback(this);
        statusView.setNeedToBindDataView(false);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new RefreshHandler(TopicDetailActivity.this));
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler(TopicDetailActivity.this));
        String userId = GlobalConfig.getInstance().getUserID();
        // The adapter receives the current user id and the same commentList instance that
        // handleMessage edits and sets on it again.
        commentAdapter = new CommentAdapter(this, userId, commentList);
        commentAdapter.setCallback(this);
        commentListView.setAdapter(commentAdapter);
        LinearLayout commentlayout = (LinearLayout) getView(R.id.ll_record_comment);
        commentlayout.setOnClickListener(this);
        context = this;
        // Keeps the photo grid inside the header from taking focus away from the list.
        photoGrid.setFocusable(false);
        flowerLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareLayout.setVisibility(View.GONE);
        // 初始化item数据
        if (CollectionUtils.isNotEmpty(topic)) {
            // The counters keep exact values for later increments, while counts above 99 are
            // displayed as "99+".
            flowerCount = topic.getFlowers();
            commentCount = topic.getComments();
            nameView.setText(topic.getName());
            timeView.setText(topic.getTime());
            contentView.setText(topic.getContent().trim());
            // 设置标题
            String label = String.format(context.getString(R.string.neighbor_topic_draw_label_format), topic.getLabel());
            contentTitleView.setText(StringUtils
                    .getHighlightText((label + topic.getTitle().trim()), label, getResources().getColor(R.color.cui_common_c008)));
            if (topic.getFlowers() > 99) {
                flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count), "99+"));
            } else {
                flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count), flowerCount));
            }
            if (topic.getComments() > 99) {
                commentCountView.setText(String.format(getString(R.string.neighbor_topic_count), "99+"));
            } else {
                commentCountView.setText(String.format(getString(R.string.neighbor_topic_count), commentCount));
            }
            // Without a user photo the one-argument displayImage call is used instead.
            if (topic.getUserPhoto() != null) {
                ImageManager.getInstance().displayImage(userPhotoView, topic.getUserPhoto());
            } else {
                ImageManager.getInstance().displayImage(userPhotoView);
            }
            // 初始化图片
            PhotoGridAdapter adapter = new PhotoGridAdapter(context, topic.getPhotoList());
            photoGrid.setAdapter(adapter);
            adapter.setCallback(new PhotoClickListener(TopicDetailActivity.this));
            // 加载评论列表
            loadComments(DataReqType.INIT);
        }else{
            ToastUtils.showDefaultToast(this, "话题详情信息异常!");
            finish();
        }
    }
    
    /**
     * Sends one empty event if any comment, deletion or flower succeeded on this screen, before
     * the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if(dataChanged){
            //评论信息改变，要发消息
            EventManager.getInstance().sendEmptyMesage(805306383);
        }
        super.onDestroy();
    }

    /**
     * A retry from the status view restarts at page 1 in the loading state, like the first load.
     */
    @Override
    public void onReloadData(View v) {
        //重新加载评论
        loadComments(DataReqType.INIT);
    }

}
