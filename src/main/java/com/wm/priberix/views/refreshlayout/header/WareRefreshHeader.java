/*
 * SmartRefreshLayout header whose only visible reaction comes from onStateChanged, which sets the
 * title text and arrow on PullDownToRefresh and ReleaseToRefresh; the drag, release and animation
 * callbacks do nothing. emptyMode, set through setEmpty, picks one of two text sets: in empty mode
 * the arrow is hidden and the pull text stays through release. Each entry into PullDownToRefresh
 * also sends a tracking event built from the page fields stored by setData, which are null until
 * it is called.
 */
package com.wm.priberix.views.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priberix.framework.BasePage;
import com.priberix.module.msgcenter.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.wm.priberix.business.tracking.WareDetailTracker;

public class WareRefreshHeader extends FrameLayout implements RefreshHeader {

    public WareRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WareRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WareRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private LayoutInflater inflater;

    /**
     * 箭头图片和文字描述
     */
    protected RelativeLayout rootLayout;
    protected ImageView arrowImage;
    protected TextView titleText;

    /**
     * Returned unchanged by getSpinnerStyle, which is how the layout learns how to place the
     * header while dragging.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;//属性：显示樣式
    /**
     * Returned by onFinish as the time in milliseconds the layout waits before closing the header;
     * 0 means no wait.
     */
    protected int finishDelay = 0;

    private String pullDownFilledText;
    private String pullDownEmptyText;
    private String releaseText;
    /**
     * Starts true, so the empty texts and the hidden arrow apply until setEmpty(false) is called.
     */
    private boolean emptyMode = true;

    /**
     * 埋点相关字段
     */
    private BasePage page;
    private String pageId, pageType, pageSource;

    /**
     * 布局初始化
     *
     * @param context
     */
    private void initView(Context context) {

        inflater = LayoutInflater.from(context);
        // With this view as root, the layout is attached here and the call returns this view, so
        // the lookups below search this header.
        View header = inflater.inflate(R.layout.warehouse_refresh_header, this);
        rootLayout = header.findViewById(R.id.rl_root);
        arrowImage = header.findViewById(R.id.refresh_header_content_arrow);
        titleText = header.findViewById(R.id.refresh_header_content_title);

        // Texts are read once here and reused on every state change.
        pullDownFilledText = getContext().getString(R.string.warehouse_refresh_header_pull_down_filled);
        releaseText = getContext().getString(R.string.warehouse_refresh_header_release);
        pullDownEmptyText = getContext().getString(R.string.warehouse_refresh_header_pull_down_empty);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return finishDelay;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // States other than the two handled leave the text and the arrow as they were.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                // Example: with emptyMode false, pulling shows pullDownFilledText with the arrow
                // visible, and passing the threshold switches to releaseText and flips the arrow.
                if (emptyMode) {
                    titleText.setText(pullDownEmptyText);
                    arrowImage.setVisibility(View.GONE);
                } else {
                    titleText.setText(pullDownFilledText);
                    arrowImage.setVisibility(View.VISIBLE);
                }
                // A new tracker is built on every pull, using the page fields last passed to
                // setData; the event label depends on emptyMode.
                WareDetailTracker wareDetailTracker = new WareDetailTracker(getContext(), page, pageId, pageType, pageSource);
                wareDetailTracker.trackWareDetailClick(emptyMode ? "下拉无榜单" : "下拉有榜单");
                // Turns the arrow back to 0 degrees in case the drag came back from
                // ReleaseToRefresh, where it was flipped.
                arrowImage.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                if (emptyMode) {
                    titleText.setText(pullDownEmptyText);
                } else {
                    titleText.setText(releaseText);
                }
                // Rotates even in empty mode, where the arrow is hidden.
                arrowImage.animate().rotation(180);
                break;
        }
    }

    public void setData(BasePage page, String pageId, String pageType, String pageSource) {
        this.page = page;
        this.pageId = pageId;
        this.pageType = pageType;
        this.pageSource = pageSource;
    }

    /**
     * Takes effect at the next state change; text already on screen is not updated.
     */
    public void setEmpty(boolean isEmpty) {
        this.emptyMode = isEmpty;
    }

    public boolean isEmptyMode() {
        return emptyMode;
    }

    public void setRootPaddingTop(int paddingTop) {
        // Left, right and bottom padding are reset to 0.
        rootLayout.setPadding(0, paddingTop, 0, 0);
    }

}
