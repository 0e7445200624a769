/*
 * Shows one seek-service record passed in the launching intent and lets the user either post a
 * comment on it or be offered a call to its phone number. onCreate binds the views first in
 * createTempPhotoUri; showTokenExpiredDialog then reads the SeekServiceInfo extra and fills the
 * text views, the HTML-rendered summary, the WebView and the first image, finishing the activity
 * when the record is absent. The commit button runs submitComment, which either sends a
 * CommentInfo through CommonLogicApi or opens a confirm dialog whose listener can reach dialPhone.
 * Replies return through handleMessage: one code clears the input with a thank-you toast, the
 * other shows the request error.
 */
package com.evdevex.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class SeekServiceDetailActivity extends BasicActivity implements
		ItemActionCallback, DataStatusCallback {

	private ImageView advertImage;
	private TextView titleView;
	private TextView summaryView;
	private TextView levelView;
	private TextView workingLifeView;
	private TextView htmlSummaryView;
	Button replyButton;
	private WebView detailWebView;
	private Button submitButton;
	private EditText contentEdit;
	/**
	 * submitComment posts a comment only while this is above zero; otherwise it takes the
	 * phone-dialog branch.
	 */
	int imageCount = 0;
	private SeekServiceInfo seekServiceInfo;

	private CommonLogicApi commonLogic;
	/**
	 * Kept so showCallDialog can dismiss the previous dialog before opening another one.
	 */
	private Dialog confirmDialog;
	CharSequence pendingText;

	private void onCommentFailed(RespInfo respInfo) {
		dismissLoadingDialog(); 
		showReqErrorMsg(respInfo); 
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_commit:// 评论
			submitComment();
			break;
		case R.id.headview://返回
			finish();
			break;
		default:
			break;
		}
	}

	private void submitComment() {
		// Nothing happens without a network connection, so no loading dialog is left open.
		if (checkNetworkConnected()) {
			if (imageCount > 0) {
				AppUtils.hideKeyboard(SeekServiceDetailActivity.this);
				/** 提交信息给服务器 */
				showTypedDialog(4098, "提交数据中...");

				CommentInfo commentInfo = new CommentInfo();
				commentInfo.setCommentatorId(getUserId2());// 评论人
				// The comment is attached to this record's id with the UNIVERSAL type and the
				// trimmed input text.
				commentInfo.setOwnerId(seekServiceInfo.getId());// ownerId
				commentInfo.setType(FileType.UNIVERSAL.name());// 评论类型
				commentInfo.setContent(contentEdit.getText().toString().trim());// 评论内容
				commonLogic.submitCommentInfo(commentInfo);
			}else {
				// The confirm dialog opens only when StringUtils.isNEmpty reports false for the
				// phone number; otherwise a toast says there is no contact information.
				if (!StringUtils.isNEmpty(seekServiceInfo.getPhoneNum())) {
					showCallDialog();
				} else {
					showToast("暂无联系信息");
				}
			}
		} 
	}

	private void showCallDialog() {
		DialogUtils.dimssDialog(confirmDialog);
		// The dialog body is the phone number itself; SeekServiceDialogListener receives the
		// cancel and confirm actions.
		confirmDialog  = DialogUtils.showConfirmDialog(this,
				getString(R.string.msg_system_tip), seekServiceInfo.getPhoneNum(), 
				getString(R.string.lbl_cancel_operator),
				getString(R.string.lbl_confirm_operator), 
 
				new SeekServiceDialogListener(SeekServiceDetailActivity.this));
	}

	/** 咨询电话 */ 
	final void dialPhone() {
		// This check uses StringUtils.isNotEmpty, a different helper from the one submitComment
		// uses before opening the dialog.
		if (StringUtils.isNotEmpty(seekServiceInfo.getPhoneNum())) {
			AppUtils.dial(SeekServiceDetailActivity.this,seekServiceInfo.getPhoneNum());
		} else {
			showToast("暂无联系信息");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekservice_detail);
		// Views must be bound here before the next call writes the record into them.
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	private void createTempPhotoUri() {
		((TextView) getView(R.id.tv_title)).setText("详情");
		advertImage = (ImageView) getView(R.id.iv_images); 
		summaryView = (TextView) getView(R.id.tv_summary);
		titleView = (TextView) getView(R.id.tv_title_my);
		levelView = (TextView) getView(R.id.tv_level);
		workingLifeView = (TextView) getView(R.id.tv_workingLifes);
		htmlSummaryView = (TextView) getView(R.id.tv_html_summary);
		submitButton = (Button) getView(R.id.btn_commit);
		submitButton.setOnClickListener(this);
		replyButton = (Button) getView(R.id.btn_commit);
		contentEdit = (EditText) getView(R.id.et_content);
		replyButton.setOnClickListener(this); 
		detailWebView = (WebView) getView(R.id.webView);
	      //initialization
	      WebSettings webSettings = detailWebView.getSettings();               
	      // The page may zoom, uses a wide viewport scaled to fit, lays text out in a single
	      // column, and may run JavaScript that opens windows.
	      webSettings.setSupportZoom(true);          
	      webSettings.setJavaScriptEnabled(true);
	      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	      webSettings.setBuiltInZoomControls(true);  
	      webSettings.setUseWideViewPort(true);    
	      webSettings.setLoadWithOverviewMode(true);
	      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);      
	      detailWebView.setWebChromeClient(new SeekServiceChromeClient(this));
	      detailWebView.setWebViewClient(new SeekServiceWebViewClient(this));
		getView(R.id.headview).setOnClickListener(this);

	}

	private void showTokenExpiredDialog() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			seekServiceInfo = (SeekServiceInfo) bundle.getSerializable("extra_seekservice_info");
		}
		// Without the extra the fields stay unfilled and the else branch closes the screen.
		if (CollectionUtils.isNotEmpty(seekServiceInfo)) {
			summaryView.setText(seekServiceInfo.getSummary());
			titleView.setText(seekServiceInfo.getTitle());
			levelView.setText(seekServiceInfo.getLevel());
			workingLifeView.setText(seekServiceInfo.getWorkinglife());
			// The same summary is shown twice: as plain text above and parsed as HTML here.
			htmlSummaryView.setText(Html.fromHtml(seekServiceInfo.getSummary()));
			// The HTML body is wrapped into the lbl_url_content_span string resource and loaded
			// with no base URL or history URL.
			detailWebView.loadDataWithBaseURL(null, getString(R.string.lbl_url_content_span,seekServiceInfo.getContenth5()),
					"text/html", "UTF-8", null);
			List<ImageInfo> imagelist = seekServiceInfo.getImagelist();
			// The first image is shown when the list is non-empty and its first entry is not null;
			// otherwise the default photo drawable is used.
			if (CollectionUtils.isNotEmpty(imagelist) && seekServiceInfo.getImagelist().get(0) != null) {
				ImageUtils.displayAdvertImage(advertImage, imagelist.get(0), R.drawable.ic_chat_default_photo,
						R.drawable.ic_chat_default_photo);
			} else {
				ImageUtils.displayAdvertImage(advertImage, null, R.drawable.ic_chat_default_photo, R.drawable.ic_chat_default_photo);

			}
		}else {
			showToast("咨询服务信息异常!");
			// finish() does not return from this method, so the text watcher below is still
			// attached.
			this.finish();
		}
		contentEdit.addTextChangedListener(new SeekServiceTextWatcher(this));
	}


	@Override
	public void doItemAcion(View v, int viewType, int actionId, Object obj) {
	}

	@Override
	public void onReloadData(View v) {
	}

	@Override
	protected void initLogic() {
		commonLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 268435471:
			dispatchRespError(respInfo);
			break;
		case 268435472:
			onCommentFailed(respInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the first reply code: dismisses loading, thanks the user and empties the comment box
	 * for another entry.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		showToast("亲爱的谢谢您的评价!");
		contentEdit.getText().clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
