package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.homepage.storeaddr.swipemenulistview.SwipeMenuListView;

/**
 * Wraps the history list and its clear icon. A clear click goes to the listener set here and is
 * ignored when none is set.
 */
public class SearchAddressHistoryView extends RelativeLayout {
    @BindView(R.id.history_listview)
    SwipeMenuListView mHistoryLV;
    @BindView(R.id.iv_clear)
    View mClearIV;
    private View.OnClickListener clearClickListener;

    public SearchAddressHistoryView(Context context) {
        super(context);
        initView(context);
    }

    public SearchAddressHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.search_address_history_layout, this);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.iv_clear)
    public void clearHistory() {
        if (clearClickListener != null) {
            clearClickListener.onClick(mClearIV);
        }
    }

    public SwipeMenuListView getHistoryListView() {
        return mHistoryLV;
    }

    public void setOnClearClickedListener(View.OnClickListener listener) {
        clearClickListener = listener;
    }

    /**
     * VISIBLE is applied only while the adapter holds at least one row; otherwise that call is
     * dropped. Other values always apply. mHistoryLV stays null until initView binds it.
     */
    @Override
    public void setVisibility(int visibility) {
        // only becomes visible when there is history to show
        if (visibility != VISIBLE || (mHistoryLV != null && mHistoryLV.getAdapter() != null
                && mHistoryLV.getAdapter().getCount() > 0)) {
            super.setVisibility(visibility);
        }
    }
}
