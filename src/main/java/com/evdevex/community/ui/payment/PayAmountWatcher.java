/*
 * Keeps PayActivity's amount field in an accepted cash format. After each edit, if the text is
 * non-empty and fails StringUtils.checkInputCashDecimal, the character just before the cursor is
 * removed and the cursor is put back.
 */
package com.evdevex.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.StringUtils;

class PayAmountWatcher implements TextWatcher {
    final PayActivity activity;

    /**
     * The selection is read from the field at the start of each afterTextChanged call.
     */
    private int selectionStart;

    private int selectionEnd;

    PayAmountWatcher(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.amountInput.getSelectionStart();
        selectionEnd = activity.amountInput.getSelectionEnd();
        String cash = activity.amountInput.getEditableText().toString();

        // selectionStart must be above zero because the delete starts at selectionStart - 1. With
        // the cursor at position 0, nothing is removed.
        if(StringUtils.isNotEmpty(cash) && !StringUtils.checkInputCashDecimal(cash) && selectionStart > 0) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            // setText moves the cursor, so the start position saved before the delete is applied
            // again afterwards.
            activity.amountInput.setText(s);
            activity.amountInput.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
