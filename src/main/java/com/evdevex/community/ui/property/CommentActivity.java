/*
 * Lets the user write a text comment on the CommentInfo passed in the intent under "extar_reply",
 * then submits it through the comment logic. The new comment takes the target's id as its owner
 * id, copies the target's type, and uses the current user as commentator. The reply arrives in
 * handleMessage. On success an app-wide event is posted, RESULT_OK is returned and the screen
 * closes. On failure the error is shown and the text stays for another try.
 */
package com.evdevex.community.ui.property;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

/**
 * 评论<br>
 */
public class CommentActivity extends BasicActivity {

    /**
     * Obtained from LogicManager in initLogic; it sends comments and cancels them by request id.
     */
    private CommonLogicApi commentLogic;
    /** 请求标识 */
    private String requestId;
    /** 需要回复的评论信息 */
    private CommentInfo replyTarget;
    /** 右上角标题按钮 */
    private Button submitButton;
    /** 表情按钮 */
    private ImageButton emojiButton;

    /** 内容输入框 */
    EditText contentInput;

    /**
     * Refers to the same view as emojiButton, looked up by the same id.
     */
    private View emojiButtonView;// 表情按钮的view

    /** 标题 */
    private TextView titleView;
    /** 输入框内容长度显示 */
    TextView countView;
    /** 等待输入的数据 */
    CharSequence pendingText;
    /** 光标的位置 */
    int selectionStart;
    /** 光标的位置 */
    int selectionEnd;

    /**
     * 处理评论提交成功<br>
     * 
     * @param resp
     *            响应信息
     */
    private void dispatchRespError(RespInfo resp) {
        // Handles success despite its name: it closes the dialog, then broadcasts event 268435489
        // through EventManager to any listeners before returning RESULT_OK.
        dismissLoadingDialog();
        showToast("亲爱的谢谢您的评价!");
        EventManager.getInstance().sendEmptyMesage(268435489);
        setResult(RESULT_OK);
        finish();

    }

    /**
     * 处理提交评论错误<br>
     * 
     * @param resp
     *            响应信息
     */
    private void onSubmitError(RespInfo resp) {
        // The screen stays open, so the typed comment is kept for a retry.
        dismissLoadingDialog();
        showReqErrorMsg(resp);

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
            // 评论发表成功
            case 268435471:
                dispatchRespError(resp);
                break;

            // 评论发表错误
            case 268435472:
                onSubmitError(resp);
                break;

        }
    }

    /**
     * 初始化界面元素<br>
     */
    private void initViews() {

        titleView = (TextView) getView(R.id.head_title);
        submitButton = (Button) getView(R.id.head_text);
        getView(R.id.head_back).setOnClickListener(this);
        titleView.setText("评论");
        submitButton.setOnClickListener(this);
        submitButton.setText("发表");

        contentInput = (EditText) getView(R.id.comment_publish_content_edt);
        countView = (TextView) getView(R.id.comment_publish_count_txt);
        emojiButton = (ImageButton) getView(R.id.comment_emoji_btn);
        emojiButtonView = getView(R.id.comment_emoji_btn);

    }

    /**
     * 初始化事件处理类<br>
     */
    private void initListeners() {
        // The watcher is given this activity, so it can reach the package-visible input, count and
        // cursor fields.
        contentInput.addTextChangedListener(new CommentTextWatcher(this));
        emojiButton.setOnClickListener(this);
    }

    /**
     * 表情按钮点击处理<br>
     */
    private void onEmojiClick() {

    }

    /**
     * 提交评论信息<br>
     */
    private void submitComment() {

        // Nothing is sent when checkNetworkConnected returns false.
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            // Dialog id 4098 matches the case in onCancel that cancels requestId.
            showTypedDialog(4098, "提交数据中...");
            CommentInfo sumbitComment = new CommentInfo();
            sumbitComment.setCommentatorId(getUserId2());
            // replyTarget, read in onCreate, must be non-null here; its own id becomes the new
            // comment's owner id.
            sumbitComment.setOwnerId(replyTarget.getId());
            sumbitComment.setType(replyTarget.getType());
            // Trimmed the same way as the empty check in onClick, so whitespace-only text never
            // gets this far.
            sumbitComment.setContent(contentInput.getText().toString().trim());
            requestId = commentLogic.submitCommentInfo(sumbitComment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_publish);
        // Read only here, before the views are set up, and used later by submitComment.
        replyTarget = (CommentInfo) getIntent().getSerializableExtra("extar_reply");

        initViews();
        initListeners();
    }

    @Override
    public void onCancel(int tid, DialogInterface dialog) {
        super.onCancel(tid, dialog);

        switch (tid) {
            case 4098:
                commentLogic.cancelRequest(requestId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 左上角标题栏
            case R.id.head_back:
                finish();
                break;

            case R.id.head_text:
                // 发表评论
                if (StringUtils.isEmpty(contentInput.getText().toString().trim())) {
                    showToast("请输入评论内容");
                    break;
                }

                submitComment();

                break;

            // 表情按钮
            case R.id.comment_emoji_btn:
                onEmojiClick();
                break;

            default:
                break;
        }
    }

}
