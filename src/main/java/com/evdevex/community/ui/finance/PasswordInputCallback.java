/*
 * Receives a keypad dialog's result: either the entered password, or notice that the user closed
 * the dialog.
 */
package com.evdevex.community.ui.finance;

public interface PasswordInputCallback {

	void onFinish(String password);

	void onCancel();

}
