/*
 * Adds load-more paging to a SwipeRefreshLayout that holds a ListView. On the first layout that
 * finds a ListView child, it adds a footer row to that list and becomes the list's scroll
 * listener. Finger-up and every scroll callback start a load once three things hold: the last row
 * is visible, no load is running, and the finger moved up by at least the touch slop. The client
 * must call setLoading(false) when its data arrives, or no later load can start.
 */
package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberix.framework.utils.DMLog;
import com.obvotec.intl.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private static final String TAG = RefreshLayout.class.getSimpleName();
    private View footerView;
    /**
     * loadMore sets this before onLoad runs, so the many onScroll calls of one fling start only
     * one load. Only setLoading(false) clears it.
     */
    private boolean loading = false;

    private ListView listView;
    /**
     * Raw screen Y of the last ACTION_DOWN. lastY holds the latest ACTION_MOVE. An upward drag
     * leaves downY larger than lastY.
     */
    private int downY;
    private int lastY;
    private int touchSlop;
    private OnLoadListener loadListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 引入底部加载更多布局
        footerView = LayoutInflater.from(context).inflate(R.layout.include_footer_loadmore, null, false);
    }


    private boolean canLoadMore() {
        return isListAtBottom() && !loading && isDragEnough();
    }

    // 判断listview是否滑动到最底部
    private boolean isListAtBottom() {
        if (listView != null && listView.getAdapter() != null) {
            // Example: with an adapter count of 11, this is true only while position 10 is the
            // last visible one.
            return listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
        }

        return false;
    }

    // 判断Y轴方向的拖动距离是否足够
    private boolean isDragEnough() {
        // Example: down at 800, last move at 760, slop 24. 800 - 760 = 40 ≥ 24, so the drag
        // counts.
        return downY - lastY >= touchSlop;
    }

    // 加载更多数据
    private void loadMore() {
        // With no listener set, nothing happens: the loading flag stays false and the footer stays
        // hidden.
        if (loadListener != null) {
            // 设置正在加载中标志
            setLoading(true);

            loadListener.onLoad();
        }
    }

    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            // Only the first ListView child is used. Returning after it keeps the footer and the
            // scroll listener from being attached twice.
            for (int i = 0; i < childs; i++) {
                View childView = getChildAt(i);
                if (childView instanceof ListView) {
                    DMLog.e(TAG, " is child listivew ");
                    listView = (ListView) childView;

                    // 监听listview的滚动
                    listView.setOnScrollListener(this);

                    // 设置listview的尾部布局
                    listView.addFooterView(footerView);

                    return;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (canLoadMore()) {
                    loadMore();
                }
                break;
        }

        // The event still reaches SwipeRefreshLayout, so pull-to-refresh and list scrolling work
        // as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 获取ListView对象
        if (listView == null) {
            // onLayout runs many times. The null check limits the search and the footer adding to
            // the first layout that finds a list.
            getListView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * onScroll also fires during a fling after the finger lifts, so a load can start when the list
     * reaches its end, using the drag recorded earlier.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoadMore()) {
            loadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
            // Zeroing both positions drops the finished drag, so later checks see only a new
            // gesture's values.
            downY = 0;
            lastY = 0;
        }
    }

    // 执行加载的具体实现
    public interface OnLoadListener {
        public void onLoad();
    }

    // 设置加载更多数据时的监听器
    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }


}
