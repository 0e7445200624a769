/*
 * Keeps the release screen's price field acceptable by undoing the last keystroke whenever
 * non-empty text fails StringUtils.checkInputCommDecimal, then puts the cursor back.
 */
package com.evdevex.community.ui.market;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.StringUtils;

class ReleasePriceTextWatcher implements TextWatcher {
    final ReleaseInformationaActivity activity;
    private int selectionStart;
    private int selectionEnd;

    ReleasePriceTextWatcher(ReleaseInformationaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor is read from priceEdit itself, not from the change arguments. With no
        // selection, start equals end, so at cursor 5 the delete removes only index 4.
        selectionStart = activity.priceEdit.getSelectionStart();
        selectionEnd = activity.priceEdit.getSelectionEnd();

        String inputText = activity.priceEdit.getEditableText().toString();
        if (StringUtils.isNotEmpty(inputText) && !StringUtils.checkInputCommDecimal(inputText) && selectionStart > 0) {
            // Removes the character just typed before the cursor, which is past it here.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            // Both the delete and setText fire this watcher again, and the nested call changes
            // nothing once the text passes the check or is empty.
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(tempSelection);
        }
    }
}
