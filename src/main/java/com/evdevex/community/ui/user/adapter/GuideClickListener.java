package com.evdevex.community.ui.user.adapter;

import android.view.View;

/**
 * Click handler for the last guide page's login button.
 */
class GuideClickListener implements View.OnClickListener {
    final GuideAdapter adapter;

    GuideClickListener(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Recording the first open before leaving keeps the guide from treating the next launch as
        // first.
        this.adapter.checkFirstOpen();
        this.adapter.goToLogin();
    }
}
