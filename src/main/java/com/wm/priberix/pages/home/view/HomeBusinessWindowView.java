/*
 * A panel that lists businesses in a three-column grid and reports taps to a WindowListener.
 * setData installs the layout manager, spacing, adapter and item-click handler. The close button
 * and the area outside the panel both call onClose on the same listener.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.pages.home.adapter.BusinessWindowAdapter;

import java.util.List;

/**
 * 首页业态信息列表
 */
public class HomeBusinessWindowView extends FrameLayout {
    @BindView(R.id.business_window_title_tv) TextView mTitleTV;
    @BindView(R.id.business_window_types_rv) RecyclerView mBusinessRV;
    /**
     * Read when a click happens, not when the handler is created, so the listener from the latest
     * setData is used.
     */
    private WindowListener listener;

    public HomeBusinessWindowView(Context context) {
        super(context);
        initView(context);
    }

    public HomeBusinessWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_home_business_window, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Each call adds another SpaceItemDecoration, so calling it more than once stacks the spacing.
     */
    public void setData(final List<BusinessInfo> businesses, final WindowListener listener) {
        this.listener = listener;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mBusinessRV.setLayoutManager(layoutManager);
        int itemSpacing = 1;
        SpaceItemDecoration decoration = new SpaceItemDecoration(itemSpacing);
        mBusinessRV.addItemDecoration(decoration);
        BusinessWindowAdapter adapter = new BusinessWindowAdapter(businesses);
        mBusinessRV.setAdapter(adapter);

        RecyclerItemClickSupport.obtain(mBusinessRV).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // The position is checked against the list that was passed in, so a position
                // outside it is ignored.
                if (HomeBusinessWindowView.this.listener != null && businesses.size()> position) {
                    HomeBusinessWindowView.this.listener.onItemClick(businesses.get(position), position);
                }
            }
        });
    }

    /**
     * Both the close icon and the outside area close the panel; nothing happens until setData has
     * set a listener.
     */
    @OnClick({R.id.home_business_info_close_iv, R.id.home_business_window_outside_view})
    public void closeWindow() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * onItemClick gets the tapped entry with its grid position; onClose is called for both close
     * targets.
     */
    public interface WindowListener {
        void onItemClick(BusinessInfo info, int position);
        void onClose();
    }
}
