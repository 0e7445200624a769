package com.evdevex.community.ui.location;

/**
 * 
 * 字母滑动事件监听.
 * 
 */
public interface LetterChangedListener {

    /**
     * 字母切换监听.
     * 
     * @param letter 字母
     * 
     */
    void onTouchingLetterChanged(String letter);
}
