/*
 * Undoes edits to the activity's money field that make the text fail the cash-decimal check, by
 * deleting the character before the cursor and writing the shorter text back.
 */
package com.evdevex.community.ui.finance;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.StringUtils;

class PayCashAmountWatcher implements TextWatcher {
	/**
	 * Selection bounds read fresh on every edit; they are only used inside one afterTextChanged
	 * call.
	 */
	private int startSelection;
	private int endSelection;
	final PayCashActivity activity;

	PayCashAmountWatcher(PayCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		startSelection = activity.moneyEditText.getSelectionStart();
		endSelection = activity.moneyEditText.getSelectionEnd();
		String amount = activity.moneyEditText.getEditableText().toString();
		// The startSelection > 0 guard keeps the delete start from going negative; a cursor at 0
		// leaves the invalid text in place.
		if (StringUtils.isNotEmpty(amount) && !StringUtils.checkInputCashDecimal(amount) && startSelection > 0) {
			// With the cursor at 3, this removes index 2 up to the selection end, which is the
			// character just typed.
			s.delete(startSelection - 1, endSelection);
			int tempSelection = startSelection;
			activity.moneyEditText.setText(s);
			activity.moneyEditText.setSelection(tempSelection);
		}
	}

	/**
	 * The TextWatcher interface requires these callbacks; all checking happens after the change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
