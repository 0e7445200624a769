/*
 * Base fragment that subclasses extend for shared helpers: the host reference, root-view lookup,
 * toasts, a single loading dialog, network checks, user and neighborhood data from GlobalConfig,
 * navigation and analytics page timing. Set-up runs through chains of overridable hooks: onCreate
 * calls readArguments, which by default calls initData, and loadInitialData walks loadFirstPage,
 * fillData and loadData down to onViewReady. Request errors, the 401 check and the top-activity
 * check are passed to the host when it is a BasicFragmentActivity; with any other host they return
 * false. getView needs setRootView first, and the toast, network and dialog helpers need onAttach
 * to have set context.
 */
package com.evdevex.community.ui.basic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import cn.albeza.platform.base.ui.BaseFragment;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.ui.basic.view.dialog.CancelCallback;
import com.evdevex.community.ui.basic.view.dialog.LoadingDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.NetworkUtils;
import com.evdevex.community.utils.ToastUtils;

/**
 * Base fragment: subclasses supply initView, initData and initEvents, and error handling is passed
 * to a BasicFragmentActivity host. Fragments of other versions use the other hook and member names
 * declared below, which run or call the ones of this version.
 */
public abstract class BasicFragment extends BaseFragment implements OnClickListener, CancelCallback {
	/**
	 * Null until onAttach, which sets it together with activity and hostContext; the toast,
	 * network and dialog helpers read it.
	 */
	protected Context context;  
	/** The host activity, under the names of context used by other versions. */
	protected Activity activity, hostContext;
	/**
	 * Must be set through setRootView before getView(int) is used.
	 */
	private View rootView;
	protected String fragmentTag;
	protected int reqIndex = 0;
	/**
	 * Milliseconds at construction, as decimal text; getRequestTag returns it, so it stays the
	 * same for the life of the instance.
	 */
	protected String createTimeStamp = String.valueOf(System.currentTimeMillis());
	/** Request tags and page counters under the names that fragments of other versions use. */
	protected String requestId, requestTag, requestToken, invokerId, requestInvoker;
	protected int pageIndex, pageNumber, curPage;

	/**
	 * Overriding initView without calling super skips initViews.
	 */
	protected void initView() { initViews(); }
	protected void initViews() {}
	protected void initData() {}
	protected void initEvents() {}
	/**
	 * Runs in onCreate. Fragments that read their arguments here do not use initData for that,
	 * while the others read them in initData, so by default it runs initData.
	 */
	protected void readArguments() { initData(); }
	/** Loads the first data once the views exist; the other names follow in turn. */
	protected void loadInitialData() { loadFirstPage(); }
	/**
	 * Each link calls the next, so an override that does not call super ends the chain there; for
	 * example, overriding fillData alone stops loadData and onViewReady.
	 */
	protected void loadFirstPage() { fillData(); }
	protected void fillData() { loadData(); }
	protected void loadData() { onViewReady(); }
	protected void onViewReady() {}
	
	
	@Override
	public void onClick(View v) {
		
	}
	 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// All three fields hold the same host, so any of the names works.
		this.context = this.activity = hostContext = activity;
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData (through readArguments) runs in onCreate, before any view exists, so it must not
		// touch views.
		readArguments();
	}

	@SuppressWarnings("unchecked")
	public <T extends Fragment> T getFragment(String fragmentTag) {
		// Looks only in the child fragment manager and returns null when no child has the tag; the
		// cast is unchecked.
		return (T) getChildFragmentManager().findFragmentByTag(fragmentTag);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// Checked first so the lookup fails with a clear message instead of a
		// NullPointerException.
		if(rootView == null) {
			throw new IllegalArgumentException(
    				"mRootView must be not null, please call method 'setContentView()' first!");
		}
    	View view = rootView.findViewById(viewId);
    	// A missing id throws with its hex value instead of returning null.
    	if (view == null) {
    		throw new IllegalArgumentException("view 0x" + Integer.toHexString(viewId)
    				+ " doesn't exist");
    	}
        return (T) view;
    }
	 
	 public <T extends View> T getView(View parentView, int viewId) {
		 return AppUtils.getView(parentView, viewId);
	 }
	 
	protected void setRootView(View rootView) {
		this.rootView = rootView;
	}
	
	@Override
	protected void showToast(int msgId) {
		ToastUtils.showDefaultToast(context, msgId);
	}
	
	@Override
	protected void showToast(String msg) {
		ToastUtils.showDefaultToast(context, msg);
	}
	
	protected boolean showRequestError(RespInfo respInfo) {
		return showRequestErrorMsg(respInfo, false);
	}
	 
	 /**
	  * 弹出网络请求错误信息
	  * @param respInfo --网络错误信息内容
	  * @param isGlobalTip -- 是否仅仅提示全局
	  */
	 protected boolean showRequestErrorMsg(RespInfo respInfo, boolean isGlobalTip) {
		// Returns false, with no toast, when the fragment is detached or the host is not a
		// BasicFragmentActivity; otherwise it returns the host's result.
		Activity ac = getActivity();
		if(ac != null && ac instanceof BasicFragmentActivity) {
			return ((BasicFragmentActivity) ac).showReqErrorMsg(respInfo, isGlobalTip);
		}
		return false;
	 }
	 
	// Other-version names of the two methods above.
	protected boolean showReqError(RespInfo respInfo) { return showRequestError(respInfo); }
	/**
	 * These names all pass isGlobalTip false.
	 */
	protected boolean showRespError(RespInfo respInfo) { return showRequestError(respInfo); }
	protected boolean handleRespError(RespInfo respInfo) { return showRequestError(respInfo); }
	protected boolean dispatchRespError(RespInfo respInfo) { return showRequestError(respInfo); }
	protected boolean showRespInfo(RespInfo respInfo) { return showRequestError(respInfo); }
	protected boolean showResult(RespInfo respInfo) { return showRequestError(respInfo); }
	protected RespInfo getRespInfo(Message msg) { return parseRespInfo(msg); }

	protected RespInfo parseRespInfo(Message msg){
		RespInfo respInfo = null;
		// The RespInfo is tagged in place with msg.what; any other message gives null.
		if(msg != null && msg.obj instanceof RespInfo) {
			respInfo = (RespInfo) msg.obj;
			respInfo.setRespMsgType(msg.what);
		}
		return respInfo;
	}
	
	protected boolean handleGlobalError2(RespInfo respInfo) {
		Activity ac = getActivity();
		if(ac != null && ac instanceof BasicFragmentActivity) {
			// Returns the host's answer; without a suitable host it returns false.
			return ((BasicFragmentActivity) ac).handleGlobalError(respInfo);
		}
		return false;
	}

	protected boolean handleGlobalError(RespInfo respInfo) { return handleGlobalError2(respInfo); }
	
	public LoadingDialog showLoadingDialog(int type, String loadingText, boolean cancelable) {
		// The previous dialog is dismissed first so only one is open; null or empty text falls
		// back to the default loading string.
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(context, StringUtils.isNotEmpty(loadingText) ? loadingText : getString(R.string.c_msg_loading), cancelable, this);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setType(type);
		loadingDialog.show();
		return loadingDialog;
	}
	
	public boolean checkNetworkConnected(){
		// The no-network toast appears before false is returned.
		boolean connected = NetworkUtils.isNetworkConnected(context);
		if(!connected){
			showToast(R.string.common_no_network);
		}
		return connected;
	}
	
	protected String getCurNeighborhoodId() {
		NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
		return neighborhoodInfo != null ? neighborhoodInfo.getId() : null;
	}
	
	public String getUserId(){
		return GlobalConfig.getInstance().getUserID();
	}

	protected String getMemberId() { return getUserId(); }
	/**
	 * The same string for every call on this instance.
	 */
	protected String getRequestTag() { return createTimeStamp; }
	
	private LoadingDialog loadingDialog;
	protected void dismissLoadingDialog() {
		DialogUtils.dimssDialog(loadingDialog);
	}

	protected void clearState() { dismissLoadingDialog(); }
	
	protected void openActivity(Class<?> cls) {
		openActivityWithBundle(cls, null);
	}
	
	protected void openActivityWithFlags(Class<?> cls, int flags) {
		// The intent is built from getActivity(), so these helpers need an attached host.
		Intent intent = new Intent(getActivity(), cls);
		intent.addFlags(flags);
		startActivity(intent);
	}
	
	// Other-version names of openActivity and openActivityWithBundle.
	protected void launchActivity(Class<?> cls) { openActivity(cls); }
	protected void openActivity(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }
	protected void openActivityWithExtras(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }
	protected void startPage(Class<?> cls, Bundle bundle) { openActivityWithBundle(cls, bundle); }

	protected void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		final Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
	}
	
	protected boolean isFragmentVisible() { return isVisible(); }
	// Other-version names of the checks that list refresh handlers make before a request.
	public boolean checkAppActive() { return isTopActivity2(); }
	public boolean canRequest() { return checkNetworkConnected(); }
	public boolean canRefresh() { return checkNetworkConnected(); }

	protected boolean isTopActivity2() {
		Activity ac = getActivity();
		if(ac != null && ac instanceof BasicFragmentActivity) {
			return ((BasicFragmentActivity) ac).isTopActivity();
		}
		return false;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页统统计
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟页统统计
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onCancel(int which, DialogInterface dialog) {
		
	}
}
