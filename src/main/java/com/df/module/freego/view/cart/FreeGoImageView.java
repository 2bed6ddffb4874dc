/*
 * Shows one drawable in a box as wide as the screen minus 40dp, with the height scaled to keep a
 * 335 by 190 ratio, and the image is centered at that same size. The size is fixed once at
 * construction, and setData only swaps the drawable.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.df.module.freego.R;
import com.priberix.framework.utils.AndroidUtil;

public class FreeGoImageView extends RelativeLayout {

    private int imageWidth;
    private int imageHeight;
    private ImageView imageView;

    public FreeGoImageView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // The view sets its own layout params, so this width and height apply unless a parent
        // later replaces them.
        int width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(),40);
        int height = calculateHeight(335,190,width);
        LayoutParams layoutParams = new LayoutParams(width,height);
        setLayoutParams(layoutParams);
        imageWidth = width;
        imageHeight= height;

        imageView = new ImageView(getContext());

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.freego_tip_image_one));
        //设置图片资源属性
        LayoutParams params = new LayoutParams(imageWidth,imageHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(imageView,params);
    }
    public void setData(int resID) {
        imageView.setImageDrawable(getResources().getDrawable(resID));
    }

    /**
     * 等比例变换
     * @param originalWidth 原始宽度
     * @param originalHeight 原始高度
     * @param changeWidth 变换宽度
     * @return 等比例变换后高度
     */
    public int calculateHeight(int originalWidth , int originalHeight , int changeWidth){
        // Multiplies in double before dividing and then truncates the result. For example, a width
        // of 670px gives 190 * 670 / 335 = 380.
        Double changeHeight = Double.valueOf(originalHeight) * changeWidth / originalWidth;
        return changeHeight.intValue();
    }
}
