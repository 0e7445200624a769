/*
 * Runs the keypad dialog's delayed completion: on its single message code it closes the dialog and
 * hands the entered digits to the callback, if one is set.
 */
package com.evdevex.community.ui.finance;

import android.os.Handler;
import android.os.Message;

class KeypadHandler extends Handler {
	final PasswordKeypadDialog dialog;

	KeypadHandler(PasswordKeypadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 268435487:
				dialog.dismiss();
				if (null != dialog.callback) {
					dialog.callback.onFinish(dialog.getInputPassword());
				}
				break;
		}
	}

}
