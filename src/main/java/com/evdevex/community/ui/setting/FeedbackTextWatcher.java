/*
 * Keeps the feedback field of FeedbackActivity within 200 characters and updates the
 * remaining-count label after each edit.
 */
package com.evdevex.community.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The label shows 200 minus the current length, so 150 typed characters show 50.
		int number = 200 - s.length();
		activity.countView.setText("" + number);
		activity.maxLength = activity.contentEdit.getSelectionStart();// 获取光标前
		activity.minLength = activity.contentEdit.getSelectionEnd();// 获取光标后
		// hintText holds the text from before this edit, stored by beforeTextChanged. When that
		// text passed 200, the character just before the cursor is deleted and the saved cursor
		// position is restored.
		if (activity.hintText.length() > 200) {
			s.delete(activity.maxLength - 1, activity.minLength);
			int tempSelection = activity.minLength;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);// 恢复光标位置
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
		activity.hintText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
