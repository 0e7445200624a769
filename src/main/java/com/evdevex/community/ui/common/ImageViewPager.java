/*
 * A ViewPager whose touch dispatch swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the superclass.
 */
package com.evdevex.community.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {
    
    public ImageViewPager(Context context) {
        super(context);
    }
    
    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When either exception is caught the event is reported as not consumed by returning
        // false, instead of crashing.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return false;
    }
    
    
}
