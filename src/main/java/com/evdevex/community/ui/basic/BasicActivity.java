/*
 * Base screen that activity subclasses extend for shared behaviour: a place in the application's
 * activity list, automatic login, analytics page timing, loading and notice dialogs, request-error
 * handling, navigation helpers and picture selection. Responses arrive as Message objects in
 * handleMessage, which unwraps the RespInfo with parseRespInfo and routes it by msg.what to the
 * error, upgrade-offer or download-status path. The upgrade path shares upgradeInfo, upgradeDialog
 * and downloadStatus, and the download-status handler changes only a dialog that showUpgradeDialog
 * has put on screen. Picture selection ends in processSelectedPicture and the onPictureSelected
 * hook. tempPhotoUri is saved in onSaveInstanceState and read back in onCreate, so it outlives
 * recreation.
 */
package com.evdevex.community.ui.basic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.ui.BaseActivity;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.BitmapUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.logging.UriFileUtils;

import com.photo.picker.PhotoPathUtils;
import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.CApplication;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalConfig.GlobalDialogMode;
import com.evdevex.community.common.GlobalEnums.ReqSendType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.DownloadStatus;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.UpgradeStatus;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.view.dialog.CancelCallback;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.LoadingDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.GoodsUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.NetworkUtils;
import com.evdevex.community.utils.SdcardUtils;
import com.evdevex.community.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述: Activity基础类
 */
public abstract class BasicActivity extends BaseActivity implements OnClickListener, CancelCallback {
	/**
	 * The offer most recently put on screen by showUpgradeDialog; it is replaced each time a new
	 * upgrade dialog opens.
	 */
	UpgradeInfo upgradeInfo;
	ConfirmDialog upgradeDialog;
	/**
	 * Download progress as this screen sees it. It is reset to INIT when an upgrade dialog opens,
	 * and handleDownloadStatus moves it to SUCCESSED, FAILED or CANCELED only while that dialog is
	 * showing.
	 */
	DownloadStatus downloadStatus = DownloadStatus.INIT;
	/**
	 * Kept so that a burst of 401 responses reuses one dialog instead of stacking new ones while
	 * one is showing.
	 */
	private SingleConfirmDialog tokenDialog;
	public int reqIndex = 0;
	/**
	 * Milliseconds since the epoch at construction, as decimal text; it does not change for the
	 * life of the instance.
	 */
	public String createTimeStamp = String.valueOf(System.currentTimeMillis());
	public String pageTag;
	/** Request tags and page counters under the names that screens of other versions use. */
	public String invokerTag = "", requestId, requestTag, requestInvoker, invoker, pendingRequest;
	public int pageNumber, pageIndex;
	
	@Override
	public void onCancel(int which, DialogInterface dialog) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Only a recreated activity gets a saved bundle. The key matches the one written in
    	// onSaveInstanceState, and an empty or missing value leaves tempPhotoUri null.
    	if(savedInstanceState != null) {
    		String uriCache = savedInstanceState.getString("extra_key_takephoto_uri_data");
    		AppLogger.d(tag, "uriCache = " + uriCache);
    		if(StringUtils.isNotEmpty(uriCache)) {
    			tempPhotoUri = Uri.parse(uriCache);
    		}
    	}
    	// Paired with the removal in onDestroy; a subclass whose isActivityManaged returns false
    	// is never added or removed.
    	if(isActivityManaged()) {
			((CApplication) getApplication()).addActivity(this);
		}
		// Auto-login is skipped when a subclass opts out or GlobalConfig already reports a login.
		// When no UserLogicApi is registered, no login is tried.
		if(shouldAutoLogin() && !isLogined2()) {
			UserLogicApi api = LogicManager.getLogicByClass(UserLogicApi.class);
			if(api != null) {
				api.autoLogin();
			}
		}
	}

	/**
	 * Puts the caret after the last character, so text "abc" gives selection 3; a null field is
	 * ignored.
	 */
	protected void moveCursorToEnd(EditText ed) {
		if(ed != null) {
			ed.setSelection(ed.getText().toString().length());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页统统计
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored only while a camera capture is pending. onCreate reads this path string back and
		// parses it into a Uri.
		if(tempPhotoUri != null) {
			outState.putSerializable("extra_key_takephoto_uri_data", tempPhotoUri.getPath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟页统统计
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// This must give the same answer as in onCreate; otherwise an activity that was added
		// would stay in the application's list after it is destroyed.
		if(isActivityManaged()) {
			((CApplication) getApplication()).removeActivty(this);
		}
		super.onDestroy();
	}
	//是否添加到Activity管理
	protected boolean isActivityManaged() {
		// Default true, so every screen joins the application's activity list unless a subclass
		// overrides this.
		return true;
	}
	//是否执行自动登录
	protected boolean shouldAutoLogin() {
		// Default true, so every screen tries auto-login in onCreate unless a subclass overrides
		// this.
		return true;
	}
	protected LoadingDialog showMessageDialog(String message, boolean cancelable) {
		// A message dialog of type 4097, the same type that showLoadingDialog(boolean) uses; only
		// the text and the cancel flag differ.
		return showDialogOfType(4097, message, cancelable);
	}
	
	public LoadingDialog showDefaultLoading() {
		// A cancelable dialog of type 0 with the default loading text.
		return showLoadingDialogWithText(getString(R.string.c_msg_loading));
	}
	/**
	 * 进度Dialog
	 * @param loadingText
	 * @return
	 */
	public LoadingDialog showLoadingDialogWithText(String loadingText) {
		return showDialogOfType(0, loadingText, true);
	}
	
	public LoadingDialog showTypedDialog(int type, String loadingText) {
		return showDialogOfType(type, loadingText, true);
	}

	/**
	 * The one loading dialog this activity owns; each showDialogOfType call dismisses it before
	 * replacing it.
	 */
	private LoadingDialog loadingDialog;

	protected void dismissLoadingDialog() {
		DialogUtils.dimssDialog(loadingDialog);
	}
	
	private MenuDialog pictureMenu;
	protected void showPictureMenu() {
		// Any previous menu is dismissed first, so only one picture menu is open;
		// BasicActivityPictureListener handles the chosen entry.
		DialogUtils.dimssDialog(pictureMenu);
		pictureMenu = new MenuDialog(this, GoodsUtils.getTypeListForPicture(this), new BasicActivityPictureListener(this));
		pictureMenu.setMenuType(8194);
        pictureMenu.setTitle(getString(R.string.c_information_hint_choose));
        pictureMenu.show();
	}
	
	/**
	 * Hook that receives the checked, rotated bitmap and its file path once a picture passes
	 * processSelectedPicture; the default does nothing.
	 */
	protected void onPictureSelected(Bitmap bitmap, String fileName) {
		
	}
	
	/**
     * 
     * @Title: showDialogOfType 
     * @Description: 加载Dialog 
     * @param type
     * @param loadingText
     * @param cancelable
     * @return
     * @return LoadingDialog 返回类型 
     */
	public LoadingDialog showDialogOfType(int type, String loadingText, boolean cancelable) {
		//防止多次调用时，多个对话框同时弹出
		dismissLoadingDialog();
		// A null or empty text falls back to the default loading string. The cancel flag goes to
		// the constructor and is also applied with setCancelable, and this activity is passed as
		// the CancelCallback.
		loadingDialog = new LoadingDialog(this, StringUtils.isNotEmpty(loadingText) ? loadingText : getString(R.string.c_msg_loading), cancelable, this);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setType(type);
		loadingDialog.show();
		return loadingDialog;
	}
	
	 @Override
	 protected void showToast(int msgResID) {
		 ToastUtils.showDefaultToast(this, msgResID);
	 }
	 
	 public  boolean showReqErrorMsg(RespInfo respInfo) {
		 // Uses isGlobalTip false, so any error other than a 401 is shown as a toast.
		 return showReqErrorMsg(respInfo, false);
	 }
	 /**
	  * 显示网络请求失败信息
	  * @param respInfo
	  * @param isGlobalTip 除全局提示外，请勿显示
	  * @return
	  */
	 public  boolean showReqErrorMsg(RespInfo respInfo, boolean isGlobalTip) {
		 // Returns false only when isGlobalTip is set and the error is not a 401. A null respInfo,
		 // a 401 (which opens the token dialog) and a toasted message all return true. For
		 // example, a 500 response with isGlobalTip false shows its error message as a toast and
		 // returns true.
		 boolean isShowErrorMsg = true;
		 if(respInfo != null) {
			 AppLogger.i(tag, "errorMsg:" + respInfo.getErrorMsg() +", httpCode:" + respInfo.getHttpCode());
			 isShowErrorMsg = !handleGlobalError(respInfo);
			 if(isShowErrorMsg) {
				 if(isGlobalTip) {
					 return false;
				 } else {
					 showToast(respInfo.getErrorMsg());
				 }
			 }
		 }
		 return true;
	 }
	 /**
	  * 处理全局性错误
	  * @param respInfo
	  */
	 public  boolean handleGlobalError(RespInfo respInfo) {
		 boolean isMatched = false;
		 // The HTTP code is compared as the string "401", so a null code never matches.
		 if(respInfo != null && "401".equals(respInfo.getHttpCode())) {
			 isMatched = true;
			 showTokenExpiredDialog();
		 } 
		 return isMatched;
	 }
	 
	 private void showTokenExpiredDialog() {
		 // A new dialog opens only when none exists or the last one was closed, so repeated 401
		 // responses show one dialog.
		 if(tokenDialog == null || !tokenDialog.isShowing()) {
			 tokenDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.common_title_notice), getString(R.string.c_login_sign_expire), new BasicActivityTokenDialogListener(this));
			 tokenDialog.setTitle(getString(R.string.c_global_tip_title));
			 tokenDialog.setConfirmText(getString(R.string.c_global_btn_confirm));
			 // Back cannot close this dialog, and the global dialog mode is set to TOKEN while it
			 // is raised.
			 tokenDialog.setCanBack(false);
			 GlobalConfig.getInstance().setGlobalDialogMode(GlobalDialogMode.TOKEN);
		 }
	 }
	 
	 @SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
	    	// Throws instead of returning null, so a wrong id fails at once and shows its hex
	    	// value; for example, id 2131230720 is reported as view 0x7f080000. The cast is
	    	// unchecked, so a wrong view type fails at the caller's assignment.
	    	View view = findViewById(viewId);
	    	if (view == null) {
	    		throw new IllegalArgumentException("view 0x" + Integer.toHexString(viewId)
	    				+ " doesn't exist");
	    	}
	        return (T) view;
	    }
	 
	 public <T extends View> T getView(View parentView, int viewId) {
		 return AppUtils.getView(parentView, viewId);
	 }
	 /**
     * 系统消息处理
     * 
     * @param msg
     */
    @Override
	protected void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	// Parsed before the switch so every branch sees the response tagged with msg.what; it is
    	// null when msg.obj is not a RespInfo.
    	RespInfo respInfo = parseRespInfo(msg);
        switch(msg.what) {
        // Code 536870929 goes to dispatchRespError, which handles only the 401 case and shows no
        // toast.
        case 536870929:
			dispatchRespError(respInfo);
        	break;
        case -1879048190:
        	// Code -1879048190 carries an UpgradeInfo. The dialog opens only for requests sent as
        	// BACKGROUND, and only when the application reports this activity as the current one,
        	// so screens that are not in front do not raise it.
        	if(respInfo != null && respInfo.getReqSendType() != null 
        			&& respInfo.getReqSendType() == ReqSendType.BACKGROUND) {
        		if(checkAppActive()) {
	        		UpgradeInfo upgradeInfo = (UpgradeInfo) respInfo.getData();
					showUpgradeDialog(upgradeInfo, false);
        		}
        	}
        	break;
        // These four codes go to handleDownloadStatus; the first is accepted but changes nothing.
        case -1879048188:
        case -1879048186:
        case -1879048185:
        case -1879048184:
        	handleDownloadStatus(msg.what);
			break;
		default:
		}
    }
	
    /**
     * 
     * @Title: dispatchRespError 
     * @Description: 分发网络请求失败消息。 
     * @param respInfo
     * @return void 返回类型 
     */
    private void dispatchRespError(RespInfo respInfo) {
    	handleGlobalError(respInfo);
    }
    
	protected void showUpgradeDialog(UpgradeInfo upgradeInfo, boolean showNoUpdateTip) {
		AppLogger.i(tag, "UpgradeInfo = " + upgradeInfo);
		// The dialog opens only when no upgrade dialog is showing, StringUtils.isNEmpty is false
		// for the URL, and the offered version code is above the installed one. For example,
		// installed 12 with an offer of 13 opens it, while an offer of 12 does not. A null offer,
		// or an offer that is not newer, gives the already-newest toast only when showNoUpdateTip
		// is true.
		if(upgradeInfo != null) {
			if(upgradeDialog == null || !upgradeDialog.isShowing()) {
				if(!StringUtils.isNEmpty(upgradeInfo.getUrl()) && AppUtils.getVersionCode(this) < upgradeInfo.getVersionCode()) {
					downloadStatus = DownloadStatus.INIT;
					this.upgradeInfo = upgradeInfo;
		 			upgradeDialog = DialogUtils.showConfirmDialog(this, getString(R.string.c_home_update_version), this.upgradeInfo.getDescription(),
		 					getString(R.string.c_home_upgrade), this.upgradeInfo.isForceUpgrade() ? getString(R.string.c_global_btn_exit) : getString(R.string.c_home_not_upgrade), 
		 					new BasicActivityUpgradeListener(this, upgradeInfo));
		 			 upgradeDialog.setTitle(getString(this.upgradeInfo.isForceUpgrade() ? R.string.c_home_update_required : R.string.c_home_update_optional));
		 			 // Confirm does not close the dialog and it cannot be canceled, so it stays up
		 			 // for handleDownloadStatus to relabel its button later.
		 			 upgradeDialog.setAutoCloseConfirmAction(false);
		 			 upgradeDialog.setCancelable(false);
		 			 // UpgradeMgr records whether a forced or a normal offer is on screen.
		 			 UpgradeMgr.getInstance().setUpgradeStatus(this.upgradeInfo.isForceUpgrade() ? 
		 					 UpgradeStatus.SHOW_FORCE_UPGRADE : UpgradeStatus.SHOW_NORMAL_UPGRADE);
				} else if (showNoUpdateTip) {
					showToast(R.string.c_home_newest_already);
				}
			}
		} else if(showNoUpdateTip) {
			showToast(R.string.c_home_newest_already);
		}
	}
	private void handleDownloadStatus(int msgType) {
		 switch(msgType) {
       	 case -1879048188:
       		break;
       	 case -1879048186://下载完成
       		// Each case acts only while the upgrade dialog is showing; with the dialog closed,
       		// downloadStatus keeps its old value.
       		if(upgradeDialog != null && upgradeDialog.isShowing()) {
    			 downloadStatus = DownloadStatus.SUCCESSED;
    			 // Re-enables confirm and relabels it so the next tap offers installation.
    			 upgradeDialog.setConfirmBtnEnable(true);
    			 upgradeDialog.setConfirmText("立即安装");
    		 }
       		 break;
       	 case -1879048185://下载失败
       		 if(upgradeDialog != null && upgradeDialog.isShowing()) {
       			 downloadStatus = DownloadStatus.FAILED;
       			 // Re-enables confirm and relabels it so the next tap offers a new download.
       			 upgradeDialog.setConfirmBtnEnable(true);
       			 upgradeDialog.setConfirmText("重新下载");
       		 }
       		break;
       	 case -1879048184://取消下载
       		 if(upgradeDialog != null && upgradeDialog.isShowing()) {
       			 // A cancel only records the state; the button is left as it was.
       			 downloadStatus = DownloadStatus.CANCELED;
       		 }
       		break;
		 }
	}
	
	@Override
	public void showToast(String msg) {
		ToastUtils.showDefaultToast(this, msg);
	}
	
	public void openActivity(Class<?> cls) {
		openActivityWithBundle(cls, null);
	}
	
	public void openActivityWithFlags(Class<?> cls, int flags) {
		Intent intent = new Intent(this, cls);
		// The flags go on a fresh intent with no extras.
		intent.addFlags(flags);
		startActivity(intent);
	}
	
	public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		final Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
	}
	
	protected void openActivityWithBundleFlags(Class<?> cls, Bundle bundle, int flags) {
		final Intent intent = new Intent(this, cls);
		intent.addFlags(flags);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
	}
	
	protected void openActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}
	
	protected void openActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
		final Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
	}
	
	// Other-version names of members of this class, as the screens of those versions call them.
	protected RespInfo getRespInfo(Message msg) { return parseRespInfo(msg); }
	protected RespInfo parseResponse(Message msg) { return parseRespInfo(msg); }
	/**
	 * canProceed and checkNetwork show the no-network toast when offline, because
	 * checkNetworkConnected does.
	 */
	protected boolean canProceed() { return checkNetworkConnected(); }
	protected boolean checkNetwork() { return checkNetworkConnected(); }
	protected boolean checkLogin() { return isLogined2(); }
	/**
	 * These four names all use isGlobalTip false, so any error that is not a 401 is toasted.
	 */
	protected boolean handleRespError(RespInfo respInfo) { return showReqErrorMsg(respInfo); }
	protected boolean showRespError(RespInfo respInfo) { return showReqErrorMsg(respInfo); }
	protected boolean handleErrorResp(RespInfo respInfo) { return showReqErrorMsg(respInfo); }
	protected boolean showErrorInfo(RespInfo respInfo) { return showReqErrorMsg(respInfo); }
	protected LoadingDialog showLoadingDialog() { return showDefaultLoading(); }
	protected LoadingDialog showLoadingDialog(String text) { return showLoadingDialogWithText(text); }
	protected LoadingDialog showLoadingDialogByRes(int type, String text) { return showTypedDialog(type, text); }
	protected LoadingDialog showProgressDialog(String text) { return showLoadingDialogWithText(text); }
	protected LoadingDialog showLoading(String text) { return showLoadingDialogWithText(text); }
	protected LoadingDialog showProgress(int type, String text) { return showTypedDialog(type, text); }
	protected void dismissProgress() { dismissLoadingDialog(); }
	protected void hideLoading() { dismissLoadingDialog(); }
	protected void closeDialog(Dialog dialog) { dismissDialog(dialog); }
	protected void selectPicture() { showPictureMenu(); }
	public void openActivity(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }
	public void openActivity(Class<?> cls, int flags) { openActivityWithFlags(cls, flags); }
	protected void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) { openActivityForResultWithBundle(cls, bundle, requestCode); }
	protected void gotoActivity(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }
	protected void launchActivity(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }
	/**
	 * Null when GlobalConfig has no current neighborhood.
	 */
	protected String getNeighborhoodId() { return getCurNeighborhoodId(); }
	protected String getMemberId() { return getUserId2(); }

	protected RespInfo parseRespInfo(Message msg){
		RespInfo respInfo = null;
		// The RespInfo is tagged in place with msg.what; a message whose obj is not a RespInfo, or
		// a null message, gives null.
		if(msg != null && msg.obj instanceof RespInfo) {
			respInfo = (RespInfo) msg.obj;
			respInfo.setRespMsgType(msg.what);
		}
		return respInfo;
	}
	
	protected LoadingDialog showLoadingDialogByRes(int type){
		return showDialogOfType(type, "", true);
	}
	
	public LoadingDialog showLoadingDialog(boolean cancelable){
		return showDialogOfType(4097, getString(R.string.c_msg_loading), cancelable);
	}
	
	protected boolean checkAppActive() {
		// False both when the application instance is absent and when another activity is current.
		boolean isActive = false;
		CApplication ca = CApplication.getInstance();
		if(ca != null) {
			isActive = ca.isCurrentActivity(this);
		}
		return isActive;
	}
	
	protected boolean isLogined2(){
		 return GlobalConfig.getInstance().isLogined();
	}  
	
	public boolean checkNetworkConnected(){
		// The no-network toast appears before false is returned, so callers need not show their
		// own.
		boolean connected = NetworkUtils.isNetworkConnected(this);
		if(!connected){
			showToast(R.string.common_no_network);
		}
		return connected;
	}
	
	public String getUserId2(){
		return GlobalConfig.getInstance().getUserID();
	}
	
	protected String getUserPhone2() {
		return GlobalConfig.getInstance().getUserPhone();
	}
	
	protected String getCurNeighborhoodId() {
		NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		return neighborhoodInfo != null ? neighborhoodInfo.getId() : null;
	}
	
	protected String getCurCompanyId() {
		NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		// Null when no neighborhood is current.
		return neighborhoodInfo != null ? neighborhoodInfo.getComapyanyId() : null;
	}
	
	public void logout2(){
		GlobalConfig.getInstance().logout(this);
	}
	
	/**
	 * Output Uri of a pending camera capture. It is read when request 12290 returns RESULT_OK, and
	 * it is kept across recreation.
	 */
	Uri tempPhotoUri;
	@Override
	public void onActivityResult(int reqCode, int respCode, Intent data) {
		AppLogger.d(tag, "onActivityResult: reqCode = " + reqCode + ", respCode = " + respCode);
		switch(reqCode) {
		// Request 12290 takes the photo from tempPhotoUri and does not use the result intent;
		// without a Uri, processSelectedPicture gets nulls and shows the path toast.
		case 12290: {
			if(respCode == RESULT_OK) {
				if(tempPhotoUri != null) {
					AppLogger.i(tag, "TakePhoto: Uri = " + tempPhotoUri.toString());
					File file = UriFileUtils.getFileFromUri(tempPhotoUri);
					Bitmap bitmap = BitmapUtils.getBitmap(file.getAbsolutePath(), 10000);
					AppLogger.i(tag, "TakePhoto: File = " + file + ", Bitmap = " + bitmap);
					processSelectedPicture(bitmap, file.getAbsolutePath());
				} else {
					AppLogger.i(tag, "TakePhoto: Uri = " + tempPhotoUri);
					processSelectedPicture(null, null);
				}
			}
			break;
		}
		// Request 12289 takes the picked Uri from the result intent. When PhotoPathUtils.isKitKat
		// is true, the path is resolved first and the bitmap is loaded from it; otherwise
		// BitmapUtils supplies a thumbnail and the path.
		case 12289: {
			if(respCode == RESULT_OK) {
				Uri takedUri = data.getData();
				AppLogger.i(tag, "GetPhoto: Uri = " + takedUri.toString());
				String path = null;
				Bitmap bitmap = null;
				if(PhotoPathUtils.isKitKat()) {
					path = PhotoPathUtils.getPath(this, takedUri);
					bitmap = PhotoPathUtils.getBitmap(path);
				} else {
					bitmap = BitmapUtils.getThumbnailImage(this, takedUri);
					path = BitmapUtils.getImagePath(this, takedUri);
				}
				AppLogger.i(tag, "GetPhoto: File = " + path + ", Bitmap = " + bitmap);
				processSelectedPicture(bitmap, path);
			}
			break;
		}
		default:
			break;
		}
		
	}

	private void processSelectedPicture(Bitmap bitmap, String fileName) {
		// The checks run in order: path, then bitmap, then file type. The first failure shows its
		// toast and stops, so onPictureSelected only ever gets a non-empty path and a bitmap with
		// a non-zero row size.
		if(StringUtils.isEmpty(fileName)) {
			showToast("所选图片路径不存在，请重新选择!");
			return;
		} else if(bitmap == null || bitmap.getRowBytes() == 0) {
			showToast("所选图片无效，请重新选择!");
			return;
		} else if(!ImageUtils.isSupportImageType(fileName)) {
			showToast("所选图片格式暂不支持，请重新选择!");
			return;
		}
		// Any degree that is not a multiple of 360 rotates the bitmap; for example, 90 gives 90 %
		// 360 = 90 and a rotation, while 0 or 360 leave the bitmap unchanged.
		int degree = BitmapUtils.readPictureDegree(fileName);
		boolean isHorizontal = degree % 360 != 0;
		bitmap = isHorizontal ? BitmapUtils.rotaingImageView(degree, bitmap) : bitmap;
		onPictureSelected(bitmap, fileName);
	}
	
	Uri createTempPhotoUri() {
		// The temp folder under the available storage root is created on first use.
		File imageDir = new File(SdcardUtils.getAvailableSdcard() + "/community_ygs/temp/");
		if(!imageDir.exists()) {
			imageDir.mkdirs();
		}
		Uri uri = null;
		// The name is built from the current time to the second, so two captures within the same
		// second get the same file name.
		String postfix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File imageFile = new File(imageDir.getPath() + File.separator + "IMG_" + postfix + ".jpg");
		// Only the Uri is built here; the file itself is not created.
		uri = Uri.fromFile(imageFile);
		
		return uri;
	}
}
