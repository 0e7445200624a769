package com.evdevex.community.ui.market;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.StringUtils;

class PriceInputWatcher implements TextWatcher {
	final SubmitFleaMarketActivity activity;

	PriceInputWatcher(SubmitFleaMarketActivity activity) {
		this.activity = activity;
	}

	private int selectionStart;
	private int selectionEnd;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * An edit that leaves a non-empty price failing the decimal check, with the cursor past the
	 * first character, is undone by dropping the character just before the cursor.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.priceEdit.getSelectionStart();
		selectionEnd = activity.priceEdit.getSelectionEnd();

		// 获取字符串
		String inputNumber = activity.priceEdit.getEditableText().toString();
		if (StringUtils.isNotEmpty(inputNumber)
				&& !StringUtils.checkInputCommDecimal(inputNumber)
				&& selectionStart > 0) {
			// This assumes a one-character insert ending at the cursor, so the cursor must be
			// past the first character.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			// Putting the text back fires this watcher again; that pass ends because the shortened
			// text is checked once more.
			activity.priceEdit.setText(s);
			activity.priceEdit.setSelection(tempSelection);
		}
	}
}
