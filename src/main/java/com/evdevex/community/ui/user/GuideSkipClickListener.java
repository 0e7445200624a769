/*
 * Handles a click on the guide screen's skip control by calling checkFirstOpen on GuideActivity
 * and then goToLogin, in that order.
 */
package com.evdevex.community.ui.user;

import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideActivity activity;
    GuideSkipClickListener(GuideActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.checkFirstOpen();
        activity.goToLogin();
    }
}
