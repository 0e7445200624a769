/*
 * Ends the home fragment's pull-to-refresh when run, so the completion can be posted as a
 * Runnable.
 */
package com.evdevex.community.ui.home.fragment;

// 首页,刷新完毕
class RefreshCompleteRunnable implements Runnable {
    final HomeFragment homeFragment;

    RefreshCompleteRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void run() {
        this.homeFragment.ptrFrameLayout.refreshComplete();
    }
}
