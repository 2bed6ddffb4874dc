/*
 * Shows one rounded, full-width banner image whose height follows either a ratio from the data or
 * a fixed design proportion for the banner type. initView sizes it for type 19 up front; setData
 * recomputes the height, applies it only when it changed, and loads the image at the current size.
 */
package com.wm.priberix.views.homepage.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.views.RoundImageView;

public class BannerItemView extends RelativeLayout {

    private RoundImageView imageView;
    private int imageWidth;
    private int imageHeight;
    private int cornerRadius;

    private void setImageViewHeight(int height) {
        // Skips the layout update when the height is unchanged, so rebinding an item of the same
        // size triggers no new layout pass.
        if (imageHeight == height) {
            return;
        }
        this.imageHeight = height;
        RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.height = imageHeight;
        imageView.setLayoutParams(params);
    }

    public BannerItemView(Context context) {
        super(context);
        initView();
    }

    public void initView(){
        imageWidth = ScreenDimens.getInstance().subtractDp(20);
        imageHeight = getHeightForType(19);
        cornerRadius = AndroidUtil.dp2px(getContext(), 8);
        LayoutParams params = new LayoutParams(imageWidth, imageHeight);
        params.leftMargin = AndroidUtil.dp2px(getContext(), 10);
        params.rightMargin = AndroidUtil.dp2px(getContext(), 10);
        params.topMargin = AndroidUtil.dp2px(getContext(), 2);
        params.bottomMargin = AndroidUtil.dp2px(getContext(), 8);

        imageView = new RoundImageView(getContext());
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        addView(imageView, params);
    }

    public void setData(IndexConfigPo po) {
        float ratio;
        int height;
        GroupFeaturePo group = po.groupFeature;
        // A positive heightWideRatio wins over the type: with a width of 1000px and ratio 0.5 the
        // height is 500. Otherwise the type decides, and types other than 19 and 24 give a height
        // of 0.
        if (group != null && (ratio = group.heightWideRatio) > 0) {
            height = Float.valueOf(imageWidth * ratio).intValue();
        } else {
            height = getHeightForType(po.type);
        }
        setImageViewHeight(height);
        imageView.setRadius(cornerRadius);
        // imageHeight was just updated by setImageViewHeight, so the request uses the new height.
        imageView.setImageUrl(po.spImgUrl, imageWidth, imageHeight, NetImageView.NetImageType.DEFAULT_SQUARE_150);
    }

    private int getHeightForType(int type) {
        if (type == 19) {
            return computeScaledValue(355, 165, imageWidth);
        } else if (type == 24) {
            return computeScaledValue(355, 115, imageWidth);
        } else {
            return 0;
        }
    }

    public int computeScaledValue(int designWidth, int valueInDesign, int valueInScale) {
        // Computed in double and truncated: design 355 by 165 at width 1000 gives 464.78, so 464;
        // type 24's 115 gives 323.
        double v = Integer.valueOf(valueInDesign).doubleValue()
                * valueInScale
                / designWidth;
        return Double.valueOf(v).intValue();
    }

}
