/*
 * Handles a click on the guide screen's next control the same way: checkFirstOpen on GuideActivity
 * first, then goToLogin.
 */
package com.evdevex.community.ui.user;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideNextClickListener(GuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkFirstOpen();
        activity.goToLogin();

    }
}
