/*
 * Text watcher for the seek-service reply box. It copies each new text value onto the activity and
 * sets the reply button label depending on whether the text is empty.
 */
package com.evdevex.community.ui.property;

import android.text.Editable;
import android.text.TextWatcher;

class SeekServiceTextWatcher implements TextWatcher {
    final SeekServiceDetailActivity activity;

    SeekServiceTextWatcher(SeekServiceDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence value, int start, int before, int count)
    {
        // Android calls onTextChanged before afterTextChanged for an edit, so pendingText is set
        // by the time the label is chosen below.
        activity.pendingText = value;
        // imageCount receives the character count of the current text, for example 5 for "hello".
        activity.imageCount = activity.pendingText.length();
    }

    @Override
    public void beforeTextChanged(CharSequence value, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // 当输入框有文本输入时, 显示"发送"按钮. 否则显示马上联系
        if (activity.pendingText.length() > 0)
        {
            activity.replyButton.setText("发送");
        }
        else
        {
            activity.replyButton.setText("马上联系");
        }
    }

}
