/*
 * Handles a click on the guide screen's enter control by calling checkFirstOpen on GuideActivity
 * and then goToLogin, in that order.
 */
package com.evdevex.community.ui.user;

import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {
    final GuideActivity activity;
    GuideEnterClickListener(GuideActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.checkFirstOpen();
        activity.goToLogin();
    }
}
