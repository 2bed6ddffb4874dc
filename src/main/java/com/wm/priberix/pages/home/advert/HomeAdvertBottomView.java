/*
 * Full-width bottom advert banner that inflates its layout, binds an image and a close icon, and
 * forwards taps to an optional AdvertActionListener. setImageAdvertUrl loads the bitmap through
 * FrescoUtils. Once a usable bitmap arrives, it sizes the image to the screen width at the
 * bitmap's aspect ratio and makes the image and the close icon visible. The close icon hides the
 * whole view before notifying the listener.
 */
package com.wm.priberix.pages.home.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.obvotec.intl.R;

public class HomeAdvertBottomView extends RelativeLayout {
    /**
     * May stay null; both click handlers check it, so the view works without a listener.
     */
    private AdvertActionListener callBack;

    @BindView(R.id.image_advert)
    NetImageView imageAdvert;
    @BindView(R.id.icon_close)
    ImageView iconClose;

    /**
     * Read once when the view is built; setImageAdvertUrl sizes the image from this stored width.
     */
    private int screenWidth;

    public HomeAdvertBottomView(Context context) {
        super(context);
        initView(context);
    }

    public HomeAdvertBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @OnClick(R.id.image_advert)
    public void clickAdvertImg() {
        if (callBack != null) {
            callBack.onImageClick();
        }
    }

    @OnClick(R.id.icon_close)
    public void dismiss() {
        // Hides itself first, so closing works even with no listener set.
        setVisibility(GONE);
        if (callBack != null) {
            callBack.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void setCallBack(AdvertActionListener listener) {
        this.callBack = listener;
    }

    public void setImageAdvertUrl(String url) {
        // A null or empty URL, like a failed load or a recycled bitmap, leaves the image and its
        // visibility as they were.
        if (url == null || url.length() == 0) {
            return;
        }
        FrescoUtils.getInstance().loadImageBitmap(url, new FrescoUtils.FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageAdvert.getLayoutParams();
                    lp.width = screenWidth;
                    // Multiplying before dividing keeps the ratio exact in integers: screenWidth
                    // 1080 and a 750x300 bitmap give 1080 * 300 / 750 = 432 px.
                    lp.height = (screenWidth * bitmap.getHeight()) / bitmap.getWidth();
                    imageAdvert.setLayoutParams(lp);

                    imageAdvert.setScaleType(ScalingUtils.ScaleType.FIT_XY);
                    // The close icon appears together with the image, so it can only be tapped
                    // once an advert is shown.
                    imageAdvert.setVisibility(VISIBLE);
                    iconClose.setVisibility(VISIBLE);
                    imageAdvert.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.layout_home_advert_bottom, this);
        ButterKnife.bind(this);
        screenWidth = AndroidUtil.getScreenWidth(context);
        AndroidUtil.getScreenHeight(context);
    }
}
