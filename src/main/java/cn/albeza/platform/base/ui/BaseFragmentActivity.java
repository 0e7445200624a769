package cn.albeza.platform.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.albeza.platform.base.manager.EventManager;

/**
 * Base of the screens that host fragments; the same message and hook handling as BaseActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	protected String tag = getClass().getSimpleName(), TAG = tag;
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
	 * message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseFragmentActivity.this.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the init hooks, so results from logic started there still reach this
		// screen.
		EventManager.getInstance().addHandler(handler);
		initLogic();
		initLogics();
	}

	@Override
	protected void onDestroy() {
		// Unregister first, then drop queued copies, so handleMessage never runs after destroy.
		EventManager.getInstance().removeHandler(handler);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Empty, unlike BaseActivity: a subclass sees messages only by overriding this method.
	 */
	protected void handleMessage(Message msg) {
	}

	// initLogics is an other-version name of initLogic.
	protected void initLogic() {
	}

	protected void initLogics() {
	}

	/**
	 * Other-version back hook; the screens that override it also handle onBackPressed themselves.
	 */
	public boolean handleBackAction() {
		// False means the back press was not handled here.
		return false;
	}

	protected void showToast(int resId) {
		showToast(getString(resId));
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void dismissDialog(Dialog dialog) {
		// Safe to call twice, or for a dialog that was never shown.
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
