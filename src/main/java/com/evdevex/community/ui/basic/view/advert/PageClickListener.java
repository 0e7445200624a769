/*
 * Handles a tap on one carousel page by passing its stored raw pager position to the adapter's
 * adListener. The listener is read at click time, so a listener set later still reaches pages that
 * already exist.
 */
package com.evdevex.community.ui.basic.view.advert;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final AdvertPagerAdapter adapter;
    private final int position;

    PageClickListener(AdvertPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if (adapter.adListener != null) {
            adapter.adListener.onAdvertClick(position);
        }
    }
}
