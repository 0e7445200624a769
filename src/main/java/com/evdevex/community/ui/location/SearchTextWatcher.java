/*
 * Passes the search text to SelectXqActivity.filterXq once each edit is applied; the other two
 * callbacks do nothing.
 */
package com.evdevex.community.ui.location;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the community list by the trimmed search text after each edit.
 */
class SearchTextWatcher implements TextWatcher {

    final SelectXqActivity activity;

    SearchTextWatcher(SelectXqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means surrounding spaces do not change the filter, and spaces alone filter as
        // an empty query.
        this.activity.filterXq(s.toString().trim());
    }
}
