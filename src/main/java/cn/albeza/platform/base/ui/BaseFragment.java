package cn.albeza.platform.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.albeza.platform.base.manager.EventManager;

/**
 * Base fragment: its handler receives every EventManager message from onCreate to onDestroy and
 * passes it to handleMessage; onCreate runs the logic hooks.
 */
public abstract class BaseFragment extends Fragment {
	protected String tag = getClass().getSimpleName(), TAG = tag;
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
	 * message.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseFragment.this.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Messages keep arriving between onDestroyView and onDestroy, when the fragment has no
		// view.
		EventManager.getInstance().addHandler(handler);
		initLogic();
		initService();
	}

	@Override
	public void onDestroy() {
		// Unregister first, then drop queued copies, so no message is handled after destroy.
		EventManager.getInstance().removeHandler(handler);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	// handleStateMessage is an other-version name of this hook.
	protected void handleMessage(Message msg) {
		handleStateMessage(msg);
	}

	protected void handleStateMessage(Message msg) {
	}

	// initService is an other-version name of initLogic.
	protected void initLogic() {
	}

	protected void initService() {
	}

	protected void showToast(int resId) {
		// Call only while attached; both the string lookup and the toast go through the activity.
		showToast(getString(resId));
	}

	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void dismissDialog(Dialog dialog) {
		// Safe to call twice, or for a dialog that was never shown.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
