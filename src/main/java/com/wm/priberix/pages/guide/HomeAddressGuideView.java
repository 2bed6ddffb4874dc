/*
 * Shows one fixed guide image, stretched to 139 by 56 dp, and passes any tap on the whole view to
 * a listener set after construction.
 */
package com.wm.priberix.pages.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;

public class HomeAddressGuideView extends RelativeLayout {
    /**
     * Null until setGuideListener is called; the click handler reads it at tap time, so taps
     * before then are ignored and a later call replaces the target.
     */
    private HomeAddressGuideListener listener;

    public HomeAddressGuideView(Context context) {
        super(context);
        initView();
    }

    public void setGuideListener(HomeAddressGuideListener guideListener) {
        listener = guideListener;
    }

    private void initView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.guide_home_address);
        int imgWidth = AndroidUtil.dp2px(getContext(), 139);
        int imgHeight = AndroidUtil.dp2px(getContext(), 56);
        addView(imageView, new LayoutParams(imgWidth, imgHeight));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
    }

    public interface HomeAddressGuideListener {
        void onGuideClick();
    }
}
