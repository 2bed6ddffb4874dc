/*
 * Callback that fills a SwipeMenu with its items.
 */
package com.wm.priberix.views.homepage.storeaddr.swipemenulistview;

public interface SwipeMenuCreator {
    public void createMenu(SwipeMenu menu);
}
