package com.evdevex.community.ui.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Plate number input for the parking screen. It loads the bill once the plate remainder is
 * exactly 5 characters, the same rule as the province and city menus.
 */
class ParkTextWatcher implements TextWatcher {
    final ParkActivity activity;

    ParkTextWatcher(ParkActivity parkActivity) {
        activity = parkActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces at either end are not counted. Every edit that leaves exactly 5 characters loads
        // the bill again, including deleting back down to 5.
        if (5 == s.toString().trim().length()) {
            activity.initParkBillInfo();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
