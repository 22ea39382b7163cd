/*
 * STAND-IN for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library, which no
 * registry serves).
 */
package com.baoyz.swipemenulistview;

/**
 * Fills the swipe menu of each row of a {@link SwipeMenuListView}.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
