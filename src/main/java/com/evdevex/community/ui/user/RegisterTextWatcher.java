/*
 * After each edit on the register screen, reads the phone, password, code and invite code inputs
 * into RegisterActivity's fields, and enables the register button once any of the phone, password
 * or code is non-empty.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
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
        // Only the phone is trimmed, so spaces alone count as an empty phone; the other three
        // values are kept exactly as typed.
        this.activity.phone = this.activity.phoneEdit.getText().toString().trim();
        this.activity.password = this.activity.passwordEdit.getText().toString();
        this.activity.code = this.activity.codeEdit.getText().toString();
        this.activity.inviteCode = this.activity.inviteCodeEdit.getText().toString();
        // Puts the password cursor back at the end of its text after every change.
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().length());

        if (this.activity.phone.length() != 0 || this.activity.password.length() != 0 || this.activity.code.length() != 0) {
            this.activity.registerButton.setEnabled(true);
        }
    }
}
