/*
 * Shows one fixed guide image, stretched to 165 by 56 dp, and passes any tap on the whole view to
 * a listener set after construction.
 */
package com.wm.priberix.pages.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;

public class HomeStoreGuideView extends RelativeLayout {
    /**
     * Null until setGuideListener is called; each tap reads it fresh, so taps before then do
     * nothing.
     */
    private HomeStoreGuideListener listener;

    public HomeStoreGuideView(Context context) {
        super(context);
        initView();
    }

    public void setGuideListener(HomeStoreGuideListener guideListener) {
        listener = guideListener;
    }

    private void initView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.guide_home_store);
        int imgWidth = AndroidUtil.dp2px(getContext(), 165);
        int imgHeight = AndroidUtil.dp2px(getContext(), 56);
        // The size is fixed in dp and converted to pixels for this screen's density, and FIT_XY
        // stretches the drawable to exactly that box.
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

    public interface HomeStoreGuideListener {
        void onGuideClick();
    }
}
