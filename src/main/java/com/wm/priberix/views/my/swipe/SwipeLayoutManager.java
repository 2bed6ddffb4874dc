/*
 * Keeps track of at most one open SwipeLayout through a singleton created the first time
 * getInstance is called. Callers register the open layout with setOpenLayout, check a layout by
 * identity with isOpened or isNotOpened, and call closeOpenLayout to close it and forget it.
 */
package com.wm.priberix.views.my.swipe;

public class SwipeLayoutManager
{
    private static class SingletonHolder
    {
        private static SwipeLayoutManager instance = new SwipeLayoutManager();
    }

    public static SwipeLayoutManager getInstance()
    {
        return SingletonHolder.instance;
    }

    private SwipeLayout openLayout = null;

    public boolean isNotOpened(SwipeLayout swipeLayout)
    {
        return !isOpened(swipeLayout);

    }

    public void setOpenLayout(SwipeLayout swipeLayout)
    {
        this.openLayout = swipeLayout;
    }

    private SwipeLayoutManager()
    {
    }

    public void closeOpenLayout()
    {
        if (openLayout != null)
        {
            openLayout.close();
            // The reference is cleared after close, so a second call does nothing until another
            // layout is registered.
            openLayout = null;
        }
    }

    public boolean isOpened(SwipeLayout swipeLayout)
    {
        return swipeLayout == openLayout;
    }
}
