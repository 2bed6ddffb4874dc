/*
 * Refresh header holding a single NetImageView, 100dp tall, that shows a raw animation resource
 * when a refresh starts and is hidden on reset; the other callbacks do nothing.
 */
package com.wm.priberix.views.recyclerview.header;

import android.content.Context;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.views.recyclerview.RefreshHeaderCallback;

public class GifRefreshHeaderView extends RelativeLayout implements RefreshHeaderCallback {

    private NetImageView ivRefreshGif;
    
    public GifRefreshHeaderView(Context context) {
        super(context);
        
        ivRefreshGif = new NetImageView(context);
        RelativeLayout.LayoutParams paramsGif = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(), 100));
        paramsGif.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(ivRefreshGif, paramsGif);
    }

    @Override
    public void onOffsetChanged(boolean enable, boolean isRequestInProcess, int scrollY) {
    }

    @Override
    public void onReleaseToRefresh() {
        
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onComplete() {
        
    }

    @Override
    public void onRefreshStart(boolean enable, int scrollY) {
        // Made visible again because onReset sets it to GONE; before the first reset it is already
        // visible.
        ivRefreshGif.setVisibility(VISIBLE);
        // The image is assigned on every refresh start rather than once in the constructor.
        ivRefreshGif.setImageUrl(true, R.raw.refresh_header_animation);
    }

    @Override
    public void onReset() {
        ivRefreshGif.setVisibility(GONE);
    }

}
