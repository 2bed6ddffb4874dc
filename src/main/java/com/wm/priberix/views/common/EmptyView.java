package com.wm.priberix.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.df.lib.ui.widget.CommonEmptyView;
import com.wm.priberix.R;

/**
 * The app's empty/error state view: the common empty view plus a loading state shown while a
 * page reloads (the progress animation replaces picture, texts and button).
 */
public class EmptyView extends CommonEmptyView {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshButtonClickLinstener(OnClickListener listener) {
        setRefreshButtonClickListener(listener);
    }

    /** Shows the progress animation in place of the empty content. */
    public void showLoading() {
        setVisibility(VISIBLE);
        setLoading(true);
    }

    /** Hides the progress animation and shows the empty content again. */
    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        View progress = findViewById(R.id.lottie_progress);
        if (progress != null) {
            progress.setVisibility(loading ? VISIBLE : GONE);
        }
        View picture = findViewById(R.id.iv_pic);
        if (picture != null) {
            picture.setVisibility(loading ? GONE : VISIBLE);
        }
        setContentVisible(loading ? GONE : VISIBLE);
        if (loading) {
            setSubContentVisible(GONE);
            setButtonVisible(GONE);
        }
    }
}
