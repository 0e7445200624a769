/*
 * Runs the name field of NameActivity through NameActivity.StringFilter after every edit. The
 * result is written back only when it differs, and the cursor then moves to its end.
 */
package com.evdevex.community.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
	final NameActivity activity;

	NameTextWatcher(NameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String editable = activity.nameEdit.getText().toString();
		String str = NameActivity.StringFilter(editable.toString());
		// The equality check matters because setText fires this watcher again, and without it
		// every pass would rewrite the field once more.
		if (!editable.equals(str)) {
			activity.nameEdit.setText(str);
			// 设置新的光标所在位置
			activity.nameEdit.setSelection(str.length());
		}
	}

}
