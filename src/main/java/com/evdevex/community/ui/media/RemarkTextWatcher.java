/*
 * Updates the remark counter after each edit with the text's current length and remarkEdit's
 * maximum length.
 */
package com.evdevex.community.ui.media;

import android.text.Editable;
import android.text.TextWatcher;

import com.evdevex.community.R;

/**
 * 备注输入监听，更新已输入字数
 */
class RemarkTextWatcher implements TextWatcher {
    final MediaPublishActivity activity;

    RemarkTextWatcher(MediaPublishActivity activity) {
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
        // The length counts every character, spaces included, since the text is not trimmed;
        // deleting text lowers the count too.
        activity.remarkCountView.setText(activity.getString(R.string.remark_count_hint, s.length(),
                activity.getMaxLength(activity.remarkEdit)));
    }
}
