/*
 * Click listener that does nothing; TicketOnlineAdapter attaches it to masked rows so tapping
 * their selection box has no effect.
 */
package com.evdevex.community.ui.payment.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final TicketOnlineAdapter adapter;

    NoOpClickListener(TicketOnlineAdapter ticketOnlineAdapter) {
        this.adapter = ticketOnlineAdapter;
    }

    @Override
    public void onClick(View v) {
    	
    }
}
