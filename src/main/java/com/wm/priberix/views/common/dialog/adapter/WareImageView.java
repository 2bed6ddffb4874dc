/*
 * A fixed-size page container holding one network image centered inside it. The sizes are computed
 * once at construction and reused by setData whenever a URL is loaded.
 */
package com.wm.priberix.views.common.dialog.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.business.util.ScreenDimens;

public class WareImageView extends RelativeLayout {

    private int imageWidth, imageHeight;

    private NetImageView imageView;

    public WareImageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        int width = ScreenDimens.getInstance().subtractDp(46);
        // The height comes from ScreenDimens.proportionalLength(330, 270, width), so it is derived
        // from the width rather than measured.
        int height = ScreenDimens.getInstance().proportionalLength(330, 270, width);
        setLayoutParams(new LayoutParams(width, height));
        //主要图片
        imageWidth = height - ScreenDimens.getInstance().dp20;
        // The image is square, with each side equal to the container height minus dp20, so it fits
        // inside the container's height.
        imageHeight = height - ScreenDimens.getInstance().dp20;
        imageView = new NetImageView(getContext());
        imageView.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        LayoutParams wareImageParams = new LayoutParams(imageWidth, imageHeight);
        wareImageParams.addRule(CENTER_IN_PARENT);
        addView(imageView, wareImageParams);
    }

    public void setData(String url){
        imageView.setImageUrl(url,imageWidth,imageHeight);
    }
}
