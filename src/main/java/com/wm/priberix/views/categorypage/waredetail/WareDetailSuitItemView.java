/*
 * A single thumbnail cell: an image loaded from a URL plus a marker image, inflated in one of two
 * layouts chosen by style.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.R;

public class WareDetailSuitItemView extends LinearLayout {
    @BindView(R.id.suit_ware_img)
    NetImageView mNetImageView;
    @BindView(R.id.and)
    ImageView mAnd;

    /**
     * On the last item the marker becomes INVISIBLE rather than GONE, so it still takes up its
     * space in the layout.
     */
    public void setImage(String url, boolean last) {
        mNetImageView.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        mNetImageView.setImageUrl(url);
        if (last) {
            mAnd.setVisibility(INVISIBLE);
        } else {
            mAnd.setVisibility(VISIBLE);
        }
    }

    /**
     * Style 1 inflates the vertical layout and any other value inflates the horizontal one. The
     * fields are bound after inflation, so setImage works once the constructor returns.
     */
    public WareDetailSuitItemView(Context context, int style) {
        super(context);
        if (style == 1) {
            inflate(context, R.layout.item_suit_ware_vertical, this);
        } else {
            inflate(context, R.layout.item_suit_ware_horizontal, this);
        }
        ButterKnife.bind(this, this);
    }
}
