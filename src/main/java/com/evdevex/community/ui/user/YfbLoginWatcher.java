/*
 * Reads the account and password inputs into YfbLoginActivity's fields after every edit, keeps the
 * password cursor at the end of its text, and enables the login button once either value is
 * non-empty.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class YfbLoginWatcher implements TextWatcher {
    final YfbLoginActivity activity;

    YfbLoginWatcher(YfbLoginActivity activity) {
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
        // The account is trimmed, so an account of only spaces counts as empty in the check below,
        // while the password keeps its spaces.
        this.activity.account = this.activity.accountEdit.getText().toString().trim();
        this.activity.password = this.activity.passwordEdit.getText().toString();
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().length());

        if (this.activity.account.length() != 0 || this.activity.password.length() != 0) {
            this.activity.loginButton.setEnabled(true);
        }
    }
}
