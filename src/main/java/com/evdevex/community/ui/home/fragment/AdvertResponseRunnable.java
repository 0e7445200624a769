/*
 * Wraps one response so that running it hands that response to the home fragment's advert handler,
 * letting the handling be posted anywhere a Runnable is accepted.
 */
package com.evdevex.community.ui.home.fragment;

import com.evdevex.community.logic.basic.RespInfo;

// 首页,响应及数据刷新
class AdvertResponseRunnable implements Runnable {
    final HomeFragment homeFragment;
    private final RespInfo respInfo;

    AdvertResponseRunnable(HomeFragment homeFragment, RespInfo respInfo) {
        this.homeFragment = homeFragment;
        this.respInfo = respInfo;
    }

    public void run() {
        this.homeFragment.onAdvertResponse(this.respInfo);
    }
}
