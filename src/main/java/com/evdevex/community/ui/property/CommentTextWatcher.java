/*
 * Keeps CommentActivity's input within 200 characters. Before each edit the old text is saved in
 * pendingText. After the edit the counter of characters left is updated and the caret position is
 * read. Any excess is then cut just before the caret. All state lives in the activity's fields.
 */
package com.evdevex.community.ui.property;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本输入框 按键监听，内容限制为200字
 */
class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    CommentTextWatcher(CommentActivity act) {
        this.activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.pendingText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with 150 characters typed, the counter shows 50.
        int number = 200 - s.length();
        activity.countView.setText("" + number);
        activity.selectionStart = activity.contentInput.getSelectionStart();
        activity.selectionEnd = activity.contentInput.getSelectionEnd();
        if(activity.pendingText.length() > 200) {
            // The excess is pendingText's length minus 200, and it is deleted back from the caret.
            // For example, a length of 205 with the caret at 205 deletes 200 to 205, and the caret
            // is then restored to the old selection end.
            s.delete(activity.selectionStart - (activity.pendingText.length() - 200), activity.selectionEnd);
            int tempSelection = activity.selectionEnd;
            activity.contentInput.setText(s);
            activity.contentInput.setSelection(tempSelection);
        }
    }
}
