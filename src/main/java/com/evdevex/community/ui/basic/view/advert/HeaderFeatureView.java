/*
 * Keeps pull-to-refresh from being disabled by horizontal moves while a touch gesture is inside
 * this layout. Once a PtrFrameLayout has been set, a down event turns that disabling off and an up
 * or cancel event turns it back on; every event is still passed on to the normal dispatch.
 */
package com.evdevex.community.ui.basic.view.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HeaderFeatureView extends LinearLayout {

    private PtrFrameLayout ptrFrameLayout;

    public HeaderFeatureView(Context context) {
        this(context, null);
    }

    public HeaderFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ptrFrameLayout != null) {
            int action = ev.getAction();

            // Move and all other actions leave the refresh layout's setting as it is.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ptrFrameLayout.disableWhenHorizontalMove(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ptrFrameLayout.disableWhenHorizontalMove(true);
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
