/*
 * Copies ResetPasswordActivity's new and confirm password inputs into its string fields after each
 * edit, and enables the submit button as soon as either one holds text.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPasswordWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetPasswordWatcher(ResetPasswordActivity activity) {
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
        this.activity.newPassword = this.activity.newPasswordEdit.getText().toString();
        this.activity.confirmPassword = this.activity.confirmPasswordEdit.getText().toString();

        // For example, one character in the confirm input gives a length of 1 and enables the
        // button even while the new password is still empty.
        if (this.activity.newPassword.length() != 0 || this.activity.confirmPassword.length() != 0) {
            this.activity.submitButton.setEnabled(true);
        }
    }
}
