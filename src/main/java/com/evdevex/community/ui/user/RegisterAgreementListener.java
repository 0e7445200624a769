/*
 * Copies the checked state of the agreement box into RegisterActivity's agreedToProtocol flag each
 * time the box is toggled.
 */
package com.evdevex.community.ui.user;

import android.widget.CompoundButton;

class RegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.activity.agreedToProtocol = checked;
    }
}
