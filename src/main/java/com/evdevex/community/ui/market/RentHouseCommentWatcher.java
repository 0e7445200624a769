package com.evdevex.community.ui.market;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed comment in the activity and enables the submit button only while there is
 * text to send.
 */
class RentHouseCommentWatcher implements TextWatcher {
    final RentHouseDetaliActivity activity;

    RentHouseCommentWatcher(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored here; afterTextChanged reads it back to set the button.
        activity.placeholder = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of only spaces leaves the button disabled.
        activity.submitButton.setEnabled(activity.placeholder.toString().trim().length() > 0);
    }
}
