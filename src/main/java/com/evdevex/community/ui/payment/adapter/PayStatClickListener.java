/*
 * Forwards a tap on a payment-record row to the adapter's callback with action code 16405, the row
 * position and its PayStatInfo; nothing happens when no callback is set.
 */
package com.evdevex.community.ui.payment.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdevex.community.logic.api.common.data.model.PayStatInfo;

class PayStatClickListener implements OnClickListener {
    final PayStatAdapter adapter;
    private final int    position;
    private final PayStatInfo   info;

    PayStatClickListener(PayStatAdapter payStatAdapter, int position, PayStatInfo info) {
        this.adapter = payStatAdapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16405,position,info);
        }
    }
}
