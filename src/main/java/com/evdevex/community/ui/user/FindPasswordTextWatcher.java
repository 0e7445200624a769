/*
 * Copies the phone and code boxes into FindPasswordActivity's fields after every edit in a box it
 * is attached to, and enables the submit button when either value is non-empty.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordTextWatcher(FindPasswordActivity activity){
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        activity.phoneNumber = activity.phoneEdit.getText().toString();
        activity.smsCode = activity.codeEdit.getText().toString();
        // Either field is enough, and this watcher only ever enables the button, so clearing both
        // boxes leaves it enabled.
        if (activity.phoneNumber.length() != 0 || activity.smsCode.length() != 0) {
            activity.submitButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
