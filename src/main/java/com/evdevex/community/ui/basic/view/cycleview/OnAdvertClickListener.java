/*
 * Receives the pager's current position when a carousel page is tapped.
 */
package com.evdevex.community.ui.basic.view.cycleview;

public interface OnAdvertClickListener {

    void onAdvertClick(int position);
}
