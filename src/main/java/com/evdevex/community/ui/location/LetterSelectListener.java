/*
 * Jumps the activity's main list to the first row whose pinyin matches the letter touched on the
 * side bar, using the activity's pinyinIndex map. A letter with no entry is only logged.
 */
package com.evdevex.community.ui.location;

import cn.albeza.platform.logging.AppLogger;

class LetterSelectListener implements LetterChangedListener {

    final SelectXqActivity activity;

    LetterSelectListener(SelectXqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        AppLogger.i("SelectXqActivity", "selected index = " + letter);
        if (activity.pinyinIndex.containsKey(letter)) {
            activity.xqListView.setSelection(activity.pinyinIndex.get(letter));
        } else {
            AppLogger.d("SelectXqActivity", "not found the match index, so ingore.");
        }
    }

}
