/*
 * Copies ModifyPasswordActivity's three password inputs into its string fields after every edit,
 * and turns the submit button on once any of them holds text.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class ModifyPasswordWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    ModifyPasswordWatcher(ModifyPasswordActivity activity) {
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
        // All three inputs are read again on each change, whichever one fired, so the fields
        // always match the current screen.
        this.activity.oldPassword = this.activity.etOldPassword.getText().toString();
        this.activity.newPassword = this.activity.etNewPassword.getText().toString();
        this.activity.confirmPassword = this.activity.etConfirmPassword.getText().toString();

        // For example, one character typed only into the confirm field gives a length of 1, which
        // is enough to enable the button.
        if (this.activity.oldPassword.length() != 0 || this.activity.newPassword.length() != 0 || this.activity.confirmPassword.length() != 0) {
            this.activity.btnSubmit.setEnabled(true);
        }
    }
}
