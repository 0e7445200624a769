/*
 * Checks PhoneActivity's phone field as the user types. Only when the text is exactly 11
 * characters long is its format checked. A valid number is sent to phoneLogic to look up its
 * location; an invalid one shows an error toast.
 */
package com.evdevex.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.utils.ToastUtils;

class PhoneNumberWatcher implements TextWatcher {
    final PhoneActivity activity;

    PhoneNumberWatcher(PhoneActivity phoneActivity) {
        activity = phoneActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other length does nothing, so neither a toast nor a lookup happens while typing is
        // unfinished.
        if(11 == s.length()) {
            if(StringUtils.isPhoneNumber(s.toString())) {
                // The lookup reads the trimmed field text, not s.
                activity.phoneLogic.queryPhoneLocation(activity.phoneInput.getText().toString().trim());
            } else {
                ToastUtils.showDefaultToast(activity, activity.getString(R.string.phone_num_error_hint));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
