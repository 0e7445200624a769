/*
 * Handles clicks on a complaint row's appraise button. It holds the adapter, the row position and
 * the item, and on click forwards them with action code 16388 to the adapter's current callback,
 * doing nothing when no callback is set.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.logic.api.property.data.model.ComplainInfo;

class ComplainClickListener implements View.OnClickListener {
    final ComplainAdapter adapter;
    private final int position;
    private final ComplainInfo info;

    ComplainClickListener(ComplainAdapter adapter, int position, ComplainInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16388, position, info);
        }
    }
}
