/*
 * Shows one topic with its comments: a list header holds the author, text, photos and flower and
 * comment counts, above a paged comment list with pull-to-refresh and load-more. On create it
 * reads the topic id from the intent, binds the views and requests the topic; a successful topic
 * reply then starts the comment request. Replies arrive as messages and handleMessage routes them
 * by code. Topic and comment requests stamp the inherited createTimeStamp, and their reply
 * handlers drop any reply whose invoker differs, so only the latest request counts. The inherited
 * reqIndex holds the number of comment pages loaded.
 */
package com.evdevex.community.ui.neighbor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.neighbor.adapter.MyCommentAdapter;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.ui.property.CommentActivity;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.ShareUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailActivity2 extends BasicActivity implements ItemActionCallback,
    DataStatusCallback {

  /**
   * Comment-only status view found in initHeaderViews and not bound to a data view; setStatus also
   * uses its state to switch list dividers.
   */
  DataStatusView commentStatusView;

  /**
   * Pull-to-refresh frame around the list; it is also the data view of mainStatusView, which
   * onReloadData compares against.
   */
  PtrClassicFrameLayout refreshLayout;
  private ImageView flowerAnimView;
  private TextView titleView;
  private DataStatusView mainStatusView;

  ListView commentListView;
  private LoadMoreListViewContainer loadMoreContainer;
  private CircleImageView avatarView;
  private TextView nameView;
  private TextView timeView;
  private TextView topicTitleView;
  private TextView contentView;
  private FullGridView photoGrid;
  private TextView flowerCountView;
  private TextView commentCountView;

  /**
   * Ids of the latest topic, comment-list and delete-comment requests, kept so each can be
   * cancelled before a newer one of its kind is sent.
   */
  private String commentRequestId;
  private String topicRequestId;
  private String deleteCommentRequestId;
  private String topicId;
  /**
   * Last query built by either request method; onActivityResult refreshes comments only once it is
   * non-null.
   */
  private QueryInfo queryInfo;
  private NeighborService neighborLogic;
  private CommonLogicApi commentLogic;
  /**
   * Topic from the latest successful detail reply; null until then, and openCommentEditor and
   * photo browsing do nothing while null.
   */
  private NeighborInfo topicInfo;

  private MyCommentAdapter commentAdapter;

  /**
   * Local flower count, set from the topic and raised by one for each flower reply.
   */
  private int flowerCount;

  /**
   * Local comment count: set from the topic, then from each comment reply's int argument, and
   * stepped by one after a post or delete.
   */
  private int commentCount;
  private List<CommentInfo> commentItems = new ArrayList<CommentInfo>();

  /**
   * 添加到View: 绽放淡入淡出的动画效果
   */
  private void playFadeInOut(ImageView tview) {
    // Fades alpha from 0 to 1 over 1500 ms, then from 1 to 0 over 1500 ms, so the image shows for
    // about 3 s and ends transparent while still VISIBLE.
    tview.setVisibility(View.VISIBLE);
    ObjectAnimator tfadeInAni = ObjectAnimator.ofFloat(tview, "alpha", 0f, 1f);
    tfadeInAni.setDuration(1500);
    tfadeInAni.setInterpolator(new LinearInterpolator());

    ObjectAnimator tfadeOutAni = ObjectAnimator.ofFloat(tview, "alpha", 1f, 0f);
    tfadeOutAni.setDuration(1500);
    tfadeOutAni.setInterpolator(new LinearInterpolator());

    AnimatorSet set = new AnimatorSet();
    set.play(tfadeInAni).before(tfadeOutAni);
    set.start();
  }

  /**
   * 请求话题的详细信息...
   */
  void requestTopicList(GlobalEnums.DataReqType reqType) {
    // Asks for the topic as page 1 of size 10 filtered by this topic's id. The new timestamp makes
    // replies to earlier requests stale, and the previous topic request is cancelled.
    createTimeStamp = String.valueOf(System.currentTimeMillis());
    neighborLogic.cancelRequest(topicRequestId);
    queryInfo = new QueryInfo();
    queryInfo.setPageNumber(1);
    queryInfo.setPageSize(10);
    queryInfo.setOrderBy("dateUpdated");
    queryInfo.setOrderType("desc");
    Map<String, String> keyMap = new HashMap<String, String>();
    keyMap.put("version", "YGS");
    keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
    keyMap.put("type", "1");
    keyMap.put("id", topicId);
    queryInfo.setKeyMap(keyMap);
    // INIT shows the full-screen loading state, REFRESH resets the screen to normal, MORE leaves
    // it as it is.
    switch (reqType) {
      case INIT:
        mainStatusView.setDataStatus(DataStatusType.LOADING);
        break;
      case REFRESH:
        mainStatusView.setDataStatus(DataStatusType.NORMAL);
        break;
      case MORE:
        break;
    }
    topicRequestId = neighborLogic.getNeighborTopicList(createTimeStamp, reqType, queryInfo);
  }

  private void setStatus(DataStatusType status, RespInfo resultInfo) {
    commentStatusView.setDataStatus(status, resultInfo);
    // Header and footer dividers are drawn only in NORMAL status, so loading, empty and error
    // states show without separators.
    commentListView.setHeaderDividersEnabled(status == DataStatusType.NORMAL);
    commentListView.setFooterDividersEnabled(status == DataStatusType.NORMAL);
  }

  /**
   * Handles a failed comment-list reply from the latest request. A failed first page or refresh
   * empties the list, shows the error in the comment status view and closes load-more; a failed
   * MORE keeps loaded items and only marks the footer as failed.
   */
  private void dispatchRespError(RespInfo tRInfo) {
    if (tRInfo == null) {
      return;
    }
    if (!createTimeStamp.equals(tRInfo.getInvoker())) {
      return;
    }
    if (refreshLayout.isRefreshing()) {
      refreshLayout.refreshComplete();
    }
    switch (tRInfo.reqDataType) {
      case INIT:
      case REFRESH:
        // Only a refresh resets the page counter here; INIT already reset it when the request was
        // sent.
        if (tRInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
          reqIndex = 0;
        }
        commentItems.clear();
        commentAdapter.setList(commentItems);
        commentListView.setAdapter(commentAdapter);
        setStatus(DataStatusType.ERROR, tRInfo);
        loadMoreContainer.loadMoreFinish(false, false);
        break;
      case MORE:
        setStatus(DataStatusType.NORMAL, null);
        loadMoreContainer.loadMoreError(0, "");
        handleGlobalError(tRInfo);
        break;

    }
  }

  /**
   * 查询评论列表的数据信息
   */
  void requestCommentList(GlobalEnums.DataReqType type) {
    createTimeStamp = String.valueOf(System.currentTimeMillis());
    commentLogic.cancelRequest(commentRequestId);
    // Picks the page from reqIndex, the count of pages already loaded: INIT and REFRESH ask for
    // page 1, MORE for reqIndex + 1, so after two loaded pages MORE asks for page 3. INIT resets
    // reqIndex at once; REFRESH waits for the reply.
    int reqPageIndex = reqIndex;
    switch (type) {
      case INIT:
        reqIndex = 0;
        reqPageIndex = 1;
        setStatus(DataStatusType.LOADING, null);
        break;
      case MORE:
        reqPageIndex += 1;
        setStatus(DataStatusType.NORMAL, null);
        break;
      case REFRESH:
        // Refreshing from an empty or error state shows loading, since there is no list to keep;
        // otherwise the current items stay visible.
        DataStatusType curStatus = commentStatusView.getDataStatus();
        if (curStatus == DataStatusType.EMPTY || curStatus == DataStatusType.ERROR) {
          setStatus(DataStatusType.LOADING, null);
        } else {
          setStatus(DataStatusType.NORMAL, null);
        }
        reqPageIndex = 1;
        break;
    }
    queryInfo = new QueryInfo();
    queryInfo.setPageNumber(reqPageIndex);
    queryInfo.setPageSize(10);
    queryInfo.setOrderBy("dateUpdated");
    queryInfo.setOrderType("desc");
    Map<String, String> keyMap = new HashMap<String, String>();
    // Comments are filtered by this topic's id with type ACTIVITY, the same type openCommentEditor
    // gives new replies.
    keyMap.put("complaintId", topicId);
    keyMap.put("complaintType", "ACTIVITY");
    keyMap.put("status", String.valueOf(MarketStatusType.NORMAL.getVal()));
    queryInfo.setKeyMap(keyMap);
    commentRequestId = commentLogic.getCommentInfoList(createTimeStamp, type, queryInfo);
  }

  /**
   * 处理评论列表的数据...
   */
  @SuppressWarnings("unchecked")
  private void handleCommentList(RespInfo respInfo) {
    if (respInfo == null) {
      return;
    }
    if (!createTimeStamp.equals(respInfo.getInvoker())) {
      return;
    }
    // The reply's int argument becomes the comment count shown in the header, even when the page
    // is empty.
    handleDownloadStatus(respInfo.getIntArg1());
    if (refreshLayout.isRefreshing()) {
      refreshLayout.refreshComplete();
    }
    // A refresh restarts page counting, so the page added below makes reqIndex 1.
    if (respInfo.reqDataType == DataReqType.REFRESH) {
      reqIndex = 0;
    }
    List<CommentInfo> tmpList = (ArrayList<CommentInfo>) respInfo.getData();
    if (CollectionUtils.isNotEmpty(tmpList)) {
      // Each non-empty page advances reqIndex by one; INIT and REFRESH clear old items first so
      // the page replaces them, while MORE appends.
      reqIndex = reqIndex + 1;
      if (respInfo.reqDataType == DataReqType.INIT
          || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
        commentItems.clear();
        commentListView.setAdapter(commentAdapter);
      }
      commentItems.addAll(tmpList);
      commentAdapter.setList(commentItems);
      // A full page of 10 leaves load-more open; a shorter one, for example 7 items, ends it.
      loadMoreContainer.loadMoreFinish(false, tmpList.size() >= 10);
      setStatus(DataStatusType.NORMAL, null);
    } else {
      // An empty first page or refresh shows the empty message; an empty MORE page only closes
      // load-more and keeps the list.
      switch (respInfo.reqDataType) {
        case INIT:
        case REFRESH:
          commentItems.clear();
          commentAdapter.setList(commentItems);
          setStatus(DataStatusType.EMPTY, null);
          commentStatusView.setEmptyMessage(getString(R.string.neighbor_comment_empty_message));
          break;
        case MORE:
          loadMoreContainer.loadMoreFinish(false, false);
          break;
      }
    }
  }

  /**
   * Stores the count and formats it into the comment label; counts above 99 show as 99+, so 150
   * shows 99+ while 99 shows 99.
   */
  private void handleDownloadStatus(int count) {
    commentCount = count;
    if (commentCount > 99) {
      commentCountView.setText(String.format(getString(R.string.neighbor_topic_count), "99+"));
    } else {
      commentCountView.setText(String.format(getString(R.string.neighbor_topic_count),
          commentCount));
    }
  }

  /**
   * 处理点赞的数据
   */
  private void handleFlowerResult(RespInfo respInfo) {
    if (respInfo == null) {
      return;
    }
    // Unlike the topic and comment replies, this reply is not checked against createTimeStamp; it
    // sends an empty event and plays the flower fade before updating the count.
    EventManager.getInstance().sendEmptyMesage(805306385);
    playFadeInOut(flowerAnimView);
    // The count rises by one locally instead of being refetched; above 99 the label shows "99+".
    flowerCount += 1;
    flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count),
        flowerCount > 99 ? "99+" : String.valueOf(flowerCount)));
  }

  /**
   * 处理话题的详细信息...
   */
  @SuppressWarnings("unchecked")
  private void handleTopicDetail(RespInfo respInfo) {
    if (respInfo == null) {
      return;
    }
    if (!createTimeStamp.equals(respInfo.getInvoker())) {
      // 无效的查询...
      return;
    }
    List<NeighborInfo> tmpList = (ArrayList<NeighborInfo>) respInfo.getData();
    // With at least one topic, the first is shown and comments load with the same request type, so
    // a topic INIT leads to a comment INIT and a topic refresh to a comment refresh. That request
    // replaces createTimeStamp, after this reply has already passed its check.
    if (CollectionUtils.isNotEmpty(tmpList) && CollectionUtils.containIndex(tmpList, 0)) {
      requestCommentList(respInfo.getReqDataType());
      mainStatusView.setDataStatus(DataStatusType.NORMAL);
      topicInfo = tmpList.get(0);
      // 设置相应的数据
      flowerCount = topicInfo.getFlowers();
      commentCount = topicInfo.getComments();
      nameView.setText(topicInfo.getName());
      timeView.setText(topicInfo.getTime());
      contentView.setText(topicInfo.getContent().trim());
      // The formatted label is put before the title, and only that prefix gets the highlight
      // colour.
      String labelInfo = String.format(getString(R.string.neighbor_topic_draw_label_format),
          topicInfo.getLabel());
      topicTitleView.setText(StringUtils.getHighlightText(labelInfo + topicInfo.getTitle().trim(),
          labelInfo, getResources().getColor(R.color.cui_common_c008)));
      // 设置点赞和评论数量
      if (flowerCount > 99) {
        flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count),
            "99+"));
      } else {
        flowerCountView.setText(String.format(getString(R.string.neighbor_topic_count),
            flowerCount));
      }
      handleDownloadStatus(commentCount);

      // 设置图像信息...
      if (topicInfo.getUserPhoto() != null) {
        ImageManager.getInstance().displayImage(avatarView, topicInfo.getUserPhoto());
      } else {
        ImageManager.getInstance().displayImage(avatarView);
      }
      PhotoGridAdapter photoAdapter = new PhotoGridAdapter(this, topicInfo.getPhotoList());
      photoGrid.setAdapter(photoAdapter);
      // The photo grid sends its item actions to this activity's doItemAcion.
      photoAdapter.setCallback(this);
    } else {
      // 这种情况表明被删除了......
      showToast("话题被删除！");
      finish();
    }
  }

  private void showTokenExpiredDialog() {
    // Binds every view and wires the refresh, load-more and back handlers; it must run after
    // setContentView and before startLoad, because the request methods write to these views.
    titleView = getView(R.id.h_title_text);
    titleView.setText("话题详情");
    refreshLayout = getView(R.id.pulltorefresh_frame);
    loadMoreContainer = getView(R.id.load_more_list_view_container);
    commentListView = getView(R.id.lv_comment_list);
    flowerAnimView = getView(R.id.iv_flower_ani);
    mainStatusView = getView(R.id.topic_list_data_status);

    // 初始化头部控件
    initHeaderViews();
    // 设置数据状态信息控件
    mainStatusView.setDataView(refreshLayout);
    mainStatusView.setCallback(this);

    // 设置刷新属性等相应的动作
    refreshLayout.setEnabledNextPtrAtOnce(true);
    refreshLayout.setPtrHandler(new TopicDetailRefreshHandler(this));
    // 设置滚动加载
    loadMoreContainer.useDefaultFooter();
    loadMoreContainer.setLoadMoreHandler(new TopicDetailLoadMoreListener(this));
    // The adapter gets the shared commentItems list, and this activity as the callback for item
    // actions such as deleting a comment.
    commentAdapter = new MyCommentAdapter(this, getUserId2(), commentItems);
    commentAdapter.setCallback(this);
    commentListView.setAdapter(commentAdapter);
    // 设置对应的返回按钮
    getView(R.id.h_back_button).setOnClickListener(this);
  }

  private void initHeaderViews() {
    LinearLayout headerView = (LinearLayout) View.inflate(this, R.layout.view_topic_detail_header,
        null);
    // The header is added only when the list has none, so a second call does not stack headers.
    if (commentListView.getHeaderViewsCount() == 0) {
      // 添加header
      commentListView.addHeaderView(headerView);
    }

    // 初始化其它相应的控件...
    avatarView = getView(R.id.cardview);
    nameView = getView(R.id.common_user_nickname);
    topicTitleView = getView(R.id.item_topic_title);
    timeView = getView(R.id.common_user_time);
    contentView = getView(R.id.console_topic_content);
    photoGrid = getView(R.id.com_photo_grid);
    flowerCountView = getView(R.id.console_comment_praised);
    commentCountView = getView(R.id.console_comment_count);
    commentStatusView = getView(R.id.lv_comment_list_datastatus);
    commentStatusView.setNeedToBindDataView(false);
    commentStatusView.setCallback(this);
    getView(R.id.console_flower_button).setOnClickListener(this);
    getView(R.id.console_share_button).setOnClickListener(this);
    getView(R.id.console_comment_button).setOnClickListener(this);
  }

  /**
   * 开始装载数据
   */
  private void startLoad() {
    requestTopicList(GlobalEnums.DataReqType.INIT);
  }

  /**
   * 打开评论框...
   */
  private void openCommentEditor() {
    // Sends a reply stub typed ACTIVITY and carrying this topic's id to the comment screen; the
    // result returns to onActivityResult under the same request code.
    if (topicInfo != null) {
      Bundle extras = new Bundle();
      CommentInfo replyInfo = new CommentInfo();
      replyInfo.setType("ACTIVITY");
      replyInfo.setId(topicInfo.getTopicId());
      extras.putSerializable("extar_reply", replyInfo);
      openActivityForResultWithBundle(CommentActivity.class, extras, 12297);
    }
  }

  @Override
  protected void initLogic() {
    neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
    commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
  }

  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    // The reply is parsed once, then routed by message code; codes not listed are left to the base
    // class.
    RespInfo respInfo = parseRespInfo(msg);
    switch (msg.what) {
      // 话题详情成功
      case 805306369:
        handleTopicDetail(respInfo);
        break;
      // 话题详情失败
      case 805306370:
        // A failed topic request shows the full-screen error without the invoker check that the
        // success path applies.
        mainStatusView.setDataStatus(DataStatusType.ERROR);
        showReqErrorMsg(respInfo);
        break;
      // 评论列表成功
      case 268435475:
        handleCommentList(respInfo);
        break;
      // 评论列表失败
      case 268435476:
        dispatchRespError(respInfo);
        break;
      // 点赞成功
      case 805306379:
        handleFlowerResult(respInfo);
        break;
      // 点赞失败
      case 805306380:
        showReqErrorMsg(respInfo);
        break;
      // 删除评论成功
      case 268435473:
        dismissLoadingDialog();
        // A delete lowers the count by one at once and sends two events; the refresh reply then
        // sets the count again from its int argument.
        handleDownloadStatus(--commentCount);
        EventManager.getInstance().sendEmptyMesage(805306384);
        EventManager.getInstance().sendEmptyMesage(805306385);
        requestCommentList(GlobalEnums.DataReqType.REFRESH);
        break;

      case 268435474:
        // 请求删除评论错误的信息
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
        break;
    }

  }

  /**
   * 条目动作：删除评论或浏览大图
   */
  @Override
  public void doItemAcion(View targetView, int actionCode, int positionInfo, Object object) {
    int what = actionCode;
    switch (what) {
      // 删除评论
      case 16386:
        AppLogger.d(TAG, "删除当前评论" + what + "==" + positionInfo + "==" + object);
        // Deleting needs a network connection and a CommentInfo payload; the loading dialog uses
        // code 4099, which onCancel uses to cancel this delete.
        if (checkNetworkConnected() && object != null && object instanceof CommentInfo) {
          showTypedDialog(4099, "删除评论中");
          commentLogic.cancelRequest(deleteCommentRequestId);
          deleteCommentRequestId = commentLogic.delCommonInfo(((CommentInfo) object).getId());
        }
        break;
      // 浏览大图
      case 16389:
        // Opens the topic's photo list at the tapped position.
        if (topicInfo != null) {
          ImageUtils.browserBigImage(this, topicInfo.getPhotoList(), positionInfo);
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 12297:
        // A successful post raises the count by one at once, sends the same two events as a delete
        // and reloads comments from page 1; nothing happens if no query was ever built.
        if (resultCode == RESULT_OK && queryInfo != null) {
          handleDownloadStatus(++commentCount);
          EventManager.getInstance().sendEmptyMesage(805306384);
          EventManager.getInstance().sendEmptyMesage(805306385);
          requestCommentList(GlobalEnums.DataReqType.REFRESH);
        }
        break;
    }
  }

  @Override
  public void onCancel(int dialogCode, DialogInterface dialog) {
    super.onCancel(dialogCode, dialog);
    switch (dialogCode) {
      case 4099:
        // Closing the delete-progress dialog cancels the pending delete; the count and list stay
        // unchanged.
        commentLogic.cancelRequest(deleteCommentRequestId);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    switch (id) {
      case R.id.h_back_button:
        finish();
        break;
      case R.id.console_flower_button:
        // 添加点赞
        if (checkNetworkConnected()) {
          // Flowers are sent only when online; the reply comes back through handleMessage.
          neighborLogic.addFlowerNum(getUserId2(), "ACTIVITY", topicInfo.getTopicId());
        }
        break;
      case R.id.console_comment_button:
        MobclickAgent.onEvent(this, "e_submit_topic_eva");
        openCommentEditor();
        break;
      case R.id.console_share_button:
        // Shares the default share info rather than this topic's content.
        ShareUtils.sendShareInfo(this, ShareUtils.getDefaultShareInfo(this));
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The topic id arrives as a string extra; when it is empty, an error toast is shown, the
    // problem is logged and finish is called.
    topicId = getIntent().getStringExtra("extar_item_topic_detail_info");
    if (StringUtils.isNEmpty(topicId)) {
      showToast("数据异常！");
      AppLogger.e(TAG, "话题详情Intent携带数据为空...");
      finish();
    }
    setContentView(R.layout.activity_topic_detail_list);
    // Views are bound before startLoad, since the topic request writes to mainStatusView.
    showTokenExpiredDialog();
    startLoad();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    neighborLogic.cancelRequest(topicRequestId);
    neighborLogic.cancelRequest(commentRequestId);
  }

  @Override
  public void onReloadData(View view) {
    // A retry from the main status view, whose data view is refreshLayout, reloads the whole
    // topic; a retry from any other view, such as the comment status view, reloads only the first
    // comment page.
    if (view != null && view.equals(refreshLayout)) {
      requestTopicList(GlobalEnums.DataReqType.INIT);
    } else {
      requestCommentList(GlobalEnums.DataReqType.INIT);
    }
  }
}
