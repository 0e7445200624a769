// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library, not served);
// written from the app's calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    /** Fills the menu shown behind one row. */
    void create(SwipeMenu menu);
}
