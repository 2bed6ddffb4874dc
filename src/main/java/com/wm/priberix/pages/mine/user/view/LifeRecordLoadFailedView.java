/*
 * Shows a load-failure message with a reload button whose colours and background come from XML
 * attributes. The constructor inflates the layout, binds both text views and reads the styleable
 * values. Colours fall back to a grey default when an attribute is absent. A reload tap is routed
 * through the generated binding to onViewClicked, which forwards it to the listener registered
 * with setOnRefreshClickLisener, if any.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotec.intl.R;

public class LifeRecordLoadFailedView extends FrameLayout {
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.tv_failed_tip)
    TextView tvFailedTip;
    private Drawable reloadBackground;
    /**
     * Grey used for either text colour whenever its attribute is not set in XML.
     */
    protected static final int defaultColor = Color.parseColor("#999999");
    private int failedTipColor;
    private int reloadColor;
    private OnRefreshClickListener refreshListener;

    public LifeRecordLoadFailedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_failed_load_view, this);
        ButterKnife.bind(this, this);
        // With null attrs, for example when built from code, every read returns its default, so
        // both colours fall back to grey.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LifeRecordLoadFailedView);
        reloadColor = typedArray.getColor(R.styleable.LifeRecordLoadFailedView_reloadTextColor, defaultColor);
        failedTipColor = typedArray.getColor(R.styleable.LifeRecordLoadFailedView_tipTextColor, defaultColor);
        // Returns null when the attribute is absent; setBackgroundDrawable(null) then removes the
        // reload button's background.
        reloadBackground = typedArray.getDrawable(R.styleable.LifeRecordLoadFailedView_reloadBackground);
        // Recycling must come after all reads, since the TypedArray cannot be used once returned.
        typedArray.recycle();

        tvFailedTip.setTextColor(failedTipColor);
        tvReload.setTextColor(reloadColor);
        tvReload.setBackgroundDrawable(reloadBackground);
    }

    /**
     * Taps before a listener is set are ignored rather than queued.
     */
    @OnClick(R.id.tv_reload)
    public void onViewClicked() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reload taps into no-ops.
     */
    public void setOnRefreshClickLisener(OnRefreshClickListener lisener) {
        this.refreshListener = lisener;
    }

    public interface OnRefreshClickListener {
        void onRefresh();
    }
}
