package cn.albeza.platform.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.albeza.platform.base.manager.EventManager;

/**
 * Base screen: its handler receives every EventManager message from onCreate to onDestroy and
 * passes it to handleMessage; onCreate runs the logic hooks.
 */
public abstract class BaseActivity extends Activity {
	protected String tag = getClass().getSimpleName(), logTag = tag;
	public String TAG = tag;
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
	 * message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity.this.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the init hooks, so results from logic started in them still reach this
		// screen.
		EventManager.getInstance().addHandler(handler);
		// All four hooks run in this order, after super.onCreate, so views set up there are not
		// yet inflated by this class.
		initLogic();
		initLogics();
		initService();
		initNeighborLogic();
	}

	@Override
	protected void onDestroy() {
		// Unregister first so no new copies arrive, then drop the ones already queued, so
		// handleMessage never runs after destroy.
		EventManager.getInstance().removeHandler(handler);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	// onMessage and handleStateMessage are other-version names of this hook.
	protected void handleMessage(Message msg) {
		// Every message goes to both hooks; a subclass can override either one.
		onMessage(msg);
		handleStateMessage(msg);
	}

	protected void onMessage(Message msg) {
	}

	protected void handleStateMessage(Message msg) {
	}

	// initLogics, initService and initNeighborLogic are other-version names of initLogic.
	protected void initLogic() {
	}

	protected void initLogics() {
	}

	protected void initService() {
	}

	protected void initNeighborLogic() {
	}

	/**
	 * Other-version back hook; the screens that override it also handle onBackPressed themselves.
	 */
	public boolean handleBackAction() {
		// False means the back press was not handled here.
		return false;
	}

	protected void showToast(int resId) {
		// resId must name a string resource.
		showToast(getString(resId));
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void dismissDialog(Dialog dialog) {
		// The isShowing check makes a second call, or a call for a dialog never shown, do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * No swipe-back layout is used in this build, so there is nothing to switch.
	 */
	public void setSwipeBackEnable(boolean enable) {
	}
}
