/*
 * Fills itself with a single match-parent TagsImageView and exposes it, so callers set images and
 * tags on it directly. The tag views inside get an 8 dp bottom margin.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.views.TagsImageView;

public class WareDetailBannerView extends RelativeLayout {

    TagsImageView tagsImageView;

    public WareDetailBannerView(Context context) {
        super(context);
        initView(context);
    }

    public WareDetailBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        tagsImageView = new TagsImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagsImageView.setLayoutParams(lp);
        addView(tagsImageView);

        // dp2px converts the margin to pixels once at construction, so it scales with screen
        // density.
        tagsImageView.setTagViewsMarginBottom(AndroidUtil.dp2px(getContext(), 8));
    }

    public TagsImageView getTagsImageView() {
        return tagsImageView;
    }
}
