/*
 * Helpers for list screens: detecting the bottom of a ListView, deciding when to fetch the next
 * page, jumping back to the top, and building or removing footer rows. Every method reads
 * positions and sizes from the list at call time and keeps no state.
 */
package com.wm.priberix.business.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.priberix.framework.utils.AndroidUtil;

public class ListViewUtil {

    /**
     * 是否滚动到了底部
     */
    public static boolean isAtBottom(ListView listView) {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible position. The list counts as at bottom when that last child's bottom
        // edge lies within the list's height.
        if (lastVisibleItem == listView.getCount() - 1) {
            View lastVisibleItemView = listView.getChildAt(lastVisibleItem - firstVisibleItem);
            if (lastVisibleItemView != null && listView.getHeight() >= lastVisibleItemView.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否需要加载下一页
     */
    public static boolean isLoadMoreNeeded(ListView listView, int preload) {
        // Example: preload 5, 40 items, last visible position 36: 36 + 5 = 41 > 40, so true.
        // getCount includes header and footer rows.
        return (listView.getLastVisiblePosition() + preload) > listView.getCount();
    }

    /**
     * 回到顶部,并且列表从头开始加载
     */
    public static void scrollToTop(final AbsListView viewList, final BaseAdapter baseAdapter) {
        viewList.smoothScrollToPosition(0);

        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }

        // After 100 ms, if the first visible item is still not position 0, the list is jumped
        // there directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //当前可见第一条记录的索引
                if (viewList.getFirstVisiblePosition() > 0) {
                    // setSelectionFromTop is available on AbsListView from API 21; older releases
                    // use setSelection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        viewList.setSelectionFromTop(0, 0);
                    } else {
                        viewList.setSelection(0);
                    }
                }
            }
        }, 100);
    }

    /**
     * 创建底部视图LayoutParams
     */
    public static AbsListView.LayoutParams createFooterLayoutParams(Context context, int itemHeightDp) {
        // Creates a full-width footer that is itemHeightDp dp tall.
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(context, itemHeightDp));
    }

    /**
     * 移除底部视图
     */
    public static void removeFooterViews(ListView listView, View... footerViews) {
        try {
            // Skipped when the list has no footers; any exception from removal is printed and
            // ignored.
            if (listView.getFooterViewsCount() > 0) {
                for (View footerView : footerViews) {
                    listView.removeFooterView(footerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
