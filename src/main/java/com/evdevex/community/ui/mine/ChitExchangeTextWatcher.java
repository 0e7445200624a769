/*
 * Keeps the voucher code field free of whitespace by rewriting its text after every edit.
 */
package com.evdevex.community.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 代金券输入框文本改变监听器
 */
class ChitExchangeTextWatcher implements TextWatcher {

    final ChitExchangeActivity activity;

    ChitExchangeTextWatcher(ChitExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // It reads the field rather than s. It writes back only when stripping changed the text,
        // so the second pass triggered by setText finds nothing to remove and stops.
        String editable = activity.codeInput.getText().toString();
        String str = activity.removeWhitespace(editable.toString());
        if (!editable.equals(str)) {
            // For example "ab c" becomes "abc", and the cursor is then placed at index 3, the end.
            activity.codeInput.setText(str);
            // 设置新光标所在的位置
            activity.codeInput.setSelection(str.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
