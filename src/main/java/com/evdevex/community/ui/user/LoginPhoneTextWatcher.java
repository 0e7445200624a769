/*
 * Keeps LoginActivity's account and password fields in step with their edit boxes after each
 * change, and enables the login button once either one holds text.
 */
package com.evdevex.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;
    LoginPhoneTextWatcher(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The account is trimmed but the password is kept exactly as typed, spaces included.
        activity.account = activity.etAccount.getText().toString().trim();
        activity.password = activity.etPassword.getText().toString();
        // Moves the password cursor to its end after every change in any box this watcher is
        // attached to.
        activity.etPassword.setSelection(activity.etPassword.getText().length());
        // This watcher only enables the button, so clearing both boxes leaves it enabled.
        if (activity.account.length() != 0 || activity.password.length() != 0) {
            activity.btnLogin.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
