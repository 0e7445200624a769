/*
 * Caps the evaluation text at 200 characters and shows how many remain. beforeTextChanged stores
 * the current text on the screen. afterTextChanged updates the count, records the selection, and
 * trims input when lastText is longer than 200.
 */
package com.evdevex.community.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价文本框输入监听器
 *
 */
class GoodsEvaTextWatcher implements TextWatcher {

    final GoodsEvaInfoActivity activity;

    GoodsEvaTextWatcher(GoodsEvaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example 195 characters show 5, and 201 would show -1 before trimming.
        int number = 200 - s.length();
        activity.tipText.setText("" + number);
        activity.selectionStart = activity.contentEdit.getSelectionStart();
        activity.selectionEnd = activity.contentEdit.getSelectionEnd();
        // 超出200字时删除光标前的字符
        if (activity.lastText.length() > 200) {
            // Removes the character just before the cursor. setText runs this watcher again, and
            // the saved end puts the cursor back.
            s.delete(activity.selectionStart - 1, activity.selectionEnd);
            int tempSelection = activity.selectionEnd;
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
